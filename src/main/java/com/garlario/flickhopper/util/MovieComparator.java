/*
 * Orders movies by title with String.compareTo, so uppercase sorts before lowercase and a null
 * title throws.
 */
package com.garlario.flickhopper.util;

import com.garlario.flickhopper.model.Movie;

import java.util.Comparator;

/**
 * Orders movies by title.
 */
public class MovieComparator implements Comparator<Movie> {

    @Override
    public int compare(Movie m1, Movie m2) {
        return m1.getTitle().compareTo(m2.getTitle());
    }
}
