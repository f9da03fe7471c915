/*
 * Inflates the same fragment_sysmessage layout as SysMessageListView but looks up no views and
 * sets no listeners, so this page only displays that layout.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class SysMessageStubView implements Page {
	View rootView;
	
	public SysMessageStubView(){
		rootView = null;
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_sysmessage, root,false);
	}

}
