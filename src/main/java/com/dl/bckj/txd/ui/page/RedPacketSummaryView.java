/*
 * Inflates the fragment_redpacket_summary layout and exposes it as the page view; no child views
 * are bound or changed here.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class RedPacketSummaryView implements Page {
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_redpacket_summary, container, false);

    }
}
