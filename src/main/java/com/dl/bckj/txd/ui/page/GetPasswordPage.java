/*
 * Inflates a password-recovery form with phone, verification code, ID card and new-password
 * fields, a TimeButton for the code, a submit button and a show-password checkbox. Both buttons
 * forward their own view id to a single callback, so the receiver tells them apart by id. The
 * getters return trimmed field text, and getIdentifyCodeButton hands out the TimeButton so the
 * caller can work with it directly. inflate must run before any getter, since every view field is
 * set only there.
 */
package com.dl.bckj.txd.ui.page;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.TimeButton;

public class GetPasswordPage implements Page {

    Callback<Integer> listener;

    View rootView = null;

    EditText telephoneEdit = null;
    EditText identifyCodeEdit = null;
    EditText idCardEdit = null;
    EditText passwordEdit;

    TimeButton identifyCodeButton = null;

    Button submitButton = null;

    CheckBox showPasswordCheck;

    public GetPasswordPage() {
    }

    public void setPassword(String password) {
    }

    public View getView() {
        return rootView;
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_getpassword, container, false);

        telephoneEdit = (EditText) rootView.findViewById(R.id.edit_getpassword_telenum);
        identifyCodeEdit = (EditText) rootView.findViewById(R.id.edit_getpassword_identify_code);
        idCardEdit = (EditText) rootView.findViewById(R.id.edit_getpassword_IDCard);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_getpassword_newpassword);
        identifyCodeButton = (TimeButton) rootView.findViewById(R.id.getpassword_identify_code_btn);
        submitButton = (Button) rootView.findViewById(R.id.findpassword_btn);
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.getpassword_show_password);

        // Toggles the new-password field between plain and masked text by swapping its
        // transformation method.
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is placed after the last character so typing continues at the
                    // end; for the text "abc" the selection goes to index 3.
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
            }
        });

        // This listener and the submit listener both send v.getId(), so one callback handles both
        // buttons and must branch on the id.
        identifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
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

    public String getTelephone() {
        return telephoneEdit.getText().toString().trim();
    }

    public String getIdentifyCode() {
        return identifyCodeEdit.getText().toString().trim();
    }

    public String getIdCard() {
        return idCardEdit.getText().toString().trim();
    }

    public String getNewPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * This class only wires the button's click; anything else done with the TimeButton is up to
     * the caller.
     */
    public TimeButton getIdentifyCodeButton() {
        return identifyCodeButton;
    }
}
