/*
 * Lets the user pick a province, city and school, enter a dormitory address, and submit them. The
 * ids start at -1, meaning unset. They are set from school info in the arguments, from the city
 * picker (which also resets the school), from the city's school picker, or from a text search that
 * sets school, city and province at once. The school list is loaded asynchronously from the server
 * and both pickers read it, so until it arrives they find nothing. State 1 in the arguments locks
 * the page: inputs are disabled, no list is loaded, submission is refused and search picks are
 * ignored. A successful submission posts an "authen_success" event.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddSchoolApi;
import com.dl.bckj.txd.apihandler.SubSchoolListRequest;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.SchoolInfo;
import com.dl.bckj.txd.bean.SelectedProvinceAndCity;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.customerview.CityPickerPopup;
import com.dl.bckj.txd.ui.customerview.OnePickerPopup;
import com.dl.bckj.txd.ui.customerview.SchoolPopup;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.SchoolSelectedView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ProvinceRepository;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectedFragment extends BasePresenterFragment<SchoolSelectedView>
{
    private CityPickerPopup provincePicker;
    private OnePickerPopup schoolPicker;
    private SchoolPopup schoolDropDown;

    /**
     * -1 marks an id not chosen yet; submitSchoolInfo refuses to send while the province, city or
     * school id is -1.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int schoolId = -1;

    /**
     * Null until loadSchoolList succeeds, and stays null if it fails.
     */
    private List<SchoolInfo> schoolList;
    /**
     * Read from the "state" argument; 1 locks the page.
     */
    private int schoolState;

    public static SchoolSelectedFragment newInstance()
    {
        return new SchoolSelectedFragment();
    }

    @Override
    protected Class<SchoolSelectedView> getPresenterClass()
    {
        return SchoolSelectedView.class;
    }

    @Override
    protected void onBindPresenter()
    {
        presenter.setClickListener(clickListener);
        // 省市数据在此先行加载，城市选择器首次打开时即有数据
        ProvinceRepository.getInstance();

        // The school info is optional; without it the ids stay -1.
        ApiSchoolInfo info = (ApiSchoolInfo) getArguments().get("schoolInfo");
        schoolState = getArguments().getInt("state");
        if (info != null)
        {
            fillSchoolInfo(info);
        }

        // state 1: the school info is locked, no list is needed
        if (schoolState != 1)
        {
            loadSchoolList();
        }
    }

    /**
     * Receives the view id of the tapped element and dispatches on it.
     */
    Callback<Integer> clickListener = new Callback<Integer>()
    {
        @Override
        public void onSelected(Integer integer)
        {
            if (integer == R.id.school_province_layout)
            {
                showProvincePicker();
            }
            else if (integer == R.id.school_selected_layout)
            {
                // Schools are listed by city, so a city must be chosen first.
                if (provinceId == -1 || cityId == -1)
                {
                    ToastUtils.showShortToast(getString(R.string.school_select_city));
                }
                else
                {
                    showSchoolPicker();
                }
            }
            else if (integer == R.id.school_search_button)
            {
                if (TextUtils.isEmpty(presenter.getSearchText()))
                {
                    ToastUtils.showShortToast(getString(R.string.school_search_hint));
                }
                else
                {
                    AppUtils.hideSoftInput(presenter.getView());
                    showSchoolDropDown();
                }
            }
            else if (integer == R.id.school_selected_finished_button)
            {
                if (schoolState == 1)
                {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                }
                else
                {
                    submitSchoolInfo();
                }
            }
        }
    };

    /**
     * Collects school names for a city in list order, with -1 taking every school; returns an
     * empty list while the school list is not loaded.
     */
    private List<String> getSchoolNamesByCity(int cityId)
    {
        List<String> schoolNames = new ArrayList<String>();
        if(schoolList != null)
        {
            for (int i = 0; i < schoolList.size(); i++)
            {
                if(cityId == -1)
                {
                    schoolNames.add(schoolList.get(i).getSubSchoolName());
                }
                if (schoolList.get(i).getCityId() == cityId)
                {
                    schoolNames.add(schoolList.get(i).getSubSchoolName());
                }
            }
        }
        return schoolNames;
    }

    private void fillSchoolInfo(ApiSchoolInfo info)
    {
        // Province and city names are joined with no separator.
        presenter.setProvinceCity(new StringBuilder(String.valueOf(info.getProvinceName())).append(info.getCityName()).toString());
        presenter.setSchoolName(info.getSchoolName());
        presenter.setAddress(info.getDormPlace());

        provinceId = info.getProvinceId();
        cityId = info.getCityId();
        schoolId = info.getSchoolId();

        // disableInputs is called only here, so the page is locked only when school info was
        // passed in.
        if (schoolState == 1)
        {
            presenter.disableInputs();
        }
    }

    /**
     * Looks up the id by exact name; when several schools share a name the last one wins, and an
     * unknown name leaves schoolId unchanged.
     */
    private void updateSchoolIdByName(String schoolName)
    {
        for (int i = 0; i < schoolList.size(); i++)
        {
            if (schoolList.get(i).getSubSchoolName().equals(schoolName))
            {
                schoolId = schoolList.get(i).getSchoolId();
            }
        }
    }

    /**
     * Case-sensitive substring match against each school name; the result is empty when the list
     * has not loaded.
     */
    private List<SchoolInfo> filterSchools(String pattern)
    {
        List<SchoolInfo> items = new ArrayList<SchoolInfo>();
        if(schoolList!=null)
        {
            for (int i = 0; i < schoolList.size(); i++)
            {
                if (schoolList.get(i).getSubSchoolName().contains(pattern))
                {
                    items.add(schoolList.get(i));
                }
            }
        }

        return items;
    }

    /**
     * An open picker is closed before a new one replaces it, so only one is shown at a time.
     */
    private void showProvincePicker()
    {
        if (provincePicker != null && provincePicker.isShowing())
        {
            provincePicker.dismiss();
            provincePicker = null;
        }
        provincePicker = new CityPickerPopup(getActivity(), new CityPickerPopup.OnCitySelectListener()
        {
            @Override
            public void onCitySelected(SelectedProvinceAndCity item)
            {
                presenter.setProvinceCity(item.getSelectString());
                provinceId = item.getProvinceId();
                cityId = item.getCityId();

                //清空原先选择的学校
                presenter.setSchoolName(null);
                // The old school belonged to the previous city, so it is cleared and must be
                // chosen again.
                schoolId = -1;
            }
        });
        provincePicker.showAtLocation(presenter.getView(), Gravity.BOTTOM, 0, 0);
    }

    private void showSchoolPicker()
    {
        // An empty result also covers a school list that has not loaded yet.
        if(getSchoolNamesByCity(cityId)==null||getSchoolNamesByCity(cityId).isEmpty())
        {
            ToastUtils.showShortToast(getString(R.string.school_null));
        }
        else
        {
            if (schoolPicker != null && schoolPicker.isShowing())
            {
                schoolPicker.dismiss();
                schoolPicker = null;
            }
            // A name picked here is mapped back to an id through updateSchoolIdByName.
            schoolPicker = new OnePickerPopup(getActivity(), getSchoolNamesByCity(cityId), new OnePickerPopup.OnItemSelectListener()
            {
                @Override
                public void onItemSelected(String s)
                {
                    presenter.setSchoolName(s);
                    updateSchoolIdByName(s);
                }
            });

            schoolPicker.showAtLocation(presenter.getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void showSchoolDropDown()
    {
        if (schoolDropDown != null && schoolDropDown.isShowing())
        {
            schoolDropDown.dismiss();
            schoolDropDown = null;
        }


        List<SchoolInfo> filterItems = filterSchools(presenter.getSearchText());
        if (filterItems == null || filterItems.isEmpty())
        {
            ToastUtils.showShortToast(getString(R.string.school_search_no_result));
        }
        else
        {
            schoolDropDown = new SchoolPopup(getActivity(), filterItems, new SchoolPopup.OnSchoolSelectListener()
            {
                @Override
                public void onSchoolSelected(SchoolInfo info)
                {
                    // In state 1, picking a search result changes nothing.
                    if (schoolState != 1)
                    {
                        presenter.setSchoolName(info.getSubSchoolName());
                        schoolId = info.getSchoolId();
                        cityId = info.getCityId();
                        provinceId = info.getProvinceId();

                        // The province and city label is rebuilt from the picked school's ids
                        // through ProvinceRepository.
                        String cityName = ProvinceRepository.getInstance().getAddressName(String.valueOf(provinceId),String.valueOf(cityId));
                        presenter.setProvinceCity(cityName);

                    }
                }
            });

            schoolDropDown.showAsDropDown(presenter.getSearchLayout(), 0, 0);
        }
    }

    /**
     * Shows the progress dialog until the request ends either way; a successful result replaces
     * schoolList.
     */
    private void loadSchoolList()
    {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        SubSchoolListRequest request = new SubSchoolListRequest();
        request.execute(new ResponseListener<List<SchoolInfo>>()
        {
            @Override
            public void onSuccess(List<SchoolInfo> items)
            {
                schoolList = items;
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onError(ApiException e)
            {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Checks in order the province and city, then the school, then an address of 1 to 50
     * characters; each failure shows its own toast and stops.
     */
    private void submitSchoolInfo()
    {
        if (provinceId == -1 || cityId == -1)
        {
            ToastUtils.showShortToast(getString(R.string.school_select_city));
        }
        else
        {
            if (schoolId == -1)
            {
                ToastUtils.showShortToast(getString(R.string.school_selected_notice));
            }
            else
            {
                if (TextUtils.isEmpty(presenter.getAddress()))
                {
                    ToastUtils.showShortToast(getString(R.string.school_placeholder_notice));
                }
                else if (presenter.getAddress().length() > 50)
                {
                    ToastUtils.showShortToast(getString(R.string.school_placeholder_limit));
                }
                else
                {
                    ProgressFragment.getInstance().show(getFragmentManager(), null);
                    final AddSchoolApi addSchoolApi = new AddSchoolApi(UserSession.getInstance().getUserId(), provinceId, cityId, schoolId, presenter.getAddress());
                    addSchoolApi.execute(new ResponseListener<ApiUserBasicAuthInfo>()
                    {
                        @Override
                        public void onSuccess(ApiUserBasicAuthInfo apiUserBasicAuthInfo)
                        {
                            ProgressFragment.getInstance().dismiss();
                            // The server message is shown when the request has result info; the
                            // event is posted either way.
                            if (addSchoolApi.getResultInfo() != null)
                            {
                                ToastUtils.showLongToast(addSchoolApi.getResultInfo().getMessage());
                            }
                            //提交成功
                            eventBus.post(new BaseEvent("authen_success"));
                        }

                        @Override
                        public void onError(ApiException e)
                        {
                            ProgressFragment.getInstance().dismiss();
                        }
                    });
                }
            }
        }
    }
}
