/*
 * Drives the app's launch path under Robolectric: the welcome screen checks the version and then
 * starts either the guide pager or the main screen, depending on whether the guide was saved as
 * shown. The main screen then loads home products and sends the repayment tab to login when no one
 * is logged in. Each test starts from Host.backend() with an empty user session, and tearDown
 * clears the two backend version properties and closes the screens Host opened. Started activities
 * are read from Robolectric shadows, and the asynchronous version check and loads are awaited
 * through Host.settle with a condition and a millisecond limit.
 */
package com.dl.bckj.txd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.SplashActivity;
import com.dl.bckj.txd.ui.activity.WelcomeActivity;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and navigation (A1–A3) and the application's own start (I1, I2, I4). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.backend();
        // Clearing the session makes each test start logged out, which the repayment-tab guard in
        // mainShowsHomeFromBackendAndGuardsOtherTabs depends on.
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // The version tests set these properties; clearing them keeps a later test's welcome
        // screen from seeing a newer version or a forced update.
        System.clearProperty("txd.backend.version");
        System.clearProperty("txd.backend.isUpdate");
        Host.closeAll();
    }

    /**
     * Opens a fresh welcome screen, waits with an 8000 ms limit for it to start something and
     * returns that intent; getNextStartedActivity consumes it, so two calls read two separate
     * launches.
     */
    private Intent welcomeMovesOn() {
        final Activity welcome = Host.open(WelcomeActivity.class, null).get();
        Host.settle(() -> shadowOf(welcome).peekNextStartedActivity() != null, 8000);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void launchGoesToGuideOnFirstRunThenToMain() {
        // On first run the guide flag is not saved, so welcome goes to the splash guide; once
        // saveGuideShown(true) is stored, the next launch goes straight to main.
        assertEquals(SplashActivity.class.getName(), welcomeMovesOn().getComponent().getClassName());
        AppUtils.saveGuideShown(true);
        assertEquals(MainActivity.class.getName(), welcomeMovesOn().getComponent().getClassName());
    }

    @Test
    public void failedVersionCheckStillMovesOn() {
        // Port 1 on the loopback address refuses the version request, so this checks that a failed
        // check still leads on to the guide.
        System.setProperty("txd.api.url", "http://127.0.0.1:1");
        assertEquals(SplashActivity.class.getName(), welcomeMovesOn().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsOptionalOrForcedUpdate() {
        // A backend version of 2.0 makes welcome offer an update; cancelling that optional dialog
        // lets the launch continue to the guide.
        System.setProperty("txd.backend.version", "2.0");
        final Activity welcome = Host.open(WelcomeActivity.class, null).get();
        Host.settle(() -> ShadowDialog.getLatestDialog() != null, 8000);
        Dialog optional = ShadowDialog.getLatestDialog();
        optional.findViewById(R.id.notice_cancel_button).performClick();
        Host.settle(() -> shadowOf(welcome).peekNextStartedActivity() != null, 3000);
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // With isUpdate set to 1 the dialog must not be cancelable; the wait compares against the
        // first dialog so it cannot return the old one. Tapping update opens the apk link as a
        // VIEW intent and finishes welcome.
        System.setProperty("txd.backend.isUpdate", "1");
        final Activity forced = Host.open(WelcomeActivity.class, null).get();
        Host.settle(() -> ShadowDialog.getLatestDialog() != optional, 8000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.notice_update_button).performClick();
        Intent browser = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/apk/txd-2.0.apk"));
        assertTrue(forced.isFinishing());
    }

    @Test
    public void guideButtonOpensMainAndIsRememberd() {
        Activity splash = Host.open(SplashActivity.class, null).get();
        ViewPager pager = Host.find(splash.getWindow().getDecorView(), ViewPager.class);
        // Item 2 is the page that carries the guide button; the 300 ms settle lets the pager lay
        // that page out before it is searched.
        pager.setCurrentItem(2);
        Host.settle(300);
        View button = Host.find(pager, R.id.guide_button);
        assertNotNull(button);
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The click must also persist the guide flag, so later launches skip the guide.
        assertTrue(AppUtils.isGuideShown());
    }

    @Test
    public void mainShowsHomeFromBackendAndGuardsOtherTabs() {
        final MainActivity main = Host.open(MainActivity.class, null).get();
        final ListView products = (ListView) main.findViewById(R.id.home_activities_listview);
        // The row count must equal the store's activity products, which shows the rows come from
        // the backend response.
        Host.settle(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0, 8000);
        assertEquals(Host.backend().store.activityProducts.size(), products.getAdapter().getCount());

        ((RadioButton) main.findViewById(R.id.radio_repayment)).performClick();
        // The user is logged out, so the repayment tab starts login; answering RESULT_CANCELED
        // must put the home tab back as checked.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());

        // A single back press only shows the press-again toast and leaves main open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_again_out), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void applicationRegistersPushAndWarnsWhenOffline() {
        // The short settle lets the application's push registration finish before the session
        // token is compared with the registrar id.
        Host.settle(200);
        assertEquals(UmengRegistrar.getRegistrationId(app), UserSession.getInstance().getPushToken());
        assertFalse(UserSession.getInstance().getPushToken().isEmpty());

        Host.open(MainActivity.class, null);
        // With main open, removing the active network and broadcasting the connectivity change
        // must produce the network error toast.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(200);
        assertEquals(app.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushNotificationShowsBadgeThatOutlivesRestart() {
        MainActivity main = Host.open(MainActivity.class, null).get();
        View badge = main.findViewById(R.id.toolbar_message_count_image);
        // The badge may start either gone or invisible; both count as hidden.
        assertTrue(View.GONE == badge.getVisibility() || View.INVISIBLE == badge.getVisibility());
        PushAgent.getInstance(TongXueDaiApplication.getInstance()).deliverNotification(new UMessage());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A second main instance still shows the badge, so the unread state is kept outside the
        // first activity.
        MainActivity again = Host.open(MainActivity.class, null).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.toolbar_message_count_image).getVisibility());
    }
}
