/*
 * Inflates the recharge layout, unattached to the container, and exposes it as the page view
 * without wiring any controls.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class RechargeStubView implements Page {

	View rootView = null;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
		
	}
	
}
