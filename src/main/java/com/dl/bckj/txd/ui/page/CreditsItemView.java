/*
 * Holds one grid cell made of an icon and a caption, with setters for the image resource, its
 * visibility and the text; inflate must run before the setters.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class CreditsItemView implements Page {

	View rootView = null;
	ImageView itemImage;
	TextView itemText;
	
	@Override
	public View getView() {
		return rootView;
	}

	public void setImageResource(int id){
		itemImage.setImageResource(id);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_credits, container, false);
		itemImage = (ImageView) rootView.findViewById(R.id.credits_item_image);
		itemText = (TextView) rootView.findViewById(R.id.credits_item_text);
	}

	public void setText(String text) {
		itemText.setText(text);
	}

	/**
	 * Takes a View visibility constant; View.GONE hides the icon and frees its space.
	 */
	public void setImageVisibility(int visibility) {
		itemImage.setVisibility(visibility);
	}
}
