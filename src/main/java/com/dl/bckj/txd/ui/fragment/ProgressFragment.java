/*
 * One dialog instance shared by every screen that runs a request. A static showing flag turns
 * repeated show calls into no-ops until dismiss clears it, so overlapping requests show one
 * dialog, and the first dismiss hides it for all of them.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;

public class ProgressFragment extends DialogFragment {

    private static ProgressFragment instance = new ProgressFragment();

    private boolean cancelable;
    /**
     * Set before super.show, so a second show call skips adding the fragment again.
     */
    private static boolean showing;

    public static ProgressFragment getInstance() {
        return instance;
    }

    @Override
    public void dismiss() {
        showing = false;
        // Any exception from the framework dismiss is printed and swallowed, so callbacks can call
        // dismiss without checking the dialog's state; showing is cleared first in every case.
        try {
            super.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container);
    }

    public void setCancelableOnShow(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Applies the value from setCancelableOnShow on each show; it is false unless that method
        // was called.
        instance.setCancelable(cancelable);
        // the shared instance is shown only once until dismissed
        if (!showing){
            showing = true;
            super.show(manager, tag);
        }
    }
}
