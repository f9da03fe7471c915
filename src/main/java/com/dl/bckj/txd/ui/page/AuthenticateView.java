/*
 * Builds the authentication page from fragment_authenticate and keeps five status rows in step
 * with codes the caller passes in. Each row is a clickable LinearLayout with an ImageView icon and
 * a TextView label, and each of the five setXxxStatus methods repaints one row. Clicks on the five
 * rows and on moreText all reach the single onClick, which passes the clicked view's id to
 * listener, so the caller tells rows apart by id. inflate must run before any setter, because
 * every widget field is null until then.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class AuthenticateView implements View.OnClickListener,Page{
	View rootView;
	ImageView idCardImage;
	LinearLayout idCardLayout;
	TextView idCardText;
	
	ImageView chisImage;
	LinearLayout chisLayout;
	TextView chisText;
	
	ImageView bankCardImage;
	LinearLayout bankCardLayout;
	TextView bankCardText;
	
	ImageView contactImage;
	LinearLayout contactLayout;
	TextView contactText;
	
	ImageView chooseSchoolImage;
	LinearLayout chooseSchoolLayout;
	TextView chooseSchoolText;
	
	TextView moreText;
	
	/**
	 * Receives the id of the row or text that was clicked; while it is null, clicks are dropped.
	 */
	Callback<Integer> listener;
	
	/**
	 * rootView stays null until inflate, so getView returns null before that.
	 */
	public AuthenticateView(){
		rootView = null;
	}
	

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Status 1 hides the label and shows accreditations_green. Status 2 shows the label with the
	 * authen_authening string and the plain accreditation icon. Status 0 shows the label without
	 * setting its text, and shows the plain icon. Any other value changes nothing. For example,
	 * setIdCardStatus(1) hides idCardText and turns idCardImage green.
	 */
	public void setIdCardStatus(int status){
//		0未开始
//		1已完成
//		2处理中
		if(status == 1){
			idCardText.setVisibility(View.GONE);
			idCardImage.setImageResource(R.drawable.accreditations_green);
		} else if(status == 2){
			idCardText.setVisibility(View.VISIBLE);
			idCardText.setText(ResUtil.getString(R.string.authen_authening));
			idCardImage.setImageResource(R.drawable.accreditation);
		} else if(status == 0){
			idCardText.setVisibility(View.VISIBLE);
			idCardImage.setImageResource(R.drawable.accreditation);
		}
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		// With attachToRoot false the layout is not added to root; root only supplies layout
		// parameters for the returned view.
		rootView = inflater.inflate(R.layout.fragment_authenticate, root, false);
		idCardLayout = (LinearLayout) rootView.findViewById(R.id.authen_idcard_layout);
		chisLayout = (LinearLayout) rootView.findViewById(R.id.authen_chis_layout);
		bankCardLayout = (LinearLayout) rootView.findViewById(R.id.authen_bank_card_layout);
		contactLayout = (LinearLayout) rootView.findViewById(R.id.authen_contact_layout);
		chooseSchoolLayout = (LinearLayout) rootView.findViewById(R.id.authen_choose_school_layout);
		idCardText = (TextView) rootView.findViewById(R.id.authen_idcard_lit_text);
		chisText = (TextView) rootView.findViewById(R.id.authen_chis_lit_text);
		bankCardText = (TextView) rootView.findViewById(R.id.authen_bank_card_lit_text);
		contactText = (TextView) rootView.findViewById(R.id.authen_contact_lit_text);
		chooseSchoolText = (TextView) rootView.findViewById(R.id.authen_choose_school_lit_text);
		idCardImage = (ImageView) rootView.findViewById(R.id.authen_idcard_lit_image);
		chisImage = (ImageView) rootView.findViewById(R.id.authen_chis_lit_image);
		bankCardImage = (ImageView) rootView.findViewById(R.id.authen_bank_card_lit_image);
		contactImage = (ImageView) rootView.findViewById(R.id.authen_contact_lit_image);
		chooseSchoolImage = (ImageView) rootView.findViewById(R.id.authen_choose_school_lit_image);	
		moreText = (TextView) rootView.findViewById(R.id.authen_more_text);
		// All six click targets share this object as their listener, so the onClick below handles
		// them together.
		idCardLayout.setOnClickListener(this);
		chisLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		chooseSchoolLayout.setOnClickListener(this);
		moreText.setOnClickListener(this);
    }
	
	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}
	
	/**
	 * Same mapping as setIdCardStatus, applied to chisText and chisImage.
	 */
	public void setChisStatus(int status){
//		0未开始
//		1已完成
//		2处理中
		if(status == 1){
			chisText.setVisibility(View.GONE);
			chisImage.setImageResource(R.drawable.accreditations_green);
		} else if(status == 2){
			chisText.setVisibility(View.VISIBLE);
			chisText.setText(ResUtil.getString(R.string.authen_authening));
			chisImage.setImageResource(R.drawable.accreditation);
		} else if(status == 0){
			chisText.setVisibility(View.VISIBLE);
			chisImage.setImageResource(R.drawable.accreditation);
		}
	}
	
	/**
	 * Same mapping as setIdCardStatus, applied to bankCardText and bankCardImage.
	 */
	public void setBankCardStatus(int status){
//		0未开始
//		1已完成
//		2处理中
		if(status == 1){
			bankCardText.setVisibility(View.GONE);
			bankCardImage.setImageResource(R.drawable.accreditations_green);
		} else if(status == 2){
			bankCardText.setVisibility(View.VISIBLE);
			bankCardText.setText(ResUtil.getString(R.string.authen_authening));
			bankCardImage.setImageResource(R.drawable.accreditation);
		} else if(status == 0){
			bankCardText.setVisibility(View.VISIBLE);
			bankCardImage.setImageResource(R.drawable.accreditation);
		}
	}
	
	/**
	 * Same mapping as setIdCardStatus, applied to contactText and contactImage.
	 */
	public void setContactStatus(int status){
//		0未开始
//		1已完成
//		2处理中
		if(status == 1){
			contactText.setVisibility(View.GONE);
			contactImage.setImageResource(R.drawable.accreditations_green);
		} else if(status == 2){
			contactText.setVisibility(View.VISIBLE);
			contactText.setText(ResUtil.getString(R.string.authen_authening));
			contactImage.setImageResource(R.drawable.accreditation);
		} else if(status == 0){
			contactText.setVisibility(View.VISIBLE);
			contactImage.setImageResource(R.drawable.accreditation);
		}
	}
	
	/**
	 * Same mapping as setIdCardStatus, applied to chooseSchoolText and chooseSchoolImage.
	 */
	public void setChooseSchoolStatus(int status){
//		0未开始
//		1已完成
//		2处理中
		if(status == 1){
			chooseSchoolText.setVisibility(View.GONE);
			chooseSchoolImage.setImageResource(R.drawable.accreditations_green);
		} else if(status == 2){
			chooseSchoolText.setVisibility(View.VISIBLE);
			chooseSchoolText.setText(ResUtil.getString(R.string.authen_authening));
			chooseSchoolImage.setImageResource(R.drawable.accreditation);
		} else if(status == 0){
			chooseSchoolText.setVisibility(View.VISIBLE);
			chooseSchoolImage.setImageResource(R.drawable.accreditation);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// The id passed on is the clicked view's own, for example R.id.authen_more_text for
		// moreText, so it matches the ids looked up in inflate.
		if(listener != null){
			listener.onSelected(v.getId());
		}
	}

}
