// Stand-in for Play Core's InstallState: the status of an update's download and install.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
