/*
 * Hosts the identity-verification flow, starting on AuthenticateFragment. While resumed, it
 * listens on the EventBus for BaseEvent keys that open a detail screen for ID card, contacts,
 * school, education record or bank card. Each detail fragment is pushed onto the back stack with a
 * Bundle holding the event's Parcelable data under a screen-specific key and the StateEvent state
 * under "state", and the toolbar title is changed to match. An "authen_success" event, or an
 * intent whose extras carry pErrCode MG00000F, pops back and shows a fresh AuthenticateFragment;
 * the intent case first sends the extras to AddIpsBankApi.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddIpsBankApi;
import com.dl.bckj.txd.bean.ApiIPSUserInfo;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.bean.XuexinAccountInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ips.IPSAccountInfo;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.fragment.AuthenticateFragment;
import com.dl.bckj.txd.ui.fragment.BankbandFragment;
import com.dl.bckj.txd.ui.fragment.ChisFragment;
import com.dl.bckj.txd.ui.fragment.ContactsFragment;
import com.dl.bckj.txd.ui.fragment.IdCardVerifyFragment;
import com.dl.bckj.txd.ui.fragment.SchoolSelectedFragment;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.Set;

public class AuthenticateActivity extends BaseToolbarActivity {

    /** 学校选择 */
    private void showSchoolSelected(BaseEvent event) {
        // Expects a StateEvent whose data is an ApiSchoolInfo; any other event subtype or data
        // type throws ClassCastException at the casts below, before any transaction is built.
        SchoolSelectedFragment fragment = SchoolSelectedFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("schoolInfo", (ApiSchoolInfo) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        fragment.setArguments(bundle);
        // replace removes the fragment currently in the container, and addToBackStack records that
        // change under the fragment's class name, so Back restores the previous screen.
        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(SchoolSelectedFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.authen_choose_school));
    }

    /**身份认证*/
    private void showIdCardVerify(BaseEvent event) {
        // Same pattern as showSchoolSelected, with an IDCardInfo stored under "idCardInfo".
        IdCardVerifyFragment fragment = IdCardVerifyFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("idCardInfo", (IDCardInfo) event.getData());
        bundle.putInt("state", ((StateEvent)event).getState());
        fragment.setArguments(bundle);
        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(IdCardVerifyFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.authen_identity));
    }

    /** 联系人认证 */
    private void showContacts(BaseEvent event) {
        // Same pattern, with an ApiUserContact stored under "contactInfo".
        ContactsFragment fragment = ContactsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("contactInfo", (ApiUserContact) event.getData());
        bundle.putInt("state", ((StateEvent)event).getState());
        fragment.setArguments(bundle);
        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(ContactsFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.authen_contact));
    }

    /** 学信档案 */
    private void showChis(BaseEvent event) {
        // Same pattern, with a XuexinAccountInfo stored under "xuexinInfo".
        ChisFragment fragment = ChisFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("xuexinInfo", (XuexinAccountInfo) event.getData());
        bundle.putInt("state", ((StateEvent)event).getState());
        fragment.setArguments(bundle);
        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(ChisFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.authen_chis));
    }

    /** 银行绑定 */
    private void showBankBind(BaseEvent event) {
        BankbandFragment fragment = BankbandFragment.newInstance();
        Bundle bundle = new Bundle();
        // The state picks the cast: state 1 expects an ApiIPSUserInfo and any other value expects
        // an IPSAccountInfo. Both are stored under the same "bankInfo" key, so the receiver must
        // check "state" to know which type it holds.
        int state = ((StateEvent) event).getState();
        bundle.putInt("state", state);
        if (state == 1) {
            bundle.putParcelable("bankInfo", (ApiIPSUserInfo) event.getData());
        } else {
            bundle.putParcelable("bankInfo", (IPSAccountInfo) event.getData());
        }
        fragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .replace(presenter.getContainerId(), fragment)
                .addToBackStack(BankbandFragment.class.getName())
                .commit();

        setToolbarTitle(getString(R.string.authen_bank_card));
    }

    @Override
    protected void onActivityResume() {
        // Registration lasts only from resume to pause, so events posted while the activity is
        // paused or stopped are not received here.
        eventBus.register(this);
    }

    @Override
    protected void onActivityPause() {
        eventBus.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * EventBus calls this on the main thread for each BaseEvent posted while the activity is
     * registered. The key picks the screen, and unmatched keys are ignored, so keys must match the
     * posting side exactly.
     */
    public void onEventMainThread(BaseEvent event) {
        if ("idCard_identify".equals(event.getKey())) {
            showIdCardVerify(event);
        } else if ("contacts_identify".equals(event.getKey())) {
            showContacts(event);
        } else if ("school_selected".equals(event.getKey())) {
            showSchoolSelected(event);
        } else if ("chis_identify".equals(event.getKey())) {
            showChis(event);
        } else if ("bankcard_identify".equals(event.getKey())) {
            showBankBind(event);
        } else if ("authen_success".equals(event.getKey())) {
            returnToAuthenticate();
        }
    }

    /**
     * Exposes the protected setToolbarTitle to callers outside the activity hierarchy.
     */
    public void setAuthenTitle(String title) {
        setToolbarTitle(title);
    }

    private void requestBasicAuth(Bundle bundle) {
        // Sends the current user id together with the whole extras Bundle. On success, the
        // server's result message is shown as a long toast when one is present; errors produce no
        // feedback. handleIntent switches screens as soon as execute returns, not inside this
        // listener.
        final AddIpsBankApi api = new AddIpsBankApi(UserSession.getInstance().getUserId(), bundle);
        api.execute(new ResponseListener<ApiUserBasicAuthInfo>() {
            @Override
            public void onSuccess(ApiUserBasicAuthInfo apiUserBasicAuthInfo) {
                if (api.getResultInfo() != null) {
                    ToastUtils.showLongToast(api.getResultInfo().getMessage());
                }
            }

            @Override
            public void onError(ApiException error) {
            }
        });
    }

    /**
     * Runs on first setup and on every new intent. Only extras whose pErrCode is exactly MG00000F
     * trigger the submit; a null intent, missing extras or any other code just shows
     * AuthenticateFragment.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        /** 绑定银行卡返回结果 */
        if (intent != null && intent.getExtras() != null
                && "MG00000F".equals(intent.getExtras().getString("pErrCode"))) {
            requestBasicAuth(intent.getExtras());
            returnToAuthenticate();
        } else {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), AuthenticateFragment.newInstance()).commit();
        }
    }

    private void returnToAuthenticate() {
        // Pops the top back-stack entry synchronously, or does nothing if the stack is empty,
        // before the container is replaced. This keeps the finished detail screen from being left
        // on the back stack under the new AuthenticateFragment. Only one entry is popped.
        fragmentManager.popBackStackImmediate();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), AuthenticateFragment.newInstance()).commit();
    }

    @Override
    protected void initViews() {
        // super.initViews sets up the toolbar before the first fragment is placed.
        super.initViews();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntent reads; without it,
        // the original launch intent would be handled again.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Writes every extras key and its value to the debug log, one line per key.
     */
    protected void logExtras(Bundle extras) {
        if (extras != null) {
            Set<String> keyset = extras.keySet();
            for (String key : keyset) {
                DebugLog.debug(key + ":\t" + extras.get(key));
            }
        } else DebugLog.debug("Extras is null");
    }
}
