/*
 * Static helpers for the app: image loading, QR code drawing, input checks, a preference flag for
 * the guide, storage and network lookups. Methods that need a Context and take none use the
 * application instance, so they only work once the Application exists. The checks are full-string
 * regex matches and throw NullPointerException on null text.
 */
package com.dl.bckj.txd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.ips.IPSRepayDetailInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：图片、二维码、输入校验、引导页标记等
 */
public class AppUtils {
    /**
     * The guide flag is read and written in this preferences file.
     */
    private static final String PREFS_NAME = "txd_client";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    /**
     * Width and height requested from the encoder, in pixels.
     */
    private static final int QR_SIZE = 400;

    // 身份证号：15 位数字，或 17 位数字加一位数字或 X
    private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    // 手机号：1 开头，第二位 3-9，共 11 位
    private static final String MOBILE_REGEX = "1[3-9]\\d{9}";
    /**
     * MOBILE_REGEX is shared with PHONE, so any number isMobileNumber accepts is also accepted by
     * isPhoneNumber.
     */
    private static final Pattern MOBILE = Pattern.compile("^" + MOBILE_REGEX + "$");
    // 登录名：1 开头的 11 位数字
    private static final Pattern LOGIN_PHONE = Pattern.compile("^1\\d{10}$");
    // 联系电话：手机号或带区号的固话
    private static final Pattern PHONE = Pattern.compile("^(" + MOBILE_REGEX + "|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 金额：整数或最多两位小数
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    // 金额以 0 开头又跟着数字，如 01、00.5
    private static final Pattern MONEY_LEADING_ZERO = Pattern.compile("^0\\d.*$");
    // 金额为零，如 0、0.0、0.00
    private static final Pattern MONEY_ZERO = Pattern.compile("^0+(\\.0+)?$");

    private static Context context() {
        return TongXueDaiApplication.getInstance();
    }

    /**
     * defaultRes is shown while loading, for an empty uri and on failure.
     */
    public static void displayImage(String uri, ImageView imageView, int defaultRes) {
        // Images are cached in memory and on disk; ImageLoader must already be configured before
        // this is called.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dip at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The logo, when given, is drawn in the middle at a fifth of the code's width; the high error
     * correction level keeps the code readable under it.
     */
    public static Bitmap createQrCode(String content, Bitmap logo, BarcodeFormat format, int margin) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is the blank border counted in code modules, not pixels.
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so cell (x, y) sits at y * width + x; set cells
                // become black, the rest white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // A 400-pixel code gets an 80-pixel logo drawn from (160, 160).
            int logoSize = width / 5;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
            // The bitmap from createBitmap(width, height, config) is mutable, so the logo can be
            // drawn straight onto it.
            new Canvas(bitmap).drawBitmap(scaledLogo, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
        }
        return bitmap;
    }

    /**
     * The app's own external files folder (internal files folder when there is no external
     * storage), created if needed.
     */
    public static String getStorageDirPath() {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        // The result of mkdirs is ignored; the path is returned whether or not the folder already
        // existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string stands for an unknown version.
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    public static boolean isGuideShown() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void saveGuideShown(boolean shown) {
        SharedPreferences.Editor editor = context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_GUIDE_SHOWN, shown);
        // commit writes synchronously; its success flag is ignored.
        editor.commit();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 联系电话：手机号或固话
     */
    public static boolean isPhoneNumber(String text) {
        // "13812345678", "010-12345678" and "07551234567" all match; the hyphen after the area
        // code is optional.
        return PHONE.matcher(text).matches();
    }

    /**
     * 身份证号
     */
    public static boolean isIdNumber(String text) {
        // Only the form is checked, not the final check character: 15 digits, or 17 digits
        // followed by a digit, X or x.
        return ID_NUMBER.matcher(text).matches();
    }

    /**
     * 手机号
     */
    public static boolean isMobileNumber(String text) {
        return MOBILE.matcher(text).matches();
    }

    /**
     * 金额格式正确
     */
    public static boolean isMoneyAmount(String text) {
        // "12", "12.5" and "12.50" match; "12.505", ".5" and "12." do not.
        return MONEY.matcher(text).matches();
    }

    /**
     * 金额多余的前导 0
     */
    public static boolean hasLeadingZero(String text) {
        // "0.5" and "0" do not match, since the 0 must be followed directly by another digit.
        return MONEY_LEADING_ZERO.matcher(text).matches();
    }

    /**
     * 金额为 0
     */
    public static boolean isZeroAmount(String text) {
        // "0", "00" and "0.00" match; "0." and "0.01" do not.
        return MONEY_ZERO.matcher(text).matches();
    }

    /**
     * 登录用的手机号
     */
    public static boolean matchesPhonePattern(String text) {
        // Looser than isMobileNumber: "12012345678" passes here but not there.
        return LOGIN_PHONE.matcher(text).matches();
    }

    /**
     * null if the list cannot be written as JSON.
     */
    public static String repayDetailsToJson(List<IPSRepayDetailInfo> details) {
        try {
            // A new mapper is built on each call.
            return new ObjectMapper().writeValueAsString(details);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rewrites the image at path as a JPEG in place. A file that is not an image is left as it
     * is.
     */
    public static void saveImageAsJpeg(String path) {
        // decodeFile gives null for a file it cannot decode, which ends the method before the file
        // is touched.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates the file, so the image must already be fully decoded
            // into memory, as it is above.
            out = new FileOutputStream(path);
            // JPEG quality is 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the bitmap is released whether or not the write worked.
            bitmap.recycle();
        }
    }
}
