/*
 * Shows a list of UserMessage objects as SysMessageItemView rows. bindItem fills the inherited
 * presenter with the title, time, body, a type icon and an unread marker for one position. The
 * list is held by reference and can be swapped through setMessages. getCount treats a null list as
 * empty, but getMessage, getItem and bindItem index the list directly.
 */
package com.dl.bckj.txd.ui.adapter;

import android.view.View;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.UserMessage;
import com.dl.bckj.txd.ui.page.SysMessageItemView;

import java.util.List;

public class MessageAdapter extends ViewBindingAdapter<SysMessageItemView> {

	/**
	 * The caller's list is kept as it is, not copied; when it is null, getCount reports zero rows.
	 */
	private List<UserMessage> messages ;
	
	public MessageAdapter(List<UserMessage> list) {
		setMessages(list);
	}
	
	@Override
	protected Class<SysMessageItemView> getPresenterClass() {
		return SysMessageItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setTitle(messages.get(position).getTitle());
		presenter.setTime(messages.get(position).getCreateTime());
		presenter.setContent(messages.get(position).getMessage());
		// Types 1 and 4 share the same icon, and a type outside 1 to 7 sets no icon in this call.
		switch(messages.get(position).getMessageType()) {
		case 1:
			presenter.setTypeImage(R.drawable.xitongxiaoxi);
			break;
		case 2:
			presenter.setTypeImage(R.drawable.cuxiaotuisong);
			break;
		case 3:
			presenter.setTypeImage(R.drawable.birthday);
			break;
		case 4:
			presenter.setTypeImage(R.drawable.xitongxiaoxi);
			break;
		case 5:
			presenter.setTypeImage(R.drawable.shenhetixing);
			break;
		case 6:
			presenter.setTypeImage(R.drawable.shenheshibai);
			break;
		case 7:
			presenter.setTypeImage(R.drawable.yuqitixing);
			break;
		}
		// State 0 shows the unread marker and 1 hides it; any other value leaves the marker's
		// visibility untouched.
		int state = messages.get(position).getIsReadState();
		if(state == 0) {
			presenter.setUnreadVisibility(View.VISIBLE);
		}else if (state == 1) {
			presenter.setUnreadVisibility(View.GONE);
		}
	}

	public void setMessages(List<UserMessage> list) {
		this.messages = list;
	}
	
	public UserMessage getMessage(int position) {
		return this.messages.get(position);
	}
	
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is replaced or reordered.
		return position;
	}
	
}
