/*
 * Profile page. inflate finds the user name and ID number text, a round head image and four
 * tappable areas, and every tap ends in the same Callback<Integer> with the tapped view's id.
 * Setters fill the two text fields and load the head image either from a local file path or from a
 * URL. Both image paths go through AppUtils with the same green portrait drawable. inflate must
 * run before any setter, because each setter uses a field that only inflate assigns.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.CircleImageView;
import com.dl.bckj.txd.util.AppUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class UserInfoView implements Page {

    View view = null;

    /**
     * These four views are tap targets only. This class never fills them with data.
     */
    LinearLayout exclusiveTwoCodeLayout ;
    LinearLayout changePasswordLayout;
    LinearLayout headImageLayout;
    CircleImageView headImage;
    TextView       userName;
    TextView       idCardNum;
    Button         logoutButton;

    /**
     * Shared by all four handlers and read at tap time. While it is null, taps on any of them are
     * dropped.
     */
    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_userinfo, viewGroup, false);
        exclusiveTwoCodeLayout = (LinearLayout) view.findViewById(R.id.exclusive_twocode);
        changePasswordLayout = (LinearLayout) view.findViewById(R.id.image_userinfo_change_password);
        headImageLayout = (LinearLayout) view.findViewById(R.id.userinfo_head_image_layout);

        // The ID number is shown exactly as passed to setIdCardNum, and no masking happens in this
        // class.
        idCardNum = (TextView) view.findViewById(R.id.idcard_num);
        userName = (TextView) view.findViewById(R.id.user_name);
        headImage = (CircleImageView) view.findViewById(R.id.head_image);

        logoutButton = (Button) view.findViewById(R.id.logout_button);
        // All four clickable areas send their own view id to the one clickListener. Callers switch
        // on logout_button, exclusive_twocode, image_userinfo_change_password or
        // userinfo_head_image_layout.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });

        exclusiveTwoCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });

        headImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });
    }

    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The text is set as given, and a null value shows as empty text.
     */
    public void setUserName(String userNameValue) {
        userName.setText(userNameValue);
    }

    public void setIdCardNum(String idCardNumValue) {
        idCardNum.setText(idCardNumValue);
    }

    public void setHeadImageFromFile(String filePath) {
        AppUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(filePath),
                headImage, R.drawable.head_portrait_green);
    }


    public void setHeadImageFromUrl(String url) {
        // url is passed unchanged, so it must already carry its scheme, unlike the file variant
        // above.
        AppUtils.displayImage(url, headImage, R.drawable.head_portrait_green);
    }
}
