/*
 * Lists the user's orders, lets one be cancelled, and offers a call to the service line.
 * onBindPresenter creates the adapter and loads the orders once, and updateEmptyView shows either
 * the empty state or the list depending on orderItems. Cancel requests arrive on the event bus as
 * "cancel_order" ResultEvents, and only while the page is resumed, because it registers in
 * onResumePage and unregisters in onPausePage. Any presenter callback opens a dialog whose confirm
 * button calls the service number.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.CancelOrderRequest;
import com.dl.bckj.txd.apihandler.GetMyOrdersRequest;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.bean.OrderItemInfo;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.event.ResultEvent;
import com.dl.bckj.txd.ui.adapter.OrderAdapter;
import com.dl.bckj.txd.ui.page.OrderView;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.customerview.NoticeDialog;

import java.util.List;

/*订单*/
public class OrderFragment extends BasePresenterFragment<OrderView> {

    private OrderAdapter orderAdapter;

    /**
     * Stays null until a load returns a non-null list. updateEmptyView treats null the same as an
     * empty list.
     */
    private List<OrderItemInfo> orderItems;

    /**
     * Kept as a field so the dialog's own click listener can dismiss it. A new dialog is created
     * on each callback.
     */
    private NoticeDialog serviceDialog;

    /**
     * The delivered value is ignored, so every callback from the page opens the service dialog.
     */
    Callback<Integer> integerListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer integer) {

            serviceDialog = new NoticeDialog(getActivity(), getString(R.string.service_mobileNumber_dialog), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  dialog消失
                    serviceDialog.dismiss();

                    // 打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.order_service_phone)));
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    startActivity(intent);
                }
            });
            serviceDialog.show();
        }
    };

    //取消订单
    private void cancelOrder(final int position, final OrderItemInfo orderItemInfo) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // position indexes orderItems, so it has to match the row the event came from.
        new CancelOrderRequest(UserSession.getInstance().getUserId(), orderItemInfo.getOrderId()).execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String result) {
                OrderItemInfo item = orderItems.get(position);
                if (item != null) {
                    // Sets the row's state to 8 locally and redraws the adapter instead of
                    // fetching the list again.
                    item.setOrderState(8);
                    ProgressFragment.getInstance().dismiss();
                    orderAdapter.setOrders(orderItems);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadOrders() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new GetMyOrdersRequest(UserSession.getInstance().getUserId()).execute(new ResponseListener<List<OrderItemInfo>>() {
            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
                updateEmptyView();
            }

            @Override
            public void onSuccess(List<OrderItemInfo> result) {
                // A null result keeps the previous list, but the empty view is still refreshed.
                if (result != null) {
                    orderItems = result;
                    orderAdapter.setOrders(orderItems);
                    orderAdapter.notifyDataSetChanged();
                }
                ProgressFragment.getInstance().dismiss();
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        if (orderItems == null || orderItems.isEmpty()) {
            presenter.showEmptyState();
        } else {
            presenter.showContent();
        }
    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected Class<OrderView> getPresenterClass() {
        return OrderView.class;
    }

    @Override
    protected void onResumePage() {
        // While the page is paused, cancel events are not delivered to this fragment.
        eventBus.register(this);
    }

    @Override
    protected void onPausePage() {
        eventBus.unregister(this);
    }

    @Override
    protected void onBindPresenter() {
        orderAdapter = new OrderAdapter(getActivity());
        presenter.setAdapter(orderAdapter);
        presenter.setListener(integerListener);
        loadOrders();
    }

    //事件接收
    public void onEventMainThread(BaseEvent event) {
        // Only "cancel_order" is handled. The cast requires the event to be a ResultEvent whose
        // state is the row position and whose data is the OrderItemInfo.
        if (event.getKey().equals("cancel_order")) {//取消订单
            ResultEvent resultEvent = (ResultEvent) event;
            OrderItemInfo orderItemInfo = (OrderItemInfo) resultEvent.getData();
            cancelOrder(resultEvent.getState(), orderItemInfo);
        }
    }
}
