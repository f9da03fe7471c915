/*
 * Shows the settings rows and sends each click to one callback as the clicked row's id; inflate
 * must run before getView returns anything but null.
 */
package com.dl.bckj.txd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.Page;

/**
 * 设置界面: help, feedback, share and about rows, each reported by its view id.
 */
public class SettingPresenter implements View.OnClickListener, Page {

    View rootView = null;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        rootView.findViewById(R.id.setting_help_layout).setOnClickListener(this);
        rootView.findViewById(R.id.setting_feedback_layout).setOnClickListener(this);
        rootView.findViewById(R.id.setting_share_layout).setOnClickListener(this);
        rootView.findViewById(R.id.setting_about_layout).setOnClickListener(this);
    }

    public void setClickListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setClickListener are dropped.
        if (listener != null) {
            listener.onSelected(v.getId());
        }
    }
}
