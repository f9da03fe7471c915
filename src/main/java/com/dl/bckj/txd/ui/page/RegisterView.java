/*
 * Builds the sign-up form: phone, password, verification code and referee fields, a TimeButton
 * code button, a show-password toggle, and an agreement checkbox with its text. inflate binds the
 * views. Clicks on the agreement text, the register button and the code button send their view IDs
 * to one listener. The show-password toggle is handled here by switching how the password is
 * displayed. Getters return trimmed field text, isAgreed returns the checkbox state, and
 * getCodeButton hands out the code button itself.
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
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.TimeButton;

public class RegisterView implements Page {
    View rootView = null;
    Callback<Integer> listener;
    EditText phoneEdit = null;
    EditText passwordEdit = null;
    EditText codeEdit = null;
    EditText refereeEdit = null;
    TimeButton codeButton = null;
    Button registerButton = null;
    CheckBox showPasswordCheck = null;
    TextView agreementText = null;
    CheckBox agreementCheck = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_register, container, false);
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_register_telenum);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_register_password);
        codeEdit = (EditText) rootView.findViewById(R.id.edit_register_identify_code);
        refereeEdit = (EditText) rootView.findViewById(R.id.edit_register_referee);
        codeButton = (TimeButton) rootView.findViewById(R.id.register_identify_code_btn);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.show_password);
        agreementText = (TextView) rootView.findViewById(R.id.text_register_agreement);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.radio_register_agreement);

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again; the
                // field's text is not changed.
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Moves the cursor to the end of the text after the display mode changes, so
                    // typing continues after the last character; for an empty field length() is 0,
                    // which is a valid position.
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        // The code button reports its own ID like the other clickables, so the handler tells the
        // three clicks apart by ID.
        codeButton.setOnClickListener(new View.OnClickListener() {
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

    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    public String getCode() {
        return codeEdit.getText().toString().trim();
    }

    public String getPassword() {
        // trim also drops leading and trailing spaces the user typed into the password, so the
        // returned value can be shorter than what was entered.
        return passwordEdit.getText().toString().trim();
    }

    public String getReferee() {
        return refereeEdit.getText().toString().trim();
    }

    /**
     * Reads only the checkbox; tapping the agreement text sends a click to the listener and does
     * not check the box.
     */
    public boolean isAgreed() {
        return agreementCheck.isChecked();
    }

    /**
     * Hands out the button itself, so the caller can act on it directly and not only through the
     * listener.
     */
    public TimeButton getCodeButton() {
        return codeButton;
    }
}
