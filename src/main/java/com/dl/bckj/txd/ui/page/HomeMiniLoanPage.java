/*
 * Inflates a screen around one clickable image and loads a remote image into it by url. Clicks on
 * the image reach the callback as the image view's id. The image view is found in inflate, so both
 * loadImage and the click wiring exist only after inflate has run.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.AppUtils;

public class HomeMiniLoanPage implements Page {

    View rootView = null;

    ImageView imageView;

    Callback<Integer> listener;

    public HomeMiniLoanPage() {
    }

    public View getView() {
        return rootView;
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home_mini_loan, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.home_mini_loan_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, taps are ignored.
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Passes R.drawable.hint_image along with the url to AppUtils.displayImage. inflate must have
     * run first.
     */
    public void loadImage(String url) {
        AppUtils.displayImage(url, imageView, R.drawable.hint_image);
    }
}
