/*
 * Inflates item_school_info, a single-label row, and exposes setText to fill it. inflate must be
 * called before setText, which otherwise dereferences a null TextView.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class SchoolInfoItem implements Page {

    View view = null;

    TextView text;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.item_school_info, viewGroup, false);
        text = (TextView) view.findViewById(R.id.item_school_info_text);
    }

    public void setText(String value) {
        text.setText(value);
    }
}
