/*
 * Inflates an identity-details form with name, sex, nation, birth, address and number fields plus
 * an update button. The caller fills the fields with the setters and reads them back, trimmed,
 * with the getters; disableFields makes the form read-only. Clicks on the birth row and on the
 * update button both reach the single callback as the clicked view's id, so the receiver branches
 * on the id.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class IdentifyDetailPage implements Page {

    View rootView = null;

    Callback<Integer> listener;

    EditText nameEdit;
    EditText sexEdit;
    EditText nationEdit;
    /**
     * Birth is a plain TextView rather than an EditText, so the user cannot type into it. Its
     * value changes only through setBirth, and taps on its enclosing row are reported instead.
     */
    TextView birthText;
    EditText addressEdit;
    EditText numberEdit;
    LinearLayout birthLayout;
    Button updateButton;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_identify_detail, container, false);
        nameEdit = (EditText) rootView.findViewById(R.id.identify_name_textview);
        sexEdit = (EditText) rootView.findViewById(R.id.identify_sex_textview);
        nationEdit = (EditText) rootView.findViewById(R.id.identify_nation_textview);
        birthText = (TextView) rootView.findViewById(R.id.identify_birth_textview);
        addressEdit = (EditText) rootView.findViewById(R.id.identify_address_textview);
        numberEdit = (EditText) rootView.findViewById(R.id.identify_number_textview);
        birthLayout = (LinearLayout) rootView.findViewById(R.id.identify_birth_layout);
        updateButton = (Button) rootView.findViewById(R.id.update_identify_button);
        // A tap on the birth row reports the id of the row layout, not the id of the birth text
        // view.
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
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
        nameEdit.setText(name);
    }

    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public void setSex(String sex) {
        sexEdit.setText(sex);
    }

    public String getSex() {
        return sexEdit.getText().toString().trim();
    }

    public void setNation(String text) {
        nationEdit.setText(text);
    }

    public String getNation() {
        return nationEdit.getText().toString().trim();
    }

    public void setBirth(String birth) {
        birthText.setText(birth);
    }

    /**
     * The returned text is trimmed; if setBirth was never called, this returns whatever initial
     * text the layout gave.
     */
    public String getBirth() {
        return birthText.getText().toString().trim();
    }

    public void setAddress(String text) {
        addressEdit.setText(text);
    }

    public String getAddress() {
        return addressEdit.getText().toString().trim();
    }

    public void setNumber(String number) {
        numberEdit.setText(number);
    }

    public String getNumber() {
        return numberEdit.getText().toString().trim();
    }

    /**
     * Disables the five edit fields and the birth row, so the birth row stops producing clicks.
     * The update button stays enabled, and nothing in this class enables the fields again.
     */
    public void disableFields() {
        nameEdit.setEnabled(false);
        sexEdit.setEnabled(false);
        nationEdit.setEnabled(false);
        birthLayout.setEnabled(false);
        addressEdit.setEnabled(false);
        numberEdit.setEnabled(false);
    }
}
