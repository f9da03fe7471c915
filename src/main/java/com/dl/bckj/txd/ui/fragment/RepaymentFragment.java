/*
 * Shows the current user's loan order with its repayment periods and opens the detail or batch
 * repayment screens. Each time the page resumes it registers for events and reloads the order.
 * fillOrderDetail then fills the summary fields and hands the period list to the adapter, with the
 * first still-payable period selected. orderDetail and principal from the last load are reused
 * when the batch button is tapped and when a "launch_repayment_detail" event opens a single
 * period. The event bus registration lasts from onResumePage to onPausePage.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.OrderDetailRequest;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.bean.OrderDetailInfo;
import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.RepaymentBatchActivity;
import com.dl.bckj.txd.ui.activity.RepaymentDetailActivity;
import com.dl.bckj.txd.ui.adapter.RepayListAdapter;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RepaymentView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;

import java.util.Iterator;
import java.util.List;

public class RepaymentFragment extends BasePresenterFragment<RepaymentView>
{
    private RepayListAdapter orderAdapter;

    /**
     * Last order loaded; null until the first successful load.
     */
    private OrderDetailInfo orderDetail;

    /**
     * Order principal from the last load, passed on as the "principal" extra of the detail screen.
     */
    private double principal;

    public static RepaymentFragment newInstance()
    {
        return new RepaymentFragment();
    }

    @Override
    protected Class<RepaymentView> getPresenterClass()
    {
        return RepaymentView.class;
    }

    @Override
    protected void onResumePage()
    {
        eventBus.register(this);
        // Runs on every resume, so coming back from a detail or batch screen reloads the list; the
        // order id passed is null.
        loadOrderDetail(null);
    }

    @Override
    protected void onPausePage()
    {
        eventBus.unregister(this);
    }

    @Override
    public void onBindPresenter()
    {
        orderAdapter = new RepayListAdapter();
        presenter.setAdapter(orderAdapter);

        presenter.setRepayClickListener(batchClickListener);
    }

    /**
     * Opens the batch repayment screen with the whole last-loaded order.
     */
    Callback<Integer> batchClickListener = new Callback<Integer>()
    {
        @Override
        public void onSelected(Integer integer)
        {
            Intent intent = new Intent(TongXueDaiApplication.getInstance(),RepaymentBatchActivity.class);
            intent.putExtra("order_info",orderDetail);
            startActivity(intent);
        }
    };

    //获取订单详情
    private void loadOrderDetail(String orderId)
    {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        OrderDetailRequest request = new OrderDetailRequest(UserSession.getInstance().getUserId(), orderId);
        // Both a load failure and a null result end in the empty view.
        request.setSuppressToast(true);

        request.execute(new ResponseListener<OrderDetailInfo>()
        {
            @Override
            public void onSuccess(OrderDetailInfo info)
            {
                ProgressFragment.getInstance().dismiss();
                if (info != null)
                {
                    orderDetail = info;
                    fillOrderDetail(info);
                    presenter.showContent();
                }
                else
                {
                    if (presenter != null)
                    {
                        presenter.showEmpty();
                    }
                }
            }

            @Override
            public void onError(ApiException e)
            {
                ProgressFragment.getInstance().dismiss();
                if (presenter != null)
                {
                    presenter.showEmpty();
                }
            }
        });
    }

    /**
     * Disables the repay button when no period is in state 0, 2 or 4; the button is not re-enabled
     * here.
     */
    private void checkAllRepaid(List<RepayItemInfo> items)
    {
        boolean repayAble = false;
        for (int i = 0; i < items.size(); i++)
        {
            // states 0, 2 and 4 still leave something to repay
            if (items.get(i).getRepayState() == 0 || items.get(i).getRepayState() == 2 || items.get(i).getRepayState() == 4)
            {
                repayAble = true;
                break;
            }
        }

        if (!repayAble)
        {
            presenter.disableRepayButton();
        }
    }

    private void fillOrderDetail(OrderDetailInfo info)
    {
        // Unlike the selection further down, this search also accepts state 3, so the last repay
        // time can come from a period that is not the selected one.
        RepayItemInfo firstDue = null;
        if (info != null && info.getRepayInfoList() != null)
        {
            Iterator<RepayItemInfo> it = info.getRepayInfoList().iterator();
            while (it.hasNext())
            {
                RepayItemInfo repayItemInfo = it.next();
                // first item in state 0, 2, 3 or 4
                if (repayItemInfo.getRepayState() == 0 || repayItemInfo.getRepayState() == 2 || repayItemInfo.getRepayState() == 3 || repayItemInfo.getRepayState() == 4)
                {
                    firstDue = repayItemInfo;
                    break;
                }
            }
        }
        else
        {
            // Without a period list nothing on the page is updated.
            return;
        }
        if (presenter != null)
        {
            presenter.setOrderNumber(info.getOrderInfo().getOrderId());
            principal = info.getOrderInfo().getPrincipal();
            presenter.setLoanTotalMoney(principal);
            if (firstDue != null)
            {
                presenter.setLastTime(firstDue.getLastRepayTime());
            }

            presenter.setLoanDate(info.getOrderInfo().getUpdateTime());

            int repayType = info.getOrderInfo().getRepayType();
            String repayTypeText = null;
            switch (repayType)
            {
                // Repay types 0, 1 and 2 map to the day, month and quarter texts; an unknown type
                // only logs and leaves the text null.
                case 0:
                    repayTypeText = ResUtil.getString(R.string.loan_repaytype_day);
                    break;

                case 1:
                    repayTypeText = ResUtil.getString(R.string.loan_repaytype_month);
                    break;

                case 2:
                    repayTypeText = ResUtil.getString(R.string.loan_repaytype_quarter);
                    break;

                default:
                    DebugLog.debug("error : unknown order repay type!");
                    break;
            }

            String periodFormat = ResUtil.getString(R.string.order_periods);
            // Day-type loans always show one period, whatever getPeriods returns.
            if (repayType == 0)
            {
                presenter.setLoanPeriod(String.format(periodFormat, repayTypeText, 1));
            }
            else
            {
                presenter.setLoanPeriod(String.format(periodFormat, repayTypeText, info.getOrderInfo().getPeriods()));
            }

            // The coupon area is shown only when the order flag is 1, and then shows the order's
            // maximum coupon amount.
            if (info.getOrderInfo().getIsClipCoupon() == 1)
            {
                presenter.setCouponLayoutVisible(true);
                presenter.setCouponMoney(info.getOrderInfo().getMaxClipCoupon().doubleValue());
            }
            else
            {
                presenter.setCouponLayoutVisible(false);
            }

            List<RepayItemInfo> items = info.getRepayInfoList();
            // -1 means no selectable period, and it is still passed to the adapter.
            int selected = -1;
            for (int i = 0; i < items.size(); i++)
            {
                // first item in state 0, 2 or 4 gets selected
                if (items.get(i).getRepayState() == 0 || items.get(i).getRepayState() == 2 || items.get(i).getRepayState() == 4)
                {
                    selected = i;
                    break;
                }
            }

            checkAllRepaid(items);

            orderAdapter.setRepayItems(items);
            orderAdapter.setSelectedPosition(selected);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called through eventBus while the page is resumed; only the "launch_repayment_detail" key is
     * handled, and the event data is taken as the period item.
     */
    public void onEventMainThread(BaseEvent event)
    {
        if (event.getKey().equals("launch_repayment_detail"))
        {
            Intent intent = new Intent(TongXueDaiApplication.getInstance(), RepaymentDetailActivity.class);
            RepayItemInfo item = (RepayItemInfo)(event.getData());
            intent.putExtra("repay_item_info", item);
            intent.putExtra("principal",principal);
            // Remaining coupon allowance is the maximum minus the amount used, e.g. 100 - 30 = 70,
            // taken from the last loaded order.
            intent.putExtra("rest_coupon_money",orderDetail.getOrderInfo().getMaxClipCoupon().doubleValue() - orderDetail.getOrderInfo().getUsedClipCoupon().doubleValue());
            startActivity(intent);
        }
    }
}
