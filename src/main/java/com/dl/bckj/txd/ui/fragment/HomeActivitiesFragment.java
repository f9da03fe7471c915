/*
 * Lists activity loan products. On bind it wraps the products list in a ProductListAdapter, gives
 * it to the page and fetches the list with GetActivityProductListRequest. A tap reports a
 * position, which is looked up in the adapter and opened in LoanActivity with the product's id and
 * the ACTIVE type.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.apihandler.GetActivityProductListRequest;
import com.dl.bckj.txd.bean.LoanProductBaseInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.LoanActivity;
import com.dl.bckj.txd.ui.adapter.ProductListAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.HomeActivitiesPage;

import java.util.ArrayList;
import java.util.List;

public class HomeActivitiesFragment extends BasePresenterFragment<HomeActivitiesPage> {
    /**
     * Starts empty so the adapter built in onBindPresenter has a list before the first response arrives.
     */
    private List<LoanProductBaseInfo> products = new ArrayList<>();
    private ProductListAdapter adapter;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            openProduct(s);
        }
    };

    private void openProduct(Integer position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoanActivity.class);
        // The position indexes the adapter's current list, which is the last response passed to
        // setProducts.
        intent.putExtra("product_id", ((LoanProductBaseInfo) adapter.getItem(position)).getId());
        intent.putExtra("product_type", HomeFragment.HomeProductType.ACTIVE);
        startActivity(intent);
    }

    private void loadProducts() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new GetActivityProductListRequest().execute(new ResponseListener<List<LoanProductBaseInfo>>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(List<LoanProductBaseInfo> listResp) {
                ProgressFragment.getInstance().dismiss();
                // The list reference is replaced and handed to the adapter before notifying, so
                // the adapter reads the response list.
                products = listResp;
                adapter.setProducts(products);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static HomeActivitiesFragment newInstance() {
        return new HomeActivitiesFragment();
    }
    @Override
    protected Class<HomeActivitiesPage> getPresenterClass() {
        return HomeActivitiesPage.class;
    }

    @Override
    protected void onBindPresenter() {
        adapter = new ProductListAdapter(products);
        presenter.setAdapter(adapter);

        presenter.setListener(clickListener);
        loadProducts();
    }
}
