/*
 * Collects each parent's job and employer name. Job values are shown in text views set from
 * outside, while employer names are typed into edit fields. inflate binds the views and routes
 * clicks on the father row, the mother row and the job button to one listener. Each click reports
 * the clicked view's ID, so the handler can tell the three apart. Getters return trimmed text, and
 * disableInputs locks the rows and edit fields.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class ParentsJobView implements Page {
    View rootView = null;
    LinearLayout fatherLayout;
    LinearLayout motherLayout;
    TextView fatherJobText;
    TextView motherJobText;
    EditText fatherCompanyEdit;
    EditText motherCompanyEdit;
    Button jobButton;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_parents_job, container, false);
        fatherLayout = (LinearLayout) rootView.findViewById(R.id.parents_father_layout);
        motherLayout = (LinearLayout) rootView.findViewById(R.id.parents_mother_layout);
        fatherJobText = (TextView) rootView.findViewById(R.id.parents_father_job_text);
        motherJobText = (TextView) rootView.findViewById(R.id.parents_mother_job_text);
        fatherCompanyEdit = (EditText) rootView.findViewById(R.id.father_company_name);
        motherCompanyEdit = (EditText) rootView.findViewById(R.id.mother_company_name);
        jobButton = (Button) rootView.findViewById(R.id.parents_job_button);

        // All three handlers send v.getId() and differ only in which ID arrives, e.g.
        // R.id.parents_father_layout for the father row; the listener is read at click time, so it
        // may be set after inflate.
        jobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        fatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });

        motherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setFatherJob(String jobName) {
        fatherJobText.setText(jobName);
    }

    public String getFatherCompany() {
        // trim means an employer name of only spaces comes back as "", which callers can test for
        // emptiness.
        return fatherCompanyEdit.getText().toString().trim();
    }

    public void setMotherJob(String jobName) {
        motherJobText.setText(jobName);
    }

    public String getMotherCompany() {
        return motherCompanyEdit.getText().toString().trim();
    }

    public void setFatherCompany(String fatherCompany) {
        fatherCompanyEdit.setText(fatherCompany);
    }

    /**
     * Reads back whatever the job text view holds, trimmed, which is the value from setFatherJob
     * or the layout's initial text if it was never called.
     */
    public String getFatherJob() {
        return fatherJobText.getText().toString().trim();
    }

    public void setMotherCompany(String motherCompany) {
        motherCompanyEdit.setText(motherCompany);
    }

    public String getMotherJob() {
        return motherJobText.getText().toString().trim();
    }

    /**
     * Disables the two rows and two edit fields, so the rows no longer fire their click listener;
     * the job button stays enabled and keeps reporting clicks.
     */
    public void disableInputs() {
        fatherLayout.setEnabled(false);
        fatherCompanyEdit.setEnabled(false);
        motherLayout.setEnabled(false);
        motherCompanyEdit.setEnabled(false);
    }
}
