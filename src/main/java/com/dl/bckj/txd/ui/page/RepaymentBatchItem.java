/*
 * Builds one row of the batch repayment list from item_repayment_batch and puts its widgets behind
 * setters. inflate must run first: it creates the view, looks up every widget and attaches the
 * click handlers. All setters dereference those widgets, so calling one earlier throws
 * NullPointerException. Taps become Callback calls that carry the row's stored position, so the
 * owner sets the position and listeners after inflating.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class RepaymentBatchItem implements Page {

    View view = null;

    TextView  periodsText;
    TextView  moneyText;
    TextView  remindText;
    TextView  couponText;
    TextView  couponTip;
    LinearLayout couponLayout;
    RadioButton radio;

    Callback<Integer> periodClickListener;

    Callback<Integer> itemClickListener;

    /**
     * Row index reported by both click callbacks; it stays -1 until setPosition is called, so an
     * unset row reports -1.
     */
    int position = -1;

    @Override
    public View getView() {
        return view;
    }

    /**
     * The double is substituted into the repayment_paymoney_permonth format string, and that
     * resource's placeholder decides how the number is printed.
     */
    public void setMoney(double money) {
        moneyText.setText(String.format(ResUtil.getString(R.string
                .repayment_paymoney_permonth), money));
    }


    public void setPeriods(int periods) {
        periodsText.setText(String.format(ResUtil.getString(R.string
                .repayment_batch_date), periods));
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.item_repayment_batch, viewGroup, false);
        periodsText = (TextView) view.findViewById(R.id.item_batch_periods_text);
        moneyText = (TextView) view.findViewById(R.id.item_batch_money_text);
        remindText = (TextView) view.findViewById(R.id.item_batch_remind_text);
        couponText = (TextView) view.findViewById(R.id.item_batch_coupon_text);
        couponTip = (TextView) view.findViewById(R.id.item_batch_coupon_tip);
        couponLayout = (LinearLayout) view.findViewById(R.id.item_batch_coupon_layout);
        radio = (RadioButton) view.findViewById(R.id.item_batch_radio);

        // Taps on the coupon area go to periodClickListener, not itemClickListener; as the
        // clickable child, couponLayout handles the tap itself, so the row listener does not also
        // fire.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(periodClickListener != null) {
                    periodClickListener.onSelected(position);
                }
            }
        });

        // Listeners are read when the tap happens, not when the handler is attached, so the
        // setters may be called after inflate.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onSelected(position);
                }
            }
        });

    }

    public void setItemClickListener(Callback<Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRemindText(String text) {
        remindText.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tip gives up its space in the layout.
     */
    public void setCouponTipVisible(boolean visible) {
        if(visible) {
            couponTip.setVisibility(View.VISIBLE);
        } else {
            couponTip.setVisibility(View.GONE);
        }
    }

    public void hideCouponLayout() {
        couponLayout.setVisibility(View.GONE);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPeriodClickListener(Callback<Integer> periodClickListener) {
        this.periodClickListener = periodClickListener;
    }

    public void setCouponText(String text) {
        couponText.setText(text);
    }

    public void setChecked(boolean checked) {
        radio.setChecked(checked);
    }

    public void setCouponTip(String couponTip) {
        this.couponTip.setText(couponTip);
    }
}
