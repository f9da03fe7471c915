/*
 * Drives the course list page through three separate callbacks: filter tabs, load more, and course
 * rows. The host calls inflate, sets the listeners and the adapter, and updates each tab's text
 * and icon after handling its click. Pull-down refresh is switched off, so the only refresh event
 * is pull-up. After each pull-up the host ends the loading state with onLoadComplete or
 * onLoadError.
 */
package com.dl.bckj.txd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.ui.adapter.CourseListAdapter;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshBase;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshListView;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.Page;

/**
 * 课程列表界面: four filter tabs over a course list. A tab reports its own id, load-more reports
 * R.id.course_list_refresh, and a course row reports its course id.
 */
public class BigClassificationPresenter implements Page {

    View rootView = null;
    View filterLayout;
    TextView placeText, kindText, priceText, saleText;
    ImageView placeIcon, kindIcon, priceIcon, saleIcon;
    ListView listView;
    PullToRefreshListView refreshListView;
    /**
     * Each of the three callbacks is checked for null before use, so any of them may be left
     * unset.
     */
    Callback<Integer> filterListener;
    Callback<Integer> refreshListener;
    Callback<Integer> courseItemListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_course_list, container, false);
        filterLayout = rootView.findViewById(R.id.course_filter_layout);
        placeText = (TextView) rootView.findViewById(R.id.class_place_text);
        kindText = (TextView) rootView.findViewById(R.id.course_kind_text);
        priceText = (TextView) rootView.findViewById(R.id.course_price_text);
        saleText = (TextView) rootView.findViewById(R.id.sale_sort_text);
        placeIcon = (ImageView) rootView.findViewById(R.id.class_place_icon);
        kindIcon = (ImageView) rootView.findViewById(R.id.course_kind_icon);
        priceIcon = (ImageView) rootView.findViewById(R.id.course_price_icon);
        saleIcon = (ImageView) rootView.findViewById(R.id.sale_sort_icon);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.course_list_refresh);
        listView = (ListView) rootView.findViewById(R.id.course_listview);

        // One listener serves all four tabs and passes on the clicked tab container's id, such as
        // R.id.class_place, not the id of its text or icon.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onSelected(v.getId());
                }
            }
        };
        rootView.findViewById(R.id.class_place).setOnClickListener(tabListener);
        rootView.findViewById(R.id.course_kind).setOnClickListener(tabListener);
        rootView.findViewById(R.id.course_price).setOnClickListener(tabListener);
        rootView.findViewById(R.id.sale_sort).setOnClickListener(tabListener);

        // Only pull-up loading, as on the red packet page.
        refreshListView.setListView(listView);
        // The container's context is read here, so inflate needs a non-null container on this
        // page.
        refreshListView.initView(container.getContext(), null);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshListener != null) {
                    // The refresh view's id is sent as a fixed token, so the host can share one
                    // handler across several event kinds.
                    refreshListener.onSelected(R.id.course_list_refresh);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (courseItemListener != null) {
                    // The row's item comes from the adapter and is cast to ApiCourse, so the
                    // adapter must hold ApiCourse items or this throws ClassCastException.
                    courseItemListener.onSelected(((ApiCourse) parent.getItemAtPosition(position)).getCourseId());
                }
            }
        });
    }

    public void setFilterListener(Callback<Integer> listener) {
        this.filterListener = listener;
    }

    public void setRefreshListener(Callback<Integer> listener) {
        this.refreshListener = listener;
    }

    public void setCourseItemListener(Callback<Integer> listener) {
        this.courseItemListener = listener;
    }

    public void setAdapter(CourseListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** The popups drop down under the filter tabs. */
    public View getAnchorView() {
        return filterLayout;
    }

    public void setPlaceIcon(int res) {
        placeIcon.setImageResource(res);
    }

    public void setKindIcon(int res) {
        kindIcon.setImageResource(res);
    }

    public void setPriceIcon(int res) {
        priceIcon.setImageResource(res);
    }

    public void setSaleIcon(int res) {
        saleIcon.setImageResource(res);
    }

    public void setPlaceText(String text) {
        placeText.setText(text);
    }

    public void setKindText(String text) {
        kindText.setText(text);
    }

    public void setPriceText(String text) {
        priceText.setText(text);
    }

    public void setSaleText(String text) {
        saleText.setText(text);
    }

    /**
     * The pull-up loading state stays on until this or onLoadError is called.
     */
    public void onLoadComplete() {
        refreshListView.onPullUpRefreshComplete();
    }

    /**
     * Does the same as onLoadComplete: the loading state ends and no error is shown by this page.
     */
    public void onLoadError() {
        refreshListView.onPullUpRefreshComplete();
    }
}
