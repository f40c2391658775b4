/*
 * Binds a Libro array to list rows that show an image, a title and a subtitle. getView inflates
 * the row layout only when no recycled view is given. It keeps the three views in a LibroHolder
 * tag so reused rows skip findViewById. The context is cast to Activity to obtain its inflater, so
 * the adapter must be created with an Activity.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LibroAdapter extends ArrayAdapter<Libro> {
	
	Context context;
	int layoutResourceId;
	Libro datos[] = null;
	
	public LibroAdapter(Context context, int layoutResourceId, Libro[] data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.datos = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LibroHolder holder = null;
		
		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new LibroHolder();
			holder.imgPortada = (ImageView)row.findViewById(R.id.imgPortada);
			holder.txtTitulo = (TextView)row.findViewById(R.id.txtTitulo);
			holder.txtSubtitulo = (TextView)row.findViewById(R.id.txtSubtitulo);
			
			row.setTag(holder);
		}
		else
		{
			holder = (LibroHolder)row.getTag();
		}
		
		// Indexes the constructor's array directly, so positions follow the order of the data
		// passed in.
		Libro libro = datos[position];
		holder.txtTitulo.setText(libro.titulo);
		holder.txtSubtitulo.setText(libro.subtitulo);
		// portada is used as a drawable resource id for the row image.
		holder.imgPortada.setImageResource(libro.portada);
		
		return row;
	}
	
	static class LibroHolder
	{
		ImageView imgPortada;
		TextView txtTitulo;
		TextView txtSubtitulo;
	}

}
