/*
 * Loads the current user's messages 20 at a time into a MessageAdapter on a SysMessageListView.
 * pageOffset is the shared cursor: the refresh listener moves it forward by 20 before loading, and
 * a failed or empty load moves it back so the next pull asks for the same page again. Loaded pages
 * are appended to messages, the same list the adapter holds. Tapping an item posts a
 * "message_content" event carrying that message, then marks the message read both locally and
 * through a server request.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UpdateUserMessageRequest;
import com.dl.bckj.txd.apihandler.UserMessageListRequest;
import com.dl.bckj.txd.bean.UserMessage;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.adapter.MessageAdapter;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.SysMessageListView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表
 */

public class MessageListFragment extends BasePresenterFragment<SysMessageListView> {

    /**
     * Shared with the adapter; the indexes that item clicks deliver point into this list.
     */
    private List<UserMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * Offset of the page being requested; 0 means the first page.
     */
    private int pageOffset;

    Callback<Integer> itemClickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer index) {

            BaseEvent event = new BaseEvent("message_content");
            event.setData(messages.get(index));
            eventBus.post(event);

            markAsRead(index);
        }
    };

    private void markAsRead(int index) {
        // The read flag is set locally before the request, and both callbacks ignore the result,
        // so the message stays marked read even if the server call fails.
        messages.get(index).setIsReadState(1);
        new UpdateUserMessageRequest((int) messages.get(index).getId())
            .execute(new ResponseListener<String>() {
                @Override
                public void onError(ApiException e) {
                    // do nothing
                }

                @Override
                public void onSuccess(String data) {
                    // do nothing
                }
            });
    }

    private void rollbackPageOffset() {
        // Steps back one page but never below zero; for example, 40 becomes 20, and 0 stays 0.
        if (pageOffset != 0) {
            pageOffset = pageOffset - 20;
        }
    }

    private void refreshEmptyState() {
        if (messages.isEmpty()) {
            presenter.showEmpty();
        } else {
            presenter.showList();
        }
    }

    private void loadMessages() {
        // The progress dialog is shown only for the first page; later pages rely on the list's
        // refresh indicator.
        if (pageOffset == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }

        new UserMessageListRequest(UserSession.getInstance().getUserId(), pageOffset, 20)
            .execute(new ResponseListener<List<UserMessage>>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                    presenter.stopRefresh();

                    rollbackPageOffset();
                    refreshEmptyState();
                }

                @Override
                public void onSuccess(List<UserMessage> data) {
                    ProgressFragment.getInstance().dismiss();
                    presenter.stopRefresh();

                    if (data == null || data.isEmpty()) {
                        // The "no more" notice appears only for later pages; an empty first page
                        // just switches to the empty view.
                        if (pageOffset != 0) {
                            ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                        }

                        rollbackPageOffset();
                        refreshEmptyState();
                    } else {
                        messages.addAll(data);
                        // The adapter is given the same list again and then notified, so the
                        // appended items appear.
                        adapter.setMessages(messages);
                        adapter.notifyDataSetChanged();
                        refreshEmptyState();
                    }
                }
            });
    }

    Callback<Integer> loadMoreListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer viewId) {
            // Only a refresh from the message list view moves the offset forward.
            if (viewId == R.id.system_message_listview) {
                pageOffset = pageOffset + 20;
                loadMessages();
            }
        }
    };

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    protected Class<SysMessageListView> getPresenterClass() {
        return SysMessageListView.class;
    }

    @Override
    protected void onBindPresenter() {
        adapter = new MessageAdapter(messages);
        presenter.setAdapter(adapter);
        presenter.setItemListener(itemClickListener);
        presenter.setRefreshListener(loadMoreListener);
        // First load at offset 0, after the adapter and listeners are in place.
        loadMessages();
    }
}
