/*
 * Renders each Campo in the given ArrayList as a list row showing a "Dominio" code and a "Clase"
 * code, each beside its title, and makes every row non-selectable. getView inflates the row layout
 * only when ListView supplies no recycled view. It then stores the four TextViews in a CampoHolder
 * set as the view's tag, so a reused row is rebound without new lookups. The inflater comes from
 * the context cast to Activity, so the adapter must be built with an Activity.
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

public class CampoAdapter extends ArrayAdapter<Campo> {
	
	Context context;
	int layoutResourceId;
	ArrayList<Campo> datos = null;
	
	public CampoAdapter(Context context, int layoutResourceId, ArrayList<Campo> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.datos = data;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CampoHolder holder = null;
		
		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new CampoHolder();
			holder.txtTitulo = (TextView)row.findViewById(R.id.txtCampo);
			holder.txtCodigo = (TextView)row.findViewById(R.id.txtLabelCampo);
			holder.txtTitulo2 = (TextView)row.findViewById(R.id.txtCampo2);
			holder.txtCodigo2 = (TextView)row.findViewById(R.id.txtLabelCampo2);

			row.setTag(holder);


		}
		else
		{
			// A recycled row was tagged when it was inflated above, so its cached TextViews are
			// reused without findViewById.
			holder = (CampoHolder)row.getTag();
		}
		
		Campo campo = datos.get(position);
		// Both codes are zero-padded to at least two digits: 7 becomes "07", 12 stays "12", and
		// 123 prints as "123".
		String strCodigo = String.format("%02d", campo.codigo);
		String strCodigo2 = String.format("%02d", campo.codigo2);
		// Titles are trimmed of surrounding whitespace before display; a null title throws
		// NullPointerException here.
		holder.txtTitulo.setText(campo.titulo.trim());
		holder.txtCodigo.setText("Dominio "+strCodigo+":");
		holder.txtTitulo2.setText(campo.titulo2.trim());
		holder.txtCodigo2.setText("Clase "+strCodigo2+":");

		return row;
	}
	@Override
	public void add(Campo object) {
		super.add(object);
	}

	static class CampoHolder
	{
		TextView txtCodigo;
		TextView txtTitulo;
		TextView txtTitulo2;
		TextView txtCodigo2;
	}

	// Rows are display-only and cannot be selected
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
