/*
 * Inflates one course row and fills it through setters. Text fields take strings as given, the
 * image is loaded by URL through AppUtils, and the price is formatted from a string resource.
 * inflate must run first, because every setter uses a view field that only inflate assigns and
 * would throw a NullPointerException on null.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;

/**
 * One course row: image, name, institution, classification and instalment price.
 */
public class CourseItemView implements Page {

    View rootView = null;
    ImageView image;
    TextView nameText, institutionText, classificationText, priceText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_course, container, false);
        image = (ImageView) rootView.findViewById(R.id.course_item_image);
        nameText = (TextView) rootView.findViewById(R.id.course_item_name);
        institutionText = (TextView) rootView.findViewById(R.id.course_item_institution);
        classificationText = (TextView) rootView.findViewById(R.id.course_item_classification);
        priceText = (TextView) rootView.findViewById(R.id.course_item_price);
    }

    public void loadImage(String url) {
        // Hands AppUtils the URL, the image view and R.drawable.hint_image. The URL is passed
        // unchanged, so it must already carry its scheme.
        AppUtils.displayImage(url, image, R.drawable.hint_image);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setInstitution(String institution) {
        institutionText.setText(institution);
    }

    /**
     * A null classification hides the line.
     */
    public void setClassification(String classification) {
        classificationText.setText(classification);
        classificationText.setVisibility(classification == null ? View.GONE : View.VISIBLE);
    }

    public void setPrice(double price) {
        // The course_price resource supplies the format pattern, and price is its single argument.
        // The pattern decides how many decimals appear, and String.format uses the default locale
        // for the decimal separator.
        priceText.setText(String.format(ResUtil.getString(R.string.course_price), price));
    }
}
