/*
 * Builds the repayment summary page. inflate looks up the order list, the summary text fields, the
 * coupon row, the repay button and the empty and content containers, and setters fill them
 * afterwards. Money values arrive as doubles and are formatted here, while dates, periods and
 * order numbers arrive as ready strings. showEmpty and showContent switch between the empty layout
 * and the scroll view with its content. The repay button reports its id through one
 * Callback<Integer> that is read at tap time, so the listener may be set before or after inflate.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.ListViewForScrollView;

public class RepaymentView implements Page {

    View view = null;

    TextView lastTimeText;
    TextView loanTotalMoneyText;
    TextView orderNumberText;
    TextView loanDateText;
    TextView loanPeriodText;
    TextView couponMoneyText;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ScrollView   scrollView;
    /**
     * A list type from the app's customerview package that sits inside scrollView.
     */
    ListViewForScrollView orderListView;

    Button repayButton;

    LinearLayout couponLayout;

    /**
     * While this is null, taps on the repay button are dropped.
     */
    Callback<Integer> repayClickListener;

    @Override
    public View getView() {
        return view;
    }


    /**
     * Must follow inflate, because loanTotalMoneyText is null before it runs. String.format uses
     * the default locale, so the decimal separator can differ from a period.
     */
    public void setLoanTotalMoney(double money) {
        // Two decimals with a yen sign, e.g. 1234.5 gives "¥ 1234.50".
        loanTotalMoneyText.setText(String.format("¥ %.2f", money));
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_repayment, viewGroup, false);
        orderListView = (ListViewForScrollView) view.findViewById(R.id.repayment_order_listview);
        lastTimeText = (TextView) view.findViewById(R.id.repayment_lasttime_textview);
        loanTotalMoneyText = (TextView) view.findViewById(R.id.loan_total_money_textview);
        orderNumberText = (TextView) view.findViewById(R.id.order_number_textview);
        loanDateText = (TextView) view.findViewById(R.id.repayment_loan_date_textview);
        loanPeriodText = (TextView) view.findViewById(R.id.repayment_loand_period_textview);
        couponMoneyText = (TextView) view.findViewById(R.id.repayment_coupon_money_textview);
        contentLayout = (LinearLayout) view.findViewById(R.id.repayment_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.repayment_empty_layout);
        scrollView = (ScrollView) view.findViewById(R.id.repayment_scroll);
        // Keeps the list inside the scroll view from taking focus, since a focused child can make
        // the ScrollView jump to it.
        orderListView.setFocusable(false);
        repayButton = (Button) view.findViewById(R.id.repayment_batch_button);
        repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(repayClickListener != null) {
                    // Reports R.id.repayment_batch_button to the callback.
                    repayClickListener.onSelected(v.getId());
                }
            }
        });
        // Only setCouponLayoutVisible uses this layout. setCouponMoney writes to couponMoneyText
        // and never changes this layout's visibility.
        couponLayout = (LinearLayout) view.findViewById(R.id.repayment_coupon_layout);
    }

    /**
     * The adapter goes to the list inside the scroll view, not to a top-level list.
     */
    public void setAdapter(BaseAdapter adapter) {
        orderListView.setAdapter(adapter);
    }

    public void setRepayClickListener(Callback<Integer> repayClickListener) {
        this.repayClickListener = repayClickListener;
    }

    public void setLastTime(String lastTime) {
        lastTimeText.setText(lastTime);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden coupon row takes up no space in the layout.
     */
    public void setCouponLayoutVisible(boolean layoutVisible) {
        couponLayout.setVisibility(layoutVisible? View.VISIBLE: View.GONE);
    }

    /**
     * Hides both the scroll view and the content layout. showContent restores both, so keep the
     * two methods in step when adding views.
     */
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

    }

    public void setCouponMoney(double money) {
        // Same "¥ %.2f" format as the total, so 0 shows as "¥ 0.00".
        couponMoneyText.setText(String.format("¥ %.2f", money));
    }

    public void setOrderNumber(String orderNumber) {
        orderNumberText.setText(orderNumber);
    }

    /**
     * This undoes every change showEmpty makes, so calling the two in any order leaves exactly one
     * state showing.
     */
    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void setLoanDate(String loanDate) {
        loanDateText.setText(loanDate);
    }

    /**
     * Disables clicks and swaps the background to repayment_button_bg. No method in this class
     * enables the button again.
     */
    public void disableRepayButton() {
        // setEnabled(false) is what stops clicks from reaching the listener. The background swap
        // only changes how the button looks.
        repayButton.setEnabled(false);
        repayButton.setBackgroundResource(R.drawable.repayment_button_bg);
    }

    public void setLoanPeriod(String period) {
        loanPeriodText.setText(period);
    }
}
