/*
 * Shows the detail screen for one element of one of three books: case 1 loads a Diagnostico into
 * the NANDA layout, case 2 an Intervencion into the NIC layout and case 3 a Resultado into the NOC
 * layout, all read from DatabaseHelper using the book id, code and title carried by the launching
 * intent. onCreate reads those extras, sets the matching layout, binds its widgets through a
 * prepare method and fills them through setContent methods, which drain and close cursors into
 * lists for the adapters. It then wires the relation, navigation and options buttons. The options
 * dialog toggles the favourite, adds a comment or emails the data on screen. Favourite and comment
 * changes are written to the database, and the activity then finishes and restarts with its own
 * intent so that every section is rebuilt. Each list is handed to
 * Utility.setListViewHeightBasedOnChildren 400 ms after its adapter is set.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Esta actividad es la encargada de visualizar una pantalla de Detalle de sus 
 * tres tipos disponibles: Nanda, Nic y Noc.
 * 
 */
public class VerDetalleActivity extends Activity {

	// objeto intent de tipo Bundle
	Bundle extras, extras2;	
	// id del libro seleccionado
	int libroSeleccionado;
	// codigo del elemento seleccionado
	int codigoSeleccionado;	
	/**
	 * Copied from the "wildo" extra in prepareLibrosExtras; Bundle.getInt yields 0 when the
	 * launcher leaves it out.
	 */
	int desdeFavoritos;	
	// titulo del elemento seleccionado
	String tituloSeleccionado;	
	/**
	 * Created in onCreate right after the extras are read; every query, favourite change and
	 * comment change on this screen goes through this single helper.
	 */
	private DatabaseHelper db;	
	// Variables NANDA
	TextView fnCod,fnTit,fnDef,fnLblNec,fnLblPat,fnNec,fnPat,fnTitSE,fnLblObs,fnObs;
	/**
	 * Holds the NANDA domain list or the NIC field list, whichever book is shown. The delayed
	 * resize runnables read this field when they fire, not when they are posted, so only one
	 * method may assign it per instance, and the switch in onCreate ensures that.
	 */
	private ListView dominiosListado;
	/**
	 * The switch loads only the model of the shown book, so the other two model fields stay null.
	 * The listeners in each case read only their own model.
	 */
	Diagnostico diagnostico;
	// Variables NIC
	TextView actividades,especialidades, especialidades2;
	Intervencion intervencion;	
	// Variables NOC
	TextView nocDomis, nocDomis2, nocClasi, nocClasi2, indicadores;
	Resultado resultado;	
	// ListViews
	private ListView lvNandaDef,lvNandaRel,lvNandaRie, lvEspecialidades, lvComentarios;
	/**
	 * The three factor labels are looked up only when their list has entries. The email builder
	 * reads them only when the same query returns rows, so both places use matching conditions.
	 */
	TextView fnTitNanCDef,fnTitNanFRel,fnTitNanFRie,tvComentarios;	
	// Navigation Buttons
	Button back, detalleLibros, detalleBuscar, detalleFav, detalleOptions;
	// Relation Buttons
	Button nandaNic, nandaNoc, 
	nicNanda, nicNoc,
	nocNanda, nocNic;
	
	LinearLayout heightGlobal;
	
	/**
	 * Looked up only in order to hide the favourite icon when the element is not saved; otherwise
	 * the field stays null.
	 */
	ImageView favorit;
	
	/**
	 * Menu entries in the order the options dialog depends on: index 0 toggles the favourite (its
	 * label is swapped when the element is already saved), 1 adds a comment and 2 sends the email.
	 * Reordering the array changes which action each row runs.
	 */
	String[] items = {"Añadir a favoritos", "Añadir comentario", "Enviar por email"};
	
	/**
	 * Entries of the dialog opened by tapping a comment; the click handler treats index 0 as edit
	 * and index 1 as delete.
	 */
	String[] items2 = {"Editar comentario", "Eliminar comentario"};
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The extras must be read first, because the switch below and every query use
		// libroSeleccionado and codigoSeleccionado.
		prepareLibrosExtras();
		
		// Created before the switch, because each case queries it while building its layout.
		db = new DatabaseHelper(this);
				
