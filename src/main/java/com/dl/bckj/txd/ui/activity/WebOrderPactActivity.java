/*
 * Copies the order_pact text and its type from the launch intent into a WebOrderPactFragment's
 * arguments and shows that fragment; for type 1 it also forwards the product and loan terms.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.ui.fragment.WebOrderPactFragment;

public class WebOrderPactActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        WebOrderPactFragment orderPactFragment = WebOrderPactFragment.newInstance();
        Bundle bundle = new Bundle();
        String orderPact = getIntent().getStringExtra("order_pact");
        int orderPactType = getIntent().getIntExtra("order_pact_type", -1);
        bundle.putString("order_pact", orderPact);
        bundle.putInt("order_pact_type", orderPactType);
        // Only type 1 forwards productType, productId, principal, periods and repayType, each
        // defaulting to -1 when missing; other types leave those keys out of the bundle.
        if(orderPactType == 1) {
            bundle.putInt("productType", getIntent().getIntExtra("productType", -1));
            bundle.putInt("productId", getIntent().getIntExtra("productId", -1));
            bundle.putDouble("principal", getIntent().getDoubleExtra("principal", -1));
            bundle.putInt("periods", getIntent().getIntExtra("periods", -1));
            bundle.putInt("repayType", getIntent().getIntExtra("repayType", -1));
        }
        orderPactFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), orderPactFragment).commit();
    }
}
