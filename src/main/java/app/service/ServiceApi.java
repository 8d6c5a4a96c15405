/*
 * Marker interface that adds no members to ApiInterface.
 */
package app.service;

import app.api.ApiInterface;

public interface ServiceApi extends ApiInterface {

}
