/*
 * Shows the detail screen for one repayment from fragment_repayment_detail: several text labels, a
 * coupon row with a separator and a repay button. Every value setter takes a ready-made string, so
 * formatting is the caller's job. inflate must run before any setter, and it wires the two click
 * listeners once. Both forward the clicked view's id through Callback, so one handler can tell the
 * events apart.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class RepaymentDetailView implements Page {

    View view = null;

    TextView lastTimeText;
    TextView orderNumberText;
    TextView loanMoneyText;
    TextView periodMoneyText;
    TextView itemsText;
    TextView realMoneyText;
    TextView couponMoneyText;
    LinearLayout couponInfoLayout;
    View couponSeparator;

    Button repayButton;

    Callback<Integer> repayListener;

    Callback<Integer> couponClickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_repayment_detail, viewGroup, false);
        lastTimeText = (TextView) view.findViewById(R.id.repayment_lasttime_textview);
        orderNumberText = (TextView) view.findViewById(R.id.order_number_textview);
        loanMoneyText = (TextView) view.findViewById(R.id.loan_money_textview);
        periodMoneyText = (TextView) view.findViewById(R.id.period_money_textview);
        itemsText = (TextView) view.findViewById(R.id.repayment_items_text);
        realMoneyText = (TextView) view.findViewById(R.id.real_money_textview);
        couponMoneyText = (TextView) view.findViewById(R.id.coupon_money_textview);
        couponInfoLayout = (LinearLayout) view.findViewById(R.id.coupon_info_layout);
        couponSeparator = view.findViewById(R.id.coupon_info_layout_separator);
        // Reports R.id.coupon_info_layout, the id of the tapped layout, to couponClickListener;
        // nothing happens if no listener is set.
        couponInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponClickListener != null) {
                    couponClickListener.onSelected(v.getId());
                }
            }
        });
        repayButton = (Button) view.findViewById(R.id.dorepayment_button);
        // Reports R.id.dorepayment_button to repayListener. The listener is checked at tap time,
        // so it can be set after inflate.
        repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(repayListener != null) {
                    repayListener.onSelected(v.getId());
                }
            }
        });

    }

    public void setRepayListener(Callback<Integer> repayListener) {
        this.repayListener = repayListener;
    }

    public void setLastTime(String lastTime) {
        this.lastTimeText.setText(lastTime);
    }

    /**
     * The layout and its separator are switched together, so hiding the coupon row leaves no stray
     * divider; GONE takes both out of layout measurement.
     */
    public void setCouponInfoVisible(boolean visible) {
        couponInfoLayout.setVisibility(visible ? View.VISIBLE: View.GONE);
        couponSeparator.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    public void setCouponClickListener(Callback<Integer> couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumberText.setText(orderNumber);
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoneyText.setText(loanMoney);
    }

    public void setPeriodMoney(String periodMoney) {
        this.periodMoneyText.setText(periodMoney);
    }

    /**
     * Fills coupon_money_textview; setCouponInfoVisible shows or hides that row separately.
     */
    public void setCouponMoney(String couponMoney) {
        couponMoneyText.setText(couponMoney);
    }

    public void setRealMoney(String realMoney) {
        this.realMoneyText.setText(realMoney);
    }

    public void setItems(String items) {
        this.itemsText.setText(items);
    }

    /**
     * Replaces the button label set in the layout with the caller's text.
     */
    public void setRepayButtonText(String buttonText) {
        repayButton.setText(buttonText);
    }
}
