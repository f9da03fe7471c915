/*
 * Inflates a credits page with a circular head image, an available-amount text, a grid of items
 * and a link to authentication. One Callback receives both the link's view id and grid positions,
 * so the receiver has to tell the two apart itself. The caller supplies the grid adapter and the
 * head image path.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.CircleImageView;
import com.dl.bckj.txd.util.AppUtils;

public class CreditsView implements Page {

	View rootView = null;
	GridView gridView;
	CircleImageView headImage;
	TextView availableText;
	LinearLayout noAuthenLayout;
	TextView toAuthenText;
	
	/**
	 * Gets the to-authen text's view id on click and a zero-based position on grid item taps.
	 */
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	public void setAdapter(BaseAdapter adapter){
		gridView.setAdapter(adapter);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_credits, container, false);
		gridView = (GridView) rootView.findViewById(R.id.credits_gridview);
		headImage = (CircleImageView) rootView.findViewById(R.id.credits_head_image);
		availableText = (TextView) rootView.findViewById(R.id.credits_available_text);
		noAuthenLayout = (LinearLayout) rootView.findViewById(R.id.credits_no_authen_layout);
		toAuthenText = (TextView) rootView.findViewById(R.id.credits_to_authen_text);
		
		toAuthenText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		// A tap on the first grid cell sends 0, and a tap on the third sends 2.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listener != null){
					listener.onSelected(position);
				}
			}
		});
	}
	
	public void loadHeadImage(String path){
		// Loads the image at path into the round head view, passing the green head portrait
		// drawable as the resource argument.
		AppUtils.displayImage(path, headImage, R.drawable.head_portrait_green);
	}

	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}

	public void setAvailableText(String text){
		availableText.setText(text);
	}
}
