/*
 * Shows course search results in one fragment and exposes the intent's category name, city id and
 * search text to it through getters.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.BigClassificationCourseListFragment;

/**
 * 搜索课程结果列表  视图容器
 */
public class BigClasificationCourseListActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), BigClassificationCourseListFragment.newInstance())
                .commit();
    }
    //从Intent获取大分类Name
    public String getBigClassificationName() {
        // Null when the intent has no such extra; the same holds for getSearchContent.
        return getIntent().getStringExtra("bigClassificationName");
    }
    //从Intent获取城市Id
    public Integer getCityId() {
        // Falls back to 38 when the intent has no cityId; the int is boxed on return, so this
        // never yields null.
        return getIntent().getIntExtra("cityId", 38);
    }
    //从Intent获取搜索内容
    public String getSearchContent() {
        return getIntent().getStringExtra("searchContent");
    }

    //外部 调用activity的方法  设置标题名字
    public void setTitleText(String text) {
        setToolbarTitle(text);
    }
}
