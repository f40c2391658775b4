/*
 * Lists the favourites stored under book 3 and opens VerDetalleActivity for a tapped entry.
 * onCreate asks DatabaseHelper for them and copies each row's IdResultado and TituloResultado into
 * a Listado tagged "none". It then closes the cursor and the database before the list is bound to
 * a ListadoAdapter. Clicks read the copied nocArrayList, so they work after the cursor has been
 * closed.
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

public class FavoritosNocActivity extends Activity {
	
	Bundle extras;
	int libroSeleccionado;
    private DatabaseHelper db;
	private Cursor elementos3;
	private TabHost mTabHost;
	private ListView listaListadoNanda; 
	private TextView tituloListado;
	
	Button back;
	Button libros;
	
    final ArrayList<Listado> nocArrayList = new ArrayList<Listado>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritos_elementos);

		db = new DatabaseHelper(this); 
		
		
	    extras = getIntent().getExtras();
		libroSeleccionado = 1;

        elementos3 = db.getListaElementosFavoritos(3);
        // An empty cursor leaves isAfterLast true after moveToFirst, so no rows are added and the
        // list is blank.
        elementos3.moveToFirst();
        while (!elementos3.isAfterLast()) {
             nocArrayList.add(
             new Listado(
             	elementos3.getInt(elementos3.getColumnIndex("IdResultado")), 
             	elementos3.getString(elementos3.getColumnIndex("TituloResultado")),
                "none")
             );
             elementos3.moveToNext();
        }
        elementos3.close();
        db.close();

        ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row,
                                     nocArrayList);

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
						 Intent ourIntent = new Intent(FavoritosNocActivity.this, ourClass);
						 // The value 3 matches the argument used to load this list.
						 ourIntent.putExtra("libroID", 3);
						 // arg2 is the tapped position; it indexes nocArrayList because the
						 // adapter was built on that same list.
						 ourIntent.putExtra("codigoID", nocArrayList.get(arg2).codigo);
						 ourIntent.putExtra("tituloElemento", nocArrayList.get(arg2).titulo);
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
