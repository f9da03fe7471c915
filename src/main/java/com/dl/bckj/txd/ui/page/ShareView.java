/*
 * Share page that shows a code image supplied as a Bitmap and routes the copy and share buttons to
 * one Callback<Integer>. inflate fills the view fields that setCodeImage and both click handlers
 * depend on, so setCodeImage must follow inflate. The two click handlers are identical: each
 * forwards its button's own id and drops the tap while no listener is set.
 */
package com.dl.bckj.txd.ui.page;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dl.bckj.txd.R;

public class ShareView implements Page {

    View view = null;

    ImageView codeImage;
    Button    copyButton;
    Button    shareButton;

    /**
     * Read on every tap, so replacing it takes effect on the next click of either button.
     */
    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    /**
     * Passing a null bitmap clears the image.
     */
    public void setCodeImage(Bitmap bitmap) {
        codeImage.setImageBitmap(bitmap);
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_share, viewGroup, false);
        codeImage = (ImageView) view.findViewById(R.id.share_code_image);
        copyButton = (Button) view.findViewById(R.id.share_copy_button);
        shareButton = (Button) view.findViewById(R.id.share_button);
        // Copy and share use one callback. It receives R.id.share_copy_button or R.id.share_button
        // to tell them apart.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });
    }

    /**
     * Passing null stops both buttons from reporting taps.
     */
    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }
}
