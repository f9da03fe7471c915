/*
 * Runs the red packet list page. It has a header with a count and a total, an extract button, an
 * instruction text, and a list wrapped in a pull-to-refresh container that loads only on pull-up.
 * inflate binds the views, configures the refresh wrapper and routes the extract button, the
 * instruction text and pull-up gestures to one listener, each reporting an ID. stopRefresh tells
 * the wrapper a pull-up load is done. showEmpty and showList switch between the empty block and
 * the list, and the header stays visible in both.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshBase;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshListView;
import com.dl.bckj.txd.util.ResUtil;

public class RedPacketView implements Page {
    View rootView = null;
    TextView packetNumText;
    TextView packetMoneyText;
    Button extractButton;
    LinearLayout emptyLayout;
    LinearLayout headerLayout;
    ListView listView = null;
    PullToRefreshListView refreshListView;
    TextView insText;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    public void setPacketNumber(int num) {
        // The packet_numer_titile string must take an int, e.g. %d; num is inserted using the
        // default locale.
        packetNumText.setText(String.format(ResUtil.getString(R.string.packet_numer_titile), num));
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_redpacket, container, false);
        packetNumText = (TextView) rootView.findViewById(R.id.packet_num_textview);
        packetMoneyText = (TextView) rootView.findViewById(R.id.packet_money_textview);
        refreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.redpacket_refresh_listview);
        listView = (ListView) rootView.findViewById(R.id.redpacket_listview);
        insText = (TextView) rootView.findViewById(R.id.redpacket_ins_text);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.redpacket_empty_layout);
        extractButton = (Button) rootView.findViewById(R.id.redpacket_extract_button);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.redpacket_header_layout);
        // The list is found separately and handed to the wrapper before initView, which uses
        // container's context, so container must not be null here.
        refreshListView.setListView(listView);
        refreshListView.initView(container.getContext(), null);
        // Pull-down is turned off and pull-up is on, so only pull-up reaches the listener below.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(true);
        extractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        insText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener != null) {
                    // A pull-up has no clicked view, so it reports the wrapper's own ID,
                    // R.id.redpacket_refresh_listview, which lets the handler tell it apart from
                    // the two click IDs.
                    listener.onSelected(R.id.redpacket_refresh_listview);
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

    public void setTotalMoney(String money) {
        packetMoneyText.setText(money);
    }

    public void disableExtract() {
        extractButton.setEnabled(false);
    }

    /**
     * Also disables the extract button; showList does not enable it again, and neither does
     * anything else in this class.
     */
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        extractButton.setEnabled(false);
    }

    public void showList() {
        emptyLayout.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshListView.onPullUpRefreshComplete();
    }
}
