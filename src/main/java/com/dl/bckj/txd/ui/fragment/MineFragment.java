/*
 * Runs the "mine" page through MineView. The presenter reports clicked view ids through
 * integerListener, and onMenuClick turns each id into an activity launch, a tab switch in
 * MainActivity, or a sign-in. On every resume, loadUserInfo fetches the user's record, caches it
 * in UserSession and fills the head image, available quota, verification button, name, points and
 * balance. Four entries (credits, recharge, withdraw, turnover) go through
 * startActivityIfVerified, which reads that cached record rather than asking the server. Sign-in
 * shows the shared ProgressFragment, and on success it replaces the cached record and refreshes
 * the points.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.UserInfoRequest;
import com.dl.bckj.txd.apihandler.UserSignInRequest;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.BankCradMActivity;
import com.dl.bckj.txd.ui.activity.CouponListActivity;
import com.dl.bckj.txd.ui.activity.CreditsActivity;
import com.dl.bckj.txd.ui.activity.DrawalActivity;
import com.dl.bckj.txd.ui.activity.FeedbackActivity;
import com.dl.bckj.txd.ui.activity.IntegralActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.activity.RechargeActivity;
import com.dl.bckj.txd.ui.activity.ShareActivity;
import com.dl.bckj.txd.ui.activity.TurnoverActivity;
import com.dl.bckj.txd.ui.activity.UserinfoActivity;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.page.MineView;
import com.dl.bckj.txd.ui.page.Callback;

/*我的主界面*/
public class MineFragment extends BasePresenterFragment<MineView> {

