/*
 * Shows a name and a phone number and takes a service number typed by the user. inflate binds
 * these views and sends identify-button clicks, as the button's view ID, to the current listener.
 * Getters return trimmed text, and disableInputs locks the phone and service-number views while
 * the identify button stays enabled.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class PhoneBindView implements Page {

    View rootView = null;
    TextView phoneText;
    TextView nameText;
    EditText serviceNumberEdit;
    Button identifyButton;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_phone_bind, container, false);
        nameText = (TextView) rootView.findViewById(R.id.bind_name_text);
        phoneText = (TextView) rootView.findViewById(R.id.bind_phone_text);
        serviceNumberEdit = (EditText) rootView.findViewById(R.id.bind_service_number_edit);
        identifyButton = (Button) rootView.findViewById(R.id.bind_identify_btn);

        identifyButton.setOnClickListener(new View.OnClickListener() {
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

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    /**
     * Reads the phone back from a text view rather than an edit field, so it returns what setPhone
     * last set, trimmed.
     */
    public String getPhone() {
        return phoneText.getText().toString().trim();
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public String getServiceNumber() {
        return serviceNumberEdit.getText().toString().trim();
    }

    public void setServiceNumber(String serviceNumber) {
        serviceNumberEdit.setText(serviceNumber);
    }

    /**
     * identifyButton is not disabled here, so it keeps reporting clicks after the inputs are
     * locked.
     */
    public void disableInputs() {
        phoneText.setEnabled(false);
        serviceNumberEdit.setEnabled(false);
    }
}
