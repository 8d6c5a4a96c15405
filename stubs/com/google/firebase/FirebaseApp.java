// Stand-in for Firebase's app setup (firebase-common; the served one needs Google's config and servers): initializeApp gives the one app; the stand-ins need no setup.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Never null here, unlike Firebase without its config.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
