package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push message handler. The default shows nothing; subclasses react to the
 * notifications the host delivers through PushAgent.deliverNotification.
 */
public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
