package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page page接口
 * <ul>
 * <li>getView:获取view</li>
 * <li>inflate:用于View具体初始化和listen设置</li>
 * </ul>
 */
public interface Page {

    /**
     * 获取view
     *
     * @return view
     */
    View getView();

    /**
     * 用于View的初始化和listen设置
     *
     * @param layoutInflater Inflater
     * @param viewGroup      包含该View的ViewGroup
     */
    void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup);
}
