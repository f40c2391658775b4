/*
 * Shows one diagnosis-type element with its code, title and definition, and below it up to three
 * lists of related interventions and results taken from DatabaseHelper.getRelaciones. onCreate
 * reads the element from the intent extras, fills the header and count labels, and wires the
 * navigation buttons. For each relation cursor it then either builds "code - TITLE" strings for a
 * RelacionadosAdapter list or, if the cursor is empty, hides that section. A tapped row is split
 * back into code and title to open VerDetalleActivity for book 2 or 3. Each cursor is closed on
 * both branches.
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

public class VerRelacionadoRiesgoActivity extends Activity {

	private DatabaseHelper db;
	Bundle extras;
	Button back;
	Button libros;
	Button buscar;
	Button favo;
	/**
	 * libroSeleccionado only chooses how many digits the code is padded to. codigoSeleccionado is
	 * the element whose relations are counted and queried.
	 */
	int libroSeleccionado;
	int libroDestino;
	int codigoSeleccionado;
	int codigoVinculoAnterior;
	String tituloSeleccionado;
	String definicionSeleccionado;
	TextView tituloAct;
	
	TextView comunLabelPrincipal;
	TextView comunLabelSugerida;
	TextView comunLabelOpcional;
	TextView comunLabelProvisional;
	TextView comunLabelAsocRgo;
	TextView comunLabelAsocEti;
	TextView comunLabelAsocRel;
	
	TextView comunLabelRelacionadoNoc;
	TextView comunLabelRelacionadoNic;
	
	ListView comunListPrincipal;
	ListView comunListSugerida;
	ListView comunListOpcional;
	ListView comunListProvisional;
	ListView comunListAsocRgo;
	ListView comunListAsocEti;
	ListView comunListAsocRel;

	TextView comunCodigo;
	TextView comunTitulo;
	TextView comunDefinicion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		extras = getIntent().getExtras();
		libroSeleccionado = extras.getInt("libroSeleccionado");
		libroDestino = extras.getInt("libroDestino");
		codigoSeleccionado = extras.getInt("codigoSeleccionado");
		// The title and definition extras must both be present, because they are trimmed without a
		// null check. The title is also upper-cased for the header.
		tituloSeleccionado = extras.getString("tituloNanda").trim().toUpperCase();
		definicionSeleccionado = extras.getString("definicionNanda").trim();
		db = new DatabaseHelper(this);
		// The layout is set before any findViewById call below; those calls rely on it.
		setContentView(R.layout.activity_verrelacionadovinculoriesgo);

		comunCodigo = (TextView) findViewById(R.id.tvNandaCodigoRel);
		comunTitulo = (TextView) findViewById(R.id.tvNandaTituloRel);
		comunDefinicion = (TextView) findViewById(R.id.tvNandaDefinicionRel);

		comunLabelRelacionadoNoc = (TextView) findViewById(R.id.tvNandaLabelRelacionadoNoc);
		comunLabelRelacionadoNic = (TextView) findViewById(R.id.tvNandaLabelRelacionadoNic);

		back = (Button) findViewById(R.id.btnRelacionadoNandaBack);
		libros = (Button) findViewById(R.id.btnRelacionadoNandaLibros);
		buscar = (Button) findViewById(R.id.btnRelacionadoNandaBuscar);
		tituloAct = (TextView) findViewById(R.id.tvTituloVerRel);
		tituloAct.setText("NANDA, NOC y NIC");
		
		back.setText("VÍNC.");
		
		// Books 2 and 3 pad the code to four digits and any other book to five. For example, code
		// 42 shows as "0042" or "00042".
		if (libroSeleccionado == 2 || libroSeleccionado == 3){
			comunCodigo.setText(String.format("%04d", codigoSeleccionado));
		} else {
			comunCodigo.setText(String.format("%05d", codigoSeleccionado));
		}
		comunTitulo.setText(tituloSeleccionado);
		comunDefinicion.setText(definicionSeleccionado);

		// The counts use the same first three arguments as the getRelaciones calls below but omit
		// their fourth, relation-kind argument.
		comunLabelRelacionadoNoc.setText(db.getRelCount(5, 3, codigoSeleccionado)
				+ " Resultados para este diagnóstico:");
		comunLabelRelacionadoNic.setText(db.getRelCount(5, 2, codigoSeleccionado)
				+ " Intervenciones para este diagnóstico:");

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		libros.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this, ourClass);
					ourIntent.putExtra("new", 69);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		buscar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
					Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this, ourClass);
					// Search and favourites open for the book the user came from, the links
					// book 4: libroSeleccionado 5 only names this risk screen.
					ourIntent.putExtra("libroID", 4);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// Like buscar, this button launches with libroID 4.
		favo=(Button)findViewById(R.id.btnRelacionadoNandaFav);
		favo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
					Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this, ourClass);
					ourIntent.putExtra("libroID", 4);
					startActivity(ourIntent);
				}catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		//Cursors for relations
		final Cursor AsocRgoNic = db.getRelaciones(5, 2, codigoSeleccionado, 6);
		// The last argument picks the relation kind. The cursors with 6 fill the sections labelled
		// "Asociado a Factor de Riesgo", and the cursor with 5 fills "Asociado a Etiqueta". Only
		// column 0, the related element's code, is read from each cursor.
		final Cursor AsocEtiNoc = db.getRelaciones(5, 3, codigoSeleccionado, 5);
		final Cursor AsocRgoNoc = db.getRelaciones(5, 3, codigoSeleccionado, 6);

		
		// The click handlers capture these lists, so they must be final. A row's string is the
		// only place its code is stored, which is why each handler parses the code back out of it.
		final ArrayList<SubElemento> elementosAsocRgoNic = new ArrayList<SubElemento>();

		final ArrayList<SubElemento> elementosAsocEtiNoc = new ArrayList<SubElemento>();
		final ArrayList<SubElemento> elementosAsocRgoNoc = new ArrayList<SubElemento>();
				
		//Asoc riesgo nic
		if (AsocRgoNic.getCount() > 0) {
			AsocRgoNic.moveToFirst();
			while (AsocRgoNic.isAfterLast() == false) {
				//looks up each related title in the database and adds "code - TITLE" to the list of subelements
				elementosAsocRgoNic.add(new SubElemento(AsocRgoNic.getInt(0) + " - " + db.getTituloElemento(2,AsocRgoNic.getInt(0)).toUpperCase()));
				AsocRgoNic.moveToNext();
			}
			// The cursor can be closed here because the adapter holds only the copied strings.
			AsocRgoNic.close();
			// The Principal views hold the NIC risk-factor section; Sugerida holds the NOC
			// risk-factor section and Opcional the NOC label section.
			comunLabelPrincipal = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNic);
			comunLabelPrincipal.setText("Asociado a Factor de Riesgo:");
			RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this,R.layout.listarelacionados_row, elementosAsocRgoNic);
			comunListPrincipal = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNic);
			comunListPrincipal.setAdapter(adpRelacionados);
			comunListPrincipal.postDelayed(new Runnable() { //resize the list once its rows have been laid out

				@Override
				public void run() {
					Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
				} }, 400);

			comunListPrincipal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");

						Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this,ourClass);
						// libroID 2 matches the book 2 used for the title lookup, so the detail
						// screen opens the same intervention whose title was shown.
						ourIntent.putExtra("libroID", 2);
						// Splitting at the first hyphen only keeps any hyphens inside the title.
						// For example, "1234 - CUIDADO-DEL PIE" gives code 1234 and title
						// "CUIDADO-DEL PIE".
						String[] temp = elementosAsocRgoNic.get(position).titulo.split("-", 2);
						ourIntent.putExtra("codigoID",Integer.parseInt(temp[0].trim()));
						ourIntent.putExtra("tituloElemento", temp[1].trim());

						startActivity(ourIntent);

					} catch (ClassNotFoundException e) {
						e.printStackTrace();

					}

				}

			});
		} else {  //If no relation of this type was found, hide the part of the views
			// The cursor is closed on this branch too, because the copying branch above is
			// skipped.
			AsocRgoNic.close();
			comunLabelPrincipal = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNic);
			comunListPrincipal = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNic);
			comunLabelPrincipal.setVisibility(View.GONE);
			comunListPrincipal.setVisibility(View.GONE);
		}
		//ASOC RIESGO NOC
		if (AsocRgoNoc.getCount() > 0) {
			AsocRgoNoc.moveToFirst();
			while (AsocRgoNoc.isAfterLast() == false) {

				elementosAsocRgoNoc.add(new SubElemento(AsocRgoNoc.getInt(0) + " - " + db.getTituloElemento(3,AsocRgoNoc.getInt(0)).toUpperCase()));

				AsocRgoNoc.moveToNext();
			}
			AsocRgoNoc.close();
			comunLabelSugerida = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNoc);
			comunLabelSugerida.setText("Asociado a Factor de Riesgo:");
			RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this,R.layout.listarelacionados_row, elementosAsocRgoNoc);
			comunListSugerida = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNoc);
			comunListSugerida.setAdapter(adpRelacionados);
			// Each section posts its own resize for its own list, so the three delays run
			// independently of one another.
			comunListSugerida.postDelayed(new Runnable() {

				@Override
				public void run() {
					Utility.setListViewHeightBasedOnChildren(comunListSugerida);
				}

			}, 400);

			comunListSugerida.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");

						Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this,ourClass);
						// Book 3 is used here and in the title lookup, so the tapped NOC result
						// opens with the same code and title that the list shows.
						ourIntent.putExtra("libroID", 3);
						String[] temp = elementosAsocRgoNoc.get(position).titulo.split("-", 2);
						ourIntent.putExtra("codigoID",Integer.parseInt(temp[0].trim()));
						ourIntent.putExtra("tituloElemento", temp[1].trim());

						startActivity(ourIntent);

					} catch (ClassNotFoundException e) {
						e.printStackTrace();

					}

				}

			});
		} else {	//If no relation of this type was found, hide the part of the views
			AsocRgoNoc.close();
			comunLabelSugerida = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNoc);
			comunListSugerida = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNoc);
			comunLabelSugerida.setVisibility(View.GONE);
			comunListSugerida.setVisibility(View.GONE);
		}
		//Asoc etiqueta Noc
		if (AsocEtiNoc.getCount() > 0) {
			AsocEtiNoc.moveToFirst();
			while (AsocEtiNoc.isAfterLast() == false) {

				elementosAsocEtiNoc.add(new SubElemento(AsocEtiNoc.getInt(0) + " - " + db.getTituloElemento(3,AsocEtiNoc.getInt(0)).toUpperCase()));

				AsocEtiNoc.moveToNext();
			}
			AsocEtiNoc.close();
			comunLabelOpcional = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEtiNoc);
			comunLabelOpcional.setText("Asociado a Etiqueta:");
			RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this,R.layout.listarelacionados_row, elementosAsocEtiNoc);
			comunListOpcional = (ListView) findViewById(R.id.lvNandaRelacionadoAsocEtiNoc);
			comunListOpcional.setAdapter(adpRelacionados);
			comunListOpcional.postDelayed(new Runnable() {

				@Override
				public void run() {
					Utility.setListViewHeightBasedOnChildren(comunListOpcional);
				}

			}, 400);

			comunListOpcional.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");

						Intent ourIntent = new Intent(VerRelacionadoRiesgoActivity.this,ourClass);
						ourIntent.putExtra("libroID", 3);
						String[] temp = elementosAsocEtiNoc.get(position).titulo.split("-", 2);
						ourIntent.putExtra("codigoID",Integer.parseInt(temp[0].trim()));
						ourIntent.putExtra("tituloElemento", temp[1].trim());

						startActivity(ourIntent);

					} catch (ClassNotFoundException e) {
						e.printStackTrace();

					}

				}

			});
		} else { 	//If no relation of this type was found, hide the part of the views
			// Setting both views to GONE, rather than INVISIBLE, frees the space the empty section
			// would take in the layout.
			AsocEtiNoc.close();
			comunLabelOpcional = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEtiNoc);
			comunListOpcional = (ListView) findViewById(R.id.lvNandaRelacionadoAsocEtiNoc);
			comunLabelOpcional.setVisibility(View.GONE);
			comunListOpcional.setVisibility(View.GONE);
		}
	}
}
