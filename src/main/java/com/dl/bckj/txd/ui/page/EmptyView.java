/*
 * Inflates the empty layout without attaching it to the container and returns it as the page view;
 * nothing else is configured.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class EmptyView implements Page {

	View rootView = null;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.vu_empty, container, false);
	}

}
