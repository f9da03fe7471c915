/*
 * Shows the mini-loan product. On bind it fetches the list with MiniLoanApi, keeps the first
 * item's id and loads its image. A tap opens LoanActivity with that id and the MINI_LOAN type.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.MiniLoanApi;
import com.dl.bckj.txd.bean.LoanProductBaseInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.LoanActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.HomeMiniLoanPage;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.List;

public class HomeMiniLoanFragment extends BasePresenterFragment<HomeMiniLoanPage> {
    /**
     * Zero until a non-empty response arrives, so a tap before then passes 0 as product_id.
     */
    private long productId;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            openMiniLoan();
        }
    };

    private void loadMiniLoanProduct() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new MiniLoanApi().execute(new ResponseListener<List<LoanProductBaseInfo>>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(List<LoanProductBaseInfo> listResp) {
                ProgressFragment.getInstance().dismiss();
                // A null or empty list shows an error toast and leaves productId unchanged;
                // otherwise only the first item is used.
                if (listResp == null || listResp.isEmpty()) {
                    ToastUtils.showShortToast(getString(R.string.mini_loan_error));
                } else {
                    productId = listResp.get(0).getId();
                    presenter.loadImage(listResp.get(0).getProductImg());
                }
            }
        });
    }

    private void openMiniLoan() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoanActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("product_type", HomeFragment.HomeProductType.MINI_LOAN);
        startActivity(intent);
    }

    public static HomeMiniLoanFragment newInstance() {
        return  new HomeMiniLoanFragment();
    }

    @Override
    protected Class<HomeMiniLoanPage> getPresenterClass() {
        return HomeMiniLoanPage.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        loadMiniLoanProduct();
    }
}
