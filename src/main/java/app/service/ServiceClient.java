/*
 * Declares what a remote-service client offers: two ways to disconnect, a minimum APK version,
 * scopes, fetching the remote service, and whether sign-in is required.
 */
package app.service;

import app.remote.ServiceCallbacks;

import java.util.Set;

public interface ServiceClient {
    void disconnect();

    void disconnect(String str);

    int getMinApkVersion();

    Set getScopes();

    void getRemoteService(ServiceCallbacks serviceCallbacks, Set set);

    boolean requiresSignIn();
}
