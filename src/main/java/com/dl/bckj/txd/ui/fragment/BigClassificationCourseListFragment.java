/*
 * Shows a paged list of courses for one big classification or search, and lets the user narrow it
 * by district, course kind, price order or sales order through drop-down popups. onBindPresenter
 * reads the big classification name, search text and city from the host activity once, wires three
 * callbacks into the presenter and loads the first page. Pull-to-load goes through
 * getCourseResultList, which appends 20 courses per request and also collects the district and
 * classification data that fill the popups. Any filter change goes through getChangedCourseList,
 * which restarts at offset 0 and replaces the list. Filter choices live in fields, so each later
 * request reuses the last district, kind and sort.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.CourseListRequest;
import com.dl.bckj.txd.apihandler.CourseDetailRequest;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.bean.BigClassificationsBean;
import com.dl.bckj.txd.bean.CourseDistrict;
import com.dl.bckj.txd.bean.CourseListResult;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.ui.activity.BigClasificationCourseListActivity;
import com.dl.bckj.txd.ui.activity.CourseSummaryActivity;
import com.dl.bckj.txd.ui.adapter.CourseListAdapter;
import com.dl.bckj.txd.ui.presenter.BigClassificationPresenter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.customerview.ClassificationPopupWindow;
import com.dl.bckj.txd.ui.customerview.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 大分类课程列表页面
 */
public class BigClassificationCourseListFragment extends BasePresenterFragment<BigClassificationPresenter> {

    /**
     * Created in onBindPresenter over courseList; both loaders change courseList and then hand it
     * back to the adapter.
     */
    private CourseListAdapter courseAdapter;
    private List<ApiCourse> courseList = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();
    /**
     * Grows with every successful getCourseResultList response; it feeds the district popup and
     * the name-to-id lookup.
     */
    private List<CourseDistrict> districts = new ArrayList<>();
    private List<String> smallClassificationNames = new ArrayList<>();
    /**
     * Filled alongside districts; it feeds the two-level classification popup and the
     * small-classification list.
     */
    private List<BigClassificationsBean> bigClassifications = new ArrayList<>();
    private ClassificationPopupWindow classificationPopup;
    private FilterPopupWindow filterPopup;

    /**
     * Offset of the last page requested, stepped by 20 to match the page size of 20 in both
     * requests.
     */
    private int pageOffset = 0;
    /**
     * 0 stands for all districts, as set when the all option is picked; it becomes -1 if a picked
     * name has no match in districts.
     */
    private int districtId;
    /**
     * Read once from the host activity and sent unchanged in every request.
     */
    private Integer cityId;

    private String bigClassificationName;//大分类分类名
    private String searchContent;//搜索内容
    /**
     * Picked small classification name, or null for all; sent as the small classification in each
     * request.
     */
    private String courseKind;
    /**
     * Lets later page loads keep filtering by the big class chosen with 全部; it is cleared when a
     * specific small class is chosen.
     */
    private String popupBigClassificationName;//分类弹窗中选“全部”时的大分类
    private int priceSortType;//价格排序方式
    private int saleSortType = 0;//销量排序方式

    /**
     * Sort codes sent to the server: price uses 0, 1 and 2, sales uses 0 and 1, and
     * DEFAULT_SORT_TYPE is shared by both.
     */
    private static final int PRICE_DESC_TYPE = 2;
    private static final int PRICE_ASC_TYPE = 1;
    private static final int DEFAULT_SORT_TYPE = 0;
    private static final int SALES_SORT_TYPE = 1;
    /**
     * These labels are shown in the popups and matched back with equals in showFilterPopup, so the
     * displayed text is also the key.
     */
    private static final String PRICE_DESC_LABEL = "价格降序";
    private static final String PRICE_ASC_LABEL = "价格升序";
    private static final String DEFAULT_SORT_LABEL = "默认排序";
    private static final String SALES_SORT_LABEL = "按销量排序";


