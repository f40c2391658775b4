/*
 * First step of the filter flow: for the book id in the libroID extra it shows a fixed list of
 * filter options built in code, with no database query for the rows. Tapping an option opens
 * VerListadoFiltroPropio with the book id and the tapped row position as codigoID, so the option
 * order here is the index that screen switches on. The header buttons open the book list, search
 * and favourites as on the other list screens.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class VerListadoFiltroInicial extends Activity{
	Button backButton;
	Button buscarButton;
	Button filtrarButton;
	Button librosButton;
	Button favButton;
	
	TextView tituloBusqueda;
	
	private ListView listView;
	private TextView tituloView;
	
	// The helper for providing the database 
	private DatabaseHelper dbHelper;
	
    
	Bundle extras;
	int libroId;
	
	/**
	 * onStart and onStop only call the superclass.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verlistado);
        
        //Instance of our database helper (to provide the database)
        dbHelper = new DatabaseHelper(this);
        
        // Recuperar el extra con el identificador del libro
        extras = getIntent().getExtras();
        // A missing key gives 0, which adds no options below.
        libroId = extras.getInt("libroID");
        
        // Obtenemos los elementos de la actividad actual
        tituloView 			= (TextView)findViewById(R.id.tvTituloVerListado);
        // The search-title label is hidden at once.
        tituloBusqueda 		= (TextView)findViewById(R.id.tvTituloBusqueda);tituloBusqueda.setVisibility(View.GONE);
        backButton			= (Button)findViewById(R.id.btnListBack);
        librosButton		= (Button)findViewById(R.id.btnListLibros);
        buscarButton		= (Button)findViewById(R.id.btnListBuscar);
        favButton			= (Button)findViewById(R.id.btnListFav);
        filtrarButton		= (Button)findViewById(R.id.btnListFiltrar);
        
        // The back button is hidden on this screen, so its handler below cannot be triggered.
        backButton.setVisibility(View.GONE);
        
        // Cargar el título según el libro
    	if(libroId == 6)
    	{
    		tituloView.setText("VÍNC. DIAG. MÉDICOS");
    	}else{
    		final Libro libro = dbHelper.getLibro(libroId);
            tituloView.setText(libro.titulo);
    	}
    	
    	// Position is the contract with VerListadoFiltroPropio: for book 1, Por Dominios is 0, Por
    	// Necesidades 1 and Por Patrones 2; for book 3, Por Patrones is 1, so it must stay second
    	// to reach that screen's patterns case.
    	ArrayList<ListadoString> items = new ArrayList<ListadoString>();
    	
    	// Opciones de filtrado según el libro
    	if (libroId == 1){
    		// NANDA-I
    		items.add(new ListadoString("Por Dominios", "de la taxonomía NANDA-I", "nanda"));
    		items.add(new ListadoString("Por Necesidades", "de la Dra. Virginia Henderson","nanda"));
    		items.add(new ListadoString("Por Patrones", "de la Dra. Marjory Gordon","nanda"));
    	}else if (libroId == 2){
    		// NIC
    		items.add(new ListadoString("Por Campos", "de la taxonomía NIC", "nic"));
    	}else if (libroId == 3){
    		// NOC 
    		items.add(new ListadoString("Por Dominios", "de la taxonomía NOC", "noc"));
    		items.add(new ListadoString("Por Patrones", "de la Dra. Marjory Gordon","noc"));
    	}
    	
    	// Inicializar adaptador
    	final ListadoStringAdapter adapter = new ListadoStringAdapter(this, R.layout.listalistado_row, items);
    	
    	// Inicializar Vistas
		listView = (ListView) findViewById(R.id.listaListado);

    	// Cargar el adaptado a la vista
		listView.setAdapter(adapter);
		// Books 4 and 6 get no options, so the list is empty and this handler never fires for
		// them.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
					long arg3) 
			{
				try {
					// Class to call
					Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerListadoFiltroPropio");
					Intent intent = new Intent(VerListadoFiltroInicial.this,h);
					intent.putExtra("libroID", libroId);
	        	    // Example: tapping the third NANDA-I option sends codigoID 2.
	        	    intent.putExtra("codigoID", position);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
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
					// Opens the book list, passing new as 69, as the other list screens do.
					Class<?> h = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent intent = new Intent(VerListadoFiltroInicial.this,h);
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
			// Search opens VerBusquedaActivity for the same book; book 6 gets no handler.
			buscarButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						// Class to call
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
						Intent intent = new Intent(VerListadoFiltroInicial.this,k);
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		// Favourites are wired only for books up to 4; the filter button gets no handler on this
		// screen.
		if(libroId <= 4)
		{
			favButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					try{
						Class<?> k = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
						Intent intent = new Intent(VerListadoFiltroInicial.this,k);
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
