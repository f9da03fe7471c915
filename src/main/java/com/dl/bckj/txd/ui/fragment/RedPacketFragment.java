/*
 * Lists the user's red envelopes in pages of 20 and lets the user withdraw them. offset is the
 * start index of the last requested page: a refresh adds 20 before loading, and rollBackOffset
 * takes it back when a load fails or returns nothing, so the next refresh asks for the same page
 * again. Loaded items build up in envelopes, the list shared with the adapter, and the totals
 * header is filled only from the first page. A successful withdrawal resets the offset and the
 * list, then reloads from the start.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.GetMyRedEnvelopeApi;
import com.dl.bckj.txd.apihandler.RedEnvelopeWithdrawRequest;
import com.dl.bckj.txd.bean.RedPacketInfo;
import com.dl.bckj.txd.bean.UserRedEnvelope;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.adapter.RedEnvelopeAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RedPacketView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFragment extends BasePresenterFragment<RedPacketView> {

    private RedEnvelopeAdapter adapter;
    /**
     * Moves only in steps of 20 or is reset to 0, so it stays a multiple of 20 and never drops
     * below 0.
     */
    private int offset;
    /**
     * The same instance is given to the adapter and passed again after each load; changes appear
     * after notifyDataSetChanged.
     */
    private List<UserRedEnvelope> envelopes = new ArrayList<>();

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(final Integer id) {

            if (id == R.id.redpacket_ins_text) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("web_url_title", getString(R.string.packet_red_play));
                intent.putExtra("web_url", "http://www.app-host.example/protocol/game.html");
                startActivity(intent);
            } else if (id == R.id.redpacket_extract_button) {
                withdrawEnvelopes();
            } else if (id == R.id.redpacket_refresh_listview) {
                // next page of 20 entries
                offset += 20;
                loadEnvelopes();
            }
        }
    };


    private void loadEnvelopes() {

        // Only the first page shows the blocking dialog; later pages end with stopRefresh on the
        // list.
        if (offset == 0)
            ProgressFragment.getInstance().show(getFragmentManager(), null);

        new GetMyRedEnvelopeApi(UserSession.getInstance().getUserId(),
                offset, 20)
                .execute(new ResponseListener<RedPacketInfo>() {

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
                rollBackOffset();

                // When presenter is null the callback skips all view updates.
                if (null != presenter) {
                    presenter.stopRefresh();
                    updateEmptyState();
                }
            }

            @Override
            public void onSuccess(RedPacketInfo redPacketInfo) {
                ProgressFragment.getInstance().dismiss();

                if (null != presenter) {
                    presenter.stopRefresh();

                    // The header comes only from the offset-0 response: the unused amount is
                    // parsed with Double.valueOf into the packet_money format, a null amount shows
                    // packet_empty_money, and a count of 0 disables the extract button.
                    if (offset == 0) {
                        if (redPacketInfo.getNoUserAmount() != null) {
                            presenter.setTotalMoney(String.format(ResUtil.getString(R.string.packet_money), Double.valueOf(redPacketInfo.getNoUserAmount())));
                        } else {
                            presenter.setTotalMoney(getString(R.string.packet_empty_money));
                        }
                        presenter.setPacketNumber(redPacketInfo.getNoUserCount());
                        if (redPacketInfo.getNoUserCount() == 0) {
                            presenter.disableExtract();
                        }
                    }
                    // A non-empty page is appended. A null or empty page steps the offset back, so
                    // a request at offset 40 that returns nothing returns it to 20 and the next
                    // refresh asks for 40 again; the no-more toast appears only after the first
                    // page.
                    if (redPacketInfo.getRedEnvelopeList() != null && !redPacketInfo.getRedEnvelopeList().isEmpty()) {
                        envelopes.addAll(redPacketInfo.getRedEnvelopeList());
                        adapter.setEnvelopes(envelopes);
                        adapter.notifyDataSetChanged();
                        updateEmptyState();
                    } else {
                        if (offset != 0)
                            ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                        rollBackOffset();
                        updateEmptyState();
                    }
                }

            }
        });
    }


    /**
     * Picks the empty view or the list from the accumulated envelopes alone.
     */
    private void updateEmptyState(){
        if (envelopes.isEmpty())
            presenter.showEmpty();
        else
            presenter.showList();
    }

    private void rollBackOffset() {
        if (offset != 0) offset -= 20;
    }

    /**
     * Shows a toast and stops when nothing is loaded or the session user's verify state is 0;
     * otherwise it sends the withdraw request for the current user.
     */
    private void withdrawEnvelopes() {
        if (envelopes.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.packet_empty));
            return;
        }

        if (UserSession.getInstance().getUserInfo().getVerifyState() == 0) {
            ToastUtils.showShortToast(getString(R.string.mine_verify_before));
            return;
        }

        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new RedEnvelopeWithdrawRequest(UserSession.getInstance().getUserId())
                .execute(new ResponseListener<String>() {

                    @Override
                    public void onError(ApiException e) {
                        ProgressFragment.getInstance().dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showShortToast(getString(R.string.packet_withdraw_success));
                        // With offset at 0, loadEnvelopes shows the dialog and refreshes the
                        // header, and clearing first keeps the new first page from being appended
                        // after old entries.
                        offset = 0;
                        envelopes.clear();
                        loadEnvelopes();
                    }
                });
    }

    public static RedPacketFragment newInstance() {
        return new RedPacketFragment();
    }

    @Override
    protected Class<RedPacketView> getPresenterClass() {
        return RedPacketView.class;
    }

    @Override
    public void onBindPresenter() {
        // The adapter is built on the shared envelopes list before the first load, so items added
        // later appear in it.
        adapter = new RedEnvelopeAdapter(envelopes);
        presenter.setAdapter(adapter);
        presenter.setListener(clickListener);
        loadEnvelopes();
    }
}