    /**
     * Runs when a filter header is tapped: its icon flips up, then the matching popup opens; the
     * popup's dismiss listener flips it back down.
     */
    Callback<Integer> classificationListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer filterType) {
            if (filterType == R.id.class_place) {
                presenter.setPlaceIcon(R.drawable.bot_up);
                showFilterPopup(getDistrictNames(), filterType);

            } else if (filterType == R.id.course_kind) {
                presenter.setKindIcon(R.drawable.bot_up);
                // With a big classification fixed by the activity only its small classes are
                // offered; otherwise the user picks both levels in one popup.
                if (bigClassificationName != null){
                    showFilterPopup(getSmallClassificationNames(), filterType);
                }else{
                    showClassificationPopup(bigClassifications);
                }
            } else if (filterType == R.id.course_price) {
                presenter.setPriceIcon(R.drawable.bot_up);
                // The order added here is the order shown; the choice is matched later by text,
                // not by position.
                List<String> priceTypes = new ArrayList<>();
                priceTypes.add(DEFAULT_SORT_LABEL);
                priceTypes.add(PRICE_ASC_LABEL);
                priceTypes.add(PRICE_DESC_LABEL);
                showFilterPopup(priceTypes, filterType);
            } else if (filterType == R.id.sale_sort) {
                presenter.setSaleIcon(R.drawable.bot_up);
                List<String> saleSortKind = new ArrayList<>();
                saleSortKind.add(DEFAULT_SORT_LABEL);
                saleSortKind.add(SALES_SORT_LABEL);
                showFilterPopup(saleSortKind, filterType);
            }
        }
    };

    /**
     * Pull-to-load: pageOffset moves forward one page before the request, e.g. from 0 to 20 on the
     * first pull; an empty reply moves it back.
     */
    Callback<Integer> refreshListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            if (id == R.id.course_list_refresh) {
                pageOffset = pageOffset + 20;
                getCourseResultList(searchContent, districtId, courseKind, priceSortType, pageOffset,saleSortType);
            }

        }
    };

    /**
     * Loads the full course by id before opening the summary screen; on failure only a toast
     * appears.
     */
    Callback<Integer> courseItemListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer courseId) {
            new CourseDetailRequest(courseId)
                    .execute(new ResponseListener<ApiCourse>() {
                        @Override
                        public void onSuccess(ApiCourse course) {
                            Intent intent = new Intent(getActivity(), CourseSummaryActivity.class);
                            // Same key that CourseSummaryFragment reads from its arguments.
                            intent.putExtra("apiCourse", course);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    });
        }
    };

    /**
     * 根据地址，获取它的Id
     * @param district  地址
     * @return  地址id
     */
    private Integer getDistrictIdByName(String district) {
        // Returns the id of the first exact name match, or -1 when no entry in districts matches.
        int result = -1;

        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getDistrictName().equals(district)) {
                result = districts.get(i).getDistrictId();
                break;
            }
        }

        return result;
    }

    private void showClassificationPopup(List<BigClassificationsBean> bigClassifications) {
        // Only one classification popup exists at a time: a visible one is closed before the new
        // one replaces it.
        if (classificationPopup != null && classificationPopup.isShowing()) {
            classificationPopup.dismiss();
            classificationPopup = null;
        }
        classificationPopup = new ClassificationPopupWindow(getActivity(), bigClassifications, new ClassificationPopupWindow.ClassificationListener() {
            @Override

            public void onSelected(String bigClassificationName, String smallClassificationName) {
                presenter.setKindText(smallClassificationName);//改变小分类的显示

                // Picking 全部 filters by the chosen big class alone and stores it in
                // popupBigClassificationName so paging keeps it.
                if(smallClassificationName.equals("全部")){
                    courseKind = null;
                    popupBigClassificationName = bigClassificationName;
                    getChangedCourseList(districtId, bigClassificationName, null, priceSortType,saleSortType);
                }else{
                    courseKind = smallClassificationName;
                    popupBigClassificationName = null;
                    // This popup only opens while the field is null, so the request carries a null
                    // big class and filters by the small class name alone.
                    getChangedCourseList(districtId, BigClassificationCourseListFragment.this.bigClassificationName, smallClassificationName, priceSortType,saleSortType);
                }

            }
        });
        classificationPopup.showAsDropDown(presenter.getAnchorView(), 0, 0);
        //点击其他地方，关闭PopupWindow后，对应上图标。
        classificationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.setKindIcon(R.drawable.bot_down);
            }
        });
    }

    /**
     * One popup serves all four headers; filterType, captured by both listeners, decides how the
     * picked text updates state and which icon is reset on dismiss.
     */
    private void showFilterPopup(List<String> types, final Integer filterType) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        filterPopup = new FilterPopupWindow(getActivity(), filterType, types, new FilterPopupWindow.FilterListener() {
            @Override
            public void onSelected(String filterContent) {

                //全部地区（options）
                if (filterType == R.id.class_place) {
                    // "-1" is handled as the all-districts choice: the label is reset and
                    // districtId becomes 0; any other text is looked up by name.
                    if (filterContent.equals("-1")) {
                        presenter.setPlaceText("全部地区");
                        districtId = 0;
                    } else {
                        presenter.setPlaceText(filterContent);
                        districtId = getDistrictIdByName(filterContent);
                    }
                    getChangedCourseList(districtId, BigClassificationCourseListFragment.this.bigClassificationName, BigClassificationCourseListFragment.this.courseKind,
                            BigClassificationCourseListFragment.this.priceSortType, BigClassificationCourseListFragment.this.saleSortType);

                //全部课程类别（options）
                } else if (filterType == R.id.course_kind) {
                    // "-1" clears the kind filter; any other text becomes courseKind.
                    if (filterContent.equals("-1")) {
                        presenter.setKindText("全部");
                        courseKind = null;
                    } else {
                        presenter.setKindText(filterContent);
                        courseKind = filterContent;
                    }

                    getChangedCourseList(districtId, BigClassificationCourseListFragment.this.bigClassificationName, courseKind,
                            BigClassificationCourseListFragment.this.priceSortType, BigClassificationCourseListFragment.this.saleSortType);
                } else if (filterType == R.id.course_price) {
                    presenter.setPriceText(filterContent);
                    // Text matching none of the three labels leaves priceSortType unchanged.
                    if (filterContent.equals(DEFAULT_SORT_LABEL)) {
                        priceSortType = DEFAULT_SORT_TYPE;
                    } else if (filterContent.equals(PRICE_ASC_LABEL)) {
                        priceSortType = PRICE_ASC_TYPE;
                    } else if (filterContent.equals(PRICE_DESC_LABEL)) {
                        priceSortType = PRICE_DESC_TYPE;
                    }
                    saleSortType = DEFAULT_SORT_TYPE;//若选择价格排序，则将销量排序取消
                    // Keeps the sales header text in step with the reset sort value.
                    presenter.setSaleText(DEFAULT_SORT_LABEL);
                    getChangedCourseList(districtId, BigClassificationCourseListFragment.this.bigClassificationName, BigClassificationCourseListFragment.this.courseKind, priceSortType, BigClassificationCourseListFragment.this.saleSortType);

                } else if (filterType == R.id.sale_sort) {
                    presenter.setSaleText(filterContent);
                    if (filterContent.equals(DEFAULT_SORT_LABEL)) {
                        saleSortType = DEFAULT_SORT_TYPE;
                    } else if (filterContent.equals(SALES_SORT_LABEL)) {
                        saleSortType = SALES_SORT_TYPE;
                    }
                    priceSortType = DEFAULT_SORT_TYPE;//若选择销量排序，则将价格排序取消
                    // Keeps the price header text in step with the reset sort value.
                    presenter.setPriceText(DEFAULT_SORT_LABEL);
                    getChangedCourseList(districtId,BigClassificationCourseListFragment.this.bigClassificationName,BigClassificationCourseListFragment.this.courseKind,priceSortType,saleSortType);
                }
            }
        });
        filterPopup.showAsDropDown(presenter.getAnchorView(), 0, 0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow of the header whose popup just closed.
                if (filterType == R.id.class_place) {
                    presenter.setPlaceIcon(R.drawable.bot_down);
                } else if (filterType == R.id.course_kind) {
                    presenter.setKindIcon(R.drawable.bot_down);
                } else if (filterType == R.id.course_price) {
                    presenter.setPriceIcon(R.drawable.bot_down);
                }else if(filterType == R.id.sale_sort){
                    presenter.setSaleIcon(R.drawable.bot_down);
                }
            }
        });

    }

    /**
     * Undoes the step made by refreshListener when a page comes back empty, e.g. 40 back to 20, so
     * the next pull asks for the same offset again.
     */
    private void rollbackPageOffset() {
        if (pageOffset != 0) {
            pageOffset = pageOffset - 20;
        }
    }

    private List<String> getDistrictNames() {
        // Rebuilt from districts on every call; the same list object is returned each time.
        districtNames.clear();
        for (int i = 0; i < districts.size(); i++) {
            districtNames.add(i, districts.get(i).getDistrictName());
        }
        return districtNames;
    }

    private List<String> getSmallClassificationNames(){
        // Collects the small class names of each entry in bigClassifications whose name equals the
        // activity's big class name.
        smallClassificationNames.clear();

        for (int j = 0; j < bigClassifications.size(); j++) {
            if (bigClassifications.get(j).getBigClassificationsName().equals(bigClassificationName)) {
                for (int k=0; k<bigClassifications.get(j).getApiSmallClassificationsList().size(); k++){
                    smallClassificationNames.add(k,bigClassifications.get(j).getApiSmallClassificationsList().get(k).getSmallClassificationsName());
                }
            }
        }

        return smallClassificationNames;
    }


    public static BigClassificationCourseListFragment newInstance() {
        return new BigClassificationCourseListFragment();
    }

    @Override
    protected Class<BigClassificationPresenter> getPresenterClass() {
        return BigClassificationPresenter.class;
    }

    /**
     * Always reloads from offset 0 with 20 items and replaces the list, so paging starts over.
     */
    public void getChangedCourseList(Integer districtId, String bigClassificationName, String smallClassificationName, Integer priceSortType, int saleSortType) {
        // Resetting here makes a later pull-to-load count from the first page of the new filter.
        pageOffset = 0;
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new CourseListRequest(searchContent, cityId,
                districtId, bigClassificationName, smallClassificationName, priceSortType, 0, 20,saleSortType)
                .execute(new ResponseListener<CourseListResult>() {


                    @Override
                    public void onSuccess(CourseListResult courseListResult) {
                        ProgressFragment.getInstance().dismiss();
                        courseList.clear();//清空防止再次加入

                        courseList.addAll(courseListResult.getCourses());
                        courseAdapter.setCourses(courseList);
                        courseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the shown list stays as it was.
                        ProgressFragment.getInstance().dismiss();

                    }
                });
    }


    /**
     * Requests 20 courses at the given offset and appends them; used for the first load and for
     * each pull. The searchContent, districtId and pageOffset parameters shadow the fields of the
     * same name.
     */
    public void getCourseResultList(String searchContent, Integer districtId, String smallClassificationName, Integer priceSortType, int pageOffset, int saleSortType) {

        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Uses the bigClassificationName field, or the popup's one, not a parameter.
        new CourseListRequest(searchContent, cityId,
                districtId, bigClassificationName != null ? bigClassificationName : popupBigClassificationName, smallClassificationName, priceSortType, pageOffset, 20,saleSortType)
                .execute(new ResponseListener<CourseListResult>() {


                    @Override
                    public void onSuccess(CourseListResult courseListResult) {
                        ProgressFragment.getInstance().dismiss();

                        if (bigClassificationName != null){
                            ((BigClasificationCourseListActivity)getActivity()).setTitleText(bigClassificationName);
                        }
                        // Each successful page adds its districts and classifications to the lists
                        // that feed the popups.
                        districts.addAll(courseListResult.getDistricts());
                        bigClassifications.addAll(courseListResult.getBigClassifications());

                        // Ends the loading state before the empty check, so it stops in both
                        // outcomes.
                        presenter.onLoadComplete();

                        // Empty page: the no-more toast shows only while paging (the field, not
                        // the parameter, is above 0), then the offset is stepped back; an empty
                        // first load shows nothing.
                        if (courseListResult.getCourses() == null || courseListResult.getCourses().size() == 0) {
                            if (BigClassificationCourseListFragment.this.pageOffset != 0) {
                                ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                            }
                            rollbackPageOffset();
                            return;
                        }

                        courseList.addAll(courseListResult.getCourses());
                        courseAdapter.setCourses(courseList);
                        courseAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(ApiException e) {
                        ProgressFragment.getInstance().dismiss();
                        // Lets the presenter show the load error after the progress dialog closes.
                        presenter.onLoadError();
                    }
                });
    }

    @Override
    protected void onBindPresenter() {
        presenter.setFilterListener(classificationListener);//通过综合、默认等选项事件来触发这个classificationListener事件
        presenter.setRefreshListener(refreshListener);
        presenter.setCourseItemListener(courseItemListener);

        // Works only inside BigClasificationCourseListActivity; these three values are read once
        // and reused in every request.
        BigClasificationCourseListActivity activity = (BigClasificationCourseListActivity) getActivity();
        bigClassificationName = activity.getBigClassificationName();
        searchContent = activity.getSearchContent();
        cityId = activity.getCityId();

        // The adapter is built over courseList before the first load so both loaders can refresh
        // it.
        courseAdapter = new CourseListAdapter(courseList);
        presenter.setAdapter(courseAdapter);
        courseAdapter.setBigClassificationName(bigClassificationName);

        // First page: offset 0, district 0 for all, no kind, default price and sales order.
        getCourseResultList(searchContent, districtId, courseKind, DEFAULT_SORT_TYPE, pageOffset, saleSortType);
    }
}
