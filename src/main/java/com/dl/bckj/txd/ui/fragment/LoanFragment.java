/*
 * Runs a loan form on a LoanPage presenter: it loads a product's rules, lets the user pick a
 * repayment type, amount and period, shows the cost and the per-period payment, and asks for an
 * order agreement before opening it in WebOrderPactActivity. onBindPresenter reads the product id
 * and type and starts one of two detail requests, and applyProductDetail stores the day, month or
 * quarter rules. onRepayTypeChanged, reached through the tab click listener, copies the chosen
 * rule's range and rate into shared fields. buildPeriodList, the period listener and
 * updateInterest all read those fields, so a rule has to be applied before their results mean
 * anything.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.GetActivityProductDetailRequest;
import com.dl.bckj.txd.apihandler.GetOrderBeforePactApi;
import com.dl.bckj.txd.apihandler.GetProductDetailApi;
import com.dl.bckj.txd.bean.LoanProductDetailInfo;
import com.dl.bckj.txd.bean.LoanRule;
import com.dl.bckj.txd.bean.OrderPact;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.LoanActivity;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.activity.WebOrderPactActivity;
import com.dl.bckj.txd.ui.customerview.MoneyPickerPopup;
import com.dl.bckj.txd.ui.customerview.SeekArc;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.LoanPage;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 借款
 */

public class LoanFragment extends BasePresenterFragment<LoanPage> {

    /**
     * Only the rules that match the product's repay type are set; the others stay null and must
     * not be selected.
     */
    private LoanRule dayRule;
    private LoanRule monthRule;
    private LoanRule quarterRule;

