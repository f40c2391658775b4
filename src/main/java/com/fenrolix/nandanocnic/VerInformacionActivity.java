/*
 * Shows an information screen and sends taps on its phone, email and web texts and its back button
 * to one onClick, which switches on the view id. The number dialed is whatever text the telephone
 * view currently shows, so changing that text in the layout changes the call target.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class VerInformacionActivity extends Activity implements View.OnClickListener{

	TextView nandaAutores, licencia, elsevier, educsaTics, infoEducsa, telEducsa, mailEducsa, webEducsa;
	Button back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verinformacion);
		
		initializeVars();

	}
	
	/**
	 * Must run after setContentView, because every lookup searches the inflated layout. Only four
	 * of these views get this activity as their click listener.
	 */
	private void initializeVars(){
		nandaAutores = (TextView) findViewById(R.id.tvNanda);
		licencia = (TextView) findViewById(R.id.tvLicencia);
		elsevier = (TextView) findViewById(R.id.tvElsevier);
		educsaTics = (TextView) findViewById(R.id.tvEducsa);
		infoEducsa = (TextView) findViewById(R.id.tvInfo);
		telEducsa = (TextView) findViewById(R.id.tvTelefono);
		mailEducsa = (TextView) findViewById(R.id.tvEmail);
		webEducsa = (TextView) findViewById(R.id.tvWeb);
		back = (Button) findViewById(R.id.btnInfoLibros);
		
		telEducsa.setOnClickListener(this);
		mailEducsa.setOnClickListener(this);
		webEducsa.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnInfoLibros:
			// Same effect as the system back key.
			super.onBackPressed();
			break;
		case R.id.tvEmail:
			String direccionEducsa[] = {"info@nursingbooks.example"}; 
			// ACTION_SEND with type text/plain lets the user pick a sending app. The recipient
			// goes in EXTRA_EMAIL as a one-element String array, which is the form that extra
			// expects.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, direccionEducsa); 
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NandaNocNicPro - Información acerca de:"); 
			emailIntent.setType("text/plain");
			startActivity(emailIntent);
			break;
		case R.id.tvTelefono:
			// ACTION_DIAL only opens the dialer with the number filled in and places no call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telEducsa.getText())));
			break;
		case R.id.tvWeb:
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nursingbooks.example"));
			startActivity(webIntent);
			break;
		}
	}
}
