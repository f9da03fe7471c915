/*
 * Builds a QR code for a referral URL ending in the current user's id, passes the decoded app icon
 * to the encoder as the logo, and hands the result to the view. Both bitmaps are recycled when the
 * page is destroyed.
 */
package com.dl.bckj.txd.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.WriterException;
import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.PersonalCodeView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;

public class PersonalCodeFragment extends BasePresenterFragment<PersonalCodeView> {

    /**
     * Margin passed to AppUtils.createQrCode.
     */
    private static final int QR_MARGIN = 1;
    private Bitmap qrBitmap;

    private Bitmap logoBitmap;

    public static PersonalCodeFragment newInstance() {
        return new PersonalCodeFragment();
    }

    @Override
    protected Class<PersonalCodeView> getPresenterClass() {
        return PersonalCodeView.class;
    }

    /**
     * Recycling frees the pixel memory; the null checks cover a page destroyed before binding or
     * an encode that failed and left qrBitmap unset.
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
        logoBitmap = BitmapFactory.decodeResource(super.getResources(), R.drawable.app_icon);
        try {
            qrBitmap = AppUtils.createQrCode("http://www.app-host.example/phoneSpread/recommend?userid=" + UserSession.getInstance().getUserId(), logoBitmap, com.google.zxing.BarcodeFormat.QR_CODE, QR_MARGIN);
            presenter.setCodeBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
