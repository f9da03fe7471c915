/*
 * Fills one red packet row from the item_redpacket layout with a title, a state in a chosen color,
 * an amount and a reason. inflate must run before any setter, because the views and the context
 * used for colors come from it.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class RedPacketItemView implements Page {
    View rootView = null;
    TextView titleText;
    TextView stateText;
    TextView moneyText;
    TextView reasonText;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Formats value with the packet_money resource string in the default locale, so that string
     * must hold a placeholder that accepts a double, such as %.2f; a %d there would throw
     * IllegalFormatConversionException.
     */
    public void setMoney(double value) {
        moneyText.setText(String.format(ResUtil.getString(R.string.packet_money), value));
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_redpacket, container, false);
        titleText = (TextView) rootView.findViewById(R.id.redpacket_title_textview);
        stateText = (TextView) rootView.findViewById(R.id.redpacket_state_textview);
        moneyText = (TextView) rootView.findViewById(R.id.redpacket_money_textview);
        reasonText = (TextView) rootView.findViewById(R.id.redpacket_reason_textview);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Sets the text and the color together; the color resource is resolved through the root view's
     * context.
     */
    public void setState(String state, int colorResID) {
        stateText.setText(state);
        stateText.setTextColor(rootView.getContext().getResources().getColor(colorResID));
    }

    public void setReason(String reason) {
        reasonText.setText(reason);
    }
}
