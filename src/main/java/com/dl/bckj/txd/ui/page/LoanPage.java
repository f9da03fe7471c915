/*
 * Inflates a loan screen with a period tab group, a SeekArc for the term, text views for amount,
 * term, unit, monthly figure and cost, and an apply button. Tab changes, apply clicks and amount
 * clicks all reach the tab listener as ids. Every progress step goes to the seek listener, and
 * releasing the arc hands the SeekArc itself to the date listener. The caller pushes values back
 * through setters such as setCost, setMonthly, setDate and setUnit. Every view is found in
 * inflate, so the other methods need it to run first.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.SeekArc;
import com.dl.bckj.txd.util.ResUtil;

public class LoanPage implements Page {

    View rootView = null;

    RadioGroup tabGroup;

    SeekArc seekArc;
    TextView moneyText;
    TextView dateText;
    TextView unitText;
    TextView monthlyText;
    TextView costText;

    RadioButton dayRadio;
    RadioButton monthRadio;
    RadioButton seasonRadio;

    Button applyButton;

    Callback<Integer> tabListener;
    Callback<SeekArc> dateListener;
    Callback<Integer> seekListener;

    public LoanPage() {
    }

    public View getView() {
        return rootView;
    }

    public void setCost(double cost) {
        // The format string comes from resources and is given the double; setMonthly reuses the
        // same format.
        costText.setText(String.format(ResUtil.getString(R.string.loan_cost_format), cost));
    }

    public void selectTab(int id) {
        tabGroup.check(id);
        // Checks the given tab and disables the other two so the user cannot switch period. An id
        // matching none of the three is only checked, and nothing in this class enables the radios
        // again.
        if (id == R.id.radio_day) {
            monthRadio.setEnabled(false);
            seasonRadio.setEnabled(false);
        } else if (id == R.id.radio_month) {
            dayRadio.setEnabled(false);
            seasonRadio.setEnabled(false);
        } else if (id == R.id.radio_season) {
            dayRadio.setEnabled(false);
            monthRadio.setEnabled(false);
        }
    }

    public void setDateRange(int max, int min, int progress) {
        // The arc's maximum is ten times max, so max 12 gives a range of 0 to 120. Progress
        // restarts at 0 while the date label shows min, for example "3" when min is 3.
        seekArc.setMax(max * 10);
        seekArc.setProgress(0);
        dateText.setText(String.valueOf(min));
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_loan, container, false);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.loan_tab_group);

        seekArc = (SeekArc) rootView.findViewById(R.id.loan_date_seek);
        moneyText = (TextView) rootView.findViewById(R.id.loan_money_text);
        dateText = (TextView) rootView.findViewById(R.id.loan_date_text);
        unitText = (TextView) rootView.findViewById(R.id.loan_unit_text);
        monthlyText = (TextView) rootView.findViewById(R.id.loan_monthly_text);
        costText = (TextView) rootView.findViewById(R.id.loan_cost_text);

        applyButton = (Button) rootView.findViewById(R.id.loan_apply_button);

        dayRadio = (RadioButton) rootView.findViewById(R.id.radio_day);
        monthRadio = (RadioButton) rootView.findViewById(R.id.radio_month);
        seasonRadio = (RadioButton) rootView.findViewById(R.id.radio_season);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (tabListener != null) {
                    tabListener.onSelected(checkedId);
                }
            }
        });

        // Apply clicks also go to tabListener, so its receiver must tell tab ids, the apply button
        // id and the amount text id apart.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onSelected(v.getId());
                }
            }
        });

        // moneyText is clickable and reports its own id through tabListener rather than through a
        // separate callback.
        moneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onSelected(v.getId());
                }
            }
        });
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            // Forwards every progress value on the arc's scaled range without checking fromUser.
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                if (seekListener != null) {
                    seekListener.onSelected(progress);
                }
            }

            // On release the date listener receives the SeekArc itself, so it can read the final
            // progress from it.
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

                if (dateListener != null) {
                    dateListener.onSelected(seekArc);
                }
            }
        });
    }

    public void setTabListener(Callback<Integer> listener) {
        this.tabListener = listener;
    }

    public void setUnit(String unit) {
        unitText.setText(unit);
    }

    public String getMoney() {
        return moneyText.getText().toString().trim();
    }

    public void setMonthly(double monthly) {
        monthlyText.setText(String.format(ResUtil.getString(R.string.loan_cost_format), monthly));
    }

    public void setDateListener(Callback<SeekArc> listener) {
        this.dateListener = listener;
    }

    public void setMoney(String text) {
        moneyText.setText(text);
    }

    /**
     * Checks the day tab without disabling the other two, unlike selectTab.
     */
    public void checkDayTab() {
        tabGroup.check(R.id.radio_day);
    }

    public void setSeekListener(Callback<Integer> listener) {
        this.seekListener = listener;
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public String getDate() {
        return dateText.getText().toString().trim();
    }

}
