/*
 * Binding form for a Chis/Xuexin account. The arguments supply "state" and an optional
 * "xuexinInfo" that pre-fills the id and password, and inputs are locked when state is 1. The bind
 * button toasts when state is 1; otherwise it validates the fields, sends CheckXuexinApi, and on
 * success posts a BaseEvent "authen_success". The register link opens an external site.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.CheckXuexinApi;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.XuexinAccountInfo;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.ChisBindView;
import com.dl.bckj.txd.user.UserSession;

/**
 * [学信网绑定]<BR>
 */
public class ChisFragment extends BasePresenterFragment<ChisBindView> {

    /**
     * 1 means already authenticated and blocks resubmission; any other value allows the bind.
     */
    private int state;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer t) {
            if (t.intValue() == R.id.bind_btn) {
                if (state == 1) {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                } else {
                    submitBinding();
                }
            } else if (t.intValue() == R.id.regist_chis_text) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.chsi.com.cn/"));
                startActivity(intent);
            }
        }
    };

    //传入学信网账号信息
    private void fillAccountInfo(XuexinAccountInfo xuexinInfo) {
        presenter.setIdText(xuexinInfo.getName());
        presenter.setPassword(xuexinInfo.getPassWord());
        //state为1表示已认证
        if (state == 1) {
            presenter.disableInputs();
        }
    }

    // 提交学信网信息去绑定
    private void submitBinding() {
        // The id is checked before the password; either one empty shows its toast and stops.
        if(TextUtils.isEmpty(presenter.getIdText())){
            ToastUtils.showLongToast(getString(R.string.input_chis_id));
            return;
        }
        if(TextUtils.isEmpty(presenter.getPassword())){
            ToastUtils.showLongToast(getString(R.string.input_chis_password));
            return;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // The id and password are read from the view at click time, not taken from the pre-filled
        // info.
        final CheckXuexinApi request = new CheckXuexinApi(
                UserSession.getInstance().getUserId(),
                presenter.getIdText(),
                presenter.getPassword());
        request.execute(new ResponseListener<ApiUserBasicAuthInfo>() {
            
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
    
            @Override
            public void onSuccess(ApiUserBasicAuthInfo info) {
                ProgressFragment.getInstance().dismiss();
                //有返回信息时提示
                if(request.getResultInfo() != null){
                    ToastUtils.showLongToast(request.getResultInfo().getMessage());
                }
                // Posted on every success, whether or not a message was shown.
                eventBus.post(new BaseEvent("authen_success"));
            }
        });
    }

    public static ChisFragment newInstance() {
        return new ChisFragment();
    }

    @Override
    protected Class<ChisBindView> getPresenterClass() {
        return ChisBindView.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        
        Bundle bundle = getArguments();
        // getArguments() must not be null. If "xuexinInfo" is absent, the form stays empty and the
        // inputs stay enabled even with state 1, because disableInputs is only called from
        // fillAccountInfo.
        XuexinAccountInfo xueXinInfo = (XuexinAccountInfo) bundle.get("xuexinInfo");
        state = getArguments().getInt("state");

        if (xueXinInfo != null) {
            fillAccountInfo(xueXinInfo);
        }
    }
}
