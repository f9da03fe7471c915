/*
 * Hosts the bottom-tab screen. A presenter callback sends toolbar and tab clicks to switchTab,
 * which swaps the matching fragment into the container; for any tab but home, a logged-out user is
 * sent to LoginActivity instead. onActivityResult then replays or reverts that tab choice
 * depending on the login result. skipNextSelection makes exactly one later switchTab call do
 * nothing. A preference flag under is_read keeps the unread badge state: push notifications set it
 * and opening the message list clears it. While resumed, sticky events from other screens select
 * tabs.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.MainView;
import com.dl.bckj.txd.ui.fragment.BasePresenterFragment;
import com.dl.bckj.txd.ui.fragment.HomeFragment;
import com.dl.bckj.txd.ui.fragment.MineFragment;
import com.dl.bckj.txd.ui.fragment.RedPacketFragment;
import com.dl.bckj.txd.ui.fragment.RepaymentFragment;
import com.dl.bckj.txd.util.JsonPrefs;
import com.dl.bckj.txd.util.ToastUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MainActivity extends BasePresenterActivity<MainView> {
    /**
     * Request codes given to startActivityForResult, so onActivityResult can tell which login flow
     * returned.
     */
    private final static int REQUEST_LOGIN_FOR_MESSAGES = 1;

    private final static int REQUEST_LOGIN_FOR_TAB = 2;

    /**
     * Last tab id passed to switchTab, stored even when login is required so that a successful
     * login can reopen it; 0 until the first tab click.
     */
    private int currentTab;

    /**
     * When true, the next switchTab call only clears this flag and returns; it is set just before
     * a cancelled tab login selects home.
     */
    private boolean skipNextSelection;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Single handler for presenter clicks: the toolbar's right area opens messages, logging in
     * first if needed, and the four tab ids go to switchTab; other ids are ignored.
     */
    Callback<Integer> toolbarListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            if (id == R.id.toolbar_right_layout) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    startLoginForResult(REQUEST_LOGIN_FOR_MESSAGES);
                } else {
                    Intent intent = new Intent(MainActivity.this, MessageListActivity.class);
                    startActivity(intent);
                    // Opening the list hides the badge and stores false, so restoreMessageRead
                    // will not show the badge on the next start.
                    presenter.hideMessageCount();
                    saveMessageRead(false);
                }
            } else if (id == R.id.radio_home || id == R.id.radio_repayment
                    || id == R.id.radio_packet || id == R.id.radio_mine) {
                switchTab(id);
            }
        }
    };

    private void switchTab(int id) {
        BasePresenterFragment fragment = null;
        // Consumes the flag set in onActivityResult; this call leaves currentTab and the shown
        // fragment unchanged.
        if (skipNextSelection) {
            skipNextSelection = false;
            return;
        }
        // Recorded before the login check, so that a RESULT_OK for REQUEST_LOGIN_FOR_TAB can
        // replay this tab.
        currentTab = id;
        // Home works without a session; every other tab needs a logged-in user.
        if (UserSession.getInstance().isLoggedIn() || currentTab == R.id.radio_home) {
            switch (id) {
                case R.id.radio_home:
                    fragment = HomeFragment.newInstance();
                    setToolbarTitleText(getString(R.string.app_name));
                    break;
                case R.id.radio_repayment:
                    fragment = RepaymentFragment.newInstance();
                    setToolbarTitleText(getString(R.string.title_repayment));
                    break;
                case R.id.radio_packet:
                    fragment = RedPacketFragment.newInstance();
                    setToolbarTitleText(getResources().getString(R.string.title_packet));
                    break;
                case R.id.radio_mine:
                    fragment = MineFragment.newInstance();
                    // The mine tab sets a null title.
                    setToolbarTitleText(null);
                    break;
            }
            // fragment stays null for an id outside the four cases, which leaves the container as
            // it is.
            if (fragment != null) {
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
            }
        } else {
            // The fragment is not switched here; onActivityResult either replays currentTab or
            // goes back to home.
            startLoginForResult(REQUEST_LOGIN_FOR_TAB);
        }
    }

    /**
     * Writes the flag under is_read in the txd_client store and commits it; true means the badge
     * should show on the next restore.
     */
    private void saveMessageRead(boolean hasUnreadMessages) {
        JsonPrefs jsonPrefs = JsonPrefs.getInstance("txd_client", Context.MODE_PRIVATE);
        jsonPrefs.put("is_read", hasUnreadMessages);
        jsonPrefs.commit();
    }

    /**
     * Launches LoginActivity so that its result comes back to onActivityResult with reqId as the
     * request code.
     */
    private void startLoginForResult(int reqId) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, reqId);
    }

    private void setupToolbar() {
        // Installs the presenter's toolbar as the action bar only when it exists.
        if (presenter.getToolbar() != null) {
            setSupportActionBar(presenter.getToolbar());
        }
    }

    /**
     * Reads is_read at start-up and shows the badge when it is true. Any exception while reading
     * is caught and leaves hasRead false, so the badge stays hidden.
     */
    private void restoreMessageRead() {
        JsonPrefs jsonPrefs = JsonPrefs.getInstance("txd_client", Context.MODE_PRIVATE);
        boolean hasRead = false;
        try {
            hasRead = jsonPrefs.get("is_read", Boolean.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (hasRead) {
            presenter.showMessageCount();
        }
    }

    @Override
    protected void initViews() {
        // Home is shown directly without going through switchTab, so currentTab stays 0 here.
        setupToolbar();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), HomeFragment.newInstance()).commit();
        presenter.setListener(toolbarListener);
        setToolbarTitleText(getString(R.string.app_name));
        restoreMessageRead();
        // 收到推送通知时显示未读消息标记
        PushAgent.getInstance(TongXueDaiApplication.getInstance()).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The library's default handling runs first; then the badge is shown and also
                // saved, so it survives a restart.
                super.dealWithNotificationMessage(context, uMessage);
                presenter.showMessageCount();
                saveMessageRead(true);
            }
        });
    }

    @Override
    protected void onActivityResume() {
        // Sticky registration delivers events posted while this activity was paused, such as the
        // one OrderActivity posts before it finishes.
        eventBus.registerSticky(this);
        if (presenter.getToolbar() != null) {
            // Clears the toolbar's own title on every resume.
            presenter.getToolbar().setTitle("");
        }
    }

    @Override
    protected void onActivityPause() {
        // Non-sticky events posted while the activity is paused do not reach it.
        eventBus.unregister(this);
    }

    @Override
    protected Class<MainView> getPresenterClass() {
        return MainView.class;
    }

    @Override
    public boolean handleBackPressed() {
        // Two presses within 2000 ms exit. Presses at 10000 and 11500 differ by 1500, so the
        // second exits; a second press at 13000 would differ by 3000 and toast again instead.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showLongToast(getString(R.string.click_again_out));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The exit path clears sticky events, finishes the activity, then ends the process.
            eventBus.removeAllStickyEvents();
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Both paths return true, reporting the press as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled tab login reverts the selection to home. skipNextSelection is set first, so
        // the next switchTab call does nothing.
        if (resultCode == RESULT_CANCELED && requestCode == REQUEST_LOGIN_FOR_TAB) {
            skipNextSelection = true;
            presenter.selectTab(R.id.radio_home);
        } else if (requestCode == REQUEST_LOGIN_FOR_MESSAGES && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, MessageListActivity.class);
            startActivity(intent);
            presenter.hideMessageCount();
            saveMessageRead(false);
        } else if (requestCode == REQUEST_LOGIN_FOR_TAB && resultCode == RESULT_OK) {
            presenter.selectTab(currentTab);
            switchTab(currentTab);
        }

    }

    public void onEventMainThread(BaseEvent event) {
        // go_repayment_from_order is posted by OrderActivity; logout goes back to home. Both
        // branches clear all sticky events, so they are not delivered again on the next
        // registerSticky.
        if (event.getKey().equals("go_repayment_from_order")) {
            setCurrentPage(R.id.radio_repayment);
            eventBus.removeAllStickyEvents();
        } else if ("logout".equals(event.getKey())) {
            setCurrentPage(R.id.radio_home);
            eventBus.removeAllStickyEvents();
        }
    }

    /**
     * Selects the tab through the presenter only; it does not call switchTab itself.
     */
    public void setCurrentPage(int resId) {
        presenter.selectTab(resId);
    }

    public void setToolbarTitleText(String text) {
        presenter.setToolbarTitle(text);
    }
}
