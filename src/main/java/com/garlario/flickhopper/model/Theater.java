/*
 * Plain holder for one theater. The name is fixed when the object is built. The address, city,
 * state, zip, id and phone are set one by one afterwards. Movies accumulate through addMovie into
 * a list that the constructor creates empty. getMovies returns that list itself, so a caller that
 * adds to it or sorts it changes the theater's own list.
 */
package com.garlario.flickhopper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A theater from the feed with the movies it shows.
 */
public class Theater {
    private String name;
    private String id;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String phone;
    private List<Movie> movies;

    public Theater(String name) {
        this.name = name;
        movies = new ArrayList<Movie>();
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void addMovie(Movie m) {
        movies.add(m);
    }

    public List<Movie> getMovies() {
        return movies;
    }
}
