/*
 * Hosts the order list page: inflate binds a list, an empty-state block, the list container and a
 * service-phone row, and the caller fills the list through setAdapter. showEmptyState and
 * showContent are opposite switches. The first shows only the empty block, and the second hides it
 * and shows the list and the phone row. Tapping the phone row sends that row's view ID to
 * whichever listener is set at that moment.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.bckj.txd.R;

public class OrderView implements Page {

    View rootView = null;
    ListView listView;
    LinearLayout emptyLayout;
    LinearLayout orderLayout;
    LinearLayout servicePhoneLayout;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        listView = (ListView) rootView.findViewById(R.id.order_listview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.order_empty_layout);
        servicePhoneLayout = (LinearLayout) rootView.findViewById(R.id.service_phone_layout);
        orderLayout = (LinearLayout) rootView.findViewById(R.id.order_layout);

        servicePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the clicked view's ID, here R.id.service_phone_layout,
                    // which the handler can compare against R.id constants; with no listener set
                    // the tap is ignored.
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.GONE);
        servicePhoneLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.VISIBLE);
        servicePhoneLayout.setVisibility(View.VISIBLE);
    }
}