    private int repayType; // 0=日 1=月 2=季
    /**
     * Period range and step, copied from the active rule in onRepayTypeChanged.
     */
    private int maxDate;
    private int minDate;
    private int dateUnit;
    /**
     * Holds the snapped period value, taken from periodList or minDate.
     */
    private int currentPeriod;
    /**
     * Rate per period unit, used as rate × amount × periods in updateInterest.
     */
    private double interestRate;
    /**
     * Product money limits, cut to whole numbers by the int cast.
     */
    private int maxAmount;
    private int minAmount;
    /**
     * productType is 1 for an active product and 0 for a mini loan, and it is sent with the order
     * request.
     */
    private int productId;
    private int productType;
    private MoneyPickerPopup amountPopup;
    /**
     * One set of digit strings for each decimal position of maxAmount, most significant first; it
     * feeds the amount popup.
     */
    private List<Set<String>> amountOptions = new ArrayList<>();
    private List<Integer> periodList = new ArrayList<>();

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer viewId) {
            if (viewId == R.id.loan_apply_button) {
                applyLoan();
            } else if (viewId == R.id.radio_day ||
                viewId == R.id.radio_month ||
                viewId == R.id.radio_season) {
                onRepayTypeChanged(viewId);
            } else if (viewId == R.id.loan_money_text) {
                showAmountPopup();
            }
        }
    };

    /**
     * BigDecimal.valueOf works from the double's decimal text, so 2.675 rounds half up to 2.68.
     */
    private double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * With unit 0 each set holds only max's own digit at that position. Otherwise the sets collect
     * the digits of every value min, min+unit, … up to max. For example, max 500, min 100 and unit
     * 200 give 100, 300 and 500; positions from the lowest are {0}, {0}, {1,3,5}, which are
     * reversed and then given "" in the first set.
     */
    private List<Set<String>> buildOptions(int max, int min, int unit) {
        int digitCount = countDigits(max);
        List<Set<String>> result = new ArrayList<>();
        for (int i = 0; i < digitCount; i++) {
            result.add(new TreeSet<String>());
        }

        if (unit == 0) {
            int value = max;
            int digit;
            int j = 0;
            // Digits are peeled off from the least significant end, with j as the position, so a
            // value with fewer digits than max fills only the low positions.
            while (value != 0) {
                digit = value % 10;
                for (int i = 0; i < result.size(); i++) {
                    if (i == j) {
                        result.get(i).add(String.valueOf(digit));
                    }
                }
                value /= 10;
                j++;
            }

            // Reversed so that index 0 is the most significant digit, matching the popup's
            // left-to-right order.
            Collections.reverse(result);

        } else {
            // Integer division drops a partial last step; for example, 100 to 550 by 200 gives 2,
            // so only 100, 300 and 500 are listed.
            int totalMax = (max - min) / unit;
            int value;
            int digit;
            int j;
            for (int k = 0; k <= totalMax; k++) {
                j = 0;
                value = k * unit + min;
                while (value != 0) {
                    digit = value % 10;
                    for (int i = 0; i < result.size(); i++) {
                        if (i == j) {
                            result.get(i).add(String.valueOf(digit));
                        }
                    }
                    value /= 10;
                    j++;
                }
            }

            Collections.reverse(result);

            if (result.get(0) != null) {
                // Adds an empty option to the highest position's set.
                result.get(0).add("");
            }
        }

        return result;
    }

    /**
     * Copies the chosen rule's range before buildPeriodList and updateInterest, which read these
     * fields.
     */
    private void onRepayTypeChanged(int viewId) {
        // The rule for the clicked tab must already be stored by applyProductDetail, because its
        // getters are called directly.
        switch (viewId) {
            case R.id.radio_day:
                repayType = 0;
                presenter.setUnit(ResUtil.getString(R.string.loan_day));
                maxDate = dayRule.getMaxDate();
                minDate = dayRule.getMinDate();
                dateUnit = dayRule.getDateUnit();
                interestRate = dayRule.getInterestDate();
                break;

            case R.id.radio_month:
                repayType = 1;
                presenter.setUnit(ResUtil.getString(R.string.tab_month));
                maxDate = monthRule.getMaxDate();
                minDate = monthRule.getMinDate();
                dateUnit = monthRule.getDateUnit();
                interestRate = monthRule.getInterestDate();
                break;

            case R.id.radio_season:     // 季度
                repayType = 2;
                presenter.setUnit(ResUtil.getString(R.string.tab_season));
                maxDate = quarterRule.getMaxDate();
                minDate = quarterRule.getMinDate();
                dateUnit = quarterRule.getDateUnit();
                interestRate = quarterRule.getInterestDate();
                break;
        }

        presenter.setDateRange(maxDate, minDate, dateUnit);
        // The list is rebuilt before updateInterest runs, and building it resets currentPeriod to
        // the new minDate.
        buildPeriodList();
        updateInterest();
    }

    /**
     * Registered through setDateListener in onBindPresenter; it only recomputes the cost from the
     * current fields.
     */
    Callback<SeekArc> seekListener = new Callback<SeekArc>() {
        @Override
        public void onSelected(SeekArc seekArc) {
            updateInterest();
        }
    };

    /**
     * The raw value is divided by 10 and rounded half up, e.g. 35 gives 4. It is then raised to
     * minDate and snapped to an entry of periodList. With an empty list, currentPeriod keeps its
     * previous value.
     */
    Callback<Integer> periodListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer date) {
            int result = new BigDecimal(date / 10.0f).setScale(0, RoundingMode.HALF_UP).intValue();
            if (result < minDate) {
                result = minDate;
            }

            // An exact match stops the loop; each miss sets currentPeriod to the nearest entry.
            // For example, with 1, 4, 7, 10 and 6, the result is 7, since 7 is 1 away and 4 is 2
            // away.
            for (int i = 0; i < periodList.size(); i++) {
                if (result == periodList.get(i)) {
                    currentPeriod = periodList.get(i);
                    break;
                } else {
                    currentPeriod = findNearestPeriod(result);
                }
            }

            presenter.setDate(String.valueOf(currentPeriod));
        }
    };

    /**
     * Repay types 0, 1 and 2 store only their own rule and select that tab. Type 3 stores all
     * three and checks the day tab. Any other type stores no rule.
     */
    private void applyProductDetail(LoanProductDetailInfo productInfo) {
        if (productInfo.getRepayType() == 0) {
            dayRule = productInfo.getProductDayInfo();
            presenter.selectTab(R.id.radio_day);
        } else if (productInfo.getRepayType() == 1) {
            monthRule = productInfo.getProductMonthInfo();
            presenter.selectTab(R.id.radio_month);
        } else if (productInfo.getRepayType() == 2) {
            quarterRule = productInfo.getProductQuarterInfo();
            presenter.selectTab(R.id.radio_season);
        } else if (productInfo.getRepayType() == 3) {
            dayRule = productInfo.getProductDayInfo();
            monthRule = productInfo.getProductMonthInfo();
            quarterRule = productInfo.getProductQuarterInfo();

            presenter.checkDayTab();
        }

        double max = productInfo.getMaxMoney();
        double min = productInfo.getMinMoney();
        double unit = productInfo.getAppMoneyUnit();
        // The cast truncates, so 1000.9 becomes 1000; both the popup and buildOptions use these
        // truncated limits.
        maxAmount = (int) max;
        minAmount = (int) min;

        ((LoanActivity) getActivity()).setTitleText(productInfo.getProductName());
        amountOptions = buildOptions(maxAmount, minAmount, (int) unit);
    }

    /**
     * Counts decimal digits by repeated division; 500 gives 3, and zero or a negative value gives
     * 0.
     */
    private int countDigits(int value) {
        int digits = 0;
        while (value > 0) {
            value = value / 10;
            digits++;
        }
        return digits;
    }

    /**
     * periodList must not be empty. On a tie the earlier entry wins because the comparison is
     * strict.
     */
    private int findNearestPeriod(int value) {
        // For example, with 1, 4, 7, 10 and 8, the gaps are 7, 4, 1 and 2, so 7 is returned.
        int min = Math.abs(periodList.get(0) - value);
        int result = periodList.get(0);
        int gap;
        for (Integer i : periodList) {
            gap = Math.abs(i - value);
            if (gap < min) {
                min = gap;
                result = i;
            }
        }
        return result;
    }

    /**
     * Differs from loadMiniLoanProduct only in the request class; both pass the result to
     * applyProductDetail.
     */
    private void loadActiveProduct() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new GetActivityProductDetailRequest(productId).execute(
            new ResponseListener<LoanProductDetailInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(LoanProductDetailInfo data) {
                    ProgressFragment.getInstance().dismiss();
                    applyProductDetail(data);
                }
            });
    }

    private void loadMiniLoanProduct() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new GetProductDetailApi(productId).execute(new ResponseListener<LoanProductDetailInfo>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(LoanProductDetailInfo data) {
                ProgressFragment.getInstance().dismiss();
                applyProductDetail(data);
            }
        });
    }

    private void showAmountPopup() {
        // An open popup is dismissed first, so at most one is shown at a time.
        if (amountPopup != null && amountPopup.isShowing()) {
            amountPopup.dismiss();
            amountPopup = null;
        }
        // Built from the current amountOptions, which is still the first empty list until a
        // product has loaded.
        amountPopup = new MoneyPickerPopup(getActivity(), amountOptions, maxAmount, minAmount,
            new MoneyPickerPopup.OnMoneySelectListener() {
                @Override
                public void onMoneySelected(Integer amount) {
                    presenter.setMoney(String.valueOf(amount));
                    updateInterest();
                }
            });
        amountPopup.showAtLocation(presenter.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Order: login first, then verify state 1, then a non-empty amount and period.
     */
    private void applyLoan() {
        // Checks run in order: login first, then a verify state of 1, then a non-empty amount and
        // period.
        if (!UserSession.getInstance().isLoggedIn()) {
            gotoLogin();
        } else {
            if (UserSession.getInstance().getUserInfo().getVerifyState() != 1) {
                ToastUtils.showShortToast(getString(R.string.loan_verify_state_notice));
                startActivity(new Intent(getActivity(), AuthenticateActivity.class));
            } else {
                if (TextUtils.isEmpty(presenter.getMoney())) {
                    ToastUtils.showShortToast(getString(R.string.loan_money_hint));
                } else if (TextUtils.isEmpty(presenter.getDate())) {
                    ToastUtils.showShortToast(getString(R.string.loan_date_hint));
                } else {
                    // Kept final so the success callback can put the same principal into the
                    // intent.
                    final double principal = Double.valueOf(presenter.getMoney());

                    ProgressFragment.getInstance().show(getFragmentManager(), null);
                    GetOrderBeforePactApi request =
                        new GetOrderBeforePactApi(UserSession.getInstance().getUserId(),
                            productType, productId, principal,
                            Integer.valueOf(presenter.getDate()), repayType);
                    request.setJsonResponse(false);
                    request.execute(new ResponseListener<OrderPact>() {
                        @Override
                        public void onError(ApiException e) {
                            ProgressFragment.getInstance().dismiss();
                        }

                        @Override
                        public void onSuccess(OrderPact data) {
                            ProgressFragment.getInstance().dismiss();
                            // Passes the agreement data with order_pact_type 1 and the same order
                            // parameters to the agreement screen.
                            Intent intent =
                                new Intent(getActivity(), WebOrderPactActivity.class);
                            intent.putExtra("order_pact", data.getData());
                            intent.putExtra("order_pact_type", 1);
                            intent.putExtra("productType", productType);
                            intent.putExtra("productId", productId);
                            intent.putExtra("principal", principal);
                            // The period is read from the presenter again when the response
                            // arrives, not the value used for the request.
                            intent.putExtra("periods",
                                Integer.valueOf(presenter.getDate()).intValue());
                            intent.putExtra("repayType", repayType);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing until both the period and the amount are filled. Example: rate 0.001, amount
     * 1000 and 30 periods give a cost of 30.00. The day type then shows 1000 + 30 = 1030. For the
     * other types, rate 0.01, amount 1200 and 12 periods give 1200 / 12 + 1200 × 0.01 = 112.
     */
    private void updateInterest() {
        if (TextUtils.isEmpty(presenter.getDate()) || TextUtils.isEmpty(presenter.getMoney())) {
            return;
        }

        int date = Integer.valueOf(presenter.getDate());
        // Both fields must hold whole numbers for Integer.valueOf to succeed.
        int money = Integer.valueOf(presenter.getMoney());

        double interest = interestRate * money * date;
        presenter.setCost(round2(interest));

        double monthly;
        if (repayType == 0) {
            monthly = Double.valueOf(money) + interest;
        } else {
            monthly = Double.valueOf(money) / Double.valueOf(date)
                + (money * interestRate);
        }

        presenter.setMonthly(round2(monthly));

    }

    /**
     * Resets currentPeriod to minDate. A dateUnit of 0 leaves the list empty, since the loop below
     * would never end. For example, 1..12 by 3 gives 1, 4, 7, 10.
     */
    private void buildPeriodList() {
        periodList.clear();
        currentPeriod = minDate;

        if (dateUnit == 0) {
            return;
        }

        int value = minDate;
        while (value <= maxDate) {
            periodList.add(value);
            value += dateUnit;
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public static LoanFragment newInstance() {
        return new LoanFragment();
    }

    @Override
    protected Class<LoanPage> getPresenterClass() {
        return LoanPage.class;
    }

    @Override
    protected void onBindPresenter() {
        // Listeners are registered before either product load starts.
        presenter.setTabListener(clickListener);
        presenter.setDateListener(seekListener);
        presenter.setSeekListener(periodListener);
        // Any type other than ACTIVE or MINI_LOAN starts no load and leaves productType at 0.
        productId = getArguments().getInt("product_id");
        HomeFragment.HomeProductType type =
            (HomeFragment.HomeProductType) getArguments().getSerializable("product_type");

        if (type == HomeFragment.HomeProductType.ACTIVE) {
            productType = 1;
            loadActiveProduct();
        } else if (type == HomeFragment.HomeProductType.MINI_LOAN) {
            productType = 0;
            loadMiniLoanProduct();
        }
        // Cost and payment show 0.0 until a rule, an amount and a period are all set.
        presenter.setCost(0.0);
        presenter.setMonthly(0.0);
    }
}
