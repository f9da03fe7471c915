/*
 * Base fragment whose view comes from a Page presenter. Each subclass names its presenter class,
 * and onCreateView instantiates it reflectively, inflates it and calls onBindPresenter once.
 * Lifecycle callbacks are forwarded to overridable hooks. onPause and onResume are final and
 * report page end and start to MobclickAgent by class name. eventBus holds the default EventBus,
 * set in onCreate.
 */
package com.dl.bckj.txd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.ui.page.Page;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenterFragment<V extends Page> extends Fragment {
    protected V presenter;
    protected EventBus eventBus;

    protected abstract Class<V> getPresenterClass();

    protected void onResumePage() {};

    protected void releasePresenter() {
        presenter = null;
    }

    protected void onPausePage() {}

    protected void onStopPage() {}

    protected void onDestroyPage() {}

    protected void onBindPresenter() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        try {
            // The presenter survives view recreation, so onBindPresenter runs once per presenter
            // and later calls return the already-inflated view.
            if (presenter == null) {
                Class<V> clazz = getPresenterClass();
                presenter = clazz.newInstance();
                presenter.inflate(inflater, parent);
                onBindPresenter();
            }
            return presenter.getView();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The presenter is cleared before onDestroyPage runs, so subclasses find it null there.
        releasePresenter();
        super.onDestroy();
        onDestroyPage();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        onPausePage();
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResumePage runs before the page start is recorded.
        onResumePage();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopPage();
    }
}
