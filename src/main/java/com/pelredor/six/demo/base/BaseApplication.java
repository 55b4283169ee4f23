/*
 * Keeps the application context in a static field and tracks live activities in a list filled by
 * lifecycle callbacks. Each created activity is appended and each destroyed one removed, so the
 * last element is the newest live activity. Static helpers use that list to find or finish
 * activities by instance or class, to finish them all, and to restart at the login screen class
 * given by FastApp, starting it from the top activity before finishing every tracked one.
 */
package com.pelredor.six.demo.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pelredor.six.demo.FastApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("Registered")
public class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";
    @SuppressLint("StaticFieldLeak")
    protected static Context context;
    /**
     * Creation order, newest last. The synchronized wrapper makes single calls thread-safe, but
     * size-then-get sequences and iteration need a lock on the list, as getTopActivity takes.
     */
    private static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<>());

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //把所有的ActivtiyTask收集起来,方便管理
        registerActivityListener();
    }

    /**
     * 获取ApplicationContext
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 重新登录
     */
    public static void startLoginActivitys(Boolean isLogout) {
        //启动登录的activity
        //关闭堆栈里面的activity
        if (mActivitys != null && currentActivity() != null) {
            // The login activity is started before finishAllActivity runs. Its onActivityCreated
            // comes later, after the list is cleared, so it is not finished with the rest.
            Intent intent = new Intent(currentActivity(), FastApp.getLoginClass());
            if (isLogout) {
                // The flag is passed as the string "true", not as a boolean extra.
                intent.putExtra("isLogout", "true");
            }
            currentActivity().startActivity(intent);
            finishAllActivity();
        }
    }

    /**
     * 重新登录
     */
    public static void startLoginActivity() {
        //启动登录的activity
        //关闭堆栈里面的activity
        if (mActivitys != null && currentActivity() != null) {
            Intent intent = new Intent(currentActivity(), FastApp.getLoginClass());
            currentActivity().startActivity(intent);
            finishAllActivity();
        }
    }

    /**
     * 监听Activity的生命周期方法,添加到一个list集合中
     * 方便对Activity的管理
     */
    public void pushActivity(Activity activity) {
        // Called from onActivityCreated, which keeps the list in creation order.
        mActivitys.add(activity);
        Log.d("activityList:size:", "" + mActivitys.size());
    }

    public void popActivity(Activity activity) {
        mActivitys.remove(activity);
        Log.d("activityList:size:", "" + mActivitys.size());
    }

    public static Activity currentActivity() {
        // Returns the newest tracked activity, or null when none are tracked.
        Activity activity = null;
        if (mActivitys != null && !mActivitys.isEmpty()) {
            activity = mActivitys.get(mActivitys.size() - 1);
        }
        return activity;
    }

    public static void finishCurrentActivity() {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            Activity activity = mActivitys.get(mActivitys.size() - 1);
            // Finishes the newest tracked activity and removes it from the list.
            finishActivity(activity);
        }
    }

    public static void finishActivity(Activity activity) {
        if (mActivitys != null && !mActivitys.isEmpty() && null != activity) {
            // Removing before finish means the later onActivityDestroyed finds the activity gone
            // and skips popActivity.
            mActivitys.remove(activity);
            activity.finish();
        }
    }

    public static void finishActivity(Class<?> cls) {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            // iterate over a copy, finishActivity removes from the list
            for (Activity activity : new ArrayList<>(mActivitys)) {
                // Matches the exact class, not subclasses, and finishes every instance of it.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    public static Activity findActivity(Class<?> cls) {
        // Returns the oldest instance of the class, or null if none is tracked.
        Activity targetActivity = null;
        if (mActivitys != null) {
            for (Activity activity : mActivitys) {
                if (activity.getClass().equals(cls)) {
                    targetActivity = activity;
                    break;
                }
            }
        }
        return targetActivity;
    }

    public Activity getTopActivity() {
        Activity mBaseActivity;
        // The lock makes reading the size and fetching the last element one step, so no other
        // thread can shrink the list in between.
        synchronized (mActivitys) {
            final int lastIndex = mActivitys.size() - 1;
            if (lastIndex < 0) {
                return null;
            }
            mBaseActivity = mActivitys.get(lastIndex);
        }
        return mBaseActivity;
    }

    public String getTopActivityName() {
        Activity mBaseActivity;
        synchronized (mActivitys) {
            final int lastIndex = mActivitys.size() - 1;
            if (lastIndex < 0) {
                return null;
            }
            mBaseActivity = mActivitys.get(lastIndex);
        }
        // Returns the fully qualified class name of the top activity, or null when the list is
        // empty.
        return mBaseActivity.getClass().getName();
    }

    public static void finishAllActivity() {
        if (mActivitys != null) {
            //杀死所有activity
            for (Activity activity : mActivitys) {
                // finish() only schedules destruction, so the destroyed callbacks arrive after
                // clear() and find nothing left to remove.
                activity.finish();
            }
            //清空集合
            mActivitys.clear();
        }
    }

    /**
     * 应用程序退出
     */
    public static void appExit() {
        // Any exception raised while finishing activities is swallowed, so exiting never throws.
        try {
            Log.e("-----------", "app exit");
            finishAllActivity();
        } catch (Exception ignored) {
        }
    }


    private void registerActivityListener() {
        // Only the created and destroyed callbacks change the list; the others just log.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");
                pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted() called with: activity = [" + activity + "]");


            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed() called with: activity = [" + activity + "]");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused() called with: activity = [" + activity + "]");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped() called with: activity = [" + activity + "]");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState() called with: activity = [" + activity + "], outState = [" + outState + "]");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed() called with: activity = [" + activity + "]");
                // The contains check skips activities already removed by finishActivity or
                // finishAllActivity.
                if (mActivitys != null && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
                    popActivity(activity);
                }
            }
        });
    }
}
