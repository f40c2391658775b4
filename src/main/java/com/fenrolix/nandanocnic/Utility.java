/*
 * Measures every row the adapter builds and fixes the ListView's height to their sum plus the
 * dividers, so a list nested in a scrolling page never scrolls on its own.
 */
package com.fenrolix.nandanocnic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for the screens that stack several lists in one scrolling page.
 */
public class Utility {

	/**
	 * Sets the list's height to the height of all its rows and dividers, so that a list inside a
	 * ScrollView shows every row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			totalHeight += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50 with divider 2 give 150 + 2 * 2 = 154, and
		// an empty list gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
