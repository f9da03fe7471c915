/*
 * Shows a full-width popup holding a province and city picker, and passes the chosen pair to a
 * listener. The constructor inflates the layout, fills the picker, and wires two buttons. The
 * close button only dismisses the popup. The complete button dismisses it, then reads the picker's
 * province id, city id and display text. The listener is called only when both ids come back
 * non-empty, so a selection whose city cannot be resolved produces no callback.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.SelectedProvinceAndCity;

@SuppressLint("InflateParams")
public class CityPickerPopup extends PopupWindow {
	private View contentView;

	public CityPickerPopup(Activity activity,
			final OnCitySelectListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_city_picker, null);
		Button closeButton = (Button) contentView
				.findViewById(R.id.city_picker_close_text);
		Button completeButton = (Button) contentView
				.findViewById(R.id.city_picker_over_text);
		final ViewCityPicker cityPicker = (ViewCityPicker) contentView
				.findViewById(R.id.pop_city_picker);
		// ViewCityPicker already fills itself in onFinishInflate; this call reloads the provinces
		// from the repository and re-applies the current indices.
		cityPicker.refreshProvinces();
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CityPickerPopup.this.dismiss();
			}
		});
		completeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed before the ids are read, so it closes even when no
				// callback follows.
				CityPickerPopup.this.dismiss();
				String selectString = cityPicker.getSelectString();
				SelectedProvinceAndCity selectedProvinceAndCity = new SelectedProvinceAndCity();
				// The ids arrive as strings and are parsed to int. The city id is looked up only
				// after the province id is found non-empty.
				if (!TextUtils.isEmpty(cityPicker.getProvinceId())) {
					selectedProvinceAndCity.setProvinceId(Integer
							.valueOf(cityPicker.getProvinceId()));
					if (!TextUtils.isEmpty(cityPicker.getCityId())) {
						selectedProvinceAndCity.setCityId(Integer
								.valueOf(cityPicker.getCityId()));
						selectedProvinceAndCity.setSelectString(selectString);
						listener.onCitySelected(selectedProvinceAndCity);
					}
				}
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface OnCitySelectListener {
		public void onCitySelected(SelectedProvinceAndCity selectedProvinceAndCity);
	}
}
