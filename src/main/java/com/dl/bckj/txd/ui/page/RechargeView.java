/*
 * Shows account details and takes an amount typed by the user. The name, account, identity and
 * bank lines are set from outside, and the amount is typed into moneyEdit. The next button reports
 * its view ID to the listener set at the time of the tap. The setters are split across two amount
 * views and two hints, so check which view each call touches before changing one.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class RechargeView implements Page {
    View rootView = null;
    TextView nameText;
    TextView ipsAccountText;
    TextView identifyText;
    TextView bankText;
    TextView moneyText;
    EditText moneyEdit;
    TextView moneyHint;
    Button nextButton;
    Callback<Integer> listener;
    TextView poundageHint;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        nameText = (TextView) rootView.findViewById(R.id.recharge_name_textview);
        ipsAccountText = (TextView) rootView.findViewById(R.id.recharge_ipsaccount_textview);
        identifyText = (TextView) rootView.findViewById(R.id.recharge_identify_textview);
        bankText = (TextView) rootView.findViewById(R.id.recharge_bank_textview);
        moneyText = (TextView) rootView.findViewById(R.id.recharge_money_textview);
        poundageHint = (TextView) rootView.findViewById(R.id.poundage_hint);
        moneyHint = (TextView) rootView.findViewById(R.id.money_hint);
        moneyEdit = (EditText) rootView.findViewById(R.id.recharge_money_edittext);
        nextButton = (Button) rootView.findViewById(R.id.recharge_next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setMoneyEnabled(boolean enabled) {
        moneyEdit.setEnabled(enabled);
    }

    /**
     * Only makes poundageHint visible; nothing in this class hides it again.
     */
    public void showPoundageHint() {
        poundageHint.setVisibility(View.VISIBLE);
    }

    public void setIpsAccount(String ipsAccount) {
        ipsAccountText.setText(ipsAccount);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * Reads the typed amount from moneyEdit, not from the moneyText view that setMoney writes to,
     * so setMoney does not change what this returns.
     */
    public String getMoney() {
        return moneyEdit.getText().toString().trim();
    }

    public void setIdentify(String identify) {
        identifyText.setText(identify);
    }

    /**
     * Changes the text of the separate moneyHint view, not the placeholder inside moneyEdit.
     */
    public void showMoneyAboutHint() {
        moneyHint.setText(R.string.money_about_hint_drawal);
    }

    public void setBank(String bank) {
        bankText.setText(bank);
    }

    /**
     * Writes to the moneyText display, which is separate from the amount entry field.
     */
    public void setMoney(String money) {
        moneyText.setText(money);
    }

    public void setNextText(String text) {
        nextButton.setText(text);
    }

    /**
     * Sets the placeholder inside moneyEdit that shows while the field is empty.
     */
    public void setMoneyHint(String hint) {
        moneyEdit.setHint(hint);
    }
}
