/*
 * Binds the user's red envelopes into RedPacketItemView rows, each with amount, source, title and
 * a state label and color.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.UserRedEnvelope;
import com.dl.bckj.txd.ui.page.RedPacketItemView;
import com.dl.bckj.txd.util.ResUtil;

import java.util.List;

public class RedEnvelopeAdapter extends ViewBindingAdapter<RedPacketItemView> {

	private List<UserRedEnvelope> envelopes;

	public RedEnvelopeAdapter(List<UserRedEnvelope> envelopes) {
		super();
		setEnvelopes(envelopes);
	}

	@Override
	protected Class<RedPacketItemView> getPresenterClass() {
		return RedPacketItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setMoney(envelopes.get(position).getFaceAmount());
		presenter.setReason(envelopes.get(position).getSource());
		presenter.setTitle(envelopes.get(position).getTitle());
		// Only states 0, 1 and 2 set a label. Any other state leaves whatever a recycled row last
		// showed.
		int state = envelopes.get(position).getState();
		if (state == 0) {//未使用
			presenter.setState(ResUtil.getString(R.string.packet_unused), R.color.tab_checked);
		} else if(state == 1) {//已使用
			presenter.setState(ResUtil.getString(R.string.packet_used), R.color.notice_color);
		} else if (state == 2) {
			presenter.setState(ResUtil.getString(R.string.packet_withdraw), R.color.orange);
		}
	}
	
	/**
	 * Stores the list without notifying the attached view.
	 */
	public void setEnvelopes(List<UserRedEnvelope> envelopes) {
		this.envelopes = envelopes;
	}
	
	/**
	 * getItem delegates here, so both return the envelope.
	 */
	public UserRedEnvelope getEnvelope(int position) {
		return envelopes.get(position);
	}

	@Override
	public int getCount() {
		return envelopes == null ? 0 : envelopes.size();
	}

	@Override
	public Object getItem(int position) {
		return getEnvelope(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
