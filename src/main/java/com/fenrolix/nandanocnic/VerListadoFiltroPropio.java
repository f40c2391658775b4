/*
 * Second step of the filter flow: from the libroID and codigoID extras it asks
 * getListaElementosFiltroPropio for the categories of the chosen filter, such as domains, needs,
 * patterns or fields, and lists them. The book selects the taxonomy, and codigoID, the option
 * position chosen on VerListadoFiltroInicial, selects which id and title columns are read. Tapping
 * a category passes the book, the filter index and that category's code as elementoID to
 * VerListadoFiltroFinal, which lists its elements. The cursor is fully read and closed in
 * onCreate.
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
import android.widget.TextView;

import java.util.ArrayList;

public class VerListadoFiltroPropio extends Activity{
	Button backButton;
	Button buscarButton;
	Button filtrarButton;
	Button librosButton;
	Button favButton;
	
	TextView tituloBusqueda;
	
	private ListView listView;
	private TextView tituloView;
	
	private Cursor cursor;
	// The helper for providing the database 
	private DatabaseHelper dbHelper;
	
    
	Bundle extras;
	int libroId;
	int codigoId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verlistado);
        
        //Instance of our database helper (to provide the database)
        dbHelper = new DatabaseHelper(this);
        
        // Recuperar el extra con los identificadores de libros y elementos
        extras = getIntent().getExtras();
        libroId = extras.getInt("libroID");
        // codigoId is a list position from the previous screen, not a database id; a missing key
        // gives 0, the first filter.
        codigoId = extras.getInt("codigoID");
        
        // Obtener listado de identificadores y títulos de elementos:
        cursor = dbHelper.getListaElementosFiltroPropio(libroId, codigoId);
        
        // Obtenemos los elementos de la actividad actual
        tituloView 			= (TextView)findViewById(R.id.tvTituloVerListado);
        tituloBusqueda 		= (TextView)findViewById(R.id.tvTituloBusqueda);tituloBusqueda.setVisibility(View.GONE);
        backButton			= (Button)findViewById(R.id.btnListBack);
        librosButton		= (Button)findViewById(R.id.btnListLibros);
        buscarButton		= (Button)findViewById(R.id.btnListBuscar);
        favButton			= (Button)findViewById(R.id.btnListFav);
        filtrarButton		= (Button)findViewById(R.id.btnListFiltrar);
        
        // The back button stays visible here and is relabelled.
        backButton.setText("Volver");
        
        // Cargar el título según el libro
    	if(libroId == 6)
    	{
    		tituloView.setText("VÍNC. DIAG. MÉDICOS");
    	}else{
    		final Libro libro = dbHelper.getLibro(libroId);
            tituloView.setText(libro.titulo);
    	}
    	
    	// Only the book and index pairs handled below fill the list; any other pair, such as book
    	// 2 with index 1 or book 4, leaves it empty while the cursor is still closed.
    	ArrayList<Listado> items = new ArrayList<Listado>();
    	
    	// Rellenar el listado con el cursor según el libro y el filtro elegido
    	if (libroId == 1){
    		// NANDA-I
    		switch(codigoId){
    			// Index 0 of book 1 reads domain columns; an empty cursor adds nothing because
    			// moveToFirst leaves it after the last row.
    			case 0:
    				// Por Dominios
    				cursor.moveToFirst();
    	    		while (cursor.isAfterLast() == false) {
    	    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDominio")), 
    	    				  							cursor.getString(cursor.getColumnIndex("TituloDominio")), "nanda"));
    	    		  cursor.moveToNext();
    	    		}
    	    		break;
    			// Index 1 of book 1 reads need columns.
    			case 1:
    				// Por Necesidades
    				cursor.moveToFirst();
    	    		while (cursor.isAfterLast() == false) {
    	    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdNecesidad")), 
    	    				  							cursor.getString(cursor.getColumnIndex("TituloNecesidad")), "nanda"));
    	    		  cursor.moveToNext();
    	    		}
    	    		break;
    			// Index 2 of book 1 reads pattern columns, matching the third option on the
    			// previous screen.
    			case 2:
    				// Por Patrones
    				cursor.moveToFirst();
					while (cursor.isAfterLast() == false) {
	    		  	  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdPatron")), 
	    		  							cursor.getString(cursor.getColumnIndex("TituloPatron")), "nanda"));
	    		  	  cursor.moveToNext();
					}
					break;
    		}
    	}else if (libroId == 2){
    		// NIC
    		switch(codigoId){
			// Book 2 has a single filter, so only index 0, its fields, is read.
			case 0:
				// Por Campos
				cursor.moveToFirst();
	    		while (cursor.isAfterLast() == false) {
	    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdCampo")), 
	    				  							cursor.getString(cursor.getColumnIndex("TituloCampo")), "nic"));
	    		  cursor.moveToNext();
	    		}
	    		break;
    		}
    	}else if (libroId == 3){
    		// NOC 
    		
    		switch(codigoId){
			// Book 3 domains use the same column names as book 1 domains, tagged noc instead of
			// nanda.
			case 0:
				// Por Dominios
				cursor.moveToFirst();
	    		while (cursor.isAfterLast() == false) {
	    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDominio")), 
	    				  							cursor.getString(cursor.getColumnIndex("TituloDominio")), "noc"));
	    		  cursor.moveToNext();
	    		}
	    		break;
			// Book 3 patterns are index 1 because the previous screen lists no needs option for
			// book 3.
			case 1:
				// Por Patrones
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
				  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdPatron")), 
						  				cursor.getString(cursor.getColumnIndex("TituloPatron")), "noc"));
				  cursor.moveToNext();
				}
				break;
    		}
    	}
    	// Closed after the rows are read, so the click handler works only from items.
    	cursor.close();

    	// Inicializar adaptador
    	ListadoString2Adapter adapter = new ListadoString2Adapter(this, R.layout.listalistado_row, items);
    	
    	// Inicializar Vistas
		listView = (ListView) findViewById(R.id.listaListado);

    	// Cargar el adaptado a la vista
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
					long arg3) 
			{
				try {
					// Class to call
					Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerListadoFiltroFinal");
					Intent intent = new Intent(VerListadoFiltroPropio.this,h);
					intent.putExtra("libroID", libroId);
	        	    intent.putExtra("codigoID", codigoId);
	        	    // Example: in book 1 with index 2, tapping row 0 sends codigoID 2 and that
	        	    // pattern's IdPatron as elementoID.
	        	    intent.putExtra("elementoID", items.get(position).codigo);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					// A failed class lookup is only printed and the tap does nothing.
					e.printStackTrace();
				}
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Handle clicks for backButton
				onBackPressed();
			}
		});
		
		librosButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				try {
					Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent intent = new Intent(VerListadoFiltroPropio.this,h);
					intent.putExtra("new", 69);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		
		// Sin acción del boton buscar en el caso de vínc. diag. médicos
		if(!(libroId == 6))
		{
			// Search is wired for every book but 6.
			buscarButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						// Class to call
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
						Intent intent = new Intent(VerListadoFiltroPropio.this,k);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		if(libroId <= 4)
		{
			// Favourites are wired for books up to 4.
			favButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
						Intent intent = new Intent(VerListadoFiltroPropio.this,k);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		// Books below 4 get a filter handler that returns to VerListadoFiltroInicial for the same
		// book, to choose another filter.
		if(libroId < 4)
		{	
			filtrarButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try {
						Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerListadoFiltroInicial");
						Intent intent = new Intent(VerListadoFiltroPropio.this,h);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
	
			});
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
}
