/*
 * Counts the app's started activities through the lifecycle callbacks and tells its listeners to
 * register their network receivers when the count leaves zero and to unregister them when it
 * returns to zero. attach creates a monitor and registers it with the Application; listeners added
 * later are told only at the next transition.
 */
package com.dl.bckj.txd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dl.bckj.txd.util.JsonPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用前后台：有已启动的 Activity 时注册网络监听，全部停止后注销。
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void registerNetworkReceiver();

		void unregisterNetworkReceiver();
	}

	private List<Listener> listeners = new ArrayList<Listener>();
	/**
	 * Started minus stopped activities; the edges 0 to 1 and 1 to 0 are the only points that
	 * notify listeners.
	 */
	private int startedActivities;

	/**
	 * Gives the session's storage (JsonPrefs) its context.
	 */
	public static void initSession(Application application) {
		JsonPrefs.init(application);
	}

	/**
	 * Registers before returning, so the monitor starts counting at once, even before any listener
	 * is added.
	 */
	public static AppStateMonitor attach(Application application) {
		AppStateMonitor monitor = new AppStateMonitor();
		application.registerActivityLifecycleCallbacks(monitor);
		return monitor;
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Post-increment tests the old value: going from 0 to 1 registers, while going from 1 to 2
		// does nothing.
		if (startedActivities++ == 0) {
			for (Listener listener : listeners) {
				listener.registerNetworkReceiver();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Pre-decrement tests the new value: going from 1 to 0 unregisters, so rotating between
		// two activities never drops the receivers.
		if (--startedActivities == 0) {
			for (Listener listener : listeners) {
				listener.unregisterNetworkReceiver();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
