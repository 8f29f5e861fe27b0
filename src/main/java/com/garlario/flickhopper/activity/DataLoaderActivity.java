/*
 * Shows a progress screen while a background thread fetches the listings document for the zip code
 * in the "Zip Code" extra. The thread parses that document and rebuilds
 * TheaterSearchListActivity's static theater list. If the list has at least one entry, the thread
 * opens the theater list; otherwise it shows a toast and starts the search screen again. The
 * thread, not the activity, decides which screen comes next, because onResume finishes the
 * activity almost at once.
 */
package com.garlario.flickhopper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.util.DocumentParser;
import com.garlario.flickhopper.util.MoviefoneFetcher;

import org.w3c.dom.Document;

public class DataLoaderActivity extends Activity {
	private String zipCode;
	private Thread thread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.progressbar_layout);

		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A looper on this thread lets Toast be created here; Looper.loop at the end keeps
				// the thread alive until the toast has shown.
				Looper.prepare();
				Intent sender = getIntent();
				// The extra key must match the one FlickhopperActivity.findTheaters puts into the
				// intent.
				zipCode = sender.getStringExtra("Zip Code");
				
				// Clearing first means that, if parsing throws before populateList runs, the list
				// stays empty rather than holding the previous search's theaters, and the size
				// check sends the user to noTheatersFound.
				TheaterSearchListActivity.resetTheaterList();
				
				MoviefoneFetcher fetcher = new MoviefoneFetcher();
				Document doc = fetcher.fetchMoviefoneDoc(zipCode);
				try {
					DocumentParser parser = new DocumentParser(doc);
					parser.Parse();
					
					TheaterSearchListActivity.populateList();
					
				} catch (NullPointerException e) {
					stopThread();
				}

				if (TheaterSearchListActivity.alList != null
						&& TheaterSearchListActivity.alList.size() >= 1) {
					Intent myIntent = new Intent(DataLoaderActivity.this,
							TheaterSearchListActivity.class);
					startActivity(myIntent);

				} else {
					noTheatersFound();
				}

				// Ends the loop below once a toast from this thread has had time to show and hide.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				}, 5000);
				Looper.loop();
			}
		});

		thread.start();

	}

	private void noTheatersFound() {
		stopThread();
		
		Toast.makeText(getApplicationContext(),
				"No theaters found for zip code " + zipCode, Toast.LENGTH_SHORT)
				.show();

		Intent myIntent = new Intent(DataLoaderActivity.this,
				FlickhopperActivity.class);
		startActivity(myIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the activity finishes almost at once while
		// the loader thread keeps working and starts the next activity itself.
		finish();
	}

	private void stopThread() {
		if (thread != null) {
			thread.interrupt();
		}
	}
	
	
}
