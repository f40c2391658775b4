/*
 * Shows the fixed list of books and opens the chosen one in VerListadoActivity with its book
 * number. An info image button and an "important" text open VerInformacionActivity and
 * VerImportanteActivity. The row click handler maps list positions to book numbers, so the order
 * of datos_libros and that mapping must stay in step.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class VerLibrosActivity extends Activity {

	int control;
	TextView important;
    private ListView listaLibros;
    ImageButton imageInfo;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verlibros);

        // Wires the two extra controls first. Their views come from the layout set just above, so
        // this call must stay after setContentView.
        prepareEducsaInfo();

        extras = getIntent().getExtras();
        // getExtras() must be non-null, so the starting intent must carry at least one extra.
        // VerBusquedaActivity supplies "new", and a missing key gives 0.
        control = extras.getInt("new");
        
        // Row order here is the position seen in onItemClick: NANDA-I is position 0, and the two
        // link books at positions 3 and 4 share one drawable.
        Libro[] datos_libros =
                new Libro[]{
                        new Libro(R.drawable.nanda, "NANDA-I", "Diagnósticos"),
                        new Libro(R.drawable.nic, "NIC", "Intervenciones"),
                        new Libro(R.drawable.noc, "NOC", "Resultados"),
                        new Libro(R.drawable.inter, "VÍNCULOS NNN", "Interrelaciones"),
                        new Libro(R.drawable.inter, "VÍNC. DIAG. MÉDICOS", "Interrelaciones")
                };

        
        // The adapter gets this fixed array and the listalibros_row layout, so the list does not
        // depend on the database.
        LibroAdapter adapter =
                new LibroAdapter(this, R.layout.listalibros_row, datos_libros);

        listaLibros = (ListView)findViewById(R.id.listaLibros);
        listaLibros.setAdapter(adapter);
        listaLibros.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Positions 0 to 3 send libroID 1 to 4, and position 4 sends 6. These numbers are
				// the cases VerBusquedaActivity switches on, and 6 has no case of its own there.
				if (position == 0){
					try {
						Class ourClass;
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerListadoActivity");
					Intent ourIntent = new Intent(
							VerLibrosActivity.this, ourClass);
					ourIntent.putExtra("libroID", 1);
					startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}else if (position == 1){
					try {
						Class ourClass;
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerListadoActivity");
					Intent ourIntent = new Intent(
							VerLibrosActivity.this, ourClass);
					ourIntent.putExtra("libroID", 2);
					startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}else if (position == 2){
					try {
						Class ourClass;
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerListadoActivity");
					Intent ourIntent = new Intent(
							VerLibrosActivity.this, ourClass);
					ourIntent.putExtra("libroID", 3);
					startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}else if (position == 3){
					try {
						Class ourClass;
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerListadoActivity");
					Intent ourIntent = new Intent(
							VerLibrosActivity.this, ourClass);
					ourIntent.putExtra("libroID", 4);
					startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}else if (position == 4){
					try {
						Class ourClass;
						ourClass = Class
								.forName("com.fenrolix.nandanocnic.VerListadoActivity");
					Intent ourIntent = new Intent(
							VerLibrosActivity.this, ourClass);
					// The fifth row sends libroID 6, not 5.
					ourIntent.putExtra("libroID", 6);
					startActivity(ourIntent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
        	
        });

    }
    
    /**
     * Looks up the two views and attaches click listeners. Each listener opens an activity by
     * class name and adds no extras.
     */
    private void prepareEducsaInfo(){
    	imageInfo = (ImageButton) findViewById(R.id.ibInfo);
    	important = (TextView) findViewById(R.id.tvImportante);
		
		imageInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Class ourClass;
				try {
					// Color.argb(1, 255, 0, 0) is red at alpha 1 out of 255. Nothing here clears
					// the filter, so it stays on the button after returning.
					imageInfo.setColorFilter(Color.argb(1, 255, 0, 0));
					ourClass = Class.forName("com.fenrolix.nandanocnic.VerInformacionActivity");
					Intent ourIntent = new Intent(VerLibrosActivity.this, ourClass);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		important.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Class ourClass;
				try {
					ourClass = Class.forName("com.fenrolix.nandanocnic.VerImportanteActivity");
					Intent ourIntent = new Intent(VerLibrosActivity.this, ourClass);
					startActivity(ourIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
}