    /**
     * Given to the presenter in onBindPresenter. Each value it delivers is an R.id view id, which
     * is passed straight to onMenuClick.
     */
    Callback<Integer> integerListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer integer) {
            onMenuClick(integer);
        }
    };

    /**
     * Ids with no case here are ignored without any feedback. Each case does one of four things:
     * opens an activity with no extras, opens one only after the verification check, opens
     * WebviewActivity with a title and URL, or switches the host's tab.
     */
    private void onMenuClick(int id) {
        switch (id) {
            case R.id.mine_sign_button:
                signIn();
                break;
            case R.id.mine_head_image:
                startActivity(new Intent(getActivity(), UserinfoActivity.class));
                break;
            case R.id.mine_authen_button:
                startActivity(new Intent(getActivity(), AuthenticateActivity.class));
                break;
            // Switches a tab instead of starting an activity, so it depends on the host activity
            // being MainActivity, as the cast requires.
            case R.id.mine_repayment_text:
                ((MainActivity) getActivity()).setCurrentPage(R.id.radio_repayment);
                break;
            case R.id.mine_order_text:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.mine_bank_card_text:
                startActivity(new Intent(getActivity(), BankCradMActivity.class));
                break;
            case R.id.mine_coupons_text:
                startActivity(new Intent(getActivity(), CouponListActivity.class));
                break;
            case R.id.mine_integral_text:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.mine_credits_text:
                startActivityIfVerified(CreditsActivity.class);
                break;
            case R.id.mine_recharge_text:
                startActivityIfVerified(RechargeActivity.class);
                break;
            case R.id.mine_withdraw_text:
                startActivityIfVerified(DrawalActivity.class);
                break;
            case R.id.mine_turnover_text:
                startActivityIfVerified(TurnoverActivity.class);
                break;
            case R.id.mine_help_layout:
                // The help and about entries both reuse WebviewActivity and pass the page title
                // and address under the extra keys "web_url_title" and "web_url".
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("web_url_title", getString(R.string.mine_help));
                intent.putExtra("web_url", "http://www.loanapp.example/protocol/help_center.html");
                startActivity(intent);
                break;
            case R.id.mine_feedback_layout:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.mine_share_layout:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.mine_about_layout:
                Intent aboutIntent = new Intent(getActivity(), WebviewActivity.class);
                aboutIntent.putExtra("web_url_title", getString(R.string.mine_about));
                aboutIntent.putExtra("web_url", "http://www.loanapp.example/protocol/about.html");
                startActivity(aboutIntent);
                break;
        }
    }

    /**
     * Reads the user info cached in the session and sends no request. If verifyState is 0, a toast
     * is shown and nothing opens; any other value starts cls. If the session holds no user info,
     * nothing happens and no toast is shown.
     */
    private void startActivityIfVerified(Class<?> cls) {
        ApiUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getVerifyState() == 0) {
                ToastUtils.showShortToast(getString(R.string.mine_verify_before));
            } else {
                startActivity(new Intent(getActivity(), cls));
            }
        }
    }

    /**
     * The progress dialog is shown before the request and dismissed in both callbacks. An error
     * shows no message.
     */
    private void signIn() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        String userId = UserSession.getInstance().getUserId();
        new UserSignInRequest(userId).execute(new ResponseListener<ApiUserInfo>() {
            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserInfo result) {
                ProgressFragment.getInstance().dismiss();
                // Replacing the cached record here means later startActivityIfVerified checks use
                // the state the server returned from sign-in.
                UserSession.getInstance().setUserInfo(result);
                ToastUtils.showShortToast(getString(R.string.mine_sign_success));
                // Only the points are refreshed here; the other fields are updated on the next
                // loadUserInfo.
                presenter.setIntegralValue(String.valueOf(result.getTotalAccumulatePoints()));
            }
        });
    }

    /**
     * With a null or empty user id the page keeps whatever it shows now. A request error is
     * ignored and leaves the page unchanged as well.
     */
    private void loadUserInfo() {
        final String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        new UserInfoRequest(userId).execute(new ResponseListener<ApiUserInfo>() {
            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onSuccess(ApiUserInfo result) {
                // A response whose userId differs from the id that was requested is dropped
                // entirely: it is neither cached nor shown.
                if (userId.equals(result.getUserId())) {
                    UserSession.getInstance().setUserInfo(result);
                    // When presenter is null the record is still cached in the session, but no
                    // view fields are set.
                    if (presenter != null) {
                        //加载头像
                        presenter.loadHeadImage(result.getHeadPhoto());

                        // The available amount is quota minus used quota. For example, a quota of
                        // 5000 with 1200 used passes 3800.0 into the same format pattern that the
                        // balance uses.
                        String paysAvailable = String.format(getString(R.string.repayment_paymoney_permonth), //格式化字符串
                                result.getQuota().doubleValue() - result.getUseQuota().doubleValue());
                        presenter.setAvailable(paysAvailable);

                        // Only states 0 and 1 restyle the button. Any other value leaves its
                        // previous background and text in place.
                        if (result.getVerifyState() == 0) {
                            presenter.setAuthenButtonBackground(R.drawable.unauthen_button_corner);
                            presenter.setAuthenButtonText(getString(R.string.mine_unauthen));
                        } else if (result.getVerifyState() == 1) {
                            presenter.setAuthenButtonBackground(R.drawable.authen_button_corner);
                            presenter.setAuthenButtonText(getString(R.string.mine_authen));
                        }

                        // The real name is preferred, and a null or empty real name falls back to
                        // the account user name.
                        if (!TextUtils.isEmpty(result.getRealName())) {
                            presenter.setUsername(result.getRealName());
                        } else {
                            presenter.setUsername(result.getUserName());
                        }

                        presenter.setIntegralValue(String.valueOf(result.getTotalAccumulatePoints()));

                        String pBalance = result.getpBalance();
                        // A balance that does not parse as a number, or none, shows as 0. For
                        // example, "12.5" shows 12.5 and "abc" shows 0.
                        double pBalanceValue = 0;
                        //获取余额
                        try {
                            pBalanceValue = Double.valueOf(pBalance);
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        // The parsed value goes through the same repayment_paymoney_permonth
                        // pattern as the available amount.
                        String balance = String.format(getString(R.string.repayment_paymoney_permonth), pBalanceValue);
                        presenter.setBalance(balance);
                    }
                }
            }
        });
    }

    /**
     * Reloads on every resume, so returning from any activity this page opened refreshes the
     * cached record and the view.
     */
    @Override
    protected void onResumePage() {
        loadUserInfo();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected Class<MineView> getPresenterClass() {
        return MineView.class;
    }

    @Override
    protected void onBindPresenter() {
        // Connects the page's click reports to onMenuClick.
        presenter.setListener(integerListener);
    }
}
