/*
 * Base activity that builds its whole view from a presenter Page: onCreate instantiates the class
 * from getPresenterClass, inflates it, sets its view as content and then calls initViews. The
 * final lifecycle overrides fix the order of subclass hooks. onActivityResume runs after
 * super.onResume and Umeng's onResume, and onActivityPause runs before super.onPause, so
 * subclasses pair their event-bus registration in these hooks. The activity is added to the
 * application's list on create and removed on destroy, and Back goes through handleBackPressed
 * first.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.ui.page.Page;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 基于Presenter的Activity类
 */
public abstract class BasePresenterActivity<V extends Page> extends AppCompatActivity {

    /** fragment manager */
    protected FragmentManager fragmentManager;
    /** event bus */
    protected EventBus eventBus;
    /** presenter */
    protected V presenter;

    /** 返回上层处理，如果返回true则表示当前Activity已经处理返回键则不需要上一层处理，
     * 否则返回上层处理 */
    public boolean handleBackPressed() {
        return false;
    }

    /** 返回presenter类型 */
    protected abstract Class<V> getPresenterClass();

    /** 子类初始化消息, eventBus.register(this); */
    protected void onActivityResume() {
    }

    /** 子类初始化消息, eventBus.unregister(this); */
    protected void onActivityPause() {
    }

    /** 初始化View */
    protected void initViews() {}

    /** 在activity销毁的时候调用 */
    protected void onActivityDestroy() {}

    protected void onActivityStop() {}

    @Override
    protected final void onPause() {
        onActivityPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        onActivityResume();
    }

    @Override
    final public void onBackPressed() {
        if (!handleBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onActivityStop();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        eventBus = EventBus.getDefault();

        TongXueDaiApplication.getInstance().addActivity(this);
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the exceptions
            // are only printed, leaving presenter null and no content view set.
            presenter = getPresenterClass().newInstance();
            presenter.inflate(getLayoutInflater(), null);
            setContentView(presenter.getView());
            // initViews runs only after the content view exists, so overrides can use presenter
            // and its container.
            initViews();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDestroy() {
        onActivityDestroy();
        TongXueDaiApplication.getInstance().removeActivity(this);
        // presenter is cleared before super.onDestroy, so it is already null for any code that
        // runs after onActivityDestroy.
        presenter = null;
        super.onDestroy();
    }
}
