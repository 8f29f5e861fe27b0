/*
 * Shows the chosen movies. It sorts MovieListActivity.selectedMovies and gives each movie a color
 * resource id from a repeating palette. It then builds a timeline with TimelineTable and a key
 * table that lists each title in its color with its showtimes beneath. Colors are set before the
 * key table is built, because that table reads each movie's color. An ad banner is added in
 * onCreate and destroyed in onDestroy.
 */
package com.garlario.flickhopper.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.model.Movie;
import com.garlario.flickhopper.model.TimelineTable;
import com.garlario.flickhopper.util.MovieComparator;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedMoviesActivity extends Activity {

	/**
	 * This is the same list object as MovieListActivity.selectedMovies, so sorting it and setting
	 * colors here change that shared list.
	 */
	private List<Movie> movies;
	private List<Integer> colors;
	
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_layout_results);

		colors = new ArrayList<Integer>();

		movies = MovieListActivity.selectedMovies;
		Collections.sort(movies, new MovieComparator());

		// There are 30 colors; a 31st selected movie starts over at the first.
		setUpColors();

		for (int i = 0; i < movies.size(); i++) {
			// Movie i gets palette entry i mod 30; for example, i = 11 gets entry 11, which is
			// lightGreen.
			movies.get(i).setColor(colors.get(i % colors.size()));
		}

		setUpTimelineTable();
		setUpMovieKeyTable();
		
		adView = new AdView(this, AdSize.BANNER, FlickhopperActivity.PUB_ID);
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAd);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}

	/**
	 * Appends the same ten color resource ids three times in the same order, so entries i and i +
	 * 10 share a color.
	 */
	private void setUpColors() {
		for (int i = 0; i < 3; i++) {
			colors.add(R.color.lightYellow);
			colors.add(R.color.lightGreen);
			colors.add(R.color.lightOrange);
			colors.add(R.color.lightTeal);
			colors.add(R.color.lightPink);
			colors.add(R.color.green);
			colors.add(R.color.blue);
			colors.add(R.color.lightPurple);
			colors.add(R.color.lightRed);
			colors.add(R.color.lightBlue);
		}
	}

	// Timeline table //////////////////////////////////////////////////////////
	private void setUpTimelineTable() {

		// The titles table and the timeline table are passed separately, along with the sorted,
		// colored movies; initialize builds the timeline from them.
		TimelineTable table = new TimelineTable(
				this,
				(TableLayout) findViewById(R.id.tableLayoutTimelineTitles),
				(TableLayout) findViewById(R.id.tableLayoutTimeline), movies);

		table.initialize();

	}

	// Movie Key table ////////////////////////////////////////////////////////
	private void setUpMovieKeyTable() {
		TableLayout table = (TableLayout) findViewById(R.id.tableLayoutResults);

		for (Movie m : movies) {
			TableRow rowTitle = new TableRow(this);
			TextView tvTitle = new TextView(this);

			tvTitle.setText(m.getTitle());

			// The stored colors are resource ids, so each is resolved through getResources before
			// use.
			tvTitle.setTextColor(getResources().getColor(m.getColor()));
			rowTitle.addView(tvTitle);
			table.addView(rowTitle, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			TableRow rowDesc = new TableRow(this);
			TextView tvDesc = new TextView(this);
			tvDesc.setTextSize(12);
			tvDesc.setTextColor(Color.WHITE);

			// Long showtime lists are clipped at three lines.
			tvDesc.setMaxLines(3);

			// Joins the showtimes with ", " between them, so "1:00" and "3:30" become "1:00,
			// 3:30"; a movie with no times gets an empty row.
			boolean firstTime = true;
			for (String time : m.getTimes()) {
				if (!firstTime) {
					tvDesc.setText(tvDesc.getText() + ", ");
				}
				firstTime = false;

				tvDesc.setText(tvDesc.getText() + time);
			}

			rowDesc.addView(tvDesc);
			table.addView(rowDesc, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT));
		}

		// A blank row after the last movie leaves space below the key.
		TableRow rowEmpty = new TableRow(this);
		TextView tvEmpty = new TextView(this);
		tvEmpty.setText(" ");

		rowEmpty.addView(tvEmpty);
		table.addView(rowEmpty, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public void onDestroy() {
		adView.destroy();
		
		super.onDestroy();
	}
}
