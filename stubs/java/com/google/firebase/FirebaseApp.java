// Stand-in for Firebase's FirebaseApp. The served firebase-common initialises only from
// google-services values, and with those the served Analytics would start sending to Google; the
// app only hands the instance to FirebaseInstallations.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }
}
