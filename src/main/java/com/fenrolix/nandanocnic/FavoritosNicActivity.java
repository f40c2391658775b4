/*
 * Lists the favourites stored under book 2 and opens VerDetalleActivity for a tapped entry.
 * onCreate asks DatabaseHelper for them and copies each row's IdIntervencion and
 * TituloIntervencion into a Listado tagged "none". It then closes the cursor and the database
 * before binding the list to a ListadoAdapter. The click handler reads only the copied list, so
 * the closed cursor is never needed again.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

public class FavoritosNicActivity extends Activity {
	
	Bundle extras;
	int libroSeleccionado;
    private DatabaseHelper db;
	private Cursor elementos2;
	private TabHost mTabHost;
	private ListView listaListadoNanda; 
	private TextView tituloListado;
	
	Button back;
	Button libros;
	
    final ArrayList<Listado> nicArrayList = new ArrayList<Listado>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritos_elementos);

		db = new DatabaseHelper(this); 
		
		
	    extras = getIntent().getExtras();
		libroSeleccionado = 1;

        elementos2 = db.getListaElementosFavoritos(2);
        // With no rows, moveToFirst fails and isAfterLast is already true, so the loop is skipped
        // and the list stays empty.
        elementos2.moveToFirst();
        while (!elementos2.isAfterLast()) {
             nicArrayList.add(
             new Listado(
             	elementos2.getInt(elementos2.getColumnIndex("IdIntervencion")), 
             	elementos2.getString(elementos2.getColumnIndex("TituloIntervencion")),
                "none")
             );
             elementos2.moveToNext();
        }
        elementos2.close();
        db.close();

        ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row,
                                     nicArrayList);

        listaListadoNanda = (ListView) findViewById(R.id.listaListadoNanda);

            listaListadoNanda.setAdapter(adapter);
	        
	    

	        listaListadoNanda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(
											AdapterView<?> arg0, 
											View arg1, 
											int arg2,
											long arg3) {
					
					 try {
						 Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						 Intent ourIntent = new Intent(FavoritosNicActivity.this, ourClass);
						 // The value 2 matches the argument used to load this list.
						 ourIntent.putExtra("libroID", 2);
						 // arg2 is the tapped position; it indexes nicArrayList because the
						 // adapter wraps that same list.
						 ourIntent.putExtra("codigoID", nicArrayList.get(arg2).codigo);
						 ourIntent.putExtra("tituloElemento", nicArrayList.get(arg2).titulo);
						 ourIntent.putExtra("wildo", 88);
				//Aquí comenzamos nuestra nueva actividad
						 startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
								 e.printStackTrace();
							}
				
						}
					});

    }

}
