/*
 * Shows the theaters in the static alList, mapping each entry's "theaterName" and "theaterAddress"
 * into the item layout. DataLoaderActivity clears that list with resetTheaterList and rebuilds it
 * with populateList before opening this screen. Picking a row starts MovieListActivity with that
 * theater's name. If the list is empty, the screen shows a toast and opens the search screen, and
 * the back key also opens a new search screen.
 */
package com.garlario.flickhopper.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.model.Theater;

import java.util.ArrayList;
import java.util.HashMap;

public class TheaterSearchListActivity extends ListActivity {

	private SimpleAdapter saTheater;
	private Context context;

	/**
	 * Holds one map per theater, in the order of the shared theater data; the click handler uses a
	 * row's position as its index here.
	 */
	public static ArrayList<HashMap<String, String>> alList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.listview_layout_theater);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The looper lets Toasts be shown from this thread. Looper.loop below then keeps
				// the thread alive until a toast has had time to show and hide.
				Looper.prepare();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				}, 5000);

				ListView lv = getListView();

				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent myIntent = new Intent(
								TheaterSearchListActivity.this,
								MovieListActivity.class);

						// The position indexes alList directly, so the list must keep the order
						// the adapter showed.
						HashMap<String, String> item = alList.get(position);
						String sTitle = item.get("theaterName");

						myIntent.putExtra("Theater", sTitle);

						startActivity(myIntent);
					}
				});

				if (alList != null && alList.size() >= 1) {
					saTheater = new SimpleAdapter(
							context,
							alList,
							R.layout.listview_item_theater,
							new String[] { "theaterName", "theaterAddress" },
							new int[] { R.id.theaterName, R.id.theaterAddress });
					
					try {
						// setListAdapter changes views, so the worker thread posts it to the UI
						// thread.
						TheaterSearchListActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								TheaterSearchListActivity.this
										.setListAdapter(saTheater);
							}

						});
					} catch (NullPointerException e) {
						e.printStackTrace();
						
						Toast.makeText(
								TheaterSearchListActivity.this.getApplicationContext(),
								"Oops! Ran into a problem finding your theaters. Please try again!",
								Toast.LENGTH_SHORT).show();

						Intent myIntent = new Intent(
								TheaterSearchListActivity.this,
								FlickhopperActivity.class);
						TheaterSearchListActivity.this.startActivity(myIntent);
						
						return;
					}
					
					
					

					Looper.loop();
				} else {
					Toast.makeText(
							TheaterSearchListActivity.this.getApplicationContext(),
							"Oops! Ran into a problem finding your theaters. Please try again!",
							Toast.LENGTH_SHORT).show();

					Intent myIntent = new Intent(
							TheaterSearchListActivity.this,
							FlickhopperActivity.class);
					TheaterSearchListActivity.this.startActivity(myIntent);
					Looper.loop();
				}

			}
		}).start();
	}

	/**
	 * Builds a new list rather than clearing the old one, so a reference taken earlier still holds
	 * the old entries.
	 */
	public static void populateList() {
		// Create your ArrayList of hashmaps
		alList = new ArrayList<HashMap<String, String>>();
		Log.i("TheaterSearchListActivity", "# theaters found: " + FlickhopperActivity.tData.getTheaters().size());
		
		for (Theater t : FlickhopperActivity.tData.getTheaters()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("theaterName", t.getName());
			// The address reads "address, city, state. zip", with a period before the zip.
			item.put("theaterAddress", t.getAddress() + ", "
					+ t.getCity() + ", " + t.getState() + ". "
					+ t.getZip());
			alList.add(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key opens a new search screen instead of finishing this
		// one.
		Intent myIntent = new Intent(TheaterSearchListActivity.this,
				FlickhopperActivity.class);
		startActivity(myIntent);
	}
	
	/**
	 * Clears the list in place; it does nothing while the list has never been built.
	 */
	public static void resetTheaterList() {
		if (alList != null) {
			alList.clear();
		}
		
	}
}
