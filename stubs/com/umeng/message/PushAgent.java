package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push agent. No push service is reached: enable gives this install a
 * registration id, generated once and kept in the app's preferences, and the host (a test) hands
 * in notifications through deliverNotification.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /**
     * One agent per application; a new application (a new test) gets a new agent.
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
        SharedPreferences prefs = UmengRegistrar.prefs(context);
        String registrationId = prefs.getString(UmengRegistrar.KEY, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(UmengRegistrar.KEY, registrationId).commit();
        }
        if (callback != null) {
            callback.onRegistered(registrationId);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Host-facing: a notification arriving for this install reaches the kept handler.
     */
    public void deliverNotification(UMessage message) {
        if (messageHandler != null) {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }
}
