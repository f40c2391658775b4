/*
 * Lists the elements that match a book, a filter and a chosen category, taken from the libroID,
 * codigoID and elementoID extras, by reading every row of the helper's cursor into Listado items
 * shown through a ListadoAdapter. The book number decides which columns are read, which buttons
 * are hidden and where a tapped row leads: books 1 to 3 open the detail screen, while books 4 and
 * 6 open link screens. The cursor is read to the end and closed inside onCreate, so the click
 * handler works only from the items list.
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

public class VerListadoFiltroFinal extends Activity{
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
	int elementoId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verlistado);
        
        //Instance of our database helper (to provide the database)
        dbHelper = new DatabaseHelper(this);
        
        // Recuperar el extra con los identificadores de libros y elementos
        extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, and 0 matches none of the book branches
        // below, so the list would stay empty.
        libroId = extras.getInt("libroID");
        codigoId = extras.getInt("codigoID");
        elementoId = extras.getInt("elementoID");
        
        // Obtener listado de identificadores y títulos de elementos:
        cursor = dbHelper.getListaElementosFiltroFinal(libroId, codigoId, elementoId);
        
        // Obtenemos los elementos de la actividad actual
        tituloView 			= (TextView)findViewById(R.id.tvTituloVerListado);
        tituloBusqueda 		= (TextView)findViewById(R.id.tvTituloBusqueda);tituloBusqueda.setVisibility(View.GONE);
        backButton			= (Button)findViewById(R.id.btnListBack);
        librosButton		= (Button)findViewById(R.id.btnListLibros);
        buscarButton		= (Button)findViewById(R.id.btnListBuscar);
        favButton			= (Button)findViewById(R.id.btnListFav);
        filtrarButton		= (Button)findViewById(R.id.btnListFiltrar);
        
        // The back button stays visible here and is relabelled, unlike on the first filter screen,
        // which hides it.
        backButton.setText("Volver");
        
        // Cargar el título según el libro
    	if(libroId == 6)
    	{
    		// Book 6 gets fixed title text instead of a getLibro lookup; every other id, including
    		// 4, is looked up.
    		tituloView.setText("VÍNC. DIAG. MÉDICOS");
    	}else{
    		final Libro libro = dbHelper.getLibro(libroId);
            tituloView.setText(libro.titulo);
    	}
    	
    	// Rows are added in cursor order, and the click handler later indexes this same list by
    	// the tapped position, so list order must match adapter order.
    	ArrayList<Listado> items = new ArrayList<Listado>();
    	
    	// Rellenar el listado con el cursor según el libro
    	if (libroId == 1){
    		// NANDA-I
    		cursor.moveToFirst();
    		// On an empty cursor moveToFirst leaves it after the last row, so the loop adds
    		// nothing.
    		while (cursor.isAfterLast() == false) {
    		  // These column names must match what getListaElementosFiltroFinal returns for book
    		  // 1; the third argument is a tag stored in the Listado item.
    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")), 
    				  							cursor.getString(cursor.getColumnIndex("TituloDiagnostico")), "nanda"));
    		  cursor.moveToNext();
    		}
    	}else if (libroId == 2){
    		// NIC
    		cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
			  // NIC rows carry intervention ids and titles, tagged none.
			  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdIntervencion")), 
					  							cursor.getString(cursor.getColumnIndex("TituloIntervencion")), "none"));
			  cursor.moveToNext();
    		}
    	}else if (libroId == 3){
    		// NOC 
    		cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
			  // NOC rows carry result ids and titles, also tagged none.
			  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdResultado")), 
					  							cursor.getString(cursor.getColumnIndex("TituloResultado")), "none"));
			  cursor.moveToNext();
			}
    	}else if (libroId == 4){
    		// OCULTAMOS BOTON FILTRAR Y AÑADIMOS LISTADO.
			filtrarButton.setVisibility(View.GONE);
    		// Book 4 reads the same diagnosis columns as book 1; its filter button is hidden and,
    		// since 4 fails the libroId < 4 test below, it also gets no handler.
    		cursor.moveToFirst();
    		while (cursor.isAfterLast() == false) {
    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")), 
    				  							cursor.getString(cursor.getColumnIndex("TituloDiagnostico")), "nanda"));
    		  cursor.moveToNext();
    		}
    	}else if (libroId == 6){
    		// VÍNC. DIAG. MÉDICOS
    		
    		// OCULTAMOS BOTONES FAVORITOS, BUSCAR, FILTRAR Y AÑADIMOS LISTADO.
			favButton.setVisibility(View.GONE);
    		// Book 6 hides favourites, search and filter and reads id_med and nombre_med; none of
    		// those three buttons gets a handler below for book 6.
    		buscarButton.setVisibility(View.GONE);
			filtrarButton.setVisibility(View.GONE);
			cursor.moveToFirst();
    		while (cursor.isAfterLast() == false) {
    		  items.add(new Listado(cursor.getInt(cursor.getColumnIndex("id_med")), 
    				  					cursor.getString(cursor.getColumnIndex("nombre_med")), "none"));
    		  cursor.moveToNext();
    		}
    	}
    	// Closed once every row has been read into items; any other book id leaves items empty but
    	// still reaches this close.
    	cursor.close();
    	
    	// Inicializar adaptador
    	final ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row, items);
    	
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
				// CASO NORMAL: IR A LA ACTIVIDAD DETALLE CON LOS 3 PARAMTROS BÁSICOS...
				// LIBROS 4 Y 6: IR A LAS ACTIVIDADES DE VINCULACIONES
				try {
					// Books 4 and 6 go to link screens; every other book goes to the detail
					// screen.
					if(libroId == 4 || libroId == 6)
					{
						if(libroId == 4)
						{
							// Diagnósticos de riesgo van a su propia actividad de vinculaciones
							if (dbHelper.isRiesgo(items.get(position).codigo) == 1){
								// A risk diagnosis, where isRiesgo returns 1 for the row code,
								// opens VerRelacionadoRiesgoActivity with libroSeleccionado 5 and
								// no libroDestino; any other value takes the
								// VerRelacionadoActivity branch with 4 and libroDestino 3.
								Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoRiesgoActivity");
								Intent intent = new Intent(VerListadoFiltroFinal.this,h);
								intent.putExtra("libroSeleccionado", 5);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);	
								// The title is trimmed before sending, while the detail branch
								// passes it untrimmed.
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());
								// The description is looked up with libroId, which is 4 here, not
								// the 5 sent as libroSeleccionado.
								intent.putExtra("definicionNanda", dbHelper.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}else{
								Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
								Intent intent = new Intent(VerListadoFiltroFinal.this,h);
								intent.putExtra("libroSeleccionado", 4);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);	
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());	
								intent.putExtra("libroDestino", 3);
								intent.putExtra("definicionNanda", dbHelper.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}
							
						}else
						{
							// Book 6 uses the same link screen as non-risk book 4 rows, differing
							// only in libroSeleccionado 6 and in looking up the description with
							// book 6.
							Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
							Intent intent = new Intent(VerListadoFiltroFinal.this,h);
							intent.putExtra("libroSeleccionado", 6);
							intent.putExtra("codigoSeleccionado", items.get(position).codigo);	
							intent.putExtra("tituloNanda", items.get(position).titulo.trim());	
							intent.putExtra("libroDestino", 3);
							intent.putExtra("definicionNanda", dbHelper.getDescripcionElemento(libroId, items.get(position).codigo));
							startActivity(intent);
						}
					}else{
						// ACTUAMOS DE FORMA TRADICIONAL.
						Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						// Example: in book 2, tapping row 0 sends libroID 2 and that row's
						// intervention id as codigoID.
						Intent intent = new Intent(VerListadoFiltroFinal.this,h);
						intent.putExtra("libroID", libroId);
						intent.putExtra("codigoID", items.get(position).codigo);
						intent.putExtra("tituloElemento", items.get(position).titulo);
						startActivity(intent);
					}
					
				} catch (ClassNotFoundException e) {
					// A failed class lookup is only printed; the tap then does nothing.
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
					Intent intent = new Intent(VerListadoFiltroFinal.this,h);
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
			// Search is wired for every book but 6, whose search button is already hidden above.
			buscarButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						// Class to call
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
						Intent intent = new Intent(VerListadoFiltroFinal.this,k);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		// Favourites are wired for books up to 4; book 6, whose button is hidden, gets no handler.
		if(libroId <= 4)
		{
			favButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
						Intent intent = new Intent(VerListadoFiltroFinal.this,k);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		// Only books below 4 get a filter handler, which restarts the filter chain at
		// VerListadoFiltroInicial with just the book id.
		if(libroId < 4)
		{	
			filtrarButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try {
						Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerListadoFiltroInicial");
						Intent intent = new Intent(VerListadoFiltroFinal.this,h);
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
