/*
 * Inflates a feedback form with two text fields and a submit button, and reports submit clicks to
 * a registered callback as the clicked view's id. Callers read the entered text through getTitle
 * and getTheme, which trim surrounding whitespace. All field lookups happen in inflate, so it must
 * run before those getters.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.bckj.txd.R;

public class FeedbackPage implements Page {

    View rootView = null;

    Callback<Integer> listener;

    EditText titleText;
    EditText themeText;
    Button submitButton;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        titleText = (EditText) rootView.findViewById(R.id.feed_back_title_text);
        themeText = (EditText) rootView.findViewById(R.id.feed_back_theme_text);
        submitButton = (Button) rootView.findViewById(R.id.feed_back_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set before inflate, after it, or never; the null check makes
                // a click with no listener a no-op.
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return titleText.getText().toString().trim();
    }

    public String getTheme() {
        return themeText.getText().toString().trim();
    }
}
