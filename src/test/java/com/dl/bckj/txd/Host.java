package com.dl.bckj.txd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.bckj.txd.apihandler.AddOrderRequest;
import com.dl.bckj.txd.apihandler.UserLoginRequest;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.fragment.ProgressFragment;
import com.dl.bckj.txd.user.UserSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import backend.Backend;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the host does for the app under Robolectric: runs the backend stand-in, lets the main
 * looper and its clock move on while Volley answers on its own threads, starts the activities the
 * app asks for, and reads or draws what a screen shows.
 */
public final class Host {
    private static Backend backend;
    private static final List<ActivityController<?>> started = new ArrayList<>();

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
     * LoginFragment does on success; gives the user, failing at once when refused.
     */
    public static ApiUserInfo login(String phone, String password) {
        Object user = send(new UserLoginRequest(phone, password));
        assertTrue("login refused: " + user, user instanceof ApiUserInfo);
        UserSession.setPersistEnabled(true);
        UserSession.getInstance().setUserInfo((ApiUserInfo) user);
        return (ApiUserInfo) user;
    }

    /** Sends a request of the app's own and waits for its answer: the data, or the refusal (an ApiException). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object send(ApiRequest request) {
        final Object[] answer = new Object[1];
        final boolean[] done = new boolean[1];
        request.execute(new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                answer[0] = e;
                done[0] = true;
            }
        });
        assertTrue(settle(() -> done[0], 10000));
        return answer[0];
    }

    /**
     * A user of the test's own, made as the stand-in makes every user (Store.addUser), logged in with
     * password abc123; gives its id. A real name makes it verified; with account, its payment account is
     * bound as the verify area records it.
     */
    public static String newUser(String realName, String idNumber, double quota, boolean account) {
        Store store = backend().store;
        int n = 40000;
        while (store.users.containsKey(String.valueOf(n))) {
            n++;
        }
        String userId = String.valueOf(n);
        String phone = "139000" + n;
        store.addUser(userId, phone, "abc123", realName, idNumber, realName == null ? 0 : 1, quota);
        if (account) {
            store.basicDone(userId, "benkCardAuthState", "apiIpsUserInfo", Store.row("pRealName", realName,
                    "pIdentNo", idNumber, "pMobileNo", phone, "pEmail", "u" + userId + "@example.com",
                    "pIpsAcctNo", "6000" + userId, "pIpsAcctDate", "20240901", "pBankName", "模拟银行",
                    "pBkAccName", realName, "pBkAccNo", "62220200" + userId));
        }
        login(phone, "abc123");
        return userId;
    }

    /** Places an order through the app's own request, as the contract's agree button does; gives its id. */
    public static String addOrder(String userId, int productId, int productType, int periods, int repayType, double principal) {
        Object answer = send(new AddOrderRequest(userId, productId, productType, periods, repayType, principal));
        assertFalse(String.valueOf(answer), answer instanceof ApiException);
        return lastOrder(userId);
    }

    /** The user's newest order in the stand-in. */
    public static String lastOrder(String userId) {
        String orderId = null;
        for (Map<String, Object> order : backend().store.orders.values()) {
            if (userId.equals(order.get("userId"))) {
                orderId = (String) order.get("orderId");
            }
        }
        return orderId;
    }

    /** The lender pays the order out (nothing in the app does). */
    public static Map<String, Object> payOut(String orderId) {
        Map<String, Object> order = backend().store.orders.get(orderId);
        order.put("orderState", 4);
        order.put("updateTime", Store.now());
        return order;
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
        return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).get();
    }

    /** Starts an activity as start does, giving its controller. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen;
    }

    /** Closes every screen started: one left resumed stays on the app's EventBus and would answer later tests' events. */
    public static void closeAll() {
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    /** Leaves a screen at once, as a user going back does, whatever answer it still waits for. */
    public static void leave(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        started.remove(screen);
    }

    /** The intent of the activity a screen asked for, after checking which one it is. */
    public static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits for the payment platform's answer, the new intent it sends to the paying screen, and hands it
     * over: the platform's own screen covered the paying one meanwhile.
     */
    public static Intent platformAnswers(ActivityController<?> paying) {
        assertTrue(settle(() -> shadowOf(paying.get()).peekNextStartedActivity() != null, 10000));
        Intent answer = next(paying.get(), paying.get().getClass());
        paying.pause().newIntent(answer).resume();
        return answer;
    }

    /** Taps the views given, if any, then waits for the toast a user should see. */
    public static void toast(String expected, View... taps) {
        if (taps.length > 0) {
            ShadowToast.reset();
        }
        for (View tap : taps) {
            tap.performClick();
        }
        settle(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    public static void toast(int resId, View... taps) {
        toast(RuntimeEnvironment.getApplication().getString(resId), taps);
    }

    /** Waits until the loading dialog has gone and what follows the answer has run. */
    public static void answered() {
        settle(() -> !ProgressFragment.getInstance().isAdded(), 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of a view on a screen or in a row, or null while there is none. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The list once it shows its rows (found anew each time: a tab's new page replaces the old one). */
    public static ListView listed(Activity activity, int listId, int rows) {
        assertTrue(settle(() -> {
            ListView list = (ListView) activity.findViewById(listId);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows;
        }, 8000));
        return (ListView) activity.findViewById(listId);
    }

    /** A list row as the list draws it (the screen may be too short to hold them all). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A drag up at the end of the list, as a user pulls for more, until it holds its rows. */
    public static void pullUp(ListView list, int rows) {
        list.setSelection(list.getCount() - 1);
        settle(100);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 50, 0)); // a drag, not a tap
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(settle(() -> list.getAdapter().getCount() == rows, 8000));
    }

    /** The first shown view of a type (a Class) or with an id (an Integer). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Object typeOrId) {
        if (view.isShown() && (typeOrId.equals(view.getId()) || typeOrId instanceof Class && ((Class<?>) typeOrId).isInstance(view))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), typeOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the QR code an image view shows. */
    public static String qr(ImageView image) throws Exception {
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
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
