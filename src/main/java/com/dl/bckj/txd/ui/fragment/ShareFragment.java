/*
 * Builds a QR code from the user's share link when the presenter binds and hands it to the view,
 * and answers the view's copy and share taps with that same link. The link is rebuilt from the
 * session's user id on each use, so the QR code, the copy and the share all read the id current at
 * that moment. The logo and QR bitmaps are made at bind time and recycled when the page is
 * destroyed.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.ShareView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * Shares the user's recommend link: the same QR code as PersonalCodeFragment, plus copy and share
 * buttons for the link itself.
 */
public class ShareFragment extends BasePresenterFragment<ShareView> {

    private static final int QR_MARGIN = 1;
    /**
     * Kept so onDestroyPage can recycle it; it stays null if binding never ran or encoding threw.
     */
    private Bitmap qrBitmap;

    /**
     * Decoded from the app icon at bind time and handed to createQrCode.
     */
    private Bitmap logoBitmap;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            if (id == R.id.share_copy_button) {
                // Copies the link as plain text with a null label, then confirms with a short
                // toast.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, getShareUrl()));
                ToastUtils.showShortToast(getString(R.string.share_copy_success));
            } else if (id == R.id.share_button) {
                // The chooser lets the user pick any app that accepts plain text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
                startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
            }
        }
    };

    private String getShareUrl() {
        return "http://www.app-host.example/phoneSpread/recommend?userid=" + UserSession.getInstance().getUserId();
    }

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    protected Class<ShareView> getPresenterClass() {
        return ShareView.class;
    }

    /**
     * Each bitmap is checked for null first, since either may never have been created.
     */
    @Override
    protected void onDestroyPage() {
        if (logoBitmap != null)
            logoBitmap.recycle();
        if (qrBitmap != null)
            qrBitmap.recycle();
    }

    @Override
    protected void onBindPresenter() {
        presenter.setClickListener(clickListener);
        logoBitmap = BitmapFactory.decodeResource(super.getResources(), R.drawable.app_icon);
        // A WriterException leaves the code image unset and qrBitmap null; copy and share still
        // work because the click listener was set before encoding.
        try {
            qrBitmap = AppUtils.createQrCode(getShareUrl(), logoBitmap, BarcodeFormat.QR_CODE, QR_MARGIN);
            presenter.setCodeImage(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
