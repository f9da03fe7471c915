/*
 * Launch screen that checks the server's version record, then either moves on to the next screen
 * or shows an update dialog. initViews starts the check. A matching version name, or a request
 * error, posts a NavigateRunnable to the handler with a one-second delay. A different version
 * shows the optional or the forced update dialog, chosen by getIsUpdate; both dialogs open the
 * version URL with ACTION_VIEW and finish. Dismissing the optional dialog without pressing update
 * falls through to the same delayed navigation, and onActivityDestroy clears any pending post.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dl.bckj.txd.apihandler.CheckVersionRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.bean.Version;
import com.dl.bckj.txd.ui.customerview.ForceUpgradeDialog;
import com.dl.bckj.txd.ui.customerview.NoticeDialog;
import com.dl.bckj.txd.ui.page.EmptyView;
import com.dl.bckj.txd.util.AppUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BasePresenterActivity<EmptyView>{
	
	private ForceUpgradeDialog forceUpdateDialog;
	private NoticeDialog optionalUpdateDialog;
	/**
	 * Set when the optional dialog's update button is pressed. That button calls dismiss(), which
	 * also fires the dismiss listener, and this flag stops the listener from posting navigation as
	 * well.
	 */
	private boolean updateClicked;
	/**
	 * WelcomeHandler keeps only a weak reference to this activity; it serves postDelayed and
	 * removeCallbacksAndMessages.
	 */
	private final WelcomeHandler handler = new WelcomeHandler(this);
	
	private void showForceUpdateDialog(final Version version) {
		forceUpdateDialog = new ForceUpgradeDialog(
				this,
				version.getRemark(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses the dialog, opens the version URL in whatever app handles
						// ACTION_VIEW, then finishes, so the user cannot go on in this build.
						forceUpdateDialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(version.getvUrl()));
						startActivity(intent);
						finish();
					}
				});
		// Not cancelable and without a dismiss listener, so the update button is the only way out
		// of this dialog.
		forceUpdateDialog.setCancelable(false);
		forceUpdateDialog.show();
	}

	private void showOptionalUpdateDialog(final Version version) {
		optionalUpdateDialog = new NoticeDialog(
				this,
				version.getRemark(), 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateClicked = true;
						optionalUpdateDialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(version.getvUrl()));
						startActivity(intent);
						finish();
					}
				});
		// Any dismiss not caused by the update button leads on to the normal delayed navigation.
		optionalUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(!updateClicked) {
					handler.postDelayed(new NavigateRunnable(), 1000);
				}
			}
		});
		optionalUpdateDialog.setCancelable(false);
		optionalUpdateDialog.show();
	}

	private void checkVersion() {
		new CheckVersionRequest().execute(new ResponseListener<Version>() {
			@Override
			public void onSuccess(Version result) {
				String versionNumber = AppUtils.getVersionName();
				// The installed version name and the server's vNum are compared as exact strings;
				// for example "1.2.0" against "1.2" counts as different and leads to an update
				// dialog.
				if (versionNumber.equals(result.getvNum())) {
					handler.postDelayed(new NavigateRunnable(), 1000);
					return;
				}
				// Values other than 0 and 1 show no dialog and post no navigation.
				if (result.getIsUpdate() == 0) {//选择性版本更新
					showOptionalUpdateDialog(result);
				} else if (result.getIsUpdate() == 1) {//强制版本更新
					showForceUpdateDialog(result);
				}
			}
			@Override
			public void onError(ApiException exception) {
				handler.postDelayed(new NavigateRunnable(), 1000);
			}
		});
	}
	
	/**
	 * Opens MainActivity once the guide has been shown and SplashActivity otherwise, then finishes
	 * so that back does not return to this screen.
	 */
	private class NavigateRunnable implements Runnable {
		@Override
		public void run() {
			Intent intent = new Intent();
			if (AppUtils.isGuideShown()){
				intent.setClass(WelcomeActivity.this, MainActivity.class);
			} else {
				intent.setClass(WelcomeActivity.this, SplashActivity.class);
			}
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void initViews() {
		//统计时长
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		//加密
		AnalyticsConfig.enableEncrypt(true);
		// Navigation waits for the outcome of this request.
		checkVersion();
	}

	private static class WelcomeHandler extends Handler {
		
		private final WeakReference<WelcomeActivity> activityRef;

		public WelcomeHandler(WelcomeActivity activity) {
			super();
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WelcomeActivity activity = activityRef.get();
		}
	}

	@Override
	protected Class<EmptyView> getPresenterClass() {
		return EmptyView.class;
	}

	@Override
	protected void onActivityDestroy() {
		// A navigation still pending dies with this screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean handleBackPressed() {
		return true;
	}
}
