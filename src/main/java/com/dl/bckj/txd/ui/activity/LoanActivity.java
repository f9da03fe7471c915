/*
 * Copies the product id and product type from the launching intent into a LoanFragment's
 * arguments, then shows that fragment in the presenter's container. setTitleText lets the fragment
 * or other callers change the toolbar title.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.ui.fragment.HomeFragment;
import com.dl.bckj.txd.ui.fragment.LoanFragment;

public class LoanActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The id arrives as a long extra and is narrowed to int; a missing extra yields -1.
        int productId = (int) getIntent().getLongExtra("product_id", -1);
        HomeFragment.HomeProductType type = (HomeFragment.HomeProductType) getIntent().getSerializableExtra("product_type");
        LoanFragment loanFragment = LoanFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putSerializable("product_type", type);
        loanFragment.setArguments(bundle);
        fragmentManager.
                beginTransaction()
                .replace(presenter.getContainerId(), loanFragment)
                .commit();
    }

    public void setTitleText(String text) {
        setToolbarTitle(text);
    }
}
