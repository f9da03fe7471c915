/*
 * Home screen with a banner pager filled by GetPictureRequest and a child container that switches
 * between the activity product list and the mini-loan page. The container starts with
 * HomeActivitiesFragment; a radio selection then replaces the child through the child fragment
 * manager.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.GetPictureRequest;
import com.dl.bckj.txd.bean.AppShowScroll;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.adapter.HomeImagePagerAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.HomePage;

import java.util.List;

public class HomeFragment extends BasePresenterFragment<HomePage> {
    /**
     * Passed to LoanActivity under product_type by the two home lists.
     */
    public enum HomeProductType {
        ACTIVE,
        MINI_LOAN,
    }

    private HomeImagePagerAdapter pagerAdapter;

    private void loadBanners() {
        new GetPictureRequest().execute(new ResponseListener<List<AppShowScroll>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<AppShowScroll> images) {
                // A null list leaves the pager unchanged, and errors are ignored.
                if (images != null) {
                    pagerAdapter.setPictures(images);
                }
            }
        });
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    @Override
    protected Class<HomePage> getPresenterClass() {
        return HomePage.class;
    }

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            // Each switch builds a new child fragment, which fetches its data again when it binds.
            if (s == R.id.radio_mini_loan) {
                getChildFragmentManager().beginTransaction()
                        .replace(presenter.getContainerId(), HomeMiniLoanFragment.newInstance())
                        .commit();
            } else if (s == R.id.radio_activies) {
                getChildFragmentManager().beginTransaction()
                        .replace(presenter.getContainerId(), HomeActivitiesFragment.newInstance())
                        .commit();
            }
        }
    };

    @Override
    protected void onBindPresenter() {
        // An exception from the first commit is caught and printed, so binding continues with the
        // listener and banners.
        try {
            getChildFragmentManager().beginTransaction()
                    .replace(presenter.getContainerId(), HomeActivitiesFragment.newInstance())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter.setListener(clickListener);

        pagerAdapter = new HomeImagePagerAdapter(getActivity());
        presenter.setAdapter(pagerAdapter);
        loadBanners();
    }
}
