// Stand-in for Play Core's AppUpdateManager (the Play Store app is not here): answers "no update"
// unless a test offers one or a failure through the static fields, and starts no real update
// flow, so no install state is ever reported to the registered listeners.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    /** What appUpdateInfo answers (an UpdateAvailability value); a test may offer an update. */
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    /** What appUpdateInfo fails with instead, when a test sets it. */
    public static Exception failure;
    /** The request codes of the update flows asked for, oldest first. */
    public static final List<Integer> startedFlows = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability), failure);
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
                                            int requestCode) {
        startedFlows.add(requestCode);
        return true;
    }

    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }
}
