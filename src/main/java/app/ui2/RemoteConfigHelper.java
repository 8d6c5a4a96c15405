/*
 * Lazy holder for the app's Remote Config. The first getInstance call creates the helper and reads
 * FirebaseRemoteConfig's default instance; later calls return that same helper.
 */
package app.ui2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the app's Firebase Remote Config; the launcher and the dashboard fetch and activate it.
 */
public final class RemoteConfigHelper {
    public static RemoteConfigHelper instance;
    public final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    public static RemoteConfigHelper getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }
}
