package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.MessageOrderView;

/**
 * Ties this fragment to MessageOrderView; onBindPresenter wires no listener, so the page sends no
 * callbacks here.
 */
public class MessageOrderFragment extends BasePresenterFragment<MessageOrderView> {

    private static final String TAG = MessageOrderFragment.class.getName();

    public static MessageOrderFragment newInstance() {
        return new MessageOrderFragment();
    }

    @Override
    protected Class<MessageOrderView> getPresenterClass() {
        return MessageOrderView.class;
    }

    @Override
    protected void onBindPresenter() {

    }

}
