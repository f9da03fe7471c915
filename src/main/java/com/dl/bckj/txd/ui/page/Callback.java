/*
 * Single-method listener through which page views report a selection value.
 */
package com.dl.bckj.txd.ui.page;

public interface Callback<T> {

    void onSelected(T t);
}
