/*
 * Shows OrderFragment. While resumed, it turns a go_repayment event into a sticky
 * go_repayment_from_order event and finishes; MainActivity picks that up on resume and selects the
 * repayment tab.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.fragment.OrderFragment;

public class OrderActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), OrderFragment.newInstance()).commit();
    }

    @Override
    protected void onActivityResume() {
        eventBus.register(this);
    }

    @Override
    protected void onActivityPause() {
        eventBus.unregister(this);
    }

    public void onEventMainThread(BaseEvent event) {
        if (event.getKey().equals("go_repayment")) {
            eventBus.postSticky(new BaseEvent("go_repayment_from_order"));
            this.finish();
        }
    }
}
