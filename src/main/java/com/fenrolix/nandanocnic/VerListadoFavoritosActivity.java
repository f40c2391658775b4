/*
 * Shows the user's favourite entries from three books in three lists and opens the detail screen
 * for a tapped entry. onCreate reads the caller's book number, pulls one favourites cursor per
 * book from DatabaseHelper, copies each cursor's rows into Listado lists, closes the cursors, then
 * binds the lists through ListadoAdapter. Each list's click handler indexes the same ArrayList its
 * adapter shows, so a row position maps straight to that entry's code and title. The back and
 * books buttons return to the previous screen or open VerLibrosActivity.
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

public class VerListadoFavoritosActivity extends Activity{
	
	private DatabaseHelper db;
	private Cursor elementos1;
	private Cursor elementos2;
	private Cursor elementos3;
	private TextView tituloListado;
	TextView tituloBusqueda;
	private ListView listaListadoNanda;
	private ListView listaListadoNic;
	private ListView listaListadoNoc;
	/**
	 * Book the caller came from, read from the "libroID" extra. Only the values 1 to 4 change the
	 * back button's label.
	 */
	int libroSeleccionado;
	Button back;
	Button libros;
	Bundle extras;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_verfavoritos);
		db = new DatabaseHelper(this);
		extras = getIntent().getExtras();
		
		// The activity must be started with an extras bundle, because getExtras is used directly.
		// If the "libroID" key is missing, getInt returns 0, which matches no label branch below.
		libroSeleccionado = extras.getInt("libroID");		

		// Arguments 1, 2 and 3 select each book's favourites. The column names read below differ
		// per cursor (diagnosis, intervention, result), so each loop must match its call.
		elementos1 = db.getListaElementosFavoritos(1);
		elementos2 = db.getListaElementosFavoritos(2);
		elementos3 = db.getListaElementosFavoritos(3);
				
		tituloListado = (TextView) findViewById(R.id.tvTituloVerListado);
		back = (Button) findViewById(R.id.btnListBack);
		libros = (Button) findViewById(R.id.btnListLibros);
		tituloListado.setText("MIS FAVORITOS");
		
		final ArrayList<Listado> nandaArrayList = new ArrayList<Listado>();
		final ArrayList<Listado> nicArrayList = new ArrayList<Listado>();
		final ArrayList<Listado> nocArrayList = new ArrayList<Listado>();
		
		tituloBusqueda = (TextView) findViewById(R.id.tvTituloBusqueda);
		tituloBusqueda.setVisibility(View.GONE);
		
		
		// Any other value leaves the back button with the text from the layout.
		if (libroSeleccionado==1){
			back.setText("NAN");
		} else if (libroSeleccionado==2){
			back.setText("NIC");
		} else if (libroSeleccionado==3){
			back.setText("NOC");
		} else if (libroSeleccionado==4){
			back.setText("VÍNC");
		}
		
		// On an empty cursor, moveToFirst leaves it after the last row, so the loop runs zero
		// times and the list stays empty.
		elementos1.moveToFirst();
		while(!elementos1.isAfterLast()) { 

	        String titulo = elementos1.getString(elementos1.getColumnIndex("TituloDiagnostico"));
	        int idCodigo = elementos1.getInt(elementos1.getColumnIndex("IdDiagnostico"));
	        
	        // Only the first book's entries are tagged "nanda"; the other two lists pass "none".
	        nandaArrayList.add(new Listado(idCodigo, titulo,"nanda"));
	        elementos1.moveToNext();
	        
		}
		
		elementos2.moveToFirst();
		while(!elementos2.isAfterLast()) { 
			
			String titulo = elementos2.getString(elementos2.getColumnIndex("TituloIntervencion"));
			int idCodigo = elementos2.getInt(elementos2.getColumnIndex("IdIntervencion"));
	        
	        nicArrayList.add(new Listado(idCodigo,titulo,"none"));
	        elementos2.moveToNext();
	        
		}
		
		elementos3.moveToFirst();
		while(!elementos3.isAfterLast()) { 
			
			String titulo = elementos3.getString(elementos3.getColumnIndex("TituloResultado")); 
			int idCodigo = elementos3.getInt(elementos3.getColumnIndex("IdResultado"));
	        
	        nocArrayList.add(new Listado(idCodigo,titulo,"none"));
	        elementos3.moveToNext();
	        
		}
		
		// The cursors can be closed before the adapters are built because every value shown has
		// already been copied into the ArrayLists.
		elementos1.close();
		elementos2.close();
		elementos3.close();
		
		// All three adapters share one row layout. Each adapter keeps its own list, which the
		// matching click handler below indexes by position.
		final ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row, nandaArrayList);
	    final ListadoAdapter adapter2 = new ListadoAdapter(this, R.layout.listalistado_row, nicArrayList);
	    final ListadoAdapter adapter3 = new ListadoAdapter(this, R.layout.listalistado_row, nocArrayList);

	    
	    listaListadoNanda = (ListView) findViewById (R.id.listaListadoNanda);
	    listaListadoNic = (ListView) findViewById (R.id.listaListadoNic);
	    listaListadoNoc = (ListView) findViewById (R.id.listaListadoNoc);
			    
	    listaListadoNanda.setAdapter(adapter);
	    listaListadoNic.setAdapter(adapter2);
	    listaListadoNoc.setAdapter(adapter3);
	    
		listaListadoNanda.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  try{
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						Intent ourIntent = new Intent(VerListadoFavoritosActivity.this, ourClass);
						
						// libroID 1 marks the entry as coming from the first list; the other
						// handlers send 2 and 3. All three handlers pass the "wildo" value 88
						// unchanged.
						ourIntent.putExtra("libroID", 1);
						ourIntent.putExtra("codigoID", nandaArrayList.get(position).codigo);
						ourIntent.putExtra("tituloElemento", nandaArrayList.get(position).titulo);
						ourIntent.putExtra("wildo", 88);
						
						startActivity(ourIntent);
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
				}
				}
			});
		
		listaListadoNic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  try{
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						Intent ourIntent = new Intent(VerListadoFavoritosActivity.this, ourClass);
						ourIntent.putExtra("libroID", 2);
						ourIntent.putExtra("codigoID", nicArrayList.get(position).codigo);
						ourIntent.putExtra("tituloElemento", nicArrayList.get(position).titulo);
						ourIntent.putExtra("wildo", 88);
						
						startActivity(ourIntent);
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
				}
				}
			});
		
		listaListadoNoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  try{
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						Intent ourIntent = new Intent(VerListadoFavoritosActivity.this, ourClass);
						ourIntent.putExtra("libroID", 3);
						ourIntent.putExtra("codigoID", nocArrayList.get(position).codigo);
						ourIntent.putExtra("tituloElemento", nocArrayList.get(position).titulo);
						ourIntent.putExtra("wildo", 88);
						startActivity(ourIntent);
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
				}
				}
			});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The override below only calls the default, so this button behaves like the
				// system back key and finishes the activity.
				onBackPressed();
			}
		});
		
		libros.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Class<?> ourClass = Class
							.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(
							VerListadoFavoritosActivity.this, ourClass);
					// Starts the books screen with the "new" extra set to 69. No intent flags are
					// set, so this activity stays on the back stack.
					ourIntent.putExtra("new", 69);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
    @Override
    public void onBackPressed() 
    {
        super.onBackPressed();
    }
		
}
