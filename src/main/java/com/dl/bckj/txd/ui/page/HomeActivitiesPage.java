/*
 * Inflates a list screen, lets the caller supply its adapter, and forwards taps on rows to the
 * callback.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.bckj.txd.R;

public class HomeActivitiesPage implements Page {

    View rootView = null;

    ListView listView;

    Callback<Integer> listener;

    public View getView() {
        return rootView;
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home_activities, container, false);
        listView = (ListView) rootView.findViewById(R.id.home_activities_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Unlike the click handlers on the other pages, this passes the row position
                    // rather than a view id; tapping the third row sends 2.
                    listener.onSelected(position);
                }
            }
        });
    }

    /**
     * This must follow inflate, since listView is found there; calling it earlier throws a
     * NullPointerException.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }
}
