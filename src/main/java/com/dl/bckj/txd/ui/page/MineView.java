/*
 * Builds the personal page from fragment_mine: account figures, a round head image and sixteen
 * clickable entries. All sixteen register this object as their click listener, from the head image
 * and sign button to the help, share and recharge items. onClick then passes the clicked view's id
 * to listener. availableText, usernameText, integralValueText and balanceText take no clicks and
 * are filled through the setters. Every setter needs inflate to have run.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.CircleImageView;
import com.dl.bckj.txd.util.AppUtils;

/**
 * 我的界面
 * 
 */
public class MineView implements View.OnClickListener,Page{

	View rootView;
	
	TextView availableText;//可借金额
    TextView usernameText;//用户名
    TextView integralValueText;//积分
    TextView balanceText;//账号余额
    CircleImageView headImage;//头像
    TextView authenButton;//认证
 
    TextView repaymentText;//我要还款
    TextView orderText;//我的订单
    TextView bankCardText;//银行卡
    TextView couponsText;//优惠券
    TextView integralText;//积分
    TextView creditsText;//信用记录
   
    LinearLayout helpLayout;//帮助
    LinearLayout feedbackLayout;//反馈
    LinearLayout shareLayout;//分享
    LinearLayout aboutLayout;//关于
    
    TextView rechargeText;//充值
    TextView withdrawText;//提现
    TextView turnoverText;//流水记录

	/**
	 * Only signButton is a Button; authenButton is looked up as a TextView, and the other click
	 * targets are TextViews or LinearLayouts.
	 */
	Button signButton;
	
	Callback<Integer> listener;
	

	public MineView() {
		rootView = null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Takes a drawable resource id and replaces authenButton's background with it;
	 * setAuthenButtonText changes its label separately.
	 */
	public void setAuthenButtonBackground(int res){
		authenButton.setBackgroundResource(res);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		// attachToRoot is false, so the view is returned unattached and root only supplies layout
		// parameters.
		rootView = inflater.inflate(R.layout.fragment_mine, root, false);
		availableText = (TextView) rootView.findViewById(R.id.mine_available_text);
		usernameText = (TextView) rootView.findViewById(R.id.mine_username_text);
		integralValueText = (TextView) rootView.findViewById(R.id.mine_integral_value_text);
		balanceText = (TextView) rootView.findViewById(R.id.mine_balance_text);
		headImage = (CircleImageView) rootView.findViewById(R.id.mine_head_image);
		authenButton = (TextView) rootView.findViewById(R.id.mine_authen_button);
		
		repaymentText = (TextView) rootView.findViewById(R.id.mine_repayment_text);
		orderText = (TextView) rootView.findViewById(R.id.mine_order_text);
		bankCardText = (TextView) rootView.findViewById(R.id.mine_bank_card_text);
		couponsText = (TextView) rootView.findViewById(R.id.mine_coupons_text);
		integralText = (TextView) rootView.findViewById(R.id.mine_integral_text);
		creditsText = (TextView) rootView.findViewById(R.id.mine_credits_text);
		
		rechargeText = (TextView) rootView.findViewById(R.id.mine_recharge_text);
		withdrawText = (TextView) rootView.findViewById(R.id.mine_withdraw_text);
		turnoverText = (TextView) rootView.findViewById(R.id.mine_turnover_text);

		helpLayout = (LinearLayout) rootView.findViewById(R.id.mine_help_layout);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.mine_feedback_layout);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.mine_share_layout);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.mine_about_layout);
		
		signButton = (Button) rootView.findViewById(R.id.mine_sign_button);
		
		// The order of registration does not matter, since onClick looks at nothing but the view
		// id.
		headImage.setOnClickListener(this);
		authenButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		repaymentText.setOnClickListener(this);
		orderText.setOnClickListener(this);
		bankCardText.setOnClickListener(this);
		couponsText.setOnClickListener(this);
		integralText.setOnClickListener(this);
		creditsText.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		rechargeText.setOnClickListener(this);
		withdrawText.setOnClickListener(this);
		turnoverText.setOnClickListener(this);
	}

	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}
	
	public void setAvailable(String available){
		availableText.setText(available);
	}
	
	public void setBalance(String balance){
		balanceText.setText(balance);
	}
	
	public void setUsername(String username){
		usernameText.setText(username);
	}
	
	/**
	 * Loading is left to AppUtils.displayImage, and R.drawable.head_portrait is passed along with
	 * the url.
	 */
	public void loadHeadImage(String url){
        AppUtils.displayImage(url, headImage, R.drawable.head_portrait);
    }
	
	public void setIntegralValue(String value){
		integralValueText.setText(value);
	}
	
	public void setAuthenButtonText(String text){
		authenButton.setText(text);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, taps on every registered view are ignored. Otherwise the id tells
		// the caller which entry was tapped, for example R.id.mine_sign_button for signButton.
		if(listener != null){
			listener.onSelected(v.getId());
		}
	}
}
