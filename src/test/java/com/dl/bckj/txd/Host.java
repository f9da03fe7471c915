package com.dl.bckj.txd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.apihandler.UserLoginRequest;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.user.UserSession;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the host does for the app under Robolectric: runs the backend stand-in, lets the main
 * looper and its clock move on while Volley answers on its own threads, starts the activities the
 * app asks for, and reads or draws what a screen shows.
 */
public final class Host {
    private static Backend backend;

    private Host() {
    }

    /** Starts the backend stand-in once per process and points the app at it. */
    public static Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("txd.api.url", backend.url());
        return backend;
    }

    /**
     * Logs a user in through the app's own login request and keeps the answer in the session, as
     * LoginFragment does on success; gives the user, or null when refused.
     */
    public static ApiUserInfo login(String phone, String password) {
        final ApiUserInfo[] user = new ApiUserInfo[1];
        final boolean[] done = new boolean[1];
        new UserLoginRequest(phone, password).execute(new ResponseListener<ApiUserInfo>() {
            @Override
            public void onSuccess(ApiUserInfo data) {
                UserSession.setPersistEnabled(true);
                UserSession.getInstance().setUserInfo(data);
                user[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                done[0] = true;
            }
        });
        settle(() -> done[0], 10000);
        return user[0];
    }

    /** Lets the main looper run, its clock following real time, until done or the time is up. */
    public static boolean settle(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done != null && done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done == null;
    }

    public static void settle(long millis) {
        settle(null, millis);
    }

    /** Starts the activity an intent names, as the system would, and lets it draw. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void snapshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
