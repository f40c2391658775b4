/*
 * Binds ListadoString options into list rows: ArrayAdapter inflates or recycles the row, then both
 * text views are replaced with the option's title and subtitle.
 */
package com.fenrolix.nandanocnic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each filter option's title and subtitle in listalistado_row.
 */
public class ListadoStringAdapter extends ArrayAdapter<ListadoString> {

	public ListadoStringAdapter(Context context, int layoutResourceId, ArrayList<ListadoString> datos) {
		super(context, layoutResourceId, R.id.txtListadoTitulo, datos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		ListadoString opcion = getItem(position);
		((TextView) row.findViewById(R.id.txtListadoTitulo)).setText(opcion.titulo);
		((TextView) row.findViewById(R.id.txtListadoCodigo)).setText(opcion.subtitulo);
		return row;
	}
}
