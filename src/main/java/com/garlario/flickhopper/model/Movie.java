/*
 * Holds one film's listing data and normalizes values as they are set: an empty studio and an
 * empty or zero rating become "N/A", and a blank runtime reads back as "120". Pipe-separated
 * 24-hour show times are turned into "h:mmAM/PM" strings. getTimes24H parses those strings back
 * into hours and minutes, which TimelineTable uses to place showings on its grid.
 */
package com.garlario.flickhopper.model;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Movie {
    private String title;
    private String studio;
    private String movieId;
    private String movieRating;
    private String criticRating;
    private String userRating;
    private String openingDate;
    private String runtime;
    private String showDate;
    /**
     * Show times as "h:mmAM" or "h:mmPM" strings, filled by setShowTimes and addTime.
     */
    private List<String> times;
    /**
     * A color resource id, which TimelineTable passes to getResources().getColor and
     * setBackgroundResource.
     */
    private int color;

    public Movie(String title) {
        this.title = title;
        times = new ArrayList<String>();
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        if (studio.equals("")) this.studio = "N/A";
        else this.studio = studio;
    }

    public String getMovieRating() {
        return movieRating;
    }

    public void setMovieRating(String movieRating) {
        this.movieRating = movieRating;
    }

    public String getCriticRating() {
        return criticRating;
    }

    public void setCriticRating(String criticRating) {
        // Both "" and "0" count as no rating, so a score of "0" is never shown.
        if (criticRating.equals("") || criticRating.equals("0")) {
            this.criticRating = "N/A";
        } else {
            this.criticRating = criticRating;
        }
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        if (userRating.equals("") || userRating.equals("0")) {
            this.userRating = "N/A";
        } else {
            this.userRating = userRating;
        }
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public String getRuntime() {
        // A runtime of only spaces, such as "  ", also gets the default, so TimelineTable's
        // Integer.parseInt calls receive a number.
        if (runtime == null || runtime.replaceAll(" ", "").equals("")) {
            return "120";
        } else {
            return runtime;
        }
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    /**
     * Appends to the existing times without removing duplicates, unlike addTime.
     */
    public void setShowTimes(String showTimes) {
        // LITERAL is needed because a bare "|" in a regex is an empty alternation, which would
        // split between every character.
        Pattern p = Pattern.compile("|", Pattern.LITERAL);
        String[] times = p.split(showTimes);
        for (String s : times) {
            // Entries shorter than four characters are skipped. The last two characters are the
            // minutes and the rest is the hour, so "1345" gives hour "13" and minute "45".
            if (s.length() > 3) {
                boolean PM = false;
                String hour = s.substring(0, s.length() - 2);
                String minute = s.substring(s.length() - 2);
                // Integer.valueOf throws NumberFormatException if the hour part is not digits.
                // Hours from 24 are past midnight: "2430" becomes "12:30AM" and "2505" "1:05AM".
                if (Integer.valueOf(hour) >= 24) {
                    hour = String.valueOf(Integer.valueOf(hour) == 24 ? 12 : Integer.valueOf(hour) - 24);
                } else if (Integer.valueOf(hour) >= 12) {
                    PM = true;
                    if (!hour.equals("12")) {
                        hour = String.valueOf(Integer.valueOf(hour) - 12);
                    }
                }

                String time = hour + ":" + minute;
                if (PM) { // if military time greater than 12, it's in the PM
                    time += "PM";
                } else {
                    time += "AM";
                }
                this.times.add(time);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void addTime(String t) {
        // Adds the string only if the exact same string is not already present.
        if (!times.contains(t)) times.add(t);
    }

    public void removeTime(String t) {
        times.remove(t);
    }

    public List<String> getTimes() {
        // Returns the internal list itself, so a caller's changes alter this movie's times.
        return this.times;
    }

    // turn strings of times into time objects (military time - 24H)
    public List<Time> getTimes24H() {
        List<Time> newTimes = new ArrayList<Time>();
        // "hh:mma" reads strings such as "1:45PM" back as hour 13, minute 45, and reads "12:30AM"
        // as hour 0.
        SimpleDateFormat TWELVE_TF = new SimpleDateFormat("hh:mma");
        for (String sTime : times) {
            Date d = null;
            try {
                d = TWELVE_TF.parse(sTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Time t = new Time();
            t.hour = d.getHours();
            t.minute = d.getMinutes();
            newTimes.add(t);
        }

        return newTimes;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
