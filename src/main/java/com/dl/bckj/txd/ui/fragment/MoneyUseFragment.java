/*
 * Lets the user pick a fund use from a server-supplied list and submit it. onBindPresenter reads
 * the "money_use" and "state" arguments. A state of 1 locks the page: the existing choice is
 * shown, the layout is disabled when a choice is present, the list is never loaded, and the submit
 * button only shows a notice. Otherwise loadFunduses fills funduseList, which both the picker
 * popup and the name-to-id lookup read. A submit resolves the chosen name to its id and, once the
 * server accepts it, posts "authen_success" on the event bus.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.GetFundusesListRequest;
import com.dl.bckj.txd.apihandler.AddFundusesRequest;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.bean.ApiFunduses;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.MoneyUseView;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.customerview.OnePickerPopup;

import java.util.ArrayList;
import java.util.List;

/*资金用途*/
public class MoneyUseFragment extends BasePresenterFragment<MoneyUseView> {

    private OnePickerPopup useSelectPopup;

    /**
     * Stays null until loadFunduses succeeds. While it is null the picker shows no items and every
     * submit fails the id lookup.
     */
    private List<ApiFunduses> funduseList;

    /**
     * Taken from the arguments. A value of 1 locks the page; any other value, including 0 when the
     * key is missing, leaves it editable.
     */
    private int state;

    Callback<Integer> integerListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer integer) {
            if (integer.intValue() == R.id.money_use_layout) {
                showUseSelectPopup();
            } else if (integer.intValue() == R.id.money_use_button) {
                //状态不更改
                if(state == 1){
                	ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                }else{
                	addMoneyUseInfo();
                }
            }
        }
    };

    //根据资金用途的名称获取id
    private Integer findFunduseIdByName(String name) {
        // A linear scan that returns the id of the first entry with a matching name, or -1 if
        // there is no match or no list yet. For example, with entries A (id 2) and B (id 5), "B"
        // gives 5 and "C" gives -1.
        int id = -1;
        for (int i = 0; funduseList != null && i < funduseList.size(); i++) {
            if (funduseList.get(i).getUseName().equals(name)) {
                id = (int) funduseList.get(i).getId();
                break;
            }
        }
        return id;
    }

    private void bindFunduse(ApiFunduses info) {
        presenter.setUseText(info.getUseName());
        if (state == 1) {
            presenter.disableUseLayout();
        }
    }

    /**
     * Any popup already showing is dismissed first, so only one exists at a time. The popup is
     * rebuilt from the current funduseList on each open, so a list that arrives later is picked
     * up. Choosing an item only sets the text; the id is resolved at submit time.
     */
    private void showUseSelectPopup() {
        if (useSelectPopup != null && useSelectPopup.isShowing()) {
            useSelectPopup.dismiss();
            useSelectPopup = null;
        }
        useSelectPopup = new OnePickerPopup(getActivity(), getUseNames(), new OnePickerPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                presenter.setUseText(item);
            }
        });
        useSelectPopup.showAtLocation(presenter.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * On success the result replaces funduseList. On error the list stays as it was.
     */
    private void loadFunduses() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new GetFundusesListRequest().execute(new ResponseListener<List<ApiFunduses>>() {
            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(List<ApiFunduses> result) {
                ProgressFragment.getInstance().dismiss();
                funduseList = result;
            }
        });
    }

    private List<String> getUseNames() {
        List<String> names = new ArrayList<>();
        if (funduseList != null) {
            for (int i = 0; i < funduseList.size(); i++) {
                names.add(funduseList.get(i).getUseName());
            }
            return names;
        } else {
            return names;
        }
    }

    public static MoneyUseFragment newInstance() {
        return new MoneyUseFragment();
    }

    @Override
    protected Class<MoneyUseView> getPresenterClass() {
        return MoneyUseView.class;
    }

    //添加资金用途
    public void addMoneyUseInfo() {
        // Checks run in order: empty text shows the input prompt, a name not found in the list
        // shows the aleady_finish toast, and anything else is submitted. The same lookup runs
        // again to build the request.
        if (TextUtils.isEmpty(presenter.getUseText())) {
            ToastUtils.showShortToast(getString(R.string.input_money_use));
        } else if (findFunduseIdByName(presenter.getUseText()).intValue() == -1) {
            ToastUtils.showShortToast(getString(R.string.aleady_finish));
        }else {
            //提交资金用途信息
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            new AddFundusesRequest(UserSession.getInstance().getUserId(),//userId
                    findFunduseIdByName(presenter.getUseText()),//fundusesId
                    presenter.getUseText()).//userFundusesName
                   execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {
                @Override
                public void onError(ApiException exception) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserMoreBasicAuthInfo result) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showShortToast(getString(R.string.bind_successd));
                    // This fragment does not subscribe to the bus itself; the "authen_success" key
                    // is what other subscribers match.
                    eventBus.post(new BaseEvent("authen_success"));
                }
            });
        }
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(integerListener);

        // Requires arguments to be set. A missing "money_use" leaves the field as the view shows
        // it.
        ApiFunduses info = (ApiFunduses) getArguments().get("money_use");
        state = getArguments().getInt("state");
        if (info != null) {
            bindFunduse(info);
        }
        //待审核和审核不再加载资金用途列表
        if(state != 1){
        	// Locked pages skip the request, so funduseList stays null in state 1.
        	loadFunduses();
        }
    }
}
