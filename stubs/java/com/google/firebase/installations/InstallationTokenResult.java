// Stand-in for Firebase Installations' token result (never made: see FirebaseInstallations).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
