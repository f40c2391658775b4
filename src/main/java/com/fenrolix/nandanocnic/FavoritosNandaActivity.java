/*
 * Lists the favourites stored under book 1 and opens VerDetalleActivity for a tapped entry.
 * onCreate asks DatabaseHelper for those favourites and copies each row's IdDiagnostico and
 * TituloDiagnostico into a Listado. It then closes the cursor and the database before binding the
 * list to a ListadoAdapter. Because the data is copied into nandaArrayList first, the click
 * handler can still read codes and titles after the cursor is closed.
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

public class FavoritosNandaActivity extends Activity {
	
	Bundle extras;
	int libroSeleccionado;
    private DatabaseHelper db;
	private Cursor elementos1;
	private TabHost mTabHost;
	private ListView listaListadoNanda; 
	private TextView tituloListado;
	
	Button back;
	Button libros;

	
    final ArrayList<Listado> nandaArrayList = new ArrayList<Listado>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritos_elementos);

		db = new DatabaseHelper(this); 
		
	    extras = getIntent().getExtras();
		libroSeleccionado = 1;

        elementos1 = db.getListaElementosFavoritos(1);
        // On an empty cursor, moveToFirst returns false and isAfterLast is already true, so the
        // loop adds nothing and the list shows no rows.
        elementos1.moveToFirst();
        while (!elementos1.isAfterLast()) {
             // getColumnIndex returns -1 when the query lacks the named column, and the getter
             // then fails.
             nandaArrayList.add(new Listado(
             elementos1.getInt(elementos1.getColumnIndex("IdDiagnostico")), 
                     elementos1.getString(elementos1.getColumnIndex("TituloDiagnostico")), 
                     "nanda"));
             elementos1.moveToNext();
        }
        elementos1.close();
        db.close();


        ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row,
                                     nandaArrayList);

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
						 Intent ourIntent = new Intent(FavoritosNandaActivity.this, ourClass);
						 // The value 1 here matches the argument used to load this list.
						 ourIntent.putExtra("libroID", 1);
						 // arg2 is the tapped row's position; it indexes nandaArrayList because
						 // the adapter was built on that same list.
						 ourIntent.putExtra("codigoID", nandaArrayList.get(arg2).codigo);
						 ourIntent.putExtra("tituloElemento", nandaArrayList.get(arg2).titulo);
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
