/*
 * Shows one book's search results in the same layout as the plain book list. onCreate reads the
 * book number and four search extras, passes them to getListaElementosBusqueda, may write a count
 * header, copies the rows into Listado objects, closes the cursor and feeds a ListadoAdapter. Taps
 * route like the plain list: book 4 goes to a risk or related screen by isRiesgo, other books go
 * to VerDetalleActivity. Favourites is always hidden here, and the filter button is never looked
 * up or wired.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class VerListadoBusquedaActivity extends Activity {

	private DatabaseHelper db;
	private TextView tituloListado;
	private Cursor elementos;
	private ListView listaListado;
	Button back, libros, buscar, fav;
	int libroSeleccionado, codigoBusqueda;
	String nombreBusqueda, elementoBusqueda, espeBusqueda;
	Bundle extras;
	TextView tituloBusqueda;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verlistado);
		db = new DatabaseHelper(VerListadoBusquedaActivity.this);
		extras = getIntent().getExtras();
		libroSeleccionado = extras.getInt("libroID");
		// Missing int extras come back as 0. When the book is 2 or 3 and the code is 0, the header
		// check below calls contentEquals on the three strings, so they must be present then.
		codigoBusqueda = extras.getInt("exCodigo");
		nombreBusqueda = extras.getString("exNombre");
		elementoBusqueda = extras.getString("exElemento");
		espeBusqueda = extras.getString("exEspe");
		tituloListado = (TextView) findViewById(R.id.tvTituloVerListado);
		tituloBusqueda = (TextView) findViewById(R.id.tvTituloBusqueda);
		// The title always comes from getLibro here; book 6 has no branch below, so its list would
		// stay empty.
		Libro libroActual = db.getLibro(libroSeleccionado);
		tituloListado.setText(libroActual.titulo);

		// Writes the search parameters to standard output, separated by " - ".
		System.out.println(libroSeleccionado + " - " + codigoBusqueda + " - " + nombreBusqueda + " - " + elementoBusqueda + " - " + espeBusqueda);

		elementos = db.getListaElementosBusqueda(libroSeleccionado, codigoBusqueda, nombreBusqueda, elementoBusqueda, espeBusqueda);

		// The count header appears only for books 2 and 3 when the search uses exEspe alone: code
		// 0, and name and element both "nemo". For example, book 3 with 12 matches shows "12
		// Resultados relacionados:". The count is read here, before the cursor is closed below.
		if((libroSeleccionado == 2 || libroSeleccionado == 3) && codigoBusqueda == 0 && nombreBusqueda.contentEquals("nemo") && elementoBusqueda.contentEquals("nemo") && !espeBusqueda.contentEquals("nemo")){
			if(libroSeleccionado == 2)
				tituloBusqueda.setText(elementos.getCount() + " Intervenciones relacionadas:");
			else if(libroSeleccionado == 3)
				tituloBusqueda.setText(elementos.getCount() + " Resultados relacionados:");
		}else tituloBusqueda.setVisibility(View.GONE);

		back = (Button) findViewById(R.id.btnListBack);
		libros = (Button) findViewById(R.id.btnListLibros);
		buscar = (Button) findViewById(R.id.btnListBuscar);
		fav = (Button) findViewById(R.id.btnListFav);

		fav.setVisibility(View.GONE);

		final ArrayList<Listado> mArrayList = new ArrayList<Listado>();

		// Books 1 and 4 share the diagnosis columns and the "nanda" tag; books 2 and 3 read their
		// own columns. Any other book number adds no rows.
		if (libroSeleccionado == 1 || libroSeleccionado == 4) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos.getColumnIndex("IdDiagnostico")), elementos.getString(elementos.getColumnIndex("TituloDiagnostico")), "nanda"));
				elementos.moveToNext();
			}
		} else if (libroSeleccionado == 2) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos.getColumnIndex("IdIntervencion")), elementos.getString(elementos.getColumnIndex("TituloIntervencion")), "none"));
				elementos.moveToNext();
			}
		} else if (libroSeleccionado == 3) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos.getColumnIndex("IdResultado")), elementos.getString(elementos.getColumnIndex("TituloResultado")), "none"));
				elementos.moveToNext();
			}
		}
		// Closed after both the count header and the copy loop have read it.
		elementos.close();

		ListadoAdapter adapter = new ListadoAdapter(VerListadoBusquedaActivity.this, R.layout.listalistado_row, mArrayList);
		listaListado = (ListView) findViewById(R.id.listaListado);
		listaListado.setAdapter(adapter);

		listaListado.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Class ourClass;
				try {
					// Only book 4 routes by isRiesgo: 1 opens the risk screen marked as book 5,
					// otherwise the related screen as book 4 with destination 3. There is no book
					// 6 case, so book 6 would fall to the detail screen.
					if (libroSeleccionado == 4) {
						if (db.isRiesgo(mArrayList.get(position).codigo) == 1) {
							ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoRiesgoActivity");
							Intent ourIntent = new Intent(VerListadoBusquedaActivity.this, ourClass);
							ourIntent.putExtra("libroSeleccionado", 5);
							ourIntent.putExtra("codigoSeleccionado", mArrayList.get(position).codigo);
							ourIntent.putExtra("tituloNanda", mArrayList.get(position).titulo.trim());
							// The description is looked up with book 4, the list's own number, not
							// the 5 passed above.
							ourIntent.putExtra("definicionNanda", db.getDescripcionElemento(libroSeleccionado, mArrayList.get(position).codigo));
							startActivity(ourIntent);
						} else {
							ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
							Intent ourIntent = new Intent(VerListadoBusquedaActivity.this, ourClass);
							ourIntent.putExtra("libroSeleccionado", 4);
							ourIntent.putExtra("codigoSeleccionado", mArrayList.get(position).codigo);
							ourIntent.putExtra("tituloNanda", mArrayList.get(position).titulo.trim());
							ourIntent.putExtra("libroDestino", 3);
							ourIntent.putExtra("definicionNanda", db.getDescripcionElemento(libroSeleccionado, mArrayList.get(position).codigo));
							startActivity(ourIntent);
						}
					} else {
						ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						Intent ourIntent = new Intent(VerListadoBusquedaActivity.this, ourClass);
						ourIntent.putExtra("libroID", libroSeleccionado);
						ourIntent.putExtra("codigoID", mArrayList.get(position).codigo);
						// Passed untrimmed, while the related screens above receive trimmed
						// titles.
						ourIntent.putExtra("tituloElemento",mArrayList.get(position).titulo);
						startActivity(ourIntent);
					}
				} catch (ClassNotFoundException e) {
					// A failed lookup only prints the trace; the tap then does nothing.
					e.printStackTrace();
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		libros.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerListadoBusquedaActivity.this, ourClass);
					ourIntent.putExtra("new", 69);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		// Unlike the plain list, search is wired for every book and reopens the search screen for
		// the same book.
		buscar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
					Intent ourIntent = new Intent(VerListadoBusquedaActivity.this, ourClass);
					ourIntent.putExtra("libroID", libroSeleccionado);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Just delegates; the back button's handler relies on it.
	 */
	public void onBackPressed() {super.onBackPressed();}
}
