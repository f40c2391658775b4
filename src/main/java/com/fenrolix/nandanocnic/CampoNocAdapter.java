/*
 * Renders each CampoNic as a non-selectable row: the int code followed by " -" with the first
 * title, and the String code labelled "Escala" with the second title. getView inflates the row
 * layout only when no recycled view arrives. It caches the four TextViews in a CampoHolder tag so
 * that reused rows just get new text. The context is cast to Activity to obtain the inflater.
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

public class CampoNocAdapter extends ArrayAdapter<CampoNic> {
	
	Context context;
	int layoutResourceId;
	ArrayList<CampoNic> datos = null;
	
	public CampoNocAdapter(Context context, int layoutResourceId, ArrayList<CampoNic> data) {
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
			holder = (CampoHolder)row.getTag();
		}
		
		// The position indexes the same list that was passed to super, so it matches the order in
		// which the rows were added.
		CampoNic campo = datos.get(position);
		holder.txtTitulo.setText(campo.titulo.trim());
		// Unlike the other row adapters, this code is not padded: 5 shows as "5 -".
		holder.txtCodigo.setText(campo.codigo+" -");
		holder.txtTitulo2.setText(campo.titulo2.trim());
		// codigo2 appears verbatim between "Escala " and ":"; titles are trimmed, and null values
		// throw.
		holder.txtCodigo2.setText("Escala "+campo.codigo2+":");

		return row;
	}
	@Override
	public void add(CampoNic object) {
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
