/*
 * Shows a single bitmap in an image view from the fragment_personal_code layout; inflate binds the
 * image view and setCodeBitmap fills it.
 */
package com.dl.bckj.txd.ui.page;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dl.bckj.txd.R;

public class PersonalCodeView implements Page {

    View rootView = null;
    ImageView codeImage;


    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Needs inflate to have run, since codeImage is null until then.
     */
    public void setCodeBitmap(Bitmap bitmap) {
        codeImage.setImageBitmap(bitmap);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_personal_code, container, false);

        codeImage = (ImageView) rootView.findViewById(R.id.personal_code_image);

    }
}
