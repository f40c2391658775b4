/*
 * Launcher that opens the book list and finishes itself at once, so going back from the book list
 * never returns to this screen.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Opens the book list with the "new" extra that it reads, as every other screen does.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent ourIntent = new Intent(this, VerLibrosActivity.class);
		ourIntent.putExtra("new", 69);
		startActivity(ourIntent);
		finish();
	}
}
