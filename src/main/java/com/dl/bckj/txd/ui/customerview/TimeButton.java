/*
 * A button that, when clicked with a valid mobile number set, disables itself and counts down once
 * a second from durationMillis, then re-enables with the idle text. A Timer thread posts an empty
 * message each second. A Handler on the thread that built the button updates the text and
 * decrements the remaining time. reset stores the unfinished countdown and the current clock in a
 * static map. resumeCountdown, on any instance, subtracts the elapsed time and continues from
 * there. setOnClickListener keeps outside listeners apart so that the button's own onClick always
 * runs.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TimeButton extends Button implements View.OnClickListener {
	/**
	 * The default of 60000 ms gives a 60-second countdown.
	 */
	private long durationMillis = 60000; // 持续时间(毫秒)
	private long remainingMillis; // 剩余时间
	private String unitText; // 单位
	private String idleText; // 休眠时文字
	private Timer timer;
	private TimerTask timerTask;
	private OnClickListener externalClickListener;
	private final String timeKey = "time";
	private final String ctimeKey = "ctime";
	private String phoneNumber;
	/**
	 * Holds the remaining milliseconds under timeKey and the wall-clock time of the snapshot under
	 * ctimeKey.
	 */
	private static Map<String, Long> countdownCache;

	@SuppressLint("HandlerLeak")
	Handler tickHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Both texts are reloaded from resources on every tick, so values from setUnitText or
			// setIdleText apply only until the first tick.
			unitText = ResUtil.getString(R.string.get_signcode_again);
			idleText = ResUtil.getString(R.string.get_identify_code);
			TimeButton.this.setText(remainingMillis / 1000 + unitText);
			// Example: from 60000 the first tick shows 60 and leaves 59000. The tick that shows 0
			// leaves -1000, which stops the timer. That makes 61 ticks in all.
			remainingMillis -= 1000;
			if (remainingMillis < 0) {
				TimeButton.this.setEnabled(true);
				TimeButton.this.setText(idleText);
				stopTimer();
			}
		};
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/**
	 * A new Timer is created each time because a cancelled Timer cannot schedule again. This must
	 * run before timer.schedule.
	 */
	private void prepareCountdown() {
		remainingMillis = durationMillis;
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				tickHandler.sendEmptyMessage(1);
			}
		};
	}

	/**
	 * Does nothing harmful when nothing is scheduled, so reset and the final tick can both call
	 * it.
	 */
	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	/** 设置持续时间 **/
	public TimeButton setDurationMillis(long durationMillis) {
		this.durationMillis = durationMillis;
		return this;
	}
	
	public TimeButton setUnitText(String unitText) {
		this.unitText = unitText;
		return this;
	}

	/** 取消定时任务，记下未走完的倒计时 */
	public void reset() {
		// The cache is static, so a countdown still running here is resumed by the next
		// button's resumeCountdown, whichever instance that is.
		if (countdownCache != null) {
			countdownCache.clear();
		}
		// A snapshot is stored only while a timer exists. Otherwise the cache stays empty and the
		// next resumeCountdown does nothing.
		if (timer != null) {
			countdownCache = new HashMap<String, Long>();
			countdownCache.put(timeKey, remainingMillis);
			countdownCache.put(ctimeKey, System.currentTimeMillis());
		}
		stopTimer();
	}

	/** 设置休眠时文字 */
	public TimeButton setIdleText(String text) {
		idleText = text;
		this.setText(idleText);
		return this;
	}
	
	/** 获取任务剩余时长并启动任务 **/
	public void resumeCountdown() {
		if (countdownCache != null && countdownCache.size() > 0) {
			long time = countdownCache.get(ctimeKey);
			long offset = System.currentTimeMillis() - time; // 距记录时刻已过去的毫秒数
			long remainTime = offset - countdownCache.get(this.timeKey); // 不大于0时为剩余毫秒数的相反数
			// The snapshot is cleared before use, so it can be resumed only once. Example: 30000
			// ms was saved, and 10000 ms pass, so remainTime is -20000 and the countdown continues
			// from 20 s. If 40000 ms pass instead, remainTime is 10000 and nothing restarts.
			countdownCache.clear();
			if (remainTime <= 0) { // 倒计时还没结束
				prepareCountdown();
				remainingMillis = Math.abs(remainTime); // 设置剩余毫秒数
				timer.schedule(timerTask, 0, 1000);
				this.setText(remainingMillis / 1000 + this.unitText); // 设置按钮显示
				this.setEnabled(false); // 设置按钮不可用
			}
		}
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void onClick(View v) {
		if (externalClickListener != null) {
			externalClickListener.onClick(v);
		}
		// The outside listener has already run, whatever the number. The countdown starts only for
		// a non-empty number that passes isMobileNumber.
		if (!TextUtils.isEmpty(this.getPhoneNumber()) && AppUtils.isMobileNumber(getPhoneNumber())) {
			prepareCountdown(); // 初始化定时数据
			this.setText(remainingMillis / 1000 + unitText);
			this.setEnabled(false);
			// A delay of 0 makes the first tick run at once. It shows the same second count set
			// just above, then starts decrementing.
			timer.schedule(timerTask, 0, 1000);
		}
	}

	/**
	 * Both constructors pass this, which is what registers onClick with the View. Any other
	 * listener is only stored and called from onClick.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		if (onClickListener instanceof TimeButton) { // 若主动设置监听TimeButton.setOnClickListener(this)
														// 则使用自己点击事件
			super.setOnClickListener(onClickListener);
		} else {
			externalClickListener = onClickListener; // 外部设置监听，用externalClickListener持有
		}
	}

	/**
	 * Must be set before the click for the countdown to start.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
