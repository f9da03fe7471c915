/*
 * Shows two linked columns: provinces from ProvinceRepository in the first, and the cities of the
 * selected province in the second. refreshProvinces fills the province column, applies
 * selectedProvince, then calls refreshCities to load that province's cities. Picking a new
 * province sets the city index back to 1 and reloads the cities. The ids are resolved from the
 * displayed names through repository lookups. The pickers are created in onFinishInflate, which
 * must run before any refresh.
 */
package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.Cities;
import com.dl.bckj.txd.bean.Province;
import com.dl.bckj.txd.util.ProvinceRepository;

import java.util.ArrayList;
import java.util.List;

public class ViewCityPicker extends LinearLayout {

	/**
	 * Both start at 1, so the second entry is shown first when the list has more than one. An
	 * index past the end falls back to 0.
	 */
	private int selectedProvince = 1;
	private int selectedCity = 1;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	/**
	 * Example: with one province, index 1 is not below size 1, so it is set to 0 and the method
	 * recurses once, which then selects index 0. An empty list leaves the column as it was.
	 */
	void refreshProvinces() {
		provinces = cityRepository.getProvinces();
		if (provinces.size() != 0) {
			if (selectedProvince < provinces.size()) {
				List<String> data = new ArrayList<String>();
				for (Province province : provinces) {
					data.add(province.getProvinceName());
				}
				provincePicker.setData(data);
				provincePicker.setDefault(selectedProvince);
				refreshCities();
			} else {
				selectedProvince = 0;
				refreshProvinces();
			}
		}
	}

	void refreshCities() {
		// Called only after refreshProvinces has checked selectedProvince against the list, or
		// from the province column's onSelect with the picker's index.
		String provinceId = provinces.get(selectedProvince).getProvinceId();
		cities = cityRepository.getCities(provinceId);
		// A null or empty city list leaves the city column unchanged.
		if (cities != null) {
			if (cities.size() != 0) {
				if (selectedCity < cities.size()) {
					List<String> data = new ArrayList<String>();
					for (Cities city : cities) {
						data.add(city.getCityName());
					}
					cityPicker.setData(data);
					cityPicker.setDefault(selectedCity);
				} else {
					selectedCity = 0;
					refreshCities();
				}
			}
		}
	}
	
	/**
	 * 获取CityId
	 */
	public String getCityId() {
		// Resolves the id from the two displayed names, not from indexes, so it reflects whatever
		// text the columns currently show.
		return cityRepository.getCityIdByName(provincePicker.getSelectedText(),
				cityPicker.getSelectedText());
	}

	/**
	 * 获取ProvinceId
	 */
	public String getProvinceId() {
		return cityRepository.getProvinceIdByName(provincePicker
				.getSelectedText());
	}

	/**
	 * 获取选择文字
	 */
	public String getSelectString() {
		// Joins the two names with no separator: province "A" and city "B" give "AB".
		return provincePicker.getSelectedText() + cityPicker.getSelectedText();
	}

	private List<Province> provinces = null;
	private List<Cities> cities = null;
	/**
	 * A single shared repository instance serves every picker.
	 */
	private ProvinceRepository cityRepository = ProvinceRepository.getInstance();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflating with this as the root adds the layout's children directly to this
		// LinearLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.view_three_picker,
				this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.three_picker1);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.three_picker2);

		// The pickers exist only from this point, so this is the first moment the columns can be
		// filled.
		refreshProvinces();
		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void onSelect(int id, String text) {
						if (selectedProvince != id) {
							selectedProvince = id;
							// Reset to 1 so that the new province shows its second city when it
							// has more than one, otherwise its first.
							selectedCity = 1;
							refreshCities();
							int listSize = provincePicker.getListSize();
							if (id > listSize) {
								provincePicker.setDefault(listSize - 1);
							}
						}
					}

					@Override
					public void onScroll(int distance, String text) {

					}
				});

		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void onSelect(int id, String text) {
				if (selectedCity != id) {
					selectedCity = id;
					int listSize = cityPicker.getListSize();
					if (id > listSize) {
						cityPicker.setDefault(listSize - 1);
					}
				}
			}

			@Override
			public void onScroll(int distance, String text) {

			}
		});
	}

	public ViewCityPicker(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ViewCityPicker(Context context) {
		super(context);
	}

}
