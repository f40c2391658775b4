/*
 * Shows the entries of one book as a tappable list and sends each tap to a detail or related-items
 * screen. onCreate reads the "libroID" extra and loads that book's rows through DatabaseHelper. It
 * copies them into Listado objects using column names chosen by the book number, closes the cursor
 * and hands the list to a ListadoAdapter. The item listener reads that same list by position, so
 * the list and the adapter must stay in step. Book numbers 1 to 4 and 6 fill the list; any other
 * number leaves it empty. Button handlers open the books, search, favourites and filter screens,
 * and some buttons are hidden or left unwired depending on the book number.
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

public class VerListadoActivity extends Activity {

	private DatabaseHelper db;
	private TextView tituloListado;
	private Cursor elementos;
	private ListView listaListado;
	Button back, libros, buscar, fav, filtrar;
	int libroSeleccionado;
	Bundle extras;
	TextView tituloBusqueda;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verlistado);
		db = new DatabaseHelper(this);
		extras = getIntent().getExtras();
		// Bundle.getInt yields 0 when the key is absent, and 0 matches no branch below, so the
		// list would stay empty.
		libroSeleccionado = extras.getInt("libroID");
		elementos = db.getListaElementos(libroSeleccionado);
		tituloListado = (TextView) findViewById(R.id.tvTituloVerListado);
		tituloBusqueda = (TextView) findViewById(R.id.tvTituloBusqueda);
		tituloBusqueda.setVisibility(View.GONE);

		back = (Button) findViewById(R.id.btnListBack);
		libros = (Button) findViewById(R.id.btnListLibros);
		buscar = (Button) findViewById(R.id.btnListBuscar);
		fav = (Button) findViewById(R.id.btnListFav);
		filtrar = (Button) findViewById(R.id.btnListFiltrar);

		// Book 6 is not looked up through getLibro; its title is fixed here.
		if (libroSeleccionado == 6)
			tituloListado.setText("VÍNC. DIAG. MÉDICOS");
		else {
			Libro libroActual = db.getLibro(libroSeleccionado);
			tituloListado.setText(libroActual.titulo);
		}

		// Final so the anonymous item listener can read it; index i here is row i in the ListView,
		// which is how taps find their entry.
		final ArrayList<Listado> mArrayList = new ArrayList<Listado>();

		// Books 1 and 4 read the diagnosis columns and tag rows "nanda"; books 2, 3 and 6 use
		// their own id and title columns and the tag "none". On an empty cursor moveToFirst leaves
		// it after the last row, so the loop adds nothing.
		if (libroSeleccionado == 1) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos
						.getColumnIndex("IdDiagnostico")), elementos
						.getString(elementos.getColumnIndex("TituloDiagnostico")),
						"nanda"));
				elementos.moveToNext();
			}
		} else if (libroSeleccionado == 2) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos
						.getColumnIndex("IdIntervencion")), elementos
						.getString(elementos.getColumnIndex("TituloIntervencion")),
						"none"));
				elementos.moveToNext();
			}
		} else if (libroSeleccionado == 3) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos
						.getColumnIndex("IdResultado")), elementos
						.getString(elementos.getColumnIndex("TituloResultado")),
						"none"));
				elementos.moveToNext();
			}
		} else if (libroSeleccionado == 4) {
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos
						.getColumnIndex("IdDiagnostico")), elementos
						.getString(elementos.getColumnIndex("TituloDiagnostico")),
						"nanda"));
				elementos.moveToNext();
			}
		}else if (libroSeleccionado == 6) {
			// Book 6 hides favourites and search, and the wiring below skips search for it.
			fav.setVisibility(View.GONE);
			buscar.setVisibility(View.GONE);
			elementos.moveToFirst();
			while (!elementos.isAfterLast()) {
				mArrayList.add(new Listado(elementos.getInt(elementos
						.getColumnIndex("id_med")), elementos
						.getString(elementos.getColumnIndex("nombre_med")),
						"none"));
				elementos.moveToNext();
			}
		}
		// Closed once every row is copied; nothing after this reads the cursor, only mArrayList.
		elementos.close();

		ListadoAdapter adapter = new ListadoAdapter(
				VerListadoActivity.this, R.layout.listalistado_row, mArrayList);
		listaListado = (ListView) findViewById(R.id.listaListado);
		listaListado.setAdapter(adapter);

		listaListado.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Class ourClass;
				try {
					// Book 4 asks isRiesgo on each tap: 1 opens the risk screen with book 5, any
					// other value opens the related screen with book 4 and destination 3. Book 6
					// opens the related screen with book 6 and destination 3. All other books open
					// VerDetalleActivity.
					if (libroSeleccionado == 4 || libroSeleccionado == 6) {
						if (libroSeleccionado == 4) {
							if (db.isRiesgo(mArrayList.get(position).codigo) == 1) {
								ourClass = Class
										.forName("com.fenrolix.nandanocnic.VerRelacionadoRiesgoActivity");
								Intent ourIntent = new Intent(
										VerListadoActivity.this,
										ourClass);
								ourIntent.putExtra("libroSeleccionado", 5);
								ourIntent.putExtra("codigoSeleccionado",
										mArrayList.get(position).codigo);
								ourIntent.putExtra("tituloNanda",
										mArrayList.get(position).titulo
												.trim());
								// The description is fetched with this list's book number (4), not
								// the 5 passed on above.
								ourIntent
										.putExtra(
												"definicionNanda",
												db.getDescripcionElemento(
														libroSeleccionado,
														mArrayList
																.get(position).codigo));
								startActivity(ourIntent);
							} else {
								ourClass = Class
										.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
								Intent ourIntent = new Intent(
										VerListadoActivity.this,
										ourClass);
								ourIntent.putExtra("libroSeleccionado", 4);
								ourIntent.putExtra("codigoSeleccionado",
										mArrayList.get(position).codigo);
								ourIntent.putExtra("tituloNanda",
										mArrayList.get(position).titulo
												.trim());
								ourIntent.putExtra("libroDestino", 3);
								ourIntent
										.putExtra(
												"definicionNanda",
												db.getDescripcionElemento(
														libroSeleccionado,
														mArrayList
																.get(position).codigo));
								startActivity(ourIntent);
							}
						}else if(libroSeleccionado == 6){
							ourClass = Class
									.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
							Intent ourIntent = new Intent(
									VerListadoActivity.this,
									ourClass);
							ourIntent.putExtra("libroSeleccionado", 6);
							ourIntent.putExtra("codigoSeleccionado",
									mArrayList.get(position).codigo);
							ourIntent.putExtra("tituloNanda",
									mArrayList.get(position).titulo
											.trim());
							ourIntent.putExtra("libroDestino", 3);
							ourIntent
									.putExtra(
											"definicionNanda",
											db.getDescripcionElemento(
													libroSeleccionado,
													mArrayList
															.get(position).codigo));
							startActivity(ourIntent);
						}
					} else {
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
						Intent ourIntent = new Intent(
								VerListadoActivity.this,
								ourClass);
						// The detail screen gets the untrimmed title, unlike the related screens,
						// which get it trimmed.
						ourIntent.putExtra("libroID", libroSeleccionado);
						ourIntent.putExtra("codigoID",
								mArrayList.get(position).codigo);
						ourIntent.putExtra("tituloElemento",
								mArrayList.get(position).titulo);
						startActivity(ourIntent);
					}
				} catch (ClassNotFoundException e) {
					// A failed class lookup is only printed; no screen opens and the list stays as
					// it is.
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
					Class ourClass = Class
							.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerListadoActivity.this,
							ourClass);
					ourIntent.putExtra("new", 69);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		// Search is wired for every book except 6, whose button was hidden above.
		if(libroSeleccionado != 6)
			buscar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Class ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
						Intent ourIntent = new Intent(VerListadoActivity.this,
								ourClass);
						ourIntent.putExtra("libroID", libroSeleccionado);
						startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		// Favourites opens CustomTabActivity for books numbered 4 or lower; book 6 hid this button
		// above.
		if (libroSeleccionado <= 4)
		fav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class ourClass = Class
							.forName("com.fenrolix.nandanocnic.CustomTabActivity");
					Intent ourIntent = new Intent(VerListadoActivity.this,
							ourClass);
					ourIntent.putExtra("libroID", libroSeleccionado);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// The filter flow starts here for books 1 to 3; books 4 and 6 have no filter.
		if (libroSeleccionado < 4)
			filtrar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The filter screen is named by class reference, so this handler needs no
					// ClassNotFoundException catch.
					Intent ourIntent = new Intent(VerListadoActivity.this,
							VerListadoFiltroInicial.class);
					ourIntent.putExtra("libroID", libroSeleccionado);
					startActivity(ourIntent);
				}
			});
		else
			filtrar.setVisibility(View.GONE);
	}

	/**
	 * Only delegates to the default behaviour; the on-screen back button calls it too.
	 */
	public void onBackPressed() {
		super.onBackPressed();
	}
}
