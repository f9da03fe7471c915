/*
 * Keeps one process-wide list of provinces, each holding its cities, and answers id and name
 * lookups over it. getInstance creates the single instance on first use and calls load on every
 * call. load sends a ProvinceListRequest only while the list is empty and no request is pending,
 * and the request's callback swaps in the answer and clears the pending flag. Every lookup scans
 * the list in order through findProvince and findCity. Until an answer has filled the list,
 * lookups give null or "".
 */
package com.dl.bckj.txd.util;

import com.dl.bckj.txd.apihandler.ProvinceListRequest;
import com.dl.bckj.txd.bean.Cities;
import com.dl.bckj.txd.bean.Province;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据，来自 /getApiPCDInfo。Each getInstance asks for it again while nothing is loaded and no
 * request is in flight, so the lists stay empty until an answer has arrived.
 */
public class ProvinceRepository {
    private static ProvinceRepository instance;
    private List<Province> provinces = new ArrayList<Province>();
    /**
     * True from the moment a request is sent until its success or error callback runs. load checks
     * it so that repeated getInstance calls do not stack up requests.
     */
    private boolean loading;

    public static ProvinceRepository getInstance() {
        if (instance == null) {
            instance = new ProvinceRepository();
        }
        instance.load();
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (loading || !provinces.isEmpty()) {
            return;
        }
        loading = true;
        new ProvinceListRequest().execute(new ResponseListener<List<Province>>() {
            @Override
            public void onSuccess(List<Province> result) {
                loading = false;
                // A null answer leaves the list empty, so the next getInstance sends the request
                // again.
                if (result != null) {
                    provinces = result;
                }
            }

            @Override
            public void onError(ApiException e) {
                loading = false;
            }
        });
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * null for an unknown province.
     */
    public List<Cities> getCities(String provinceId) {
        Province province = findProvince(provinceId, null);
        return province != null ? province.getCity() : null;
    }

    public String getProvinceIdByName(String provinceName) {
        Province province = findProvince(null, provinceName);
        return province != null ? province.getProvinceId() : null;
    }

    public String getCityIdByName(String provinceName, String cityName) {
        Cities city = findCity(findProvince(null, provinceName), null, cityName);
        return city != null ? city.getCityId() : null;
    }

    /**
     * Province name followed by city name with no separator, as the city picker shows them; ""
     * for an unknown province.
     */
    public String getAddressName(String provinceId, String cityId) {
        Province province = findProvince(provinceId, null);
        if (province == null) {
            return "";
        }
        Cities city = findCity(province, cityId, null);
        // An unknown city id still gives the province name on its own.
        return province.getProvinceName() + (city != null ? city.getCityName() : "");
    }

    private Province findProvince(String provinceId, String provinceName) {
        for (Province province : provinces) {
            // Either test can match, and passing null for one turns that test off. If several
            // provinces share a name, the first in list order wins.
            if ((provinceId != null && provinceId.equals(province.getProvinceId()))
                    || (provinceName != null && provinceName.equals(province.getProvinceName()))) {
                return province;
            }
        }
        return null;
    }

    private Cities findCity(Province province, String cityId, String cityName) {
        // Covers a null province from a failed name lookup, and a province whose city list is
        // absent.
        if (province == null || province.getCity() == null) {
            return null;
        }
        for (Cities city : province.getCity()) {
            if ((cityId != null && cityId.equals(city.getCityId()))
                    || (cityName != null && cityName.equals(city.getCityName()))) {
                return city;
            }
        }
        return null;
    }
}
