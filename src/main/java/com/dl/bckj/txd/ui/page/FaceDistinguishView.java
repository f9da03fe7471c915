/*
 * Shows a tappable face image and an upload button, both reporting their view id to a registered
 * Callback. The image is loaded either from a path handed to the image loader unchanged, or from a
 * local file path that is first wrapped with the file scheme.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.AppUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class FaceDistinguishView implements Page {

	View rootView = null;
	ImageView faceImage;
	Button uploadButton;
	
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_face_distinguish, container, false);
		faceImage = (ImageView) rootView.findViewById(R.id.face_upload_image);
		uploadButton = (Button) rootView.findViewById(R.id.face_upload_button);
		
		faceImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		uploadButton.setOnClickListener(new View.OnClickListener() {
			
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

	public void showFaceImage(String path){
		// Unlike loadFaceImageFile, the path is passed on exactly as given.
		AppUtils.displayImage(path, faceImage, R.drawable.camera);
	}
	
	public String getImageDescription(){
		return faceImage.getDrawable().toString().trim();
	}
	
	public void loadFaceImageFile(String path){
		AppUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(path), faceImage, R.drawable.camera);
	}

	/**
	 * Stops the image from taking taps; the upload button stays enabled.
	 */
	public void disableImage() {
		faceImage.setEnabled(false);
	}
}
