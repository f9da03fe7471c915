/*
 * Builds one order row from the item_order layout and fills it through setters that set text or
 * show and hide optional sections. inflate must run first, because every view field stays null
 * until it looks the views up and wires the two click handlers. The row keeps two integer tags,
 * one for the action button and one for the pact area. A click passes the matching tag to
 * whichever callback is set at that moment, so callbacks and tags can be set or changed after
 * inflate. Each optional section is toggled together with its divider, so no divider is left
 * showing without its content.
 */
package com.dl.bckj.txd.ui.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class OrderItemView implements Page {

    View rootView = null;
    TextView numberText;
    TextView lendTimeText;
    TextView amountText;
    TextView installmentsText;
    TextView monthlyText;
    TextView statusText;
    TextView remarkText;
    LinearLayout remarkLayout;
    LinearLayout putTimeLayout;
    TextView putTimeText;
    TextView timeText;
    LinearLayout buttonLayout;
    Button button;
    View bottomCut;
    View remarkCutLine;
    View putTimeCut;
    /**
     * Value handed to buttonListener on a click; it stays -1 until setButtonTag is called, so -1
     * reaches the handler if no tag was ever set.
     */
    int buttonTag = -1;
    Callback<Integer> buttonListener;
    Callback<Integer> pactListener;
    LinearLayout pactLayout;
    /**
     * Same rule for the pact area: -1 is passed to pactListener until setPactTag runs.
     */
    private int pactTag = -1;
    View pactCutLine;


    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Resolves the color resource through the root view's context, so this only works after
     * inflate.
     */
    public void setStatusColor(int colorResID) {
        statusText.setTextColor(rootView.getContext().getResources().getColor(colorResID));
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the row gets container's layout params but is not added to it;
        // the caller adds getView() itself.
        rootView = inflater.inflate(R.layout.item_order, container, false);
        numberText = (TextView) rootView.findViewById(R.id.order_number_text);
        lendTimeText = (TextView) rootView.findViewById(R.id.order_lend_time_text);
        amountText = (TextView) rootView.findViewById(R.id.order_amout_text);
        installmentsText = (TextView) rootView.findViewById(R.id.order_installments_text);
        monthlyText = (TextView) rootView.findViewById(R.id.order_monthly_text);
        statusText = (TextView) rootView.findViewById(R.id.order_status_text);
        remarkText = (TextView) rootView.findViewById(R.id.order_remark_text);
        putTimeText = (TextView) rootView.findViewById(R.id.order_put_time_text);
        timeText = (TextView) rootView.findViewById(R.id.order_time_text);
        putTimeLayout = (LinearLayout) rootView.findViewById(R.id.order_put_time_layout);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.order_button_layout);
        remarkLayout = (LinearLayout) rootView.findViewById(R.id.order_remark_layout);
        button = (Button) rootView.findViewById(R.id.order_button);
        remarkCutLine = rootView.findViewById(R.id.remark_cut_line);
        putTimeCut = rootView.findViewById(R.id.order_put_time_cut);
        bottomCut = rootView.findViewById(R.id.order_bottom_cut);
        pactLayout=(LinearLayout)rootView.findViewById(R.id.order_pact_layout);
        pactCutLine=rootView.findViewById(R.id.order_pact_cut);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not captured at inflate, so
                // setButtonListener may be called before or after inflate; with no listener set
                // the click is ignored.
                if (buttonListener != null) {
                    buttonListener.onSelected(buttonTag);
                }
            }
        });

        pactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pactListener != null) {
                    pactListener.onSelected(pactTag);
                }
            }
        });
    }

    public void setButtonListener(Callback<Integer> buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setNumber(String number) {
        numberText.setText(number);
    }

    /**
     * Picks the label beside the time value: the repay-time string when true, the put-time string
     * otherwise.
     */
    public void setTimeLabel(boolean isRepay) {
        if (isRepay) {
            timeText.setText(ResUtil.getString(R.string.order_repay_time));
        } else {
            timeText.setText(ResUtil.getString(R.string.order_put_time));
        }
    }

    public int getButtonTag() {
        return buttonTag;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to both the button row and the bottom
     * divider, so they appear and vanish together.
     */
    public void setButtonVisibility(int visibility) {
        buttonLayout.setVisibility(visibility);
        bottomCut.setVisibility(visibility);
    }

    public void setPactListener(Callback<Integer> pactListener) {
        this.pactListener = pactListener;
    }

    public void setLendTime(String lendTime) {
        lendTimeText.setText(lendTime);
    }

    /**
     * Applies the same visibility to the pact area and its divider.
     */
    public void setPactVisibility(int visibility) {
        pactLayout.setVisibility(visibility);
        pactCutLine.setVisibility(visibility);

    }

    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    public void setInstallments(String installments) {
        installmentsText.setText(installments);
    }

    public void setButtonTag(int buttonTag) {
        this.buttonTag = buttonTag;
    }

    public void setMonthly(String monthly) {
        monthlyText.setText(monthly);
    }

    public void setPactTag(int pactTag) {
        this.pactTag = pactTag;
    }

    public void setStatus(String status) {
        statusText.setText(status);
    }

    public void setRemark(String remark) {
        // Null and "" both hide the remark row and its divider, and any other text, even spaces
        // only, shows it; hiding leaves the old remark text in place.
        if (TextUtils.isEmpty(remark)) {
            remarkLayout.setVisibility(View.GONE);
            remarkCutLine.setVisibility(View.GONE);
        } else {
            remarkText.setText(remark);
            remarkCutLine.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setPutTime(String putTime) {
        // Same rule as setRemark: a null or empty time hides the row and its divider, otherwise
        // the text is set and both are shown.
        if (TextUtils.isEmpty(putTime)) {
            putTimeCut.setVisibility(View.GONE);
            putTimeLayout.setVisibility(View.GONE);
        } else {
            putTimeText.setText(putTime);
            putTimeCut.setVisibility(View.VISIBLE);
            putTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
