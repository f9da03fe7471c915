/*
 * Builds the main screen: a toolbar with a title and a right-side layout, a FrameLayout container,
 * and a bottom RadioGroup of tabs. Tab changes and toolbar right-side clicks both go to the single
 * listener. A tab change sends the checked RadioButton's id, and a toolbar click sends
 * toolbarRightLayout's id. Callers fill the container through getContainerId and switch tabs in
 * code through selectTab.
 */
package com.dl.bckj.txd.ui.page;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

/**
 * 主界面
 * 
 */
public class MainView implements Page {
	View rootView;
	FrameLayout container;
	Toolbar toolbar;
	TextView toolbarTitle;
	RelativeLayout toolbarRightLayout;
	ImageView messageCountImage;
	
	RadioGroup bottomGroup;
	
	Callback<Integer> listener;
	
	public MainView() {
		rootView = null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * 0 hides the image and any other count shows it. Does nothing before inflate.
	 */
	public void setMessageCountVisible(int count){
		if(messageCountImage != null){
			if(count == 0){
				messageCountImage.setVisibility(View.GONE);
			} else{
				messageCountImage.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		// Unlike the other pages, this call attaches the layout to root. The two-argument inflate
		// then returns root itself, so rootView is the parent and the lookups below search through
		// it.
		rootView = inflater.inflate(R.layout.activity_main,root);
		container = (FrameLayout) rootView.findViewById(R.id.main_container);
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
		toolbarRightLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_right_layout);
		messageCountImage = (ImageView) rootView.findViewById(R.id.toolbar_message_count_image);
		bottomGroup = (RadioGroup) rootView.findViewById(R.id.main_bottom_group);
		bottomGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {						
						if(listener != null){
							listener.onSelected(checkedId);
						}
					}

				});
		
		// The right-side layout is made visible here whatever the layout resource sets.
		toolbarRightLayout.setVisibility(View.VISIBLE);
		toolbarRightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
	}

	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}

	public void setToolbarTitle(CharSequence charSequence){
		if(toolbarTitle != null){
			toolbarTitle.setText(charSequence);
		}
	}
	
	public int getContainerId() {
		return container.getId();
	}

	/**
	 * Checking a RadioButton inside the group fires the group's change listener, so this reaches
	 * listener just as a tap would. A tab that is already checked gives no callback, and an id
	 * that is not found is ignored.
	 */
	public void selectTab(int tabId) {
		RadioButton rbtn = (RadioButton) rootView.findViewById(tabId);
		if (rbtn != null) {
			rbtn.setChecked(true);
		}
	}
	
	public Toolbar getToolbar(){
		return toolbar;
	}
	
	/**
	 * Unlike setMessageCountVisible, this and hideMessageCount have no null check and need inflate
	 * to have run.
	 */
	public void showMessageCount(){
		messageCountImage.setVisibility(View.VISIBLE);
	}
	
	public void hideMessageCount(){
		messageCountImage.setVisibility(View.GONE);
	}
}
