// Stand-in for Play Core's AppUpdateManager (the Play Store app is not here): answers "no update"
// unless a test offers one through the static fields, and starts no real update flow.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppUpdateManager {
    /** What appUpdateInfo answers (an UpdateAvailability value); a test may offer an update. */
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    /** The request codes of the update flows asked for, oldest first. */
    public static final List<Integer> startedFlows = new ArrayList<>();
    private static final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
                                            int requestCode) {
        startedFlows.add(requestCode);
        return true;
    }

    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }

    /** Tells the registered listeners an install status (an InstallStatus value), on the main looper. */
    public static void reportInstallStatus(int installStatus) {
        for (InstallStateUpdatedListener listener : listeners) {
            TaskExecutors.MAIN_THREAD.execute(
                    () -> listener.onStateUpdate(new InstallState(installStatus)));
        }
    }
}
