/*
 * Shows SubElementoFactor items as a list whose rows cannot be clicked, with tipo 1 entries drawn
 * as teal headings and all others as black lines starting with a dash. getView reuses recycled
 * rows through a SubElementoHolder kept in the view tag. It restyles the row's single TextView on
 * every call.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SubElementoFactorAdapter extends ArrayAdapter<SubElementoFactor> {

	Context context;
	int layoutResourceId;
	ArrayList<SubElementoFactor> datos = null;

	public SubElementoFactorAdapter(Context context, int layoutResourceId,
			ArrayList<SubElementoFactor> datos) {
		super(context, layoutResourceId, datos);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.datos = datos;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		
		SubElementoHolder holder = null;

		if (row == null) {
			// The cast requires an Activity as the context; any other Context fails here with a
			// ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new SubElementoHolder();
			holder.txtTitulo = (TextView) row.findViewById(R.id.txtTituloSubElemento);
			

			row.setTag(holder);
		} else {
			holder = (SubElementoHolder) row.getTag();
		}

		SubElementoFactor subelemento = datos.get(position);
		// Both text and colour are set in each branch because a recycled row may still carry the
		// other style. For example, "Dolor" shows as "Dolor" in opaque teal when tipo is 1, and as
		// "- Dolor" in black otherwise.
		if(subelemento.tipo==1){
			holder.txtTitulo.setText(subelemento.titulo.trim());
			holder.txtTitulo.setTextColor(0xFF008080);
		}else{
			holder.txtTitulo.setTextColor(Color.BLACK);
			holder.txtTitulo.setText("- " + subelemento.titulo.trim());
		}

		return row;
	}

	@Override
	public void add(SubElementoFactor object) {
		super.add(object);

	}
	
	static class SubElementoHolder {
		TextView txtTitulo;

	}

	/**
	 * Reporting every position as disabled keeps rows from being selected or clicked, so the list
	 * only displays items.
	 */
	@Override
	public boolean isEnabled(int position) {
		        return false;
		}
	
}
