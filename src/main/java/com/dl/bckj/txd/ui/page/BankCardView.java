/*
 * Inflates the bind-card layout and turns taps on its link text into a Callback<Integer> call.
 * inflate must run before getView returns anything but null. The listener may be set before or
 * after inflate, because the click handler reads the field only when a tap happens.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class BankCardView implements Page {

    /**
     * Null until inflate assigns it.
     */
    View view = null;

    TextView urlText;

    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_bank_cardm, viewGroup, false);
        urlText = (TextView) view.findViewById(R.id.bind_card_url_text);
        // Only the link text is clickable. It reports R.id.bind_card_url_text, and the tap is
        // dropped if no listener has been set yet.
        urlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onSelected(v.getId());
                }
            }
        });
    }


    /**
     * Replacing the listener takes effect on the next tap, because the click handler reads this
     * field each time.
     */
    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }
}
