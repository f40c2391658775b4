/*
 * Binds Listado groups into list rows: ArrayAdapter inflates or reuses the row, then both text
 * views are overwritten with the formatted title and code.
 */
package com.fenrolix.nandanocnic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the groups of a filter (domains, needs, patterns, fields) in listalistado_row: the
 * upper-cased title and the group number padded to two digits, so 4 gives "Nº 04".
 */
public class ListadoString2Adapter extends ArrayAdapter<Listado> {

	public ListadoString2Adapter(Context context, int layoutResourceId, ArrayList<Listado> datos) {
		super(context, layoutResourceId, R.id.txtListadoTitulo, datos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Listado grupo = getItem(position);
		((TextView) row.findViewById(R.id.txtListadoTitulo)).setText(grupo.titulo.trim().toUpperCase());
		((TextView) row.findViewById(R.id.txtListadoCodigo)).setText("Nº " + String.format("%02d", grupo.codigo));
		return row;
	}
}
