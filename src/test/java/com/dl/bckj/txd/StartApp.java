package com.dl.bckj.txd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the backend stand-in and the app from its launcher, or from
 * the activity named by -Dtxd.open, and lets it move on as a user who only watches would, tapping
 * through the first-run guide. Each screen's class and visible texts are printed and a PNG of it
 * is written under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + Host.backend().url());
        String open = System.getProperty("txd.open", "WelcomeActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dl.bckj.txd.ui.activity." + open);
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            final Activity activity = Host.start(intent);
            Host.settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 4000);
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                tapThroughGuide(activity);
            }
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            for (String text : Host.texts(activity)) {
                System.out.println("   " + text);
            }
            File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            Host.snapshot(activity, png);
            System.out.println("   picture: " + png);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** On a pager with a button on its last page (the guide), goes to that page and taps it. */
    private static void tapThroughGuide(Activity activity) {
        ViewPager pager = Host.find(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Host.settle(500);
        View button = Host.find(pager, R.id.guide_button);
        if (button != null) {
            button.performClick();
            Host.settle(500);
        }
    }
}
