/*
 * Binds SubElemento items into rows: ArrayAdapter inflates or reuses the row, the title view is
 * overwritten with a dash and the trimmed title, and every row reports itself disabled.
 */
package com.fenrolix.nandanocnic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Display-only list of plain items, each shown as "- " and its trimmed title, as
 * SubElementoFactorAdapter shows its non-heading items.
 */
public class SubElementoAdapter extends ArrayAdapter<SubElemento> {

	public SubElementoAdapter(Context context, int layoutResourceId, ArrayList<SubElemento> datos) {
		super(context, layoutResourceId, R.id.txtTituloSubElemento, datos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txtTituloSubElemento)).setText("- " + getItem(position).titulo.trim());
		return row;
	}

	// Rows are display-only and cannot be selected
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
