/*
 * Shows a notice screen. Its back button returns to the previous screen, and its tvPro text opens
 * a store search through a market: URI.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class VerImportanteActivity extends Activity {

	Button back;
	TextView pro, students;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verimportante);
		
		back = (Button) findViewById(R.id.btnImpoLibros);
		pro = (TextView) findViewById(R.id.tvPro);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delegates to onBackPressed, so the button behaves exactly like the system back
				// key.
				onBackPressed();
				
			}
		});
		
		pro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent marketProIntent = new Intent(Intent.ACTION_VIEW);
				// Needs an installed app that handles the market: scheme; otherwise a toast says so.
				marketProIntent.setData(Uri.parse("market://search?q=NandaNocNic"));
				try {
					// Catching the exception keeps the tap from ending the activity when nothing
					// resolves the intent.
					startActivity(marketProIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(VerImportanteActivity.this, R.string.no_market, Toast.LENGTH_LONG).show();
				}
				
			}

		});
	}
}
