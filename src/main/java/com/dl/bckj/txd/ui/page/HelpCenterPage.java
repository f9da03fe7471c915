/*
 * Inflates a static help-center layout and returns it from getView. No views are looked up and no
 * callbacks are wired, so getView returns null until inflate runs.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class HelpCenterPage implements Page {

    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_help_center, container, false);
    }

}
