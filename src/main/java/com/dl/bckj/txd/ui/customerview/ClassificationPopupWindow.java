/*
 * Shows a two-column classification picker in a full-width popup. Tapping a big classification
 * refills the shared small-name list and refreshes its adapter; tapping a small row closes the
 * popup and reports the last big name with that row's text. bigName is the only state the two
 * click handlers share.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.BigClassificationsBean;
import com.dl.bckj.txd.bean.SmallClassificationsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column classification picker: big classifications on the left, the chosen one's small
 * classifications on the right, led by "全部". Picking a small one reports both names.
 */
@SuppressLint("InflateParams")
public class ClassificationPopupWindow extends PopupWindow {

	/**
	 * Null until a big row is tapped; until then the small list is empty, so no small row can be
	 * picked.
	 */
	private String bigName;

	public ClassificationPopupWindow(Activity activity, final List<BigClassificationsBean> bigClassifications,
									 final ClassificationListener listener) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_classification, null);
		ListView bigList = (ListView) contentView.findViewById(R.id.classification_big_list);
		ListView smallList = (ListView) contentView.findViewById(R.id.classification_small_list);
		List<String> bigNames = new ArrayList<>();
		for (BigClassificationsBean big : bigClassifications) {
			bigNames.add(big.getBigClassificationsName());
		}
		// The adapter's own backing list: it is mutated in place, then notifyDataSetChanged
		// redraws it.
		final List<String> smallNames = new ArrayList<>();
		final ArrayAdapter<String> smallAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, smallNames);
		bigList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, bigNames));
		smallList.setAdapter(smallAdapter);
		bigList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BigClassificationsBean big = bigClassifications.get(position);
				bigName = big.getBigClassificationsName();
				smallNames.clear();
				// "全部" is always row 0 and is reported as that literal text. Example: for a big
				// entry with smalls A and B the rows are 全部, A, B, and tapping row 2 reports
				// (bigName, B).
				smallNames.add("全部");
				// The small list is null when a big classification has none.
				if (big.getApiSmallClassificationsList() != null) {
					for (SmallClassificationsBean small : big.getApiSmallClassificationsList()) {
						smallNames.add(small.getSmallClassificationsName());
					}
				}
				smallAdapter.notifyDataSetChanged();
			}
		});
		smallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the callback, so the listener runs with the popup already
				// closing.
				dismiss();
				listener.onSelected(bigName, smallNames.get(position));
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface ClassificationListener {
		void onSelected(String bigClassificationName, String smallClassificationName);
	}
}
