/*
 * Holds the batch repayment screen from fragment_repayment_batch: a list filled by a
 * caller-supplied adapter, a total money label, a submit button and an empty-state panel. inflate
 * must be called before any setter because it resolves each widget. It also shows a 0.0 amount, so
 * the label is not blank before data arrives. The submit tap is forwarded through Callback with
 * the button's view id.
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
import com.dl.bckj.txd.util.ResUtil;

public class RepaymentBatchView implements Page {

    View view = null;

    ListView listView;
    TextView moneyText;

    Button    submitButton;
    LinearLayout mainLayout;
    LinearLayout emptyLayout;

    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_repayment_batch, viewGroup, false);
        listView = (ListView) view.findViewById(R.id.repayment_batch_listview);
        moneyText = (TextView) view.findViewById(R.id.batch_repay_money_textview);
        submitButton = (Button) view.findViewById(R.id.batch_repayment_button);
        mainLayout = (LinearLayout) view.findViewById(R.id.batch_main_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.batch_empty_layout);
        // The initial total is 0.0, formatted through the same per-month string that
        // RepaymentBatchItem.setMoney uses.
        setMoneyText(String.format(ResUtil.getString(R.string
                .repayment_paymoney_permonth), 0.0));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });
    }


    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }


    public void setMoneyText(String text) {
        moneyText.setText(text);
    }

    /**
     * showEmpty and showMain set the two panels to opposite states, so after either call exactly
     * one of emptyLayout and mainLayout is visible.
     */
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    public void showMain() {
        emptyLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }
}
