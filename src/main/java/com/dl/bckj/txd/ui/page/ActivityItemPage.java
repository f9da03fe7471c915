/*
 * Builds one list-item view holding a single image and loads a remote image into it by url.
 * inflate creates the view and finds the image view. getView and loadImage both depend on inflate
 * having run, since until then the root view is null and the image field is unset.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.AppUtils;

public class ActivityItemPage implements Page {

    View rootView = null;

    ImageView imageView;

    public ActivityItemPage() {
    }

    public View getView() {
        return rootView;
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_home_activities, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.item_active_image);
    }

    /**
     * Passes R.drawable.hint_image along with the url to AppUtils.displayImage. imageView is set
     * only by inflate.
     */
    public void loadImage(String url) {
        AppUtils.displayImage(url, imageView, R.drawable.hint_image);
    }

}
