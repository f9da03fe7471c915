/*
 * Hosts the credit-verification flow, starting on CreditsFragment. While resumed, it turns
 * EventBus BaseEvents into detail screens for face image, extra contacts, phone carrier, parents'
 * jobs and use of funds. Each detail screen replaces the container on the back stack, with its
 * event data and state in a Bundle, and retitles the toolbar. A "qq" event starts QQ authorisation
 * through the Umeng social SDK; the returned token and openid go to AddSocialityApi behind a
 * progress dialog, and success shows a fresh CreditsFragment. "authen_success" goes back and
 * reshows CreditsFragment.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddSocialityApi;
import com.dl.bckj.txd.bean.ApiFunduses;
import com.dl.bckj.txd.bean.ApiParentCompanyinfo;
import com.dl.bckj.txd.bean.ApiPhone;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.bean.MoreContactinfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.fragment.CreditsFragment;
import com.dl.bckj.txd.ui.fragment.FaceDistinguishFragment;
import com.dl.bckj.txd.ui.fragment.MoneyUseFragment;
import com.dl.bckj.txd.ui.fragment.MoreContactFragment;
import com.dl.bckj.txd.ui.fragment.ParentsJobFragment;
import com.dl.bckj.txd.ui.fragment.PhoneBindFragment;
import com.dl.bckj.txd.ui.fragment.ProgressFragment;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class CreditsActivity extends BaseToolbarActivity {

    /** 人脸识别 */
    private void showFaceDistinguish(BaseEvent event) {
        // Needs a StateEvent carrying an ApiUserImage; otherwise the casts throw
        // ClassCastException. The Bundle key reuses the event key "person_face", as the other
        // detail screens here also do.
        FaceDistinguishFragment fragment = FaceDistinguishFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("person_face", (ApiUserImage) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        fragment.setArguments(bundle);

        // addToBackStack under the class name lets Back return to the screen being replaced.
        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(FaceDistinguishFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.credits_face));
    }

    /** 更多联系人 */
    private void showMoreContact(BaseEvent event) {
        // Same pattern, with a MoreContactinfo under "more_contact".
        MoreContactFragment fragment = MoreContactFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("more_contact", (MoreContactinfo) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        fragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(MoreContactFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.credits_more_contact));
    }

    /** 运营商认证 */
    private void showPhoneBind(BaseEvent event) {
        // Same pattern, with an ApiPhone under "phone_bind".
        PhoneBindFragment fragment = PhoneBindFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("phone_bind", (ApiPhone) event.getData());
        bundle.putInt("state", (((StateEvent)event).getState()));
        fragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(PhoneBindFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.credits_phone));
    }

    /** 父母工作情况 */
    private void showParentsJob(BaseEvent event) {
        // Same pattern, with an ApiParentCompanyinfo under "parents_job".
        ParentsJobFragment fragment = ParentsJobFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parents_job", (ApiParentCompanyinfo) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        fragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(ParentsJobFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.credits_parents_job));
    }

    /** 用款详情 */
    private void showMoneyUse(BaseEvent event) {
        // Same pattern, with an ApiFunduses under "money_use".
        MoneyUseFragment fragment = MoneyUseFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_use", (ApiFunduses) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        fragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(MoneyUseFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.credits_use));
    }

    private void submitOauth(String token, String openId, String nickName) {
        /** 显示正在进行请求的界面 */
        ProgressFragment.getInstance().show(this.getSupportFragmentManager(), null);
        // The shared ProgressFragment shown above is dismissed in both callbacks, so it stays
        // visible until the request ends either way.
        AddSocialityApi api = new AddSocialityApi(UserSession.getInstance().getUserId(), token, openId, nickName);
        api.execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {
            @Override
            public void onSuccess(ApiUserMoreBasicAuthInfo apiUserMoreBasicAuthInfo) {
                // The refreshed CreditsFragment is committed without addToBackStack, so it is a
                // plain content change and not a Back target.
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(getString(R.string.oauth_success));
                /** 跳转到信用认证 */
                fragmentManager
                        .beginTransaction()
                        .replace(presenter.getContainerId(), CreditsFragment.newInstance())
                        .commit();
            }

            @Override
            public void onError(ApiException error) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Created with the activity instance and reused by every loginWithQq call.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    private void loginWithQq() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        // Registers the QQ handler with the social SDK before authorisation is requested.
        qqSsoHandler.addToSocialSDK();
        socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // Only access_token and openid are read from the result; the nickname is always
                // sent as an empty string.
                String access_token = bundle.getString("access_token");
                String openId = bundle.getString("openid");
                String nick_name = "";
                submitOauth(access_token, openId, nick_name);

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                ToastUtils.showLongToast(getString(R.string.oauth_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showLongToast(getString(R.string.oauth_cancel));
            }
        });
    }

    /** 信用认证 */
    private void showCredits() {
        // onBackPressed goes through handleBackPressed, which returns false here, so the top
        // detail entry is popped before CreditsFragment replaces the container. With an empty back
        // stack, onBackPressed finishes the activity instead.
        onBackPressed();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), CreditsFragment.newInstance()).commit();
    }

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), CreditsFragment.newInstance()).commit();
    }

    @Override
    protected void onActivityResume() {
        // Events are received only between resume and pause.
        eventBus.register(this);
    }

    @Override
    protected void onActivityPause() {
        eventBus.unregister(this);
    }

    /**
     * Dispatches on the event key on the main thread; "qq" uses no event data, and unmatched keys
     * are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if ("person_face".equals(event.getKey())) {
            showFaceDistinguish(event);
        } else if ("more_contact".equals(event.getKey())) {
            showMoreContact(event);
        } else if ("phone_bind".equals(event.getKey())) {
            showPhoneBind(event);
        } else if ("qq".equals(event.getKey())) {
            loginWithQq();
        } else if ("parents_job".equals(event.getKey())) {
            showParentsJob(event);
        } else if ("money_use".equals(event.getKey())) {
            showMoneyUse(event);
        } else if ("authen_success".equals(event.getKey())) {
            showCredits();
        }
    }

    /**
     * Exposes the protected setToolbarTitle to callers outside the activity hierarchy.
     */
    public void setCreditsTitle(String title) {
        setToolbarTitle(title);
    }
}
