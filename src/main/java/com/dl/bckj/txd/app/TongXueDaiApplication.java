/*
 * Sets up process-wide services when the app starts and holds shared state for the rest of the
 * code. onCreate starts the app-state session, registers this object as its listener and publishes
 * the static instance. It then initializes the request queue, the image loader and push
 * registration, in that order. The listener callbacks register and unregister a connectivity
 * receiver that shows a toast when the network is lost. The class also keeps a list of open
 * activities so they can be finished together, and a camera image path that outlives any single
 * activity.
 */
package com.dl.bckj.txd.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.error.RequestManager;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用全局的上下文
 */ 
public class TongXueDaiApplication extends Application implements AppStateMonitor.Listener {
	private NetworkCheckReceiver networkReceiver;
	private PushAgent pushAgent;
	private String cameraImagePath;
	private static TongXueDaiApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();
	
	/**
	 * Inner receiver for connectivity broadcasts: it shows a short toast when there is no active
	 * network or it is not connected, and otherwise only logs the network type name.
	 */
	public class NetworkCheckReceiver extends BroadcastReceiver {
		// 网络连接变化的广播
	    private static final String CONNECTIVITY_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
		@Override
		public void onReceive(Context context, Intent intent) {
			// 得到网络状态的意图
	        String action = intent.getAction(); 
	        // 如果网络状态发生了变化
	        if (action.equals(CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
	            // 获取当前网络连接的信息
	            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	            // 判断当前是否有网络连接
	            if (networkInfo == null || !networkInfo.isConnected()) {
	                Toast.makeText(context, R.string.network_err, Toast.LENGTH_SHORT).show();
	            } else {
	                DebugLog.debug("get network connection : " + networkInfo.getTypeName());
	            }
	        }
		}
	}
	
	@Override
	public void registerNetworkReceiver() {
        // The receiver is kept in a field because unregisterReceiver must be given the same object
        // that was registered.
        networkReceiver = new NetworkCheckReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
	}
	
	public void addActivity(Activity activity) {
		// MainActivity is never tracked, so finishAllActivities leaves it running. Finished
		// activities stay in the list until destroyed, and isFinishing makes a second pass skip them.
		if(!(activity instanceof MainActivity)) {
			activities.add(activity);
		}
	}

	/**
	 * Removing an activity that was never added, such as a MainActivity, leaves the list
	 * unchanged.
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	public void setCameraImagePath(String cameraImagePath) {
		this.cameraImagePath = cameraImagePath;
	}

	@Override
	public void unregisterNetworkReceiver() {
		// Android throws IllegalArgumentException when the receiver is not currently registered,
		// so this call must follow a matching registerNetworkReceiver.
		unregisterReceiver(networkReceiver);
	}
	
	public String getCameraImagePath() {
		return cameraImagePath;
	}

	public void finishAllActivities() {
		for (Activity a : activities) {
			if(!a.isFinishing()) {
				a.finish();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppStateMonitor.initSession(this);
		AppStateMonitor.attach(this).addListener(this);
		// getInstance returns null until this line runs; the push callback reads it later, from a
		// runnable posted to the main thread.
		instance = this;
		// RequestManager.getInstance returns null until this init, so no ApiRequest may be
		// executed before onCreate reaches this point.
		RequestManager.init(instance);
		initImageLoaderAndPush(instance);
	}
	
	public static TongXueDaiApplication getInstance() {
		return instance;
	}
	
	private void initImageLoaderAndPush(Context context) {
		// 2 * 1024 * 1024 gives a 2,097,152-byte in-memory LRU cache and 10 * 1024 * 1024 a
		// 10,485,760-byte disk cache. LIFO order loads the most recently requested image first,
		// and loader threads run at NORM_PRIORITY 5 minus 2, which is 3, below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
	            context)
	            .threadPriority(Thread.NORM_PRIORITY - 2)
	            .denyCacheImageMultipleSizesInMemory()
	            .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
	            .discCacheSize(10 * 1024 * 1024)
	            .discCacheFileNameGenerator(new Md5FileNameGenerator())
	            .tasksProcessingOrder(QueueProcessingType.LIFO)
	            .build();
		
		ImageLoader.getInstance().init(config);
		
		pushAgent = PushAgent.getInstance(TongXueDaiApplication.this);
		pushAgent.setDebugMode(false);
		pushAgent.onAppStart();
		pushAgent.enable(registerCallback);
	}
	
	/**
	 * The Handler is created when this field is initialized during Application construction, which
	 * happens on the main thread, so the posted runnable runs there. It reads the registration id
	 * from the registrar instead of using the callback argument, and stores it as the session's
	 * push token.
	 */
	public IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        public Handler handler = new Handler();
        @Override
        public void onRegistered(String registrationId) {
        	handler.post(new Runnable() {
        		@Override
        		public void run() {
        			String mRegistrationID = UmengRegistrar.getRegistrationId(TongXueDaiApplication.getInstance());
		            UserSession.getInstance().setPushToken(mRegistrationID);
        		}
        	});
        }
    };
}
