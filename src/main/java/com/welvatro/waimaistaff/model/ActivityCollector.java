package com.welvatro.waimaistaff.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every living screen so that logging out can close them all at once.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so that removeActivity running during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Screens already closing are skipped so that finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
