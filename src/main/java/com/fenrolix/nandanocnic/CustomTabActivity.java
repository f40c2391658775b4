/*
 * Shows the favourites screen as three tabs, each hosting FavoritosNandaActivity,
 * FavoritosNicActivity or FavoritosNocActivity as its content. onCreate reads the "libroID" extra
 * and initialises the TabHost. It then adds the tabs through setupTab and uses the extra to choose
 * the starting tab and the back-button label. The back button performs normal back navigation, and
 * the other button opens VerLibrosActivity.
 */
package com.fenrolix.nandanocnic;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

public class CustomTabActivity extends TabActivity {
	
	private TabHost mTabHost;
	private TextView tituloListado;
	int libroSeleccionado;
	
	Bundle extras;
	Button back;
	Button libros;
	
	/**
	 * The TabHost must be set up before any tab is added, which is why onCreate calls this ahead
	 * of setupTab.
	 */
	private void setupTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verfavoritostabs);
		
	    extras = getIntent().getExtras();
		// getExtras() returns null if the Intent carries no extras, and then this line throws. A
		// missing key yields 0, which matches no branch below, so the back button keeps its layout
		// text and the first tab added stays current.
		libroSeleccionado = extras.getInt("libroID");
		
		tituloListado = (TextView)findViewById(R.id.tvTituloVerListado);
		back = (Button)findViewById(R.id.btnListBack);
		libros = (Button)findViewById(R.id.btnListLibros);
		
		tituloListado.setText("MIS FAVORITOS");
		
		setupTabHost();
		setupTab(1, new TextView(this), "NANDA-I", "FavoritosNandaActivity.class");
		setupTab(2, new TextView(this), "NIC", "FavoritosNicActivity.class");
		setupTab(3, new TextView(this), "NOC", "FavoritosNocActivity.class");

		// Values 1 to 3 select the tab at index value minus one, so 2 opens the NIC tab. Value 4
		// shows the first tab with its own back label.
		if(libroSeleccionado == 1)
		{
			back.setText("NAN");
			mTabHost.setCurrentTab(0);
		}
		else if(libroSeleccionado == 2)
		{
			back.setText("NIC");
			mTabHost.setCurrentTab(1);
		}
		else if(libroSeleccionado == 3)
		{
			back.setText("NOC");
			mTabHost.setCurrentTab(2);
		}
		else if(libroSeleccionado == 4)
		{
			back.setText("VÍNC");
			mTabHost.setCurrentTab(0);
		}

		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					onBackPressed();
			}
        });

		libros.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
		    		// The class is resolved by name at run time, so a rename surfaces only here,
		    		// and the exception is just printed.
		    		Class<?> ourClass = Class.forName("com.fenrolix.nandanocnic.VerLibrosActivity");
		    		Intent ourIntent = new Intent(CustomTabActivity.this, ourClass);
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

	
	  /**
	   * The first argument alone decides the hosted activity: 1 picks Nanda, 2 picks Nic, and any
	   * other value falls back to Noc. The tag is both the tab id and its label.
	   */
	  private void setupTab(int libroSeleccionado, final View view, final String tag, String claseNombre) {
		  	View tabview = createTabView(mTabHost.getContext(), tag);

			Intent editorElementos;
			if (libroSeleccionado == 1) {
				editorElementos = new Intent().setClass(this, FavoritosNandaActivity.class);
			} else if (libroSeleccionado == 2){
			    editorElementos = new Intent().setClass(this, FavoritosNicActivity.class);
			} else {
			    editorElementos = new Intent().setClass(this, FavoritosNocActivity.class);
			}

			TabHost.TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(editorElementos);
			mTabHost.addTab(setContent);
     }

	  private static View createTabView(final Context context, final String text) {
	        // With a null parent, layout params declared on the root of tabs_bg are not applied to
	        // the returned view.
	        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
	        TextView tv = (TextView) view.findViewById(R.id.tabsText);
	        tv.setText(text);
	        return view;
     }



}
