/*
 * Shows a message and a single update button whose click is handled entirely by the caller's
 * listener. The constructor stores the message and listener, and onCreate applies them, because
 * the views exist only after setContentView there. The dialog does not dismiss itself when the
 * button is pressed.
 */
package com.dl.bckj.txd.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class ForceUpgradeDialog extends Dialog {
	private TextView messageText;
	private Button updateButton;
	private String message;
	private View.OnClickListener updateListener;
	public ForceUpgradeDialog(Context context, String message,
			View.OnClickListener updateListener) {
		// Uses the same noticeDialog theme as NoticeDialog.
		super(context, R.style.noticeDialog);
		this.message = message;
		this.updateListener = updateListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_force_upgrade);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		updateButton = (Button) findViewById(R.id.notice_update_button);
		messageText.setText(message);
		updateButton.setOnClickListener(updateListener);
	}

}
