/*
 * Builds one row of the turnover list from item_turn_over: number, time, type, amount, state and
 * an optional remark section. Values arrive as strings except two: the amount, which is formatted
 * here, and the state color. inflate must run before any setter because it resolves every widget.
 */
package com.dl.bckj.txd.ui.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class TurnOverItem implements Page {

    View view = null;

    TextView numText;
    TextView timeText;
    TextView typeText;
    TextView moneyText;
    TextView stateText;
    TextView remarkText;
    LinearLayout remarkLayout;
    View remarkCut;

    @Override
    public View getView() {
        return view;
    }

    /**
     * Formats money with the turn_over_format string; the placeholder there must accept a double,
     * or String.format throws.
     */
    public void setMoney(double money) {
        moneyText.setText(String.format(ResUtil.getString(R.string
                .turn_over_format), money));
    }

    /**
     * Expects a resolved color value such as 0xFFFF0000, not a color resource id, because
     * TextView.setTextColor(int) treats the int as ARGB.
     */
    public void setStateColor(int stateColor) {
        stateText.setTextColor(stateColor);
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.item_turn_over, viewGroup, false);
        numText = (TextView) view.findViewById(R.id.turn_over_num_text);
        timeText = (TextView) view.findViewById(R.id.turn_over_time_text);
        typeText = (TextView) view.findViewById(R.id.turn_over_type_text);
        moneyText = (TextView) view.findViewById(R.id.turn_over_money_text);
        stateText = (TextView) view.findViewById(R.id.turn_over_state_text);
        remarkText = (TextView) view.findViewById(R.id.turn_over_remark_text);
        remarkLayout = (LinearLayout) view.findViewById(R.id.turn_over_remark_layout);
        remarkCut = view.findViewById(R.id.turn_over_remark_cut);
    }


    public void setNum(String num) {
        numText.setText(num);
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    public void setType(String type) {
        typeText.setText(type);
    }

    public void setState(String state) {
        stateText.setText(state);
    }

    public void setRemark(String remark) {
        remarkText.setText(remark);
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing remark
        // hides the remark layout and its divider remarkCut together.
        if(TextUtils.isEmpty(remark)) {
            remarkLayout.setVisibility(View.GONE);
            remarkCut.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkCut.setVisibility(View.VISIBLE);
        }
    }
}
