package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the app's activities that are created and not yet destroyed, to tell whether the app is
 * running. Registered once by the Application.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final Set<Activity> activities = new HashSet<>();

    /**
     * True while any activity of the app exists.
     */
    public static boolean isAppRunning() {
        return !activities.isEmpty();
    }

    /**
     * True when a notification has to open the app: no activity of the app exists apart from the
     * given one (the notification's own activity, which asks from its onCreate).
     */
    public static boolean isAppRunningNotif(Context context) {
        for (Activity activity : activities) {
            if (activity != context) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