		// Values 1, 2 and 3 pick the NANDA, NIC and NOC layouts. The shared listeners wired after
		// the switch use back, detalleLibros, detalleBuscar and detalleOptions, and only the three
		// prepare methods assign these, so any other book id leaves them unset.
		switch (libroSeleccionado) {
		
		case 1:			
			// The layout has to be set before prepareNandaView, because its findViewById lookups
			// search this content view.
			setContentView(R.layout.activity_verdetallenanda);
			
			diagnostico = db.getDiagnostico(codigoSeleccionado);
			
			prepareNandaView();
			
			// Hides the favourite icon when the element is not saved as a favourite. After a
			// toggle the activity restarts, so this check runs again with the new state.
			if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado)){
				favorit = (ImageView) findViewById(R.id.buttonfavorito);
				favorit.setVisibility(View.GONE);
			}
									
			// The need and pattern codes are strings on the diagnosis and must parse as integers,
			// because Integer.parseInt throws NumberFormatException otherwise. As an example of
			// the count label, a count of 12 gives "12 Características y Factores:".
			setContentNandaView(codigoSeleccionado, 
					tituloSeleccionado.trim(), 
					diagnostico.nandaObservacion.trim(), 
					diagnostico.nandaDefinicion.trim(),
					diagnostico.nandaCodigoNecesidad,
					diagnostico.nandaCodigoPatron,
					db.getNecesidad(Integer.parseInt(diagnostico.nandaCodigoNecesidad)).trim(),
					db.getPatron(Integer.parseInt(diagnostico.nandaCodigoPatron)).trim(),
					db.getSubElementosCount(libroSeleccionado, codigoSeleccionado)+" Características y Factores:");
			
			// Domain and class rows are keyed by the code stored on the loaded diagnosis, not by
			// codigoSeleccionado.
			setContentNandaDominiosView(db.getDominiosClases(diagnostico.nandaCodigo));
			
			// Three cursors are passed together, one for each factor kind;
			// setContentNandaCaracteristicas drains and closes each one.
			setContentNandaCaracteristicas(
					db.getSubElementosNandaCaracteristicasDefinitorias(codigoSeleccionado),
					db.getSubElementosNandaFactoresRelacionados(codigoSeleccionado),
					db.getSubElementosNandaFactoresRiesgo(codigoSeleccionado));			
						
			
			
			// Every relation button opens VerRelacionadoActivity with the current book as
			// libroSeleccionado and the target book as libroDestino, here 2 for NIC. The title and
			// trimmed definition travel under the keys tituloNanda and definicionNanda whichever
			// book is shown.
			nandaNic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						// Class.forName is called on a literal class name; if the class is not
						// found, the exception is only printed and the tap does nothing.
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 2);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", diagnostico.nandaDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});
			
			// Same as the NIC button above, except that libroDestino is 3, the NOC book.
			nandaNoc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 3);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", diagnostico.nandaDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});	
			
			break;
		case 2:	
			// The NIC case follows the same order as the NANDA case: layout first, then the model,
			// the widget binding and the content.
			setContentView(R.layout.activity_verdetallenic);
			
			intervencion =  db.getIntervencion(codigoSeleccionado);
			
			prepareNicView();
			
			if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado)){
				favorit = (ImageView) findViewById(R.id.buttonfavorito);
				favorit.setVisibility(View.GONE);
			}	
			
			// The count label is built here, so 30 activities give "30 Actividades:";
			// setContentNicView only copies it into the label.
			setContentNicView(codigoSeleccionado, 
					tituloSeleccionado.trim(), 
					intervencion.nicDefinicion.trim(), 
					db.getSubElementosCount(libroSeleccionado, codigoSeleccionado)+" Actividades:");
			
			// Fields, classes and specialities are keyed by the code on the loaded intervention.
			setContentNicCamposClasesView(db.getCamposClases(intervencion.nicCodigo));
			
			setContentEspecialidadesNic(db.getEspecialidadesNic(intervencion.nicCodigo));
			
			setContentNicActividades(db.getSubElementosNicActividades(codigoSeleccionado));
			
			
			// From NIC, the relation buttons use libroDestino 3 here and 1 below, and send the
			// trimmed NIC definition.
			nicNoc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 3);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", intervencion.nicDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});
			
			nicNanda.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 1);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", intervencion.nicDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});
			
			break;
		
		case 3:	
			// NOC case. Domain and class come from the Resultado as integers, so no parsing is
			// needed, unlike the NANDA need and pattern codes.
			setContentView(R.layout.activity_verdetallenoc);
			
			resultado =  db.getResultado(codigoSeleccionado);
			
			prepareNocView();	
			
			if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado)){
				favorit = (ImageView) findViewById(R.id.buttonfavorito);
				favorit.setVisibility(View.GONE);
			}	
			
			// The indicator count label is built the same way as the NIC one, for example "8
			// Indicadores:".
			setContentNocView(codigoSeleccionado, 
					tituloSeleccionado.trim(), 
					resultado.nocDefinicion.trim(), 
					db.getSubElementosCount(libroSeleccionado, codigoSeleccionado)+" Indicadores:",
					resultado.nocDominio,
					resultado.nocClase);
			
			setContentEspecialidadesNoc(db.getEspecialidadesNoc(resultado.nocCodigo));
			
			setContentNocIndicadores(db.getSubElementosNocIndicadores(codigoSeleccionado));
			
			// From NOC, the relation buttons use libroDestino 2 here and 1 below.
			nocNic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 2);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", resultado.nocDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});
			
			nocNanda.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					try {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
						ourIntent.putExtra("libroSeleccionado", libroSeleccionado);
						ourIntent.putExtra("libroDestino", 1);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("tituloNanda", tituloSeleccionado);
						ourIntent.putExtra("definicionNanda", resultado.nocDefinicion.trim());
						VerDetalleActivity.this.startActivity(ourIntent);					
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}	
				}
			});
			
			break;
		}
		
		// Runs for every book after the switch. The comment label and list are looked up under the
		// same ids in all three layouts, and setComentarios is only called when the element has
		// comments.
		if(db.compruebaComentarios(libroSeleccionado, codigoSeleccionado)){
			setComentarios(db.getComentarios(libroSeleccionado, codigoSeleccionado));
		}		
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				// Hands over to the system back behaviour, which returns to the previous screen in
				// the task.
				onBackPressed();			
			}
		});		
		
		detalleLibros.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens the book list with the extra "new" set to 69; this class only passes
					// that value on.
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
					ourIntent.putExtra("new", 69);
					VerDetalleActivity.this.startActivity(ourIntent);					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		
		detalleBuscar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				try {
					// Opens search limited to the shown book through the libroID extra.
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
					Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
					ourIntent.putExtra("libroID", libroSeleccionado);
					VerDetalleActivity.this.startActivity(ourIntent);					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}				
			}
		});
		
		// The favourites button and the options button are looked up under the NIC-named ids in
		// all three cases. Every layout must therefore define btnDetalleNicFavoritos and
		// btnDetalleNicOptions, or setOnClickListener is called on null.
		detalleFav = (Button) findViewById(R.id.btnDetalleNicFavoritos);
		detalleFav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				try {
					// Opens the favourites in CustomTabActivity, filtered by the current book id.
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
					Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
					ourIntent.putExtra("libroID", libroSeleccionado);
					VerDetalleActivity.this.startActivity(ourIntent);					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}				
			}
		});
		
		// Builds a fresh adapter and dialog on each tap, so the favourite label is computed from
		// the database at that moment.
		detalleOptions.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The try covers only building and showing the dialog. The item handlers below run
				// later, when an entry is tapped, outside this try.
				try {					
										
					// Renders each menu entry with the lista_menu row layout, which has an icon
					// and a title, instead of the single text view the base ArrayAdapter would
					// fill.
					ListAdapter adapter = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.lista_menu, 
							items){
						
						Drawable icon;
						Drawable mailDrawable, chatDrawable, fav;
						
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {						
							LayoutInflater inflater = (LayoutInflater) getApplicationContext()
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							// A row is inflated only when no recycled view is passed in. The
							// ViewHolder stored as its tag saves the two findViewById calls when
							// the row is reused.
							if(convertView == null){			
								convertView = inflater.inflate(R.layout.lista_menu, null);
								ViewHolder holder = new ViewHolder();
								holder.icon = (ImageView) convertView.findViewById(R.id.icon);
								holder.title = (TextView) convertView.findViewById(R.id.title);							
								convertView.setTag(holder);					
							}
							ViewHolder holder = (ViewHolder) convertView.getTag();	
							// All three drawables are loaded again on every getView call,
							// whichever row is being drawn.
							mailDrawable  = getResources().getDrawable(R.drawable.mail);			
							chatDrawable = getResources().getDrawable(R.drawable.coment);
							fav = getResources().getDrawable(R.drawable.favoritos2);
							
							holder.title.setText(items[position]);
							
							// Row 0 shows the favourite icon. When the element is already saved,
							// its label becomes "Quitar de favoritos" instead of items[0], so the
							// menu reflects the state at the moment it opens.
							if(position==0){
								holder.icon.setImageDrawable(fav);
								if(db.compruebaFavorito(libroSeleccionado, codigoSeleccionado)){
									holder.title.setText("Quitar de favoritos");
								}
							}
							else if(position==1){
								holder.icon.setImageDrawable(chatDrawable);
							}
							else{
								holder.icon.setImageDrawable(mailDrawable);
							}
							
							return convertView;
						}
						class ViewHolder {
							ImageView icon;
							TextView title;
						}
					};
															
					AlertDialog.Builder builder = new AlertDialog.Builder(VerDetalleActivity.this);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int item) {							
							
							// Index 0 toggles the favourite: an existing favourite is deleted,
							// otherwise a new one is inserted. Both paths then restart the screen,
							// so the icon and the menu label are evaluated again.
							if(item == 0){
								if(db.compruebaFavorito(libroSeleccionado, codigoSeleccionado)){
									db.deleteFavorito(libroSeleccionado, codigoSeleccionado);
									dialog.dismiss();
									System.out.println("aaabbb"+desdeFavoritos);
									// desdeFavoritos holds the "wildo" extra. Only when it equals 88 is
									// CustomTabActivity opened after the favourite is removed, and
									// that happens before this screen restarts.
									if(desdeFavoritos == 88){
										try {
											Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
											Intent ourIntent = new Intent(VerDetalleActivity.this, ourClass);
											ourIntent.putExtra("libroID", libroSeleccionado);
											VerDetalleActivity.this.startActivity(ourIntent);					
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
										}	
									}	
									// Restarts with the same intent so that all extras, including
									// wildo, are kept; the new instance reloads everything from
									// the database.
									Intent intent = getIntent();
									finish();
									startActivity(intent);
								}
								else{
									db.insertarFavorito(libroSeleccionado, codigoSeleccionado);
									dialog.dismiss();
									Intent intent = getIntent();
									finish();
									startActivity(intent);
								}					
							}
							else if(item==1){
								// Index 1 asks for the comment text in a second dialog that holds
								// a single EditText.
								AlertDialog.Builder alert = new AlertDialog.Builder(VerDetalleActivity.this);

								alert.setTitle("Escribe tu comentario");	
								

								final EditText input = new EditText(VerDetalleActivity.this);
								alert.setView(input);

								alert.setPositiveButton("Añadir", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										  // The text is stored exactly as typed, with no check, so
										  // an empty entry is saved too. The restart then shows
										  // the updated comment list.
										  String value = input.getText().toString();
										  db.insertarComentario(libroSeleccionado, codigoSeleccionado, value);  
										  Intent intent = getIntent();
										  finish();
										  startActivity(intent);
										  }
								});

								// Cancel only closes the dialog and writes nothing.
								alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									    // Canceled.
									  }
								});

								alert.show();								
																
							}
							else if(item==2){	
								
								// Index 2 builds a plain-text summary of the element and hands it
								// to an app that accepts ACTION_SEND.
								dialog.dismiss();
								
								// If the book id is none of 1, 2 or 3, the body stays null, and
								// that null is what goes into EXTRA_TEXT.
								String cuerpoEmail = null;
								
								// Each section string starts empty, so a section with no rows adds
								// nothing to the body.
								String textoDominios = "";
								String textoCampos = "";
								String espenic = "";
								String espenoc = "";
								String fact1 = "";
								String fact2 = "";
								String fact3 = "";
								String textoActividades = "";
								String textoIndicadores = "";						
								
								Intent emailIntent = new Intent(Intent.ACTION_SEND);										
								
								if(libroSeleccionado==1){
									
									emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Desde NandaNocNicPro te envían este diagnóstico:");
									
									// Domains are queried again instead of being read from the
									// list. Each row gives two lines with two-digit numbers, so
									// domain 3 and class 2 give "Dominio 03: …" and "Clase 02: …".
									// The cursor is closed once drained.
									Cursor cc = db.getDominiosClases(diagnostico.nandaCodigo);
									
									cc.moveToFirst();
									
									while (!cc.isAfterLast()) {
																				
										textoDominios +="\n\nDominio "+(String.format(
												"%02d", cc.getInt(cc.getColumnIndex("IdDominio"))))+": "+db.getDominio(cc.getInt(cc.getColumnIndex("IdDominio")))+
									  
										  		   "\n\nClase "+(String.format("%02d", cc.getInt(cc.getColumnIndex("IdClase"))))+": "+db.getClase(cc.getInt(cc.getColumnIndex("IdClase")),cc.getInt(cc.getColumnIndex("IdDominio")));
														 	
										cc.moveToNext();
										
									}										
									cc.close();
								
									// caracteristicas definitorias
									
									Cursor f1 = db.getSubElementosNandaCaracteristicasDefinitorias(codigoSeleccionado);
																		
									// fnTitNanCDef is only assigned when this same query returned
									// rows, which is the condition checked here. The label text
									// opens the block, and each factor title follows after a blank
									// line.
									if(f1.getCount()>0){										
										fact1 = (String) fnTitNanCDef.getText();
										f1.moveToFirst();
										while (!f1.isAfterLast()) {										
											fact1 +="\n\n"+f1.getString(f1.getColumnIndex("TituloFactor"));										
											f1.moveToNext();
										}
									}														
									f1.close();
									
									// factores relacionados
									
									Cursor f2 = db.getSubElementosNandaFactoresRelacionados(codigoSeleccionado);
									
									if(f2.getCount()>0){
										fact2 = (String) fnTitNanFRel.getText();
										f2.moveToFirst();
										while (!f2.isAfterLast()) {									
											fact2 +="\n\n"+f2.getString(f2.getColumnIndex("TituloFactor"));
											f2.moveToNext();
										}
									}
									f2.close();
									
									// factores de riesgo
									
									Cursor f3 = db.getSubElementosNandaFactoresRiesgo(codigoSeleccionado);
									
									if(f3.getCount()>0){
										fact3 = (String) fnTitNanFRie.getText();
										f3.moveToFirst();
										while (!f3.isAfterLast()) {									
											fact3 +="\n\n"+f3.getString(f3.getColumnIndex("TituloFactor"));
											f3.moveToNext();
										}
									}
									f3.close();
									
									
										
							
									// Values are read back from the widgets, so the email repeats
									// what the screen shows. That includes the need and pattern
									// lines, which setContentNandaView fills even when codes above
									// 214 hide them.
									cuerpoEmail = "Código Nanda: "+fnCod.getText()+
											" \n\nDiagnóstico: "+fnTit.getText()+
											" \n\nDefinición: "+fnDef.getText()+" \n\n"+
											fnLblNec.getText()+" "+fnNec.getText()+" \n\n"+fnLblPat.getText()+" "+fnPat.getText()+			
											textoDominios+"\n\n"+
											fnTitSE.getText()+"\n\n"+
											fact1+			
											fact2+
											fact3;
									
								}
								
								else if(libroSeleccionado==2){
									
									
									
									emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Desde NandaNocNicPro te envían esta intervención:");
									
									// campos y clases nic
									
									Cursor co = db.getCamposClases(codigoSeleccionado);
									
									co.moveToFirst();
									
									while (!co.isAfterLast()) {									
										
										// Each field line uses the two-digit field number, so
										// field 1 gives "Campo 01: …". Each class line uses the
										// letter from getClaseLetra and the name from getClaseNic.
										textoCampos +="\n\nCampo "+(String.format(
												"%02d", co.getInt(co.getColumnIndex("IdCampo"))))+": "+db.getCampo(co.getInt(co.getColumnIndex("IdCampo")))+
									  
										  		   "\n\nClase "+(db.getClaseLetra(co.getInt(co.getColumnIndex("IdClase"))))+": "+db.getClaseNic(co.getInt(co.getColumnIndex("IdClase")));
									  
										co.moveToNext();
										
									 }
									co.close();
									
									// especialidades enfermeria
									
									Cursor cursorEspecialidades = db.getEspecialidadesNic(codigoSeleccionado);
									
									ArrayList<String> espes = new ArrayList<String>();
																	
									// The speciality heading is added only when there are rows.
									// The names are sorted ignoring case and each ends with a
									// newline.
									if(cursorEspecialidades.getCount()>0){
										espenic = espenic+"\n\nEspecialidad de enfermería:"+"\n";
										cursorEspecialidades.moveToFirst();
										while (!cursorEspecialidades.isAfterLast()) {
											espes.add(db.getEspecialidad(cursorEspecialidades.getInt(cursorEspecialidades.getColumnIndex("IdEspe"))));
											cursorEspecialidades.moveToNext();
										}
										
										// Case-insensitive order turns "Pediatría", "cirugía",
										// "Anestesia" into Anestesia, cirugía, Pediatría, whereas
										// plain compareTo would put Pediatría before cirugía.
										Collections.sort(espes, new Comparator<String>(){
									        @Override
									        public int compare(String s1, String s2) {
									            return s1.compareToIgnoreCase(s2);
									        }
										});
										
																						
										for (String item2 : espes) {
											espenic = espenic+item2+"\n";
										} 
									}
									cursorEspecialidades.close();
									
									// actividades nic
									
									Cursor cursorActividades = db.getSubElementosNicActividades(codigoSeleccionado);
									
									if(cursorActividades.getCount()>0){
										// The heading count comes from getSubElementosCount, not
										// from the cursor. Each activity then adds a line made of
										// its number, a space and its title.
										textoActividades = textoActividades+"\n\n"+db.getSubElementosCount(libroSeleccionado, codigoSeleccionado)+" Actividades:";
										cursorActividades.moveToFirst();
										while (!cursorActividades.isAfterLast()) {									
											textoActividades +="\n\n"+cursorActividades.getInt(cursorActividades.getColumnIndex("IdActividad"))+" "+cursorActividades.getString(cursorActividades.getColumnIndex("TituloActividad"));
											cursorActividades.moveToNext();
										}
									}
									cursorActividades.close();
									
									
									// NIC body: code, title and definition from the widgets, then
									// fields, specialities and activities, any of which may be
									// empty.
									cuerpoEmail = "Código Nic: "+fnCod.getText()+
											" \n\nIntervención: "+fnTit.getText()+
											" \n\nDefinición: "+fnDef.getText()+
											textoCampos+
											espenic+
											textoActividades;
																	
									
								}		
								
								else if(libroSeleccionado==3){	
									
									
									
									emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Desde NandaNocNicPro te envían este resultado:");
									
									// especialidades enfermeria
									
									Cursor cursorEspecialidades = db.getEspecialidadesNoc(codigoSeleccionado);																	
									ArrayList<String> espes = new ArrayList<String>();
									
									if(cursorEspecialidades.getCount()>0){
										
										// Same speciality block as the NIC branch, except that
										// names come from getEspecialidadNoc.
										espenoc = espenoc+"\n\nEspecialidad de enfermería:"+"\n";
										cursorEspecialidades.moveToFirst();
										while (!cursorEspecialidades.isAfterLast()) {
											espes.add(db.getEspecialidadNoc(cursorEspecialidades.getInt(cursorEspecialidades.getColumnIndex("IdEspe"))));
											cursorEspecialidades.moveToNext();
										}
										
										Collections.sort(espes, new Comparator<String>(){
									        @Override
									        public int compare(String s1, String s2) {
									            return s1.compareToIgnoreCase(s2);
									        }
										});
																						
										for (String item2 : espes) {
											espenoc = espenoc+item2+"\n";
										}
										
									}
									cursorEspecialidades.close();
									
									// indicadores noc
									
									Cursor cursorIndicadores = db.getSubElementosNocIndicadores(codigoSeleccionado);
									
									if(cursorIndicadores.getCount()>0){
										// Each indicator adds two lines: "id - title", then
										// "Escala <letter>: <scale title>", where the letter and
										// the title are both looked up from IdEscala.
										textoIndicadores += "\n\n"+db.getSubElementosCount(libroSeleccionado, codigoSeleccionado)+" Indicadores:";
										
										cursorIndicadores.moveToFirst();
										while (!cursorIndicadores.isAfterLast()) {
										
											textoIndicadores +="\n\n"+cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdIndicador"))+" - "+cursorIndicadores.getString(cursorIndicadores.getColumnIndex("TituloIndicador"))+
													
													"\nEscala "+(db.getLetraEscala(cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdEscala"))))+": "+db.getTituloEscala(cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdEscala")));
										
											cursorIndicadores.moveToNext();
										}
									}
									cursorIndicadores.close();
									
									
										// The domain and class lines come from the four NOC labels
										// filled in setContentNocView.
										cuerpoEmail = "Código Noc: "+fnCod.getText()+
												" \n\nResultado: "+fnTit.getText()+
												" \n\nDefinición: "+fnDef.getText()+"\n\n"+
												nocDomis.getText()+" "+nocDomis2.getText()+"\n\n"+
												nocClasi.getText()+" "+nocClasi2.getText()+
												
												espenoc+
												textoIndicadores;
										
								}
								
								// The intent is started directly, not wrapped with
								// Intent.createChooser.
								emailIntent.setType("text/plain");
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, cuerpoEmail); 
								VerDetalleActivity.this.startActivity(emailIntent);							
							
							}	
						}
					});
					
					AlertDialog alert = builder.create();
					alert.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});				
		
	}

	/**
	 * Reads the launching intent's extras, which must be present: trim is called on tituloElemento
	 * straight away. A missing int extra reads as 0, which matches none of the book cases.
	 */
	private void prepareLibrosExtras(){	
		extras = getIntent().getExtras();	
		libroSeleccionado = extras.getInt("libroID");	
		codigoSeleccionado = extras.getInt("codigoID");
		// The title is trimmed and upper-cased once here, so " ansiedad " becomes "ANSIEDAD";
		// onCreate trims it again when displaying.
		tituloSeleccionado = extras.getString("tituloElemento").trim().toUpperCase();		
		desdeFavoritos = extras.getInt("wildo");
	}
	
	private void prepareNandaView(){		
		fnCod = (TextView) findViewById(R.id.tvNandaCodigo);
		fnTit = (TextView) findViewById(R.id.tvNandaTitulo);
		fnDef = (TextView) findViewById(R.id.tvNandaDefinicion);
		fnLblNec = (TextView) findViewById(R.id.tvNandaLabelNecesidad);
		fnLblPat = (TextView) findViewById(R.id.tvNandaLabelPatron);
		fnNec = (TextView) findViewById(R.id.tvNandaNecesidad);
		fnPat = (TextView) findViewById(R.id.tvNandaPatron);
		// Codes above 214 hide both the need and pattern labels and their values.
		// setContentNandaView still fills them, so the text is set but not shown.
		if(codigoSeleccionado>214){
			fnLblNec.setVisibility(View.GONE);
			fnLblPat.setVisibility(View.GONE);
			fnNec.setVisibility(View.GONE);
			fnPat.setVisibility(View.GONE);
		}
		fnTitSE = (TextView) findViewById(R.id.tvNandaLabelCaracteristicas);			
		fnLblObs = (TextView) findViewById(R.id.tvNandaLabelObservacion);
		fnObs = (TextView) findViewById(R.id.tvNandaObservacion);
		nandaNic = (Button) findViewById(R.id.btnNandaNic);
		nandaNoc = (Button) findViewById(R.id.btnNandaNoc);			
		back = (Button) findViewById(R.id.btnDetalleNandaBack);
		detalleLibros = (Button) findViewById(R.id.btnDetalleNandaLibros);
		detalleBuscar = (Button) findViewById(R.id.btnDetalleNandaBuscar);
		// All three prepare methods look up the options button under this same id.
		detalleOptions = (Button) findViewById(R.id.btnDetalleNicOptions);
	}
	
	private void prepareNicView(){		
		fnCod = (TextView) findViewById(R.id.tvNicCodigo);
		fnTit = (TextView) findViewById(R.id.tvNicTitulo);
		fnDef = (TextView) findViewById(R.id.tvNicDefinicion);		
		actividades = (TextView) findViewById(R.id.tvNicLabelActividades);
		especialidades = (TextView) findViewById(R.id.tvNicLabelEspecialidades);
		nicNanda = (Button) findViewById(R.id.btnNicNanda);
		nicNoc = (Button) findViewById(R.id.btnNicNoc);		
		back = (Button) findViewById(R.id.btnDetalleNicBack);
		detalleLibros = (Button) findViewById(R.id.btnDetalleNicLibros);
		detalleBuscar = (Button) findViewById(R.id.btnDetalleNicBuscar);
		detalleOptions = (Button) findViewById(R.id.btnDetalleNicOptions);
	}
	
	private void prepareNocView(){
		fnCod = (TextView) findViewById(R.id.tvNocCodigo);
		fnTit = (TextView) findViewById(R.id.tvNocTitulo);
		fnDef = (TextView) findViewById(R.id.tvNocDefinicion);	
				
		indicadores = (TextView) findViewById(R.id.tvNocLabelIndicadores);
		especialidades2 = (TextView) findViewById(R.id.tvNocLabelEspecialidades);
		nocDomis = (TextView) findViewById(R.id.tvCodigoDominioNoc);
		nocDomis2 = (TextView) findViewById(R.id.tvTituloDominioNoc);
		nocClasi = (TextView) findViewById(R.id.tvCodigoClaseNoc);
		nocClasi2 = (TextView) findViewById(R.id.tvTituloClaseNoc);		
		nocNic = (Button) findViewById(R.id.btnNocNic);
		nocNanda = (Button) findViewById(R.id.btnNocNanda);
		back = (Button) findViewById(R.id.btnDetalleNocBack);
		detalleLibros = (Button) findViewById(R.id.btnDetalleNocLibros);
		detalleBuscar = (Button) findViewById(R.id.btnDetalleNocBuscar);	
		detalleOptions = (Button) findViewById(R.id.btnDetalleNicOptions);
	}
	
	private void setContentNandaView(
			int codigoElemento,
			String tituloElemento,
			String observacionElemento,
			String definicionElemento,
			String codigoNecesidad,
			String codigoPatron,
			String tituloNecesidad,
			String tituloPatron,
			String tituloCaracteristicas){
		
		// Codes are padded to five digits, so 46 shows as "00046"; NIC and NOC pad to four.
		fnCod.setText(String.format("%05d", codigoElemento));
		fnTit.setText(tituloElemento);
		fnDef.setText(definicionElemento);
		// A need code of "7" gives "Necesidad 07:". parseInt throws on a code that is not numeric,
		// even when the row is hidden.
		fnLblNec.setText("Necesidad "+String.format("%02d", Integer.parseInt(codigoNecesidad))+":");
		fnLblPat.setText("Patrón "+String.format("%02d", Integer.parseInt(codigoPatron))+":");
		fnNec.setText(db.getNecesidad(Integer.parseInt(codigoNecesidad)).trim());
		fnPat.setText(db.getPatron(Integer.parseInt(codigoPatron)).trim());
		
		fnTitSE.setText(db.getSubElementosCount(libroSeleccionado, codigoElemento)+" Características y Factores:");		
		
		// The observation label and text are set only when the observation is not blank; otherwise
		// both views keep their text from the layout.
		if(!observacionElemento.trim().equals("")){
			fnLblObs.setText("Observaciones:");
			fnObs.setText(observacionElemento.trim());			
		}
		
	}
	
	private void setContentNicView(
			int codigoElemento,
			String tituloElemento,
			String definicionElemento,				
			String tituloActividades){
		
		// A code of 200 becomes "0200", while 4040 stays "4040".
		fnCod.setText(String.format("%04d", codigoElemento));
		fnTit.setText(tituloElemento);
		fnDef.setText(definicionElemento);		
		especialidades.setText("Especialidad de enfermería:");
		actividades.setText(tituloActividades);
	}
	private void setContentNocView(
			int codigoElemento,
			String tituloElemento,
			String definicionElemento,		
			String tituloIndicadores,
			int nocDominios,
			int nocClase){
		
		fnCod.setText(String.format("%04d", codigoElemento));
		fnTit.setText(tituloElemento);
		fnDef.setText(definicionElemento);	
		
		// domi y clase
		
		
		String formattedCodigo = String.format("%02d", nocDominios);
		// Domain 4 gives "Dominio 04:". The class is labelled by its letter from getClaseLetraNoc,
		// not by a number.
		nocDomis.setText("Dominio "+formattedCodigo+":");
		nocDomis2.setText(db.getDominioNoc(nocDominios).trim());
		nocClasi.setText("Clase "+db.getClaseLetraNoc(nocClase)+":");
		nocClasi2.setText(db.getClaseNoc(nocClase));
		especialidades2.setText("Especialidad de enfermería:");
		indicadores.setText(tituloIndicadores);
	}
	
	
	/**
	 * Turns each domain/class row into a Campo that holds the domain number and name and the class
	 * number and name. Class names are looked up with the class id and the domain id together.
	 */
	private void setContentNandaDominiosView(Cursor dominiosClases){
		ArrayList<Campo> campos = new ArrayList<Campo>();																										
		dominiosClases.moveToFirst();
		while (!dominiosClases.isAfterLast()) {
			campos.add(new Campo(
					dominiosClases.getInt(dominiosClases.getColumnIndex("IdDominio")),
					db.getDominio(dominiosClases.getInt(dominiosClases.getColumnIndex("IdDominio"))),
					dominiosClases.getInt(dominiosClases.getColumnIndex("IdClase")),
					db.getClase(dominiosClases.getInt(dominiosClases.getColumnIndex("IdClase")), 
							 dominiosClases.getInt(dominiosClases.getColumnIndex("IdDominio")))
					));
			dominiosClases.moveToNext();
		}
		// The cursor is closed here, so the caller must not use it afterwards.
		dominiosClases.close();
		
		CampoAdapter adapter = new CampoAdapter(this, R.layout.listacampos_row, campos);
		dominiosListado = (ListView) findViewById(R.id.lvNandaDominios);
		dominiosListado.setAdapter(adapter);
		
		// The resize runs 400 ms later on the UI thread and reads the dominiosListado field at
		// that moment, not the value it held when posted.
		dominiosListado.postDelayed(new Runnable() {

	        @Override
	        public void run() {
	        	Utility.setListViewHeightBasedOnChildren(dominiosListado);					
				}

	    }, 400);		
		
	}
	
	/**
	 * NIC counterpart of the method above: each row becomes a CampoNic with the field number and
	 * name plus the class letter and name.
	 */
	private void setContentNicCamposClasesView(Cursor camposClases){
		ArrayList<CampoNic> campos = new ArrayList<CampoNic>();																										
		camposClases.moveToFirst();
		while (!camposClases.isAfterLast()) {
			campos.add(new CampoNic(
					camposClases.getInt(camposClases.getColumnIndex("IdCampo")),
					db.getCampo(camposClases.getInt(camposClases.getColumnIndex("IdCampo"))),
					db.getClaseLetra(camposClases.getInt(camposClases.getColumnIndex("IdClase"))),
					db.getClaseNic(camposClases.getInt(camposClases.getColumnIndex("IdClase")))
					));
			camposClases.moveToNext();
		}
		camposClases.close();
		
		CampoNicAdapter adapter = new CampoNicAdapter(this, R.layout.listacampos_row, campos);
		dominiosListado = (ListView) findViewById(R.id.lvNicCamposClases);
		dominiosListado.setAdapter(adapter);
		
		dominiosListado.postDelayed(new Runnable() {

	        @Override
	        public void run() {
	        	Utility.setListViewHeightBasedOnChildren(dominiosListado);					
				}

	    }, 400);		
		
	}
	
	/**
	 * Flattens each factor cursor into one list in which a group-name entry (built with 1) comes
	 * before the factors (built with 0) of each run of rows that share a group. E.g. groups
	 * 0,0,3,3,5 give: factor, factor, header 3, factor, factor, header 5, factor. Rows must arrive
	 * ordered by group, because a group split into two runs gets two headers.
	 */
	private void setContentNandaCaracteristicas(Cursor ncdef, Cursor nfrel, Cursor nfRie){
		
		ArrayList<SubElementoFactor> nandaCDef = new ArrayList<SubElementoFactor>();
		
		ArrayList<SubElementoFactor> nandaFRel = new ArrayList<SubElementoFactor>();
		
		ArrayList<SubElementoFactor> nandaFRie = new ArrayList<SubElementoFactor>();
				
		//nanda
		
		int fila = 0;
		
		ncdef.moveToFirst();
		
		while(!ncdef.isAfterLast()){
			
			String grupoFactor = ncdef.getString(ncdef.getColumnIndex("Grupo"));
			
			// For each row after the first, the previous row's group is read by moving back one
			// row and then forward again, so the cursor is on the current row again before its
			// title is read.
			if(fila!=0){
			
    			ncdef.moveToPrevious();
    			
    			String grupoFactorAnterior = ncdef.getString(ncdef.getColumnIndex("Grupo"));    			
    			
    			ncdef.moveToNext();
    			
    			if(!grupoFactor.equals(grupoFactorAnterior)){
    				
    				// Group codes must parse as integers, because Integer.parseInt throws
    				// otherwise.
    				nandaCDef.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}	    			
    			
    		}else{
    			
    			// Only the first row is checked for "0". A later row that goes back to group "0"
    			// after another group still gets a header from getNombreGrupo(0).
    			if(!grupoFactor.equals("0")){	
    				
    				nandaCDef.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}
    			
    		}
			
			nandaCDef.add(new SubElementoFactor(ncdef.getString(ncdef.getColumnIndex("TituloFactor")),0));	    		
    		
    		fila++;
    		ncdef.moveToNext();
		}
		
		ncdef.close();
		
		// nanda relacionado
		
		fila = 0;
		
		nfrel.moveToFirst();
		
		while(!nfrel.isAfterLast()){
			
			String grupoFactor = nfrel.getString(nfrel.getColumnIndex("Grupo"));
			
			if(fila!=0){
			
    			nfrel.moveToPrevious();
    			
    			String grupoFactorAnterior = nfrel.getString(nfrel.getColumnIndex("Grupo"));    			
    			
    			nfrel.moveToNext();
    			
    			if(!grupoFactor.equals(grupoFactorAnterior)){
    				
    				nandaFRel.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}	    			
    			
    		}else{
    			
    			if(!grupoFactor.equals("0")){
    				
    				nandaFRel.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}
    			
    		}
			
			nandaFRel.add(new SubElementoFactor(nfrel.getString(nfrel.getColumnIndex("TituloFactor")),0));	    		
    		
    		fila++;
    		nfrel.moveToNext();
		}
		
		nfrel.close();
		
		// nanda riesgo
		
		fila = 0;
		
		nfRie.moveToFirst();
		
		while(!nfRie.isAfterLast()){
			
			String grupoFactor = nfRie.getString(nfRie.getColumnIndex("Grupo"));
			
			if(fila!=0){
			
				nfRie.moveToPrevious();
    			
    			String grupoFactorAnterior = nfRie.getString(nfRie.getColumnIndex("Grupo"));    			
    			
    			nfRie.moveToNext();
    			
    			if(!grupoFactor.equals(grupoFactorAnterior)){
    				
    				nandaFRie.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}	    			
    			
    		}else{
    			
    			if(!grupoFactor.equals("0")){
    				
    				nandaFRie.add(new SubElementoFactor(db.getNombreGrupo(Integer.parseInt(grupoFactor)),1));
        			
        		}
    			
    		}
			
			nandaFRie.add(new SubElementoFactor(nfRie.getString(nfRie.getColumnIndex("TituloFactor")),0));	    		
    		
    		fila++;
			nfRie.moveToNext();
		}
		
		nfRie.close();			
			
				
			// Each list and its title are set up only when the list has entries. An empty kind
			// leaves its label and list as the layout defines them, and the matching field stays
			// null.
			if(nandaCDef.size()>0){
								
				SubElementoFactorAdapter adpncdef = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, nandaCDef);				
				
				lvNandaDef = (ListView) findViewById(R.id.lvNandaDefinitoria);
				
				lvNandaDef.setAdapter(adpncdef);
				
				fnTitNanCDef = (TextView) findViewById(R.id.tvNandaLabelDefinitoria);
				fnTitNanCDef.setText("Características definitorias:");
				
				lvNandaDef.postDelayed(new Runnable() {

			        @Override
			        public void run() {
			        	Utility.setListViewHeightBasedOnChildren(lvNandaDef);					
						}

			    }, 400);				
				
			}
			
			if(nandaFRel.size()>0){
								
				SubElementoFactorAdapter adpnfrel = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, nandaFRel);				
				
				lvNandaRel = (ListView) findViewById(R.id.lvNandaRelacionado);
				
				lvNandaRel.setAdapter(adpnfrel);
				
				fnTitNanFRel = (TextView) findViewById(R.id.tvNandaLabelRelacionado);
				fnTitNanFRel.setText("Factores relacionados:");
				
				lvNandaRel.postDelayed(new Runnable() {
			        @Override
			        public void run() {
			        	Utility.setListViewHeightBasedOnChildren(lvNandaRel);					
						}
			    }, 400);				
				
			}
			
			if(nandaFRie.size()>0){
								
				SubElementoFactorAdapter adpnfrie = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, nandaFRie);				
				
				lvNandaRie = (ListView) findViewById(R.id.lvNandaRiesgo);
				
				lvNandaRie.setAdapter(adpnfrie);
				
				fnTitNanFRie = (TextView) findViewById(R.id.tvNandaLabelRiesgo);
				fnTitNanFRie.setText("Factores de riesgo:");
				
				lvNandaRie.postDelayed(new Runnable() {
			        @Override
			        public void run() {
			        	Utility.setListViewHeightBasedOnChildren(lvNandaRie);					
						}
			    }, 400);				
				
			}
		
	}
	
	/**
	 * Each activity row becomes a single SubElemento text made of its number, a space and its
	 * title; id 12 gives "12 " followed by the title.
	 */
	private void setContentNicActividades(Cursor nicAct){
		
		ArrayList<SubElemento> actividades = new ArrayList<SubElemento>();
			
		nicAct.moveToFirst();
									
		while (!nicAct.isAfterLast()) {
		    
			actividades.add(new SubElemento(nicAct.getInt(nicAct.getColumnIndex("IdActividad"))+" "+nicAct.getString(nicAct.getColumnIndex("TituloActividad"))));
			    								
		    nicAct.moveToNext();
						    
	    }
		
		nicAct.close();
		
		if(actividades.size()>0){
							
			SubElementoAdapter adpActividades = new SubElementoAdapter(this, R.layout.listasubelementos_row, actividades);			
			
			// lvNandaDef is reused here for the NIC activity list. In the NIC case only this
			// method assigns it, so the delayed resize finds this list.
			lvNandaDef = (ListView) findViewById(R.id.lvNicActividades);
			
			lvNandaDef.setAdapter(adpActividades);			
			
			lvNandaDef.postDelayed(new Runnable() {

		        @Override
		        public void run() {
		        	Utility.setListViewHeightBasedOnChildren(lvNandaDef);					
					}

		    }, 400);	
			
		}
	}
	
	/**
	 * Builds one entry per stored comment, in cursor order, and shows them with
	 * RelacionadosAdapter. Tapping an entry opens an edit/delete menu.
	 */
	private void setComentarios(Cursor cursorComentarios){
		ArrayList<SubElemento> comentarios = new ArrayList<SubElemento>();						
		cursorComentarios.moveToFirst();											
		while (!cursorComentarios.isAfterLast()) {			    
			comentarios.add(new SubElemento(cursorComentarios.getString(cursorComentarios.getColumnIndex("comentario"))));												  	
			cursorComentarios.moveToNext();			
	    }
		cursorComentarios.close();
		// With no comments, the label and list keep their layout state and no click listener is
		// attached.
		if(comentarios.size()>0){			
			RelacionadosAdapter adpComentarios = new RelacionadosAdapter(this, R.layout.listarelacionados_row, comentarios);
			tvComentarios = (TextView) findViewById(R.id.tvNandaLabelComentarios);
			tvComentarios.setText("Tus comentarios:");
			lvComentarios = (ListView) findViewById(R.id.lvNandaComentarios);
			lvComentarios.setAdapter(adpComentarios);
			lvComentarios.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	Utility.setListViewHeightBasedOnChildren(lvComentarios);					
					}
		    }, 400);			
			// The tapped position is kept as posicionComentario and passed as is to the database
			// helper to read, edit or delete that comment. The comment is identified by its place
			// in the list, not by a stored id.
			lvComentarios.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View v,
						final int posicionComentario, long id) {
					try {					
						
						ListAdapter adapter = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.lista_menu, 
								items2){
							
							Drawable icon;
							Drawable deleteDrawable, editDrawable;
							
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {						
								LayoutInflater inflater = (LayoutInflater) getApplicationContext()
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								// Same ViewHolder recycling as the options menu. The titles are
								// then set explicitly for positions 0 and 1.
								if(convertView == null){			
									convertView = inflater.inflate(R.layout.lista_menu, null);
									ViewHolder holder = new ViewHolder();
									holder.icon = (ImageView) convertView.findViewById(R.id.icon);
									holder.title = (TextView) convertView.findViewById(R.id.title);							
									convertView.setTag(holder);					
								}
								ViewHolder holder = (ViewHolder) convertView.getTag();	
								editDrawable  = getResources().getDrawable(R.drawable.editcomment);			
								deleteDrawable = getResources().getDrawable(R.drawable.deletecomment);
																
								holder.title.setText(items[position]);
								
								if(position==0){
									holder.icon.setImageDrawable(editDrawable);
									holder.title.setText("Editar comentario");
								}
								else if(position==1){
									holder.icon.setImageDrawable(deleteDrawable);
									holder.title.setText("Eliminar comentario");
								}
								
								return convertView;
							}
							class ViewHolder {
								ImageView icon;
								TextView title;
							}
						};
																
						AlertDialog.Builder builder = new AlertDialog.Builder(VerDetalleActivity.this);
						builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int item) {							
								
								if(item == 0){
									// Edit fills the EditText with the stored text at this
									// position. Añadir then overwrites the comment with whatever
									// the field holds, an empty string included, and restarts the
									// screen.
									final AlertDialog.Builder alert = new AlertDialog.Builder(VerDetalleActivity.this);

									alert.setTitle("Escribe tu comentario");									

									final EditText input = new EditText(VerDetalleActivity.this);
									
									String textoAnterior = db.getComentario(libroSeleccionado, codigoSeleccionado, posicionComentario);
									input.setText(textoAnterior);
									alert.setView(input);

									alert.setPositiveButton("Añadir", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											  String value = input.getText().toString();
											  db.editarComentario(libroSeleccionado, codigoSeleccionado, value, posicionComentario);  
											  Intent intent = getIntent();
											  finish();
											  startActivity(intent);
											  }
									});

									alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										    // Canceled.
										  }
									});

									alert.show();
								}
								else if(item==1){							
									// Delete asks for confirmation first; only Aceptar removes the
									// comment and restarts the screen.
									AlertDialog.Builder alert = new AlertDialog.Builder(VerDetalleActivity.this);

									alert.setTitle("Seguro que quieres eliminar este comentario?");	
									
									alert.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											  db.deleteComentario(libroSeleccionado, codigoSeleccionado, posicionComentario);  
											  Intent intent = getIntent();
											  finish();
											  startActivity(intent);
											  }
									});

									alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										    // Canceled.
										  }
									});
									
									alert.show();								
										
								}
							}
						});
						
						AlertDialog alert = builder.create();
						alert.show();						
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}				
			});		
		}
		
	}
	
	/**
	 * Resolves each speciality id to its name with getEspecialidad, sorts the names ignoring case
	 * and wraps them as SubElemento rows. With no rows the list view is left untouched.
	 */
	private void setContentEspecialidadesNic(Cursor cursorEspecialidades){
		ArrayList<String> espes = new ArrayList<String>();						
		cursorEspecialidades.moveToFirst();											
		while (!cursorEspecialidades.isAfterLast()) {			    
			espes.add(db.getEspecialidad(cursorEspecialidades.getInt(cursorEspecialidades.getColumnIndex("IdEspe"))));
			cursorEspecialidades.moveToNext();			
	    }
		cursorEspecialidades.close();		
		Collections.sort(espes, new Comparator<String>(){
	        @Override
	        public int compare(String s1, String s2) {
	            return s1.compareToIgnoreCase(s2);
	        }
		});								
		ArrayList<SubElemento> espes2 = new ArrayList<SubElemento>();
		for (String item : espes) {
			espes2.add(new SubElemento(item));
		} 		
		if(espes2.size()>0){			
			SubElementoAdapter adpEspecialidades = new SubElementoAdapter(this, R.layout.listasubelementos_row, espes2);			
			lvEspecialidades = (ListView) findViewById(R.id.lvNicEspecialidades);			
			lvEspecialidades.setAdapter(adpEspecialidades);			
			lvEspecialidades.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	Utility.setListViewHeightBasedOnChildren(lvEspecialidades);					
					}
		    }, 400);			
		}
		
	}
	
	/**
	 * NOC counterpart of the method above: names come from getEspecialidadNoc and fill
	 * lvNocEspecialidades. In any one instance only one of the two methods assigns
	 * lvEspecialidades.
	 */
	private void setContentEspecialidadesNoc(Cursor cursorEspecialidades){
		ArrayList<String> espes = new ArrayList<String>();						
		cursorEspecialidades.moveToFirst();											
		while (!cursorEspecialidades.isAfterLast()) {			    
			espes.add(db.getEspecialidadNoc(cursorEspecialidades.getInt(cursorEspecialidades.getColumnIndex("IdEspe"))));
			cursorEspecialidades.moveToNext();			
	    }
		cursorEspecialidades.close();		
		Collections.sort(espes, new Comparator<String>(){
	        @Override
	        public int compare(String s1, String s2) {
	            return s1.compareToIgnoreCase(s2);
	        }
		});								
		ArrayList<SubElemento> espes2 = new ArrayList<SubElemento>();
		for (String item : espes) {
			espes2.add(new SubElemento(item));
		} 		
		if(espes2.size()>0){			
			SubElementoAdapter adpEspecialidades = new SubElementoAdapter(this, R.layout.listasubelementos_row, espes2);			
			lvEspecialidades = (ListView) findViewById(R.id.lvNocEspecialidades);			
			lvEspecialidades.setAdapter(adpEspecialidades);			
			lvEspecialidades.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	Utility.setListViewHeightBasedOnChildren(lvEspecialidades);					
					}
		    }, 400);			
		}
		
	}
	
	/**
	 * Packs each indicator into a CampoNic as id, title, scale letter and scale title, and shows
	 * them through CampoNocAdapter. In the NOC case lvNandaDef holds this list, and only this
	 * method assigns it.
	 */
	private void setContentNocIndicadores(Cursor cursorIndicadores){
		ArrayList<CampoNic> indicadores = new ArrayList<CampoNic>();
						
		cursorIndicadores.moveToFirst();											
		while (!cursorIndicadores.isAfterLast()) {			    
			indicadores.add(
					new CampoNic(
							cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdIndicador")),
							cursorIndicadores.getString(cursorIndicadores.getColumnIndex("TituloIndicador")),
							db.getLetraEscala(cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdEscala"))),
							db.getTituloEscala(cursorIndicadores.getInt(cursorIndicadores.getColumnIndex("IdEscala")))));
			cursorIndicadores.moveToNext();			
	    }
		cursorIndicadores.close();		
														
		if(indicadores.size()>0){	
			CampoNocAdapter adpIndicadores = new CampoNocAdapter(this, R.layout.listacampos_row, indicadores);			
			lvNandaDef = (ListView) findViewById(R.id.lvNocIndicadores);			
			lvNandaDef.setAdapter(adpIndicadores);			
			lvNandaDef.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	Utility.setListViewHeightBasedOnChildren(lvNandaDef);					
					}
		    }, 400);			
		}
		
	}

}
