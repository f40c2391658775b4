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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class VerRelacionadoActivity extends Activity
{
	// Variables para poder manipular elementos seleccionados desde cualquier libro
	private DatabaseHelper db;
	/**
	 * codigoVinculoAnterior is assigned only for libroSeleccionado 4 or 6 with libroDestino 2. On
	 * every other path it keeps the int default 0, and book 6 with libroDestino 3 still passes
	 * that 0 to the link queries.
	 */
	int libroSeleccionado, codigoSeleccionado, libroDestino, codigoVinculoAnterior;
	String tituloSeleccionado, definicionSeleccionado;
	Bundle extras;
	
	// Variables para la interfaz gráfica
	TextView comunCodigo, comunTitulo, comunDefinicion, comunLabelRelacionado, comunLabelPrincipal, comunLabelSugerida, comunLabelOpcional, comunLabelProvisional, comunLabelAsocEti, comunLabelAsocRel, comunLabelAsocRgo, tituloAct;
	ListView comunListPrincipal, comunListSugerida, comunListOpcional, comunListProvisional, comunListAsocEti, comunListAsocRel, comunListAsocRgo;
	Button back, libros, buscar, favo;
	ImageView favorit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must run before the switch: it fills libroSeleccionado and libroDestino, which choose
		// the layout, and the title and definition that setContentStatic shows.
		prepareExtras();
		
		db = new DatabaseHelper(this);
		
		// LIBRO SELECCIONADO DETERMINA
		// LA INTERFAZ GRÁFICA A MOSTRAR
		switch(libroSeleccionado)
		{
			// NANDA-I Diagnósticos
			case 1:
				// Only cases 1, 2, 3, 4 and 6 call setContentView. Any other libroSeleccionado
				// leaves the activity without a layout.
				setContentView(R.layout.activity_verrelacionadonanda);
				// Must run after setContentView, because it looks its views up in the layout just
				// set. It must also run before setContentStatic, which uses back, libros, buscar
				// and the text views found here.
				prepareIntroduction();
				favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
				
				// The favourite icon stays visible only when this element is stored as a favourite
				// of this book.
				if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado))
				{
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
				}
				
				// SI ES PARA NIC
				if(libroDestino == 2)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NANDA-I con NIC");
					// The back button names the book the user came from. The setContentDynamics
					// arguments map by position to getRelaciones groups 1 to 4 and 6, with group 6
					// filling asocRel. asocEti and asocRgo get null and are hidden.
					back.setText("NAN");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Intervenciones para este diagnóstico:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 1), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 2), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 3), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 4), null, db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 6), null);
				}
				
				// SI ES PARA NOC
				else if(libroDestino == 3)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NANDA-I con NOC");
					// For NOC the groups are 1 to 5 and 7: group 5 fills asocEti, group 7 fills
					// asocRgo, and asocRel gets null.
					back.setText("NAN");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Resultados para este diagnóstico:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 1), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 2), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 3), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 4), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 5), null, db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 7));
				}
				
				//Accion especial de favoritos
			favo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try 
			            {
							// The class is looked up by its full name. Renaming or moving it still
							// compiles, and the click then only prints the stack trace.
							Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
							Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
							ourIntent.putExtra("libroID", libroSeleccionado);
							startActivity(ourIntent);
			            } 
			            catch (ClassNotFoundException e) 
			            {
			            	e.printStackTrace();
			            }
					}});
				break;
				
			// NIC Intervenciones
			case 2:
				setContentView(R.layout.activity_verrelacionadonic);
				prepareIntroduction();
				favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
				
				if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado))
				{
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
				}
				
				// Si es para NANDA-I
				if(libroDestino == 1)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NIC con NANDA-I");
					// NIC or NOC to NANDA-I, and NIC to NOC, use the single-cursor view. All
					// related codes go into one list with no Principal/Sugerida grouping.
					back.setText("NIC");
					
					setContentStatic(" Diagnósticos para esta intervención:");
					
					// Contenido de grupo Relacionados
					setContentDynamicsSinPrioridad(db.getRelacionesSinPrioridad(libroSeleccionado, libroDestino, codigoSeleccionado));
				}
				
				// Si es para NOC
				else if(libroDestino == 3)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NIC con NOC");
					back.setText("NIC");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Resultados para esta intervención:");
					
					// Contenido de grupo Relacionados
					setContentDynamicsSinPrioridad(db.getRelacionesSinPrioridad(libroSeleccionado, libroDestino, codigoSeleccionado));
				}
				
				//Accion especial de favoritos
			favo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try 
			            {
							Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
							Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
							ourIntent.putExtra("libroID", libroSeleccionado);
							startActivity(ourIntent);
			            } 
			            catch (ClassNotFoundException e) 
			            {
			            	e.printStackTrace();
			            }
					}});
				break;
				
			// NOC Resultados
			case 3:
				setContentView(R.layout.activity_verrelacionadonoc);
				prepareIntroduction();
				favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
				
				if(!db.compruebaFavorito(libroSeleccionado, codigoSeleccionado))
				{
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
				}
				
				// Si es para NANDA-I
				if(libroDestino == 1)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NOC con NANDA-I");
					back.setText("NOC");
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Diagnósticos para este resultado:");
					
					// Contenido de grupo Relacionados
					setContentDynamicsSinPrioridad(db.getRelacionesSinPrioridad(libroSeleccionado, libroDestino, codigoSeleccionado));
				}
				
				// Si es para NIC
				else if(libroDestino == 2)
				{
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NOC con NIC");
					// NOC to NIC has only groups 1 and 2. The other five positions are passed
					// null, so their views are hidden or left untouched.
					back.setText("NOC");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Intervenciones para este resultado:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 1), db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 2), null, null, null, null, null);
				}
				
				//Accion especial de favoritos
				favo.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try 
			            {
							Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
							Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
							ourIntent.putExtra("libroID", libroSeleccionado);
							startActivity(ourIntent);
			            }
			            catch (ClassNotFoundException e) 
			            {
			            	e.printStackTrace();
			            }
					}});
				break;
				
			// VINCULADOS
			case 4:
				// Si es el caso de que se busca NANDANOC
				if(libroDestino == 3)
				{
					// The NANDA to NOC link screen reuses the NANDA layout. The favourite icon is
					// always hidden for links.
					setContentView(R.layout.activity_verrelacionadonanda);
					prepareIntroduction();
					// favo is looked up only inside the two branches below. libroDestino must be 3
					// or 2 before the listener after them is set.
					favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
					
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
					
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NANDA, NOC y NIC");
					back.setText("VÍNC.");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Resultados para este diagnóstico:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelaciones(libroSeleccionado, libroDestino, codigoSeleccionado, 1), null, null, null, null, null, null);
				}
				
				// Si es el caso de que se busca NANDANIC
				else if(libroDestino == 2)
				{
					// The NOC to NIC link screen is reached from setClickThingsVinculos. Here
					// codigoSeleccionado is the NOC code and codigoVinculoAnterior is the
					// diagnosis it was reached from.
					setContentView(R.layout.activity_verrelacionadonoc);
					prepareIntroduction();
					favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
					
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
					
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("NANDA, NOC y NIC");
					back.setText("NAN");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Intervenciones para este resultado:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelacionesVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, 1, codigoVinculoAnterior), db.getRelacionesVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, 2, codigoVinculoAnterior), null, null, null, null, null);
				}
				
				//Accion especial de favoritos
				favo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try 
			            {
							Class ourClass = Class.forName("com.fenrolix.nandanocnic.CustomTabActivity");
							Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
							// For links libroID is 4, the link book, not the diagnosis or outcome
							// book.
							ourIntent.putExtra("libroID", libroSeleccionado);
							startActivity(ourIntent);
			            } 
			            catch (ClassNotFoundException e) 
			            {
			            	e.printStackTrace();
			            }
					}});
				
				break;
				
			// MEDICO
			case 6:
				// Si es el caso de que se busca NOC
				if(libroDestino == 3)
				{
					// Medical to NOC uses the medical detail layout and never looks up favo.
					// buscar is hidden because setContentStatic gives it no listener for book 6.
					setContentView(R.layout.activity_verdetallemedico);
					prepareIntroduction();
					buscar.setVisibility(View.GONE);
					
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("VÍNC. DIAG. MÉDICOS");
					back.setText("MED");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Resultados para este diagnóstico:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelacionesVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, 1, codigoVinculoAnterior), null, null, null, null, null, null);
				}
				
				// Si es el caso de que se busca NIC
				else if(libroDestino == 2)
				{
					setContentView(R.layout.activity_verrelacionadonoc);
					prepareIntroduction();
					// For medical links both the favourite icon and the button are hidden, and
					// favo gets no click listener.
					favorit = (ImageView)findViewById( R.id.buttonfavorito );
					favorit.setVisibility( View.GONE );
					favo = (Button) findViewById(R.id.btnRelacionadoNandaFav);
					favo.setVisibility( View.GONE );
					
					buscar.setVisibility(View.GONE);
					
					// Cambia el título de la activity y el texto del botón para volver
					tituloAct.setText("VÍNC. DIAG. MÉDICOS");
					back.setText("MED");
					
					// Coletilla de Relacionado ---> Count
					setContentStatic(" Intervenciones para este resultado:");
					
					// Contenido de grupo Relacionados
					setContentDynamics(db.getRelacionesVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, 1, codigoVinculoAnterior), db.getRelacionesVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, 2, codigoVinculoAnterior), null, null, null, null, null);
				}
				break;
		}
	}
	
	/**
	 * Opens VerDetalleActivity for the tapped row. Row text is code + " - " + title, so "42 -
	 * TITULO" gives codigoID 42 and tituloElemento "TITULO". libroID is libroDestino because the
	 * rows belong to the destination book.
	 */
	public void setClickThings(ListView lvElementos, final ArrayList<SubElemento> elementos)
	{
		lvElementos.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				try 
	            {
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerDetalleActivity");
					Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
					ourIntent.putExtra("libroID", libroDestino);
					// split("-", 2) cuts at the first hyphen only, so temp[1] holds the whole title.
					// temp[0] must parse as an int, and a NumberFormatException is not caught here.
					String[] temp = elementos.get(arg2).titulo.split("-", 2);
					ourIntent.putExtra("codigoID", Integer.parseInt(temp[0].trim()));
					ourIntent.putExtra("tituloElemento", temp[1].trim());
					startActivity(ourIntent);
	            }
	            catch (ClassNotFoundException e) 
	            {
	            	e.printStackTrace();
	            }
			}
		});
		
	}
	
	/**
	 * Row taps reopen this same activity one level deeper, always with libroDestino 2. The current
	 * code goes out as codigoSeleccionado and the tapped code as codigoDestino. prepareExtras
	 * swaps them back for the pairs (4,2) and (6,2), so the tapped code becomes the shown element
	 * and the current one becomes codigoVinculoAnterior.
	 */
	public void setClickThingsVinculos(ListView lvElementos, final ArrayList<SubElemento> elementos)
	{
		// Si es médico...
		if(libroSeleccionado == 6)
		{
			lvElementos.setOnItemClickListener(new OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
				{
					try 
		            {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
						
						// Keeping book 6 makes the next screen choose the medical branch in
						// onCreate and count with getRelCountVinculos.
						ourIntent.putExtra("libroSeleccionado", 6);
						ourIntent.putExtra("libroDestino", 2);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						// The tapped row text starts with its code, as built in
						// setContentDynamics. The two empty extras below are never read: with
						// libroDestino 2 and book 4 or 6, prepareExtras loads title and definition
						// from the database instead.
						ourIntent.putExtra("codigoDestino", Integer.parseInt(elementos.get(arg2).titulo.split("-")[0].trim()));
						 
						// tituloSeleccionado
						ourIntent.putExtra("tituloNanda", "");
						// definicionSeleccionado
						ourIntent.putExtra("definicionNanda", "");
						
						startActivity(ourIntent);
		            }
		            catch (ClassNotFoundException e) 
		            {
		            	e.printStackTrace();
		            }
				}
			});
		}
		
		// No es médico...
		else
		{
			lvElementos.setOnItemClickListener(new OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
				{
					try 
		            {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerRelacionadoActivity");
						Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
						
						ourIntent.putExtra("libroSeleccionado", 4);
						ourIntent.putExtra("libroDestino", 2);
						ourIntent.putExtra("codigoSeleccionado", codigoSeleccionado);
						ourIntent.putExtra("codigoDestino", Integer.parseInt(elementos.get(arg2).titulo.split("-")[0].trim()));
						 
						// tituloSeleccionado
						ourIntent.putExtra("tituloNanda", "");
						// definicionSeleccionado
						ourIntent.putExtra("definicionNanda", "");
						
						startActivity(ourIntent);
		            }
		            catch (ClassNotFoundException e) 
		            {
		            	e.printStackTrace();
		            }
				}
			});
		}
	}
	
	// Preparar extras
	public void prepareExtras()
	{
		db = new DatabaseHelper(this);
		
		// getExtras() is null for an intent without extras, and getInt gives 0 for a missing key.
		// Every caller must pass libroSeleccionado and libroDestino.
		extras = getIntent().getExtras();
		libroSeleccionado = extras.getInt("libroSeleccionado");
		libroDestino = extras.getInt("libroDestino");
		
		// && binds tighter than ||, so this matches only (4,2) and (6,2).
		if(libroSeleccionado == 4 && libroDestino == 2 || libroSeleccionado == 6 && libroDestino == 2)
		{
			// ESTOS CÓDIGOS SON A LA INVERSA - OJO PARA RECORDAR
			codigoSeleccionado = extras.getInt("codigoDestino");
			// codigoVinculoAnterior keeps the code of the element this link was opened from. It
			// restricts the getRelacionesVinculos and getRelCountVinculos queries to that link.
			codigoVinculoAnterior = extras.getInt("codigoSeleccionado");
			
			// Se sacan tanto título como descripción de la DB
			System.out.println("-_-"+db.getTituloElemento(3, codigoSeleccionado).trim().toUpperCase());
			// On these paths the shown element is a NOC code, so its title and definition are read
			// from book 3.
			tituloSeleccionado = db.getTituloElemento(3, codigoSeleccionado).trim().toUpperCase();
			definicionSeleccionado = db.getDescripcionElemento(3, codigoSeleccionado).trim();
		}
		else
		{
			codigoSeleccionado = extras.getInt("codigoSeleccionado");
			// Callers reaching this branch must pass tituloNanda and definicionNanda. getString
			// gives null for a missing key, and trim() then throws.
			tituloSeleccionado = extras.getString("tituloNanda").trim().toUpperCase();
			definicionSeleccionado = extras.getString("definicionNanda").trim();
		}
		
	}
	
	// Preparar Introduction
	public void prepareIntroduction()
	{
		comunCodigo = (TextView)	findViewById( R.id.tvNandaCodigoRel );
		comunTitulo = (TextView)	findViewById( R.id.tvNandaTituloRel );
		comunDefinicion = (TextView)	findViewById( R.id.tvNandaDefinicionRel );
		comunLabelRelacionado = (TextView) findViewById( R.id.tvNandaLabelRelacionado );
		
		back = (Button)	findViewById( R.id.btnRelacionadoNandaBack );
		libros = (Button)	findViewById( R.id.btnRelacionadoNandaLibros );
		buscar = (Button)	findViewById( R.id.btnRelacionadoNandaBuscar );
		
		tituloAct = (TextView) findViewById( R.id.tvTituloVerRel );
	}
	
	// Contenido estático
	public void setContentStatic(String coletilla)
	{
		
		// COSAS ESTATICAS
		System.out.println("libro ---> "+libroSeleccionado);
		// Padding affects display only: code 42 shows as "0042" here and as "00042" in the
		// five-digit branches. codigoSeleccionado itself is unchanged.
		if(libroSeleccionado == 2 || libroSeleccionado == 3 || libroSeleccionado == 6) // Las intervenciones y resultados y vínculos médicos son de 4 cifras
		{
			comunCodigo.setText(""+String.format("%04d", codigoSeleccionado));
		}
		else if(libroSeleccionado == 4) // Los vínculos dependen del libro destino
		{
			// With libroDestino 2 the shown element is the NOC code taken from codigoDestino, so
			// it gets four digits. With 3 it is the diagnosis and gets five digits.
			if(libroDestino == 2)
				comunCodigo.setText(String.format("%04d", codigoSeleccionado));
			else 
				comunCodigo.setText(String.format("%05d", codigoSeleccionado));
		}
		else // Los diagnósticos son de 5 dígitos
		{
			comunCodigo.setText(""+String.format("%05d", codigoSeleccionado));
		}
		
		comunTitulo.setText(tituloSeleccionado);
		comunDefinicion.setText(definicionSeleccionado);
		
		if(libroSeleccionado == 4 && libroDestino == 2)
		{
			// Link counts are limited to the link opened from codigoVinculoAnterior, so they
			// differ from getRelCount for the same code.
			comunLabelRelacionado.setText(""+db.getRelCountVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, codigoVinculoAnterior) + coletilla);
		}
		else if(libroSeleccionado == 6)
		{
			comunLabelRelacionado.setText(""+db.getRelCountVinculos(libroSeleccionado, libroDestino, codigoSeleccionado, codigoVinculoAnterior) + coletilla);
		}
		else
		{
			System.out.println(""+libroSeleccionado+" - "+libroDestino+" - "+codigoVinculoAnterior);
			comunLabelRelacionado.setText(""+db.getRelCount(libroSeleccionado, libroDestino, codigoSeleccionado)+coletilla);
		}
		
		back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					onBackPressed();
				}});
		
		libros.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				try 
	            {
					Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
					Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
					ourIntent.putExtra("new", 69);
					startActivity(ourIntent);
	            }
	            catch (ClassNotFoundException e) 
	            {
	            	e.printStackTrace();
	            }
			}});
		
		// Book 6 never wires buscar. Both book 6 branches in onCreate hide it.
		if(libroSeleccionado != 6)
		{
			buscar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try 
		            {
						Class ourClass = Class.forName("com.fenrolix.nandanocnic.VerBusquedaActivity");
						Intent ourIntent = new Intent(VerRelacionadoActivity.this, ourClass);
						ourIntent.putExtra("libroID", libroSeleccionado);
						startActivity(ourIntent);
		            }
		            catch (ClassNotFoundException e) 
		            {
		            	e.printStackTrace();
		            }
				}});
		}
	}
	
	/**
	 * Single-list variant. Every row goes into Principal, and the Principal label and the three
	 * other groups are hidden. With an empty cursor nothing is changed, so the layout's own labels
	 * and lists remain as inflated.
	 */
	public void setContentDynamicsSinPrioridad(Cursor cursor)
	{
		ArrayList<SubElemento> elementos = new ArrayList<SubElemento>();
		if(cursor.getCount() > 0)
		{
			// Rellenar el arrayList de elementos para la lista principal
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false)
			{
				// Row text is the unpadded code, " - ", and the uppercase title from libroDestino.
				// Code 42 reads "42 - ...", and setClickThings parses that format back.
				elementos.add(new SubElemento(""+cursor.getInt(0)+" - "+db.getTituloElemento(libroDestino, cursor.getInt(0)).toUpperCase()));
				cursor.moveToNext();
			}
			// Cerrar el cursor cuando no se va a usar más
			cursor.close();
			
			// Utilizar el método getView del adaptador para formatear el listview de principal
			RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementos);
			comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
			
			// Manipular los otros datos para NO MOSTRARLOS
			comunLabelPrincipal = (TextView) findViewById( R.id.tvNandaRelacionadoPrincipal );
			comunLabelPrincipal.setVisibility(View.GONE);
			
			comunLabelSugerida = (TextView) findViewById( R.id.tvNandaRelacionadoSugerida );
			comunListSugerida = (ListView) findViewById( R.id.lvNandaRelacionadoSugerida );
			comunLabelSugerida.setVisibility(View.GONE);
			comunListSugerida.setVisibility(View.GONE);
			
			comunLabelOpcional = (TextView) findViewById( R.id.tvNandaRelacionadoOpcional );
			comunListOpcional = (ListView) findViewById( R.id.lvNandaRelacionadoOpcional );
			comunLabelOpcional.setVisibility(View.GONE);
			comunListOpcional.setVisibility(View.GONE);
			
			comunLabelProvisional = (TextView) findViewById( R.id.tvNandaRelacionadoProvisional );
			comunListProvisional = (ListView) findViewById( R.id.lvNandaRelacionadoProvisional );
			comunLabelProvisional.setVisibility(View.GONE);
			comunListProvisional.setVisibility(View.GONE);
			
			// Asignarle el adaptador de principal a la lista
			comunListPrincipal.setAdapter(adpRelacionados);
			
			// Actualizar la altura de la lista a mano
			comunListPrincipal.postDelayed(new Runnable() 
			{
			@Override
				public void run() 
				{
			    	// Runs 400 ms after the adapter is set, on the UI thread, and reads the field
			    	// at that time. Each reassignment of the field finds the same view id, so it
			    	// resizes this list.
			    	Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
			    }
			}, 400);
			
			// Click en cualquier item
			setClickThings(comunListPrincipal, elementos);
		}
		else
		{
			cursor.close();
		}
	}
	
	// Contenido dinámico
	public void setContentDynamics(Cursor principal, Cursor sugerida, Cursor opcional, Cursor provisional, Cursor asocEti, Cursor asocRel, Cursor asocRgo)
	{
		// Takes one cursor per group in fixed order. A null or empty cursor hides that group's
		// label and list, and each cursor is closed once it is read.
		ArrayList<SubElemento> elementosPri = new ArrayList<SubElemento>(); 
		ArrayList<SubElemento> elementosSug = new ArrayList<SubElemento>();
		ArrayList<SubElemento> elementosOpc = new ArrayList<SubElemento>();
		ArrayList<SubElemento> elementosPro = new ArrayList<SubElemento>();
		ArrayList<SubElemento> elementosAsocEti = new ArrayList<SubElemento>();
		ArrayList<SubElemento> elementosAsocRel = new ArrayList<SubElemento>();
		ArrayList<SubElemento> elementosAsocRgo= new ArrayList<SubElemento>();
		
		if(principal != null && principal.getCount() > 0)
		{
			// Rellenar el arrayList de elementos para la lista principal
			principal.moveToFirst();
			while(principal.isAfterLast() == false)
			{
				elementosPri.add(new SubElemento(""+principal.getInt(0)+" - "+db.getTituloElemento(libroDestino, principal.getInt(0)).toUpperCase()));
				principal.moveToNext();
			}
			// Cerrar el cursor cuando no se va a usar más
			principal.close();
			
			// Cambiar el título
			comunLabelPrincipal = (TextView) findViewById( R.id.tvNandaRelacionadoPrincipal );
			// The tap target depends on the book pair. (4,3) and (6,3) open the next link level
			// through setClickThingsVinculos; every other pair opens the detail.
			comunLabelPrincipal.setText("Principal:");
			
			// NANDANOC
			if(libroSeleccionado == 4 && libroDestino == 3)
			{
				// Utilizar el método getView del adaptador para formatear el listview de principal
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosPri);
				comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
				
				// Asignarle el adaptador de principal a la lista
				comunListPrincipal.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListPrincipal.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThingsVinculos(comunListPrincipal, elementosPri);
				
			}
			
			// NANDANIC
			else if(libroSeleccionado == 4 && libroDestino == 2)
			{
				System.out.println("-_-RORORO-_-");
				
				// Utilizar el método getView del adaptador para formatear el listview de principal
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosPri);
				comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
				
				// Asignarle el adaptador de principal a la lista
				comunListPrincipal.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListPrincipal.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListPrincipal, elementosPri);
			}
			
			// MÉDICO a NOC
			else if(libroSeleccionado == 6 && libroDestino == 3)
			{
				// Utilizar el método getView del adaptador para formatear el listview de principal
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionadosvinculos_row, elementosPri);
				// Medical links use the links row layout for Principal.
				comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
				
				// Asignarle el adaptador de principal a la lista
				comunListPrincipal.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListPrincipal.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThingsVinculos(comunListPrincipal, elementosPri);
			}
			
			// Caso general
			else
			{
				// Utilizar el método getView del adaptador para formatear el listview de principal
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosPri);
				comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
				
				// Asignarle el adaptador de principal a la lista
				comunListPrincipal.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListPrincipal.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListPrincipal);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListPrincipal, elementosPri);
			}
		}
		else
		{
			if(principal != null) principal.close();
			// Ocultar la Label y el List de PRINCIPAL porque no hay child que mostrar
			comunLabelPrincipal = (TextView) findViewById( R.id.tvNandaRelacionadoPrincipal );
			comunListPrincipal = (ListView) findViewById( R.id.lvNandaRelacionadoPrincipal );
			comunLabelPrincipal.setVisibility(View.GONE);
			comunListPrincipal.setVisibility(View.GONE);
		}
		
		if(sugerida != null && sugerida.getCount() > 0)
		{
			// Rellenar el arrayList de elementos para la lista sugerida
			sugerida.moveToFirst();
			while(sugerida.isAfterLast() == false)
			{
				elementosSug.add(new SubElemento(""+sugerida.getInt(0)+" - "+db.getTituloElemento(libroDestino, sugerida.getInt(0)).toUpperCase()));
				sugerida.moveToNext();
			}
			// Cerrar el cursor cuando no se va a usar más
			sugerida.close();
			
			// Cambiar el título
			comunLabelSugerida = (TextView) findViewById( R.id.tvNandaRelacionadoSugerida );
			comunLabelSugerida.setText("Sugerida:");
			
			// ...NANDANIC
			if(libroSeleccionado == 4 && libroDestino == 2)
			{
				// Utilizar el método getView del adaptador para formatear el listview de sugerida
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionadosvinculos_row, elementosSug);
				// For (4,2), Sugerida uses the links row layout, while Principal uses the plain
				// one.
				comunListSugerida = (ListView) findViewById( R.id.lvNandaRelacionadoSugerida );
				
				// Asignarle el adaptador de sugerida a la lista
				comunListSugerida.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListSugerida.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListSugerida);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListSugerida, elementosSug);
			}
			
			// DEMÁS CASOS
			else
			{
				// Utilizar el método getView del adaptador para formatear el listview de sugerida
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosSug);
				comunListSugerida = (ListView) findViewById( R.id.lvNandaRelacionadoSugerida );
				
				// Asignarle el adaptador de sugerida a la lista
				comunListSugerida.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListSugerida.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListSugerida);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListSugerida, elementosSug);
			}
		}
		else
		{
			if(sugerida != null) sugerida.close();
			// Ocultar la Label y el List de SUGERIDA porque no hay child que mostrar
			comunLabelSugerida = (TextView) findViewById( R.id.tvNandaRelacionadoSugerida );
			comunListSugerida = (ListView) findViewById( R.id.lvNandaRelacionadoSugerida );
			comunLabelSugerida.setVisibility(View.GONE);
			comunListSugerida.setVisibility(View.GONE);
		}
		
		if(libroSeleccionado == 1 || (libroSeleccionado == 4 && libroDestino == 3))
		{
			// The five groups after Sugerida are handled only for NANDA-I and for NANDA to NOC
			// links. For every other pair their views are neither filled nor hidden here.
			if(opcional != null && opcional.getCount() > 0)
			{
				// Rellenar el arrayList de elementos para la lista opcional
				opcional.moveToFirst();
				while(opcional.isAfterLast() == false)
				{
					elementosOpc.add(new SubElemento(""+opcional.getInt(0)+" - "+db.getTituloElemento(libroDestino, opcional.getInt(0)).toUpperCase()));
					opcional.moveToNext();
				}
				// Cerrar el cursor cuando no se va a usar más
				opcional.close();
				
				// Cambiar el título
				comunLabelOpcional = (TextView) findViewById( R.id.tvNandaRelacionadoOpcional );
				comunLabelOpcional.setText("Opcional:");
				
				// Utilizar el método getView del adaptador para formatear el listview de opcional
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosOpc);
				comunListOpcional = (ListView) findViewById( R.id.lvNandaRelacionadoOpcional );
				
				// Asignarle el adaptador de opcional a la lista
				comunListOpcional.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListOpcional.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListOpcional);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListOpcional, elementosOpc);
			}
			else
			{
				if(opcional != null) opcional.close();
				// Ocultar la Label y el List de OPCIONAL porque no hay child que mostrar
				comunLabelOpcional = (TextView) findViewById( R.id.tvNandaRelacionadoOpcional );
				comunListOpcional = (ListView) findViewById( R.id.lvNandaRelacionadoOpcional );
				comunLabelOpcional.setVisibility(View.GONE);
				comunListOpcional.setVisibility(View.GONE);
			}
			
			if(provisional != null && provisional.getCount() > 0)
			{
				// Rellenar el arrayList de elementos para la lista Provisional
				provisional.moveToFirst();
				while(provisional.isAfterLast() == false)
				{
					elementosPro.add(new SubElemento(""+provisional.getInt(0)+" - "+db.getTituloElemento(libroDestino, provisional.getInt(0)).toUpperCase()));
					provisional.moveToNext();
				}
				// Cerrar el cursor cuando no se va a usar más
				provisional.close();
				
				// Cambiar el título
				comunLabelProvisional = (TextView) findViewById( R.id.tvNandaRelacionadoProvisional );
				comunLabelProvisional.setText("Provisional:");
				
				// Utilizar el método getView del adaptador para formatear el listview de Provisional
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosPro);
				comunListProvisional = (ListView) findViewById( R.id.lvNandaRelacionadoProvisional );
				
				// Asignarle el adaptador de Provisional a la lista
				comunListProvisional.setAdapter(adpRelacionados);
				
				// Actualizar la altura de la lista a mano
				comunListProvisional.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListProvisional);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListProvisional, elementosPro);
			}
			else
			{
				if(provisional != null) provisional.close();
				// Ocultar la Label y el List de PROVISIONAL porque no hay child que mostrar
				comunLabelProvisional = (TextView) findViewById( R.id.tvNandaRelacionadoProvisional );
				comunListProvisional = (ListView) findViewById( R.id.lvNandaRelacionadoProvisional );
				comunLabelProvisional.setVisibility(View.GONE);
				comunListProvisional.setVisibility(View.GONE);
			}
			
			if(asocEti != null && asocEti.getCount() > 0)
			{
				// Rellenar el arrayList de elementos para la lista Eti
				asocEti.moveToFirst();
				while(asocEti.isAfterLast() == false)
				{
					elementosAsocEti.add(new SubElemento(""+asocEti.getInt(0)+" - "+db.getTituloElemento(libroDestino, asocEti.getInt(0)).toUpperCase()));
					asocEti.moveToNext();
				}
				// Cerrar el cursor cuando no se va a usar más
				asocEti.close();
				
				// Cambiar el título
				comunLabelAsocEti = (TextView) findViewById( R.id.tvNandaRelacionadoAsocEti );
				comunLabelAsocEti.setText("Asociado a Etiqueta:");
				
				// Utilizar el método getView del adaptador para formatear el listview de Etiqueta
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosAsocEti);
				comunListAsocEti = (ListView) findViewById( R.id.lvNandaRelacionadoAsocEti );
				
				// Asignarle el adaptador de Etiqueta a la lista
				comunListAsocEti.setAdapter(adpRelacionados);
								
				// Actualizar la altura de la lista a mano
				comunListAsocEti.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListAsocEti);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListAsocEti, elementosAsocEti);
				
			}
			else
			{
				if(asocEti != null) asocEti.close();
				// Ocultar la Label y el List de Eti porque no hay child que mostrar
				comunLabelAsocEti = (TextView) findViewById( R.id.tvNandaRelacionadoAsocEti );
				comunListAsocEti = (ListView) findViewById( R.id.lvNandaRelacionadoAsocEti );
				comunLabelAsocEti.setVisibility(View.GONE);
				comunListAsocEti.setVisibility(View.GONE);
			}
			
			if(asocRel != null && asocRel.getCount() > 0)
			{
				// Rellenar el arrayList de elementos para la lista Relacionado
				asocRel.moveToFirst();
				while(asocRel.isAfterLast() == false)
				{
					elementosAsocRel.add(new SubElemento(""+asocRel.getInt(0)+" - "+db.getTituloElemento(libroDestino, asocRel.getInt(0)).toUpperCase()));
					asocRel.moveToNext();
				}
				// Cerrar el cursor cuando no se va a usar más
				asocRel.close();
				
				// Cambiar el título
				comunLabelAsocRel = (TextView) findViewById( R.id.tvNandaRelacionadoAsocRel );
				
				// Si estamos viendo diagnósticos...
				if(libroSeleccionado == 1 && libroDestino == 2)
				{
					// Si es de riesgo...
					if(db.isRiesgo(codigoSeleccionado) == 1)
					{
						// A risk diagnosis lists its risk factors in the asocRel group, so only
						// the label changes. That label is used only when isRiesgo returns exactly
						// 1.
						comunLabelAsocRel.setText("Asociado a Factores de Riesgo:");
					}
					// no es de riesgo...
					else
					{
						comunLabelAsocRel.setText("Asociado a Factores Relacionados:");
					}
				}
				
				// Si es en general
				else
				{
					comunLabelAsocRel.setText("Asociado a Factores Relacionados:");
				}
				
				// Utilizar el método getView del adaptador para formatear el listview de Relacionado
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosAsocRel);
				comunListAsocRel = (ListView) findViewById( R.id.lvNandaRelacionadoAsocRel );
				
				// Asignarle el adaptador de Relacionado a la lista
				comunListAsocRel.setAdapter(adpRelacionados);
				
				comunListAsocRel.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListAsocRel);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListAsocRel, elementosAsocRel);
				
			}
			else
			{
				if(asocRel != null) asocRel.close();
				// Ocultar la Label y el List de Relacionado porque no hay child que mostrar
				comunLabelAsocRel = (TextView) findViewById( R.id.tvNandaRelacionadoAsocRel );
				comunListAsocRel = (ListView) findViewById( R.id.lvNandaRelacionadoAsocRel );
				comunLabelAsocRel.setVisibility(View.GONE);
				comunListAsocRel.setVisibility(View.GONE);
			}
			
			if(asocRgo != null && asocRgo.getCount() > 0)
			{
				// Rellenar el arrayList de elementos para la lista Riesgo
				asocRgo.moveToFirst();
				while(asocRgo.isAfterLast() == false)
				{
					elementosAsocRgo.add(new SubElemento(""+asocRgo.getInt(0)+" - "+db.getTituloElemento(libroDestino, asocRgo.getInt(0)).toUpperCase()));
					asocRgo.moveToNext();
				}
				// Cerrar el cursor cuando no se va a usar más
				asocRgo.close();
				
				// Cambiar el título
				comunLabelAsocRgo = (TextView) findViewById( R.id.tvNandaRelacionadoAsocRgo );
				comunLabelAsocRgo.setText("Asociado a Factores de Riesgo:");
				
				// Utilizar el método getView del adaptador para formatear el listview de Riesgo
				RelacionadosAdapter adpRelacionados = new RelacionadosAdapter(this, R.layout.listarelacionados_row, elementosAsocRgo);
				comunListAsocRgo = (ListView) findViewById( R.id.lvNandaRelacionadoAsocRgo );
				
				// Asignarle el adaptador de Riesgo a la lista
				comunListAsocRgo.setAdapter(adpRelacionados);
				
				comunListAsocRgo.postDelayed(new Runnable() 
				{
				@Override
					public void run() 
					{
				    	Utility.setListViewHeightBasedOnChildren(comunListAsocRgo);
				    }
				}, 400);
				
				// Click en cualquier item
				setClickThings(comunListAsocRgo, elementosAsocRgo);
				
			}
			else
			{
				if(asocRgo != null) asocRgo.close();
				// Ocultar la Label y el List de Riesgo porque no hay child que mostrar
				comunLabelAsocRgo = (TextView) findViewById( R.id.tvNandaRelacionadoAsocRgo );
				comunListAsocRgo = (ListView) findViewById( R.id.lvNandaRelacionadoAsocRgo );
				comunLabelAsocRgo.setVisibility(View.GONE);
				comunListAsocRgo.setVisibility(View.GONE);
			}
		}
		
		
	}
}
