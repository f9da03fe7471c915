/*
 * Shows a message with a confirm button driven by the caller's listener and a cancel button that
 * only dismisses. onCreate sizes the dialog window from a fixed dp width and centers it. The
 * optional button labels are read once in onCreate, so setCancelText and setSureText must be
 * called before the dialog is first shown.
 */
package com.dl.bckj.txd.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class NoticeDialog extends Dialog {
	private TextView messageText;
	private Button sureButton;
	private Button cancelButton;
	private String message;
	private View.OnClickListener sureListener;
	private String cancelText;
	private String sureText;
	private Context context;
	/**
	 * Width in dp. The height is derived from it as 0.7 times this value.
	 */
	private static int baseWidth = 300; // 基础宽度

	public NoticeDialog(Context context, String message,
			View.OnClickListener sureListener) {
		super(context, R.style.noticeDialog);
		this.context = context;
		this.message = message;
		this.sureListener = sureListener;
	}

	/*
	 * 获得屏幕密度
	 */
	private float getScreenDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	/**
	 * Null or empty text keeps the label from the layout.
	 */
	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setSureText(String sureText) {
		this.sureText = sureText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		sureButton = (Button) findViewById(R.id.notice_sure_button);
		cancelButton = (Button) findViewById(R.id.notice_cancel_button);
		messageText.setText(message);
		Window dialogWindow = getWindow();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: at density 2.0 the window is 300 × 2 = 600 px wide and 300 × 0.7 × 2 = 420 px
		// high; at density 3.0 it is 900 × 630 px.
		float density = getScreenDensity(context);
		lp.width = (int) (baseWidth * density); // 宽度
		lp.height = (int) (baseWidth * 0.7 * density); // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if (!TextUtils.isEmpty(sureText)) {
			sureButton.setText(sureText);
		}
		// The confirm listener gets no dismiss from here; closing the dialog after confirm is left
		// to the caller.
		sureButton.setOnClickListener(sureListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
