/*
 * Renders each Listado in a list as a row that shows its upper-cased title and a zero-padded code.
 * getView inflates a new row only when no recycled view is passed in. It keeps that row's two
 * TextViews in a ListadoHolder stored as the view's tag, and refills them from datos at the given
 * position on every call.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListadoAdapter extends ArrayAdapter<Listado> {

	Context context;
	int layoutResourceId;
	ArrayList<Listado> datos = null;

	public ListadoAdapter(Context context, int layoutResourceId,
			ArrayList<Listado> datos) {
		super(context, layoutResourceId, datos);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.datos = datos;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		
		ListadoHolder holder = null;

		if (row == null) {
			// The cast requires the adapter to be built with an Activity as its context; any other
			// Context fails here with a ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListadoHolder();
			holder.txtTitulo = (TextView) row.findViewById(R.id.txtListadoTitulo);
			holder.txtCodigo = (TextView) row.findViewById(R.id.txtListadoCodigo);

			// Storing the holder as the tag lets later calls that receive this recycled row skip
			// the findViewById lookups.
			row.setTag(holder);
		} else {
			holder = (ListadoHolder) row.getTag();
		}

		Listado listado = datos.get(position);
		String codigo = "";
		
		// The pad width depends on lb: code 42 becomes "00042" when lb is exactly "nanda" and
		// "0042" otherwise, while longer codes print unpadded.
		if(listado.lb.equals("nanda")){
			codigo = String.format("%05d", listado.codigo);
		}else{
			codigo = String.format("%04d", listado.codigo);
		}
		
		// Titles are trimmed and upper-cased, so " dolor " shows as "DOLOR".
		holder.txtTitulo.setText(listado.titulo.trim().toUpperCase());
		holder.txtCodigo.setText("Cod: " + codigo);
		

		return row;
	}

	@Override
	public void add(Listado object) {
		super.add(object);

	}
	
	static class ListadoHolder {
		TextView txtTitulo;
		TextView txtCodigo;
		String txtLb;

	}

}
