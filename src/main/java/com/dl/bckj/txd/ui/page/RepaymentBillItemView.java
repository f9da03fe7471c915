/*
 * Fills one repayment row from the item_repayment_bill layout with an amount, a last pay date, a
 * period pay date, a state in a chosen color, an optional reminder and an optional pay button. The
 * row holds a period index that a pay-button click passes to the current listener, so the caller
 * sets both the index and the listener when binding the row. inflate must run first, because the
 * views and the context used for colors come from it.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class RepaymentBillItemView implements Page {
    View rootView = null;
    TextView moneyText;
    TextView lastPayDateText;
    TextView remindText;
    TextView stateText;
    TextView periodsPayDateText;
    Button payButton;
    View paymentCut;
    Callback<Object> payListener;
    /**
     * Stays -1 until setPeriodIndex is called, so a click before then reports -1.
     */
    int periodIndex = -1;

    @Override
    public View getView() {
        return rootView;
    }

    public void setStateColor(int colorResID) {
        stateText.setTextColor(rootView.getContext().getResources().getColor(colorResID));
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_repayment_bill, container, false);
        moneyText = (TextView) rootView.findViewById(R.id.repayment_money_textview);
        lastPayDateText = (TextView) rootView.findViewById(R.id.last_paydate_textview);
        remindText = (TextView) rootView.findViewById(R.id.repayment_remind_textview);
        stateText = (TextView) rootView.findViewById(R.id.item_state_textview);
        periodsPayDateText = (TextView) rootView.findViewById(R.id.periods_paydate_textview);
        paymentCut = rootView.findViewById(R.id.item_payment_cut);
        payButton = (Button) rootView.findViewById(R.id.repayment_pay_button);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    // The int is boxed to an Integer to fit Callback<Object>, so the handler must
                    // cast it back, e.g. (Integer) value.
                    payListener.onSelected(periodIndex);
                }
            }
        });
    }

    public void setPayListener(Callback<Object> payListener) {
        this.payListener = payListener;
    }

    public void setLastPayDate(String date) {
        lastPayDateText.setText(date);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden reminder takes up no space.
     */
    public void setRemindVisible(boolean isVisible) {
        remindText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public int getPeriodIndex() {
        return periodIndex;
    }

    /**
     * Resolves the color through the root view's context, like setStateColor, so inflate must have
     * run.
     */
    public void setPayButtonColor(int colorResID) {
        payButton.setTextColor(rootView.getContext().getResources().getColor(colorResID));
    }

    public void setPayText(String text) {
        payButton.setText(text);
    }

    /**
     * Shows or hides the button together with its divider; hidden uses GONE, so the row shrinks.
     */
    public void setPayVisible(boolean isVisible) {
        payButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        paymentCut.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setPeriodIndex(int periodIndex) {
        this.periodIndex = periodIndex;
    }

    public void setMoney(String money) {
        moneyText.setText(money);
    }

    /**
     * A disabled button stays visible but no longer fires its click listener.
     */
    public void setPayEnabled(boolean enabled) {
        payButton.setEnabled(enabled);
    }

    public void setState(String state) {
        stateText.setText(state);
    }

    public void setPeriodsPayDate(String date) {
        periodsPayDateText.setText(date);
    }
}
