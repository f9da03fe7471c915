/*
 * Shows the user's loan orders in OrderItemView rows and turns row actions into app events or
 * requests. bindItem maps repay-type and order-state codes to labels and colors, formats the
 * installment and amount strings, and tags the action button and pact link with the row position.
 * A button tap on an unconfirmed order asks for confirmation and then posts a cancel_order
 * ResultEvent carrying the order; on a paid order it posts go_repayment. A pact tap shows a
 * progress fragment, fetches the order's pact and opens WebOrderPactActivity with it, which needs
 * a FragmentActivity context.
 */
package com.dl.bckj.txd.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.GetOrderAfterPactApi;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.bean.OrderItemInfo;
import com.dl.bckj.txd.bean.OrderPact;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.event.ResultEvent;
import com.dl.bckj.txd.ui.activity.WebOrderPactActivity;
import com.dl.bckj.txd.ui.customerview.NoticeDialog;
import com.dl.bckj.txd.ui.fragment.ProgressFragment;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.OrderItemView;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderAdapter extends ViewBindingAdapter<OrderItemView> {
	
	private Context context;
	/**
	 * Kept in a field so the confirm button's listener can dismiss the dialog it belongs to.
	 */
	private NoticeDialog cancelDialog;
	
	/**
	 * Set through setOrders, which does not notify, so callers must refresh the list themselves.
	 */
	private List<OrderItemInfo> orders;

	public OrderAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Class<OrderItemView> getPresenterClass() {
		return OrderItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		final OrderItemInfo info = orders.get(position);

		// The tags carry the position back to onButtonClick and onPactClick, which look the order
		// up again in orders at tap time.
		presenter.setButtonTag(position);
		presenter.setPactTag(position);
		
		presenter.setNumber(info.getOrderId());
		presenter.setLendTime(info.getCreateTime());
		
		// Stays null for an unknown repay type; the error is only logged.
		String repayTypeString = null;
		switch (info.getRepayType()) {
		case 0:
			repayTypeString = ResUtil.getString(R.string.loan_repaytype_day);
			break;
		case 1:
			repayTypeString = ResUtil.getString(R.string.loan_repaytype_month);
			break;
		case 2:
			repayTypeString = ResUtil.getString(R.string.loan_repaytype_quarter);
			break;
		default:
			DebugLog.error("error : unknown order repay type!");
			break;
		}
		
		String status = null;
		// Unknown states keep 0 here, and setStatusColor receives it as it is.
		int statusColor = 0;
		switch (info.getOrderState()) {
		case 0:
			status = ResUtil.getString(R.string.order_state_noconfirm);
			statusColor = R.color.orange;
			// Button text is set only for states 0 and 4, the two with a visible button.
			presenter.setButtonText(ResUtil.getString(R.string.order_cancel));
			break;
		case 1:
			status = ResUtil.getString(R.string.order_state_confirmed);
			statusColor = R.color.tab_checked;
			break;
		case 2:
			status = ResUtil.getString(R.string.order_state_waitpay);
			statusColor = R.color.orange;
			break;
		case 3:
			status = ResUtil.getString(R.string.order_state_confirmfailed);
			statusColor = R.color.red;
			break;
		case 4:
			status = ResUtil.getString(R.string.order_state_payed);
			statusColor = R.color.orange;
			presenter.setButtonText(ResUtil.getString(R.string.order_repay));
			break;
		case 5:
			status = ResUtil.getString(R.string.order_state_remind);
			statusColor = R.color.red;
			break;
		case 6:
			status = ResUtil.getString(R.string.order_state_baditem);
			statusColor = R.color.red;
			break;
		case 7:
			status = ResUtil.getString(R.string.order_state_finished);
			statusColor = R.color.repayment_batch_normal;
			break;
		case 8:
			status = ResUtil.getString(R.string.order_state_canceled);
			statusColor = R.color.notice_color;
			break;
		case 9:
			status = ResUtil.getString(R.string.order_state_abandoned);
			statusColor = R.color.notice_color;
			break;
		default:
			DebugLog.error("error : unknown order state!");
			break;
		}
		presenter.setStatus(status);
		presenter.setStatusColor(statusColor);
		
		String format = ResUtil.getString(R.string.order_periods);
		// Daily repayment always shows one period. For example, type 0 with 30 periods still shows
		// 1, while monthly with 6 periods shows 6.
		if (info.getRepayType() == 0) {
			presenter.setInstallments(String.format(format, repayTypeString, 1));
		} else {
			presenter.setInstallments(String.format(format, repayTypeString, info.getPeriods()));
		}
		
		String amountFormat = ResUtil.getString(R.string.order_repay_periods);
		// The same amount format serves both the per-period repayment and the principal.
		presenter.setMonthly(String.format(amountFormat, info.getPeriodRepay()));
		presenter.setAmount(String.format(amountFormat, info.getPrincipal()));
		// Only finished orders (state 7) switch the time label.
		presenter.setTimeLabel(info.getOrderState() == 7);
		presenter.setPutTime(info.getUpdateTime());
		presenter.setRemark(info.getRemark());
		
		// Only unconfirmed (0) and paid (4) orders show the button. onButtonClick decides which
		// action it takes.
		if (info.getOrderState() == 0 || info.getOrderState() == 4) {
			presenter.setButtonVisibility(View.VISIBLE);
			presenter.setButtonListener(onButtonClick);
		} else {
			presenter.setButtonVisibility(View.GONE);
		}
		
		// Canceled orders hide the pact link; every other state, unknown ones included, shows it.
		if (info.getOrderState() == 8) {//已取消
			presenter.setPactVisibility(View.GONE);
		} else {
			presenter.setPactVisibility(View.VISIBLE);
			presenter.setPactListener(onPactClick);
		}
	}
	
	public void setOrders(List<OrderItemInfo> orders) {
		this.orders = orders;
	}
	
	/**
	 * Created once per adapter, so bindItem hands the same listener to every row.
	 */
	Callback<Integer> onButtonClick = new Callback<Integer>() {
		@Override
		public void onSelected(Integer arg) {
			final int position = arg;
			final OrderItemInfo info= orders.get(position);
			if (info == null) return;
			// Only state 0 cancels. Any other state that reaches here goes to repayment, and in
			// practice that is 4, since only states 0 and 4 get this listener.
			if (info.getOrderState() == 0) {
				cancelDialog = new NoticeDialog(context, ResUtil.getString(R.string.order_sure_cancel), new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						cancelDialog.dismiss();
						// The event carries both the row position and the order itself.
						ResultEvent resultEvent = new ResultEvent("cancel_order", position);
						resultEvent.setData(info);
						EventBus.getDefault().post(resultEvent);
					}
				});
				cancelDialog.show();
			} else {
				BaseEvent baseEvent = new BaseEvent("go_repayment");
				EventBus.getDefault().post(baseEvent);
			}
		}
	};
	
	Callback<Integer> onPactClick = new Callback<Integer>() {
		@Override
		public void onSelected(Integer arg) {
			openPact(arg);
		}
	};
	
	private void openPact(final int position) {
		// Casts the adapter's context, so a context that is not a FragmentActivity throws
		// ClassCastException here.
		FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
		// The shared progress fragment is dismissed on both the error and the success callback.
		ProgressFragment.getInstance().show(fm, null);
		GetOrderAfterPactApi api = new GetOrderAfterPactApi(UserSession.getInstance().getUserId(), orders.get(position).getOrderId());
		// The pact comes back as plain text, not JSON.
		api.setJsonResponse(false);
		api.execute(new ResponseListener<OrderPact>() {
			@Override
			public void onError(ApiException exception) {
				ProgressFragment.getInstance().dismiss();
			}
			@Override
			public void onSuccess(OrderPact pact) {
				ProgressFragment.getInstance().dismiss();
				Intent intent = new Intent(context, WebOrderPactActivity.class);
				intent.putExtra("order_pact", pact.getData());
				intent.putExtra("order_pact_type", 2);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
