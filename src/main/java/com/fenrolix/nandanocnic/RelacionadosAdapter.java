/*
 * Binds SubElemento items into rows: ArrayAdapter inflates or reuses the row, then tvTextRel is
 * set to the item's titulo.
 */
package com.fenrolix.nandanocnic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each SubElemento's text in tvTextRel. The rows stay enabled: the screens open the related
 * element, or edit a comment, when one is tapped.
 */
public class RelacionadosAdapter extends ArrayAdapter<SubElemento> {

	public RelacionadosAdapter(Context context, int layoutResourceId, ArrayList<SubElemento> datos) {
		super(context, layoutResourceId, R.id.tvTextRel, datos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.tvTextRel)).setText(getItem(position).titulo);
		return row;
	}
}
