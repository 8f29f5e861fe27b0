/*
 * Lists the movies of the theater named in the "Theater" extra, sorted with MovieComparator, and
 * lets the user tick several of them. Ticked movies are gathered in the static selectedMovies
 * list, which SelectedMoviesActivity reads after Done is pressed. onCreate recreates every static
 * collection, so each visit starts with nothing selected.
 */
package com.garlario.flickhopper.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.TheaterData;
import com.garlario.flickhopper.adapter.MovieAdapter;
import com.garlario.flickhopper.model.Movie;
import com.garlario.flickhopper.model.Theater;
import com.garlario.flickhopper.util.MovieComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MovieListActivity extends ListActivity {

	/**
	 * Looked up by list position on each click; this class only creates it empty.
	 */
	public static HashMap<Integer, CheckedTextView> mCheckedList;

	public static List<Movie> alMovies;
	public static List<Movie> selectedMovies;

	private MovieAdapter adMovie;

	private String sTheater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout_movie);

		alMovies = new ArrayList<Movie>();
		selectedMovies = new ArrayList<Movie>();
		mCheckedList = new HashMap<Integer, CheckedTextView>();

		Intent sender = getIntent();
		sTheater = sender.getStringExtra("Theater");

		populateList();

		// Sorting before the adapter is built keeps list positions in the sorted order.
		Collections.sort(MovieListActivity.alMovies, new MovieComparator());

		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// With no movies the Done button is hidden, so an empty selection cannot be sent on.
		if (alMovies.size() < 1) {
			TextView tv = (TextView) findViewById(R.id.btnDone);
			tv.setVisibility(View.INVISIBLE);
		}

		adMovie = new MovieAdapter(this, R.id.movieTitle, alMovies);

		MovieListActivity.this.setListAdapter(adMovie);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CheckedTextView ct = mCheckedList.get(position);
				Movie mSelected = null;

				// Matches the clicked row back to its Movie by title text; if several movies share
				// a title, the last one in the list wins.
				for (Movie m : alMovies) {
					if (ct.getText().equals(m.getTitle())) {
						mSelected = m;

					}
				}

				if (ct != null) {
					ct.toggle();
					if (ct.isChecked()) {
						// A movie is added when its row becomes checked and removed when it is
						// unchecked, so the list holds the ticked movies in the order they were
						// ticked.
						selectedMovies.add(mSelected);
					} else {
						selectedMovies.remove(mSelected);
					}
				}
			}
		});
	}

	public void btnDone_Click(View view) {
		Intent myIntent = new Intent(MovieListActivity.this,
				SelectedMoviesActivity.class);
		startActivity(myIntent);

	}

	private void populateList() {
		TheaterData tData = FlickhopperActivity.tData;

		for (Theater t : tData.getTheaters()) {
			// Theaters are matched by name, and every theater with that name adds its movies.
			if (t.getName().equals(sTheater)) {
				alMovies.addAll(t.getMovies());
			}
		}
	}
}
