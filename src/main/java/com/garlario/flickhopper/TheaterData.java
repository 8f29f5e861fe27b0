/*
 * Application subclass that keeps one mutable list of theaters for the whole app; callers clear it
 * and add to it, and getTheaters returns that live list itself, not a copy, so every screen sees
 * the same changes.
 */
package com.garlario.flickhopper;

import android.app.Application;

import com.garlario.flickhopper.model.Theater;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object; holds the theaters of the last search for every screen.
 */
public class TheaterData extends Application {

    private List<Theater> theaters = new ArrayList<Theater>();

    public void clearTheaters() {
        theaters.clear();
    }

    public void addTheater(Theater theater) {
        theaters.add(theater);
    }

    public List<Theater> getTheaters() {
        return theaters;
    }
}
