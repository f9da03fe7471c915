/*
 * Shows MessageListFragment first. On a message_content event it replaces the list with a
 * MessageContentinfoFragment for the carried UserMessage, puts that on the back stack and sets the
 * toolbar title to the message title. A back press resets the title to the list title before the
 * base handling runs. Events are received only between resume and pause.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.UserMessage;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.fragment.MessageContentinfoFragment;
import com.dl.bckj.txd.ui.fragment.MessageListFragment;

public class MessageListActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), MessageListFragment.newInstance())
                .commit();
    }

    @Override
    protected void onActivityResume() {
        eventBus.register(this);
    }

    @Override
    protected void onActivityPause() {
        eventBus.unregister(this);
    }


    @Override
    public boolean handleBackPressed() {
        // The list title is set whether or not a detail fragment is showing.
        setToolbarTitle(getString(R.string.title_message));
        return super.handleBackPressed();
    }

    public void onEventMainThread(BaseEvent event) {
        if (event.getKey().equals("message_content")) {
            MessageContentinfoFragment messageContentinfoFragment = MessageContentinfoFragment.newInstance();
            Bundle bundle = new Bundle();
            // The event data must be a UserMessage; any other type fails the cast.
            UserMessage message = (UserMessage) event.getData();
            bundle.putParcelable("messageinfo", message);
            messageContentinfoFragment.setArguments(bundle);
            // The back-stack entry lets popping return the container to the list fragment.
            fragmentManager.beginTransaction()
                    .replace(presenter.getContainerId(), messageContentinfoFragment)
                    .addToBackStack(MessageContentinfoFragment.class.getName())
                    .commit();
            setToolbarTitle(message.getTitle());
        }
    }
}
