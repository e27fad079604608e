/*
 * Keeps a process-wide static list of open activities and, apart from it, one current activity.
 * Activities join with addActivity and leave with removeActivity. finishAll finishes each listed
 * activity that is not already finishing, empties the list and resets the current activity. The
 * current activity changes only through setCurrentActivity, which ignores null, or through
 * finishAll.
 */
package com.quadavik;

import com.bellatro.client.android.app.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Static, so the list lasts as long as the process. Adding the same activity twice stores it
     * twice, and remove drops only the first match.
     */
    private static List<AbstractBaseActivity> activities = new ArrayList<AbstractBaseActivity>();

    private static AbstractBaseActivity currentActivity = null;

    /**
     * 得到当前activity
     */
    public static AbstractBaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 将一个activity加入栈中
     */
    public static void addActivity(AbstractBaseActivity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    /**
     * 将所有已打开的activity关闭
     */
    public static void finishAll() {
        for(AbstractBaseActivity activity : activities){
            // Skipping activities that are already finishing means finish is not requested a
            // second time.
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
        activities.clear();
        currentActivity = null;
    }

    /**
     * 从栈中移除指定的activity
     */
    public static void removeActivity(AbstractBaseActivity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 设置当前的activity对象
     */
    public static void setCurrentActivity(AbstractBaseActivity activity) {
        if (activity != null) {
            currentActivity = activity;
        }
    }

}
