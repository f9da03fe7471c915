/*
 * Drives the school selection form from fragment_school_selected: a search box, a province/city
 * row, a chosen-school row, an address field and a finish button. The object is itself the click
 * listener for four of these views. onClick passes the clicked view's id to a single Callback, so
 * the owner switches on ids to react. Getters return trimmed text and setters fill the labels, and
 * all of them need inflate to have run first.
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

public class SchoolSelectedView implements View.OnClickListener, Page {

    View view = null;

    LinearLayout searchLayout;
    EditText searchEdit;
    Button   searchButton;
    LinearLayout provinceLayout;
    TextView provinceCityText = null;
    LinearLayout selectedLayout = null;
    TextView schoolNameText = null;
    EditText addressEdit = null;
    Button   finishButton = null;

    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_school_selected, viewGroup, false);
        searchLayout = (LinearLayout) view.findViewById(R.id.school_search_layout);
        searchEdit = (EditText) view.findViewById(R.id.school_search_edit);
        searchButton = (Button) view.findViewById(R.id.school_search_button);
        provinceLayout = (LinearLayout) view.findViewById(R.id.school_province_layout);
        provinceCityText = (TextView) view.findViewById(R.id.school_province_city_textview);
        finishButton = (Button) view.findViewById(R.id.school_selected_finished_button);

        addressEdit = (EditText) view.findViewById(R.id.school_address_edittext);
        schoolNameText = (TextView) view.findViewById(R.id.school_name_textview);
        selectedLayout = (LinearLayout) view.findViewById(R.id.school_selected_layout);

        // These registrations fix the ids the callback can receive: school_province_layout,
        // school_search_button, school_selected_layout and school_selected_finished_button.
        provinceLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        selectedLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }


    public void setSchoolName(String name) {
        schoolNameText.setText(name);
    }

    public View getSearchLayout() {
        return searchLayout;
    }

    public void setProvinceCity(String provinceCity) {
        provinceCityText.setText(provinceCity);
    }

    /**
     * The text is trimmed, so a name made only of spaces comes back as an empty string.
     */
    public String getSchoolName() {
        return schoolNameText.getText().toString().trim();
    }

    public void setAddress(String address) {
        addressEdit.setText(address);
    }

    public String getAddress() {
        return addressEdit.getText().toString().trim();
    }

    public String getSearchText() {
        return searchEdit.getText().toString().trim();
    }

    /**
     * Locks searching, province choice, school choice and address editing but leaves finishButton
     * enabled, so its clicks are still forwarded.
     */
    public void disableInputs() {
        searchEdit.setEnabled(false);
        searchButton.setEnabled(false);
        provinceLayout.setEnabled(false);
        selectedLayout.setEnabled(false);
        addressEdit.setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // Taps that arrive before setClickListener is called are dropped.
        if(clickListener != null) {
            clickListener.onSelected(v.getId());
        }

    }

    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }
}
