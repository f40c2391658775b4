/*
 * Builds a search form for one book and turns the filled fields into an intent for
 * VerListadoBusquedaActivity. onCreate reads the book number and loads its Libro record for the
 * heading. It then relabels the three criteria fields for that book and, for books 2 and 3 only,
 * fills a specialty spinner from the database. The search button builds one query shape from
 * whichever fields are filled, and a typed code takes precedence over the text fields. The second
 * button opens the book list.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search form for one book, chosen by the "libroID" extra. Every search starts
 * VerListadoBusquedaActivity with the same five extras, using "nemo" for an unused text criterion
 * and 0 for an unused code.
 */
public class VerBusquedaActivity extends Activity {

	Button buscar, libros;
	Bundle extras;
	Libro libroActual;

	/**
	 * Book number from the "libroID" extra. It selects the labels and spinner source below and is
	 * passed on unchanged with every search.
	 */
	int libroSeleccionado;

	private TextView bCodigo, bNombre, bElemento, bEspe, tituloBusqueda;
	private EditText eCodigo, eNombre, eElemento;
	private Button ferCerca;
	private Spinner sEspe;

	private DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verbusqueda);

		extras = getIntent().getExtras();
		// getExtras() must return a bundle here, so the starting intent has to carry at least one
		// extra. A missing "libroID" key gives 0, which falls into the default branch of the
		// switch below.
		libroSeleccionado = extras.getInt("libroID");

		tituloBusqueda = (TextView) findViewById(R.id.tvTituloVerBusqueda);

		bCodigo = (TextView) findViewById(R.id.tvBuscarCodigo);
		bNombre = (TextView) findViewById(R.id.tvBuscarNombre);
		bElemento = (TextView) findViewById(R.id.tvBuscarTipo);
		bEspe = (TextView) findViewById(R.id.tvBuscarEspe);

		eCodigo = (EditText) findViewById(R.id.etBuscarCodigo);
		eNombre = (EditText) findViewById(R.id.etBuscarNombre);
		eElemento = (EditText) findViewById(R.id.etBuscarTipo);

		ferCerca = (Button) findViewById(R.id.btnBuscarOk);
		libros = (Button) findViewById(R.id.btnBuscarLibros);
		sEspe = (Spinner) findViewById(R.id.sBuscarEspe);

		db = new DatabaseHelper(this);

		// The returned record's titulo becomes the screen heading, so getLibro must return a
		// record for this number.
		libroActual = db.getLibro(libroSeleccionado);
		tituloBusqueda.setText(libroActual.titulo);

		// The code field takes digits, which is what the click handler expects when it passes the
		// text to Integer.parseInt.
		eCodigo.setInputType(InputType.TYPE_CLASS_NUMBER);
		eNombre.setInputType(InputType.TYPE_CLASS_TEXT);
		eElemento.setInputType(InputType.TYPE_CLASS_TEXT);

		// Books 1 and 4 share the diagnosis labels and hide the specialty row, and books 2 and 3
		// each get their own labels and a specialty list. Any other number keeps the layout's
		// labels and leaves the spinner without an adapter, so its selected position stays below 1
		// and a specialty is never sent.
		switch (libroSeleccionado) {
		case 1:
			bCodigo.setText("Código del diagnóstico:");
			bNombre.setText("Nombre del diagnóstico contiene:");
			bElemento
					.setText("Alguna característica/factor contiene:");
			bEspe.setVisibility(View.GONE);
			sEspe.setVisibility(View.GONE);

			break;

		case 2:
			Cursor temp = db.getNicEspecialidades();
			List<String> nicespecialidades = new ArrayList<String>();
			// The blank first entry sits at position 0 and means "no specialty". The click handler
			// treats only getSelectedItemPosition() >= 1 as a real choice.
			nicespecialidades.add("");

			// On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped
			// and the spinner shows only the blank entry.
			temp.moveToFirst();
			while (!temp.isAfterLast()) {
				// Only the first column of each row becomes a displayed specialty name.
				nicespecialidades.add(new String(temp.getString(0)));
				temp.moveToNext();
			}

			// The cursor is closed once its rows are copied, because the adapter works from the
			// String array rather than the cursor.
			temp.close();
			String espes[] = new String[nicespecialidades.size()];
			nicespecialidades.toArray(espes);
			ArrayAdapter<String> n1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, espes);
			n1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sEspe.setAdapter(n1);
			bCodigo.setText("Código de la intervención:");
			bNombre.setText("Nombre intervención contiene:");
			bElemento.setText("Alguna actividad contiene:");

			break;

		case 3:
			Cursor temp2 = db.getNocEspecialidades();
			List<String> nocespecialidades = new ArrayList<String>();
			// Same leading blank as in book 2, here in front of the list returned by
			// getNocEspecialidades.
			nocespecialidades.add("");

			temp2.moveToFirst();
			while (!temp2.isAfterLast()) {
				nocespecialidades.add(new String(temp2.getString(0)));
				temp2.moveToNext();
			}
			temp2.close();

			String espes2[] = new String[nocespecialidades.size()];
			nocespecialidades.toArray(espes2);

			ArrayAdapter<String> n2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, espes2);
			n2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sEspe.setAdapter(n2);
			bCodigo.setText("Código del resultado:");
			bNombre.setText("Nombre resultado contiene:");
			bElemento.setText("Algún indicador contiene:");

			break;

		case 4:
			bCodigo.setText("Código del diagnóstico:");
			bNombre.setText("Nombre del diagnóstico contiene:");
			bElemento.setText("Alguna característica/factor contiene:");
			bEspe.setVisibility(View.GONE);
			sEspe.setVisibility(View.GONE);

			break;

		default:

			break;
		}

		// Empty search criteria are sent as the "nemo" marker value
		ferCerca.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No text criterion at all: a search starts only when a real specialty is chosen.
				// With position 0, or with no adapter, the click does nothing.
				if (eCodigo.length() == 0 && eNombre.length() == 0
						&& eElemento.length() == 0) {
					if (sEspe.getSelectedItemPosition() >= 1) {
						try {
							// The target activity is resolved by its fully qualified name. A
							// ClassNotFoundException is only printed, so the tap then has no
							// visible effect.
							Class ourClass = Class
									.forName("com.fenrolix.nandanocnic.VerListadoBusquedaActivity");
							Intent ourIntent = new Intent(
									VerBusquedaActivity.this, ourClass);
							ourIntent.putExtra("libroID", libroSeleccionado);
							// 0 marks an unused code, the numeric counterpart of "nemo".
							ourIntent.putExtra("exCodigo", 0);
							ourIntent.putExtra("exNombre", "nemo");
							ourIntent.putExtra("exElemento", "nemo");
							ourIntent.putExtra("exEspe", sEspe
									.getSelectedItem().toString());
							startActivity(ourIntent);

						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				} else {
					// A typed code wins, and name, element and specialty are ignored even when
					// filled. For example, "123" sends exCodigo 123 with exNombre, exElemento and
					// exEspe all set to "nemo".
					if (eCodigo.length() != 0) {
						try {
							Class ourClass = Class
									.forName("com.fenrolix.nandanocnic.VerListadoBusquedaActivity");
							Intent ourIntent = new Intent(
									VerBusquedaActivity.this, ourClass);
							ourIntent.putExtra("libroID", libroSeleccionado);
							ourIntent.putExtra("exCodigo", Integer
									.parseInt(eCodigo.getText().toString()));
							ourIntent.putExtra("exNombre", "nemo");
							ourIntent.putExtra("exElemento", "nemo");
							ourIntent.putExtra("exEspe", "nemo");

							startActivity(ourIntent);

						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						// Both text fields are filled, so both go as typed, plus the specialty
						// when one is chosen.
						if (eNombre.length() != 0 && eElemento.length() != 0) {
							try {
								Class ourClass = Class
										.forName("com.fenrolix.nandanocnic.VerListadoBusquedaActivity");
								Intent ourIntent = new Intent(
										VerBusquedaActivity.this, ourClass);
								ourIntent.putExtra("libroID", libroSeleccionado);
								ourIntent.putExtra("exCodigo", 0);
								ourIntent.putExtra("exNombre", eNombre.getText()
										.toString());
								ourIntent.putExtra("exElemento", eElemento
										.getText().toString());
								if (sEspe.getSelectedItemPosition() >= 1) {
									ourIntent.putExtra("exEspe", sEspe
											.getSelectedItem().toString());
								} else {
									ourIntent.putExtra("exEspe", "nemo");
								}

								startActivity(ourIntent);

							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						} else if (eNombre.length() == 0
								&& eElemento.length() != 0) {
							// Only the element text is filled, so the name goes as "nemo".
							try {
								Class ourClass = Class
										.forName("com.fenrolix.nandanocnic.VerListadoBusquedaActivity");
								Intent ourIntent = new Intent(
										VerBusquedaActivity.this, ourClass);
								ourIntent.putExtra("libroID", libroSeleccionado);
								ourIntent.putExtra("exCodigo", 0);
								ourIntent.putExtra("exNombre", "nemo");
								ourIntent.putExtra("exElemento", eElemento
										.getText().toString());
								if (sEspe.getSelectedItemPosition() >= 1) {
									ourIntent.putExtra("exEspe", sEspe
											.getSelectedItem().toString());
								} else {
									ourIntent.putExtra("exEspe", "nemo");
								}

								startActivity(ourIntent);

							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						} else if (eNombre.length() != 0
								&& eElemento.length() == 0) {
							// Only the name is filled. For example, name "dolor" with the spinner
							// at position 0 sends exCodigo 0, exNombre "dolor", exElemento "nemo"
							// and exEspe "nemo".
							try {
								Class ourClass = Class
										.forName("com.fenrolix.nandanocnic.VerListadoBusquedaActivity");
								Intent ourIntent = new Intent(
										VerBusquedaActivity.this, ourClass);
								ourIntent.putExtra("libroID", libroSeleccionado);
								ourIntent.putExtra("exCodigo", 0);
								ourIntent.putExtra("exNombre", eNombre.getText()
										.toString());
								ourIntent.putExtra("exElemento", "nemo");
								if (sEspe.getSelectedItemPosition() >= 1) {
									ourIntent.putExtra("exEspe", sEspe
											.getSelectedItem().toString());
								} else {
									ourIntent.putExtra("exEspe", "nemo");
								}

								startActivity(ourIntent);

							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}

					}
				}

			}
		});

		// Starts the book list as a new activity on top of this one instead of finishing this
		// screen.
		libros.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Class ourClass = Class
							.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerBusquedaActivity.this,
							ourClass);

					// VerLibrosActivity reads this key through getExtras() in its onCreate, so the
					// intent has to carry it.
					ourIntent.putExtra("new", 69);

					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

	}

}
