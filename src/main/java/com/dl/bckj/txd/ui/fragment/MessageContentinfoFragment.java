/*
 * Shows one message's text on a MessageContentView, taken from the UserMessage in the
 * "messageinfo" argument. That argument must be present, because it is dereferenced without a
 * check.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.bean.UserMessage;
import com.dl.bckj.txd.ui.page.MessageContentView;

/**
 * 消息内容
 */

public class MessageContentinfoFragment extends BasePresenterFragment<MessageContentView> {

    public static MessageContentinfoFragment newInstance() {
        return new MessageContentinfoFragment();
    }

    @Override
    protected Class<MessageContentView> getPresenterClass() {
        return MessageContentView.class;
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();

        UserMessage message = (UserMessage) getArguments().get("messageinfo");
        presenter.setContent(message.getMessage());
    }
}
