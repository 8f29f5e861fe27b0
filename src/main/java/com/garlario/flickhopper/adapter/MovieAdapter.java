/*
 * Builds each row of a movie list from a List<Movie>, reusing recycled row views and filling in
 * the title, rating, runtime, and critic and user scores. Each row's checked state follows
 * membership in MovieListActivity.selectedMovies, and each title view is stored in
 * MovieListActivity.mCheckedList under its position, so that shared static state links rows to the
 * selection.
 */
package com.garlario.flickhopper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.activity.MovieListActivity;
import com.garlario.flickhopper.model.Movie;

import java.util.List;

public class MovieAdapter extends ArrayAdapter<Movie> {

    private Context context;
    /**
     * The same list handed to the superclass, read directly by position in getView.
     */
    private List<Movie> movies;

    public MovieAdapter(Context context, int textViewResourceId, List<Movie> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.movies = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates only when no recycled view is offered; otherwise the old row's views are
        // refilled.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.listview_item_movie, null);
        }

        Movie m = movies.get(position);
        // A null entry returns the view without updating it.
        if (m != null) {
            CheckedTextView ct = (CheckedTextView) v.findViewById(R.id.movieTitle);
            TextView tvRating = (TextView) v.findViewById(R.id.movieRating);
            TextView tvInfo = (TextView) v.findViewById(R.id.movieInfo);

            if (ct != null) {
                ct.setText(m.getTitle());
                ct.setTextColor(Color.WHITE);

                // When no runtime is set, Movie.getRuntime gives "120", so the line reads
                // "<rating> / 120 min.".
                tvRating.setText(m.getMovieRating() + " / " + m.getRuntime() + " min.");
                tvInfo.setText("MetaCritic Rating: " + m.getCriticRating() + " | User Rating: " + m.getUserRating() + "\n");

                // Checked must be set both ways, because a recycled view can still carry the
                // previous row's check.
                if (MovieListActivity.selectedMovies.contains(m)) {
                    ct.setChecked(true);
                } else {
                    ct.setChecked(false);
                }

                ct.setTag(position);
                // remember the CheckedTextView shown for this position
                MovieListActivity.mCheckedList.put(position, ct);
            }
        }

        return v;
    }
}
