/*
 * Reports an outcome: onComplete on success, onError carrying the failure's exception.
 */
package app.ui2;

public interface ResultCallback {
     void onComplete();
     void onError(Exception e);
}
