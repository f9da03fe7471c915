/*
 * Inflates a guide screen with one image and an image button, and forwards the button's clicks to
 * the callback as its view id. setImageResource and showButton act on views found in inflate, so
 * they throw a NullPointerException if called first.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dl.bckj.txd.R;

public class GuidePage implements Page {

    View rootView = null;

    ImageView imageView;
    ImageButton button;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    public void setImageResource(int id) {
        imageView.setImageResource(id);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.guide_image);
        button = (ImageButton) rootView.findViewById(R.id.guide_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * This only makes the button visible and nothing here hides it, so its starting visibility
     * comes from the layout.
     */
    public void showButton() {
        button.setVisibility(View.VISIBLE);
    }
}
