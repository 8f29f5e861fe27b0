/*
 * Draws a timeline grid of movie showings into two TableLayouts, with each grid column standing
 * for five minutes. Titles go in the side table. The main table gets a row of hour labels, then
 * one row per movie. initialize fixes the order: titles, then the bounding hours, which
 * setUpHourGuides turns into the column count, then the movie rows, which depend on both numCols
 * and tableStartTime, then a blank row. Hours past midnight are carried as 24 and up, so a 12:30AM
 * showing is drawn after the evening ones.
 */
package com.garlario.flickhopper.model;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.activity.FlickhopperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class TimelineTable {

    private TableLayout tableLayout;
    /**
     * Title rows line up with the main table's rows: "Time" matches the hour guides, and each
     * movie title matches the movie row at the same list position.
     */
    private TableLayout tableLayoutTitles;
    private Context context;
    /**
     * Only the hour fields of these two are set and read.
     */
    private Time tableStartTime;
    private Time tableEndTime;
    private List<Movie> movies;
    /**
     * The count of five-minute columns, which stays zero until setUpHourGuides runs.
     */
    private int numCols = 0;
    private Map<Integer, Integer> colors;

    public TimelineTable(Context context, TableLayout tlTitles, TableLayout tl, List<Movie> movies) {
        this.tableLayoutTitles = tlTitles;
        this.tableLayout = tl;
        this.context = context;
        this.tableStartTime = new Time();
        this.tableEndTime = new Time();
        this.movies = movies;
        this.colors = new HashMap<Integer, Integer>();
        setUpColors();
    }

    /**
     * Indices 0 to 17 cycle through the same six color resources, so index i gets the same color
     * as index i+6.
     */
    private void setUpColors() {
        colors.put(0, R.color.green);
        colors.put(1, R.color.blue);
        colors.put(2, R.color.ratingBad);
        colors.put(3, R.color.ratingOk);
        colors.put(4, R.color.lightPurple);
        colors.put(5, R.color.lightRed);
        colors.put(6, R.color.green);
        colors.put(7, R.color.blue);
        colors.put(8, R.color.ratingBad);
        colors.put(9, R.color.ratingOk);
        colors.put(10, R.color.lightPurple);
        colors.put(11, R.color.lightRed);
        colors.put(12, R.color.green);
        colors.put(13, R.color.blue);
        colors.put(14, R.color.ratingBad);
        colors.put(15, R.color.ratingOk);
        colors.put(16, R.color.lightPurple);
        colors.put(17, R.color.lightRed);
    }

    public void initialize() {
        setUpTableTitles();
        // Must run before setUpHourGuides, which reads the bounding hours to size the grid. The
        // movie rows then need numCols, so drawing them earlier would give rows with no columns.
        determineBoundingHours();
        setUpHourGuides();
        for (Movie m : movies) {
            displayMovie(m);
        }
        addEmptyLastRow();
    }

    private void determineBoundingHours() {
        int earliestHour = 24;
        int latestHour = 0;
        int latestHourPastMidnight = 0;
        for (Movie m : movies) {
            List<Time> times = m.getTimes24H();
            int runTime = Integer.parseInt(m.getRuntime());
            // Integer division plus one more hour, so 120 minutes counts as 3 hours and 95 minutes
            // as 2.
            int runTimeInHours = (runTime / 60) + 1; // round up for hours

            for (Time t : times) {
                // only showings after 6AM count for the earliest hour
                if (t.hour < earliestHour && t.hour > 6) {
                    // Hour 6 itself is also excluded, since the test is strictly greater than 6.
                    earliestHour = t.hour;
                }

                // Adds one more spare hour on top, so a 19:00 showing of 120 minutes sets
                // latestHour to 19+3+1 = 23.
                if (t.hour + runTimeInHours > latestHour) {
                    latestHour = t.hour + runTimeInHours + 1;
                }

                if (t.hour < 6 && (t.hour + runTimeInHours) > latestHourPastMidnight) {
                    // A 0:30 showing of 120 minutes gives 0+3+1 = 4, so the table ends at hour 28.
                    latestHourPastMidnight = t.hour + runTimeInHours + 1;
                }
            }
        }
        // With no showings at all, the start stays 24 and the end stays 0, so numCols comes out
        // negative and no columns are drawn.
        tableStartTime.hour = earliestHour;

        if (latestHourPastMidnight != 0) {
            tableEndTime.hour = latestHourPastMidnight+24;
        } else {
            tableEndTime.hour = latestHour;
        }
    }

    private void setUpTableTitles() {
        TableRow rowTime = new TableRow(context);
        TextView tvTime = new TextView(context);
        tvTime.setTextSize(9);
        tvTime.setText("Time");
        tvTime.setTextColor(Color.WHITE);
        rowTime.addView(tvTime);
        tableLayoutTitles.addView(rowTime);

        for (Movie m : movies) {
            TableRow row = new TableRow(context);
            TextView tvCol = new TextView(context);
            tvCol.setTextSize(10);
            String title = m.getTitle();
            // Titles over 20 characters are cut to their first 20 and get "...", for 23 characters
            // in all.
            if (m.getTitle().length() > 20) {
                title = title.substring(0, 20);
                title += "...";
            }
            tvCol.setText(title + "  ");
            // The movie's color field is a resource id, resolved to an actual color here.
            tvCol.setTextColor(context.getResources().getColor(m.getColor()));
            row.addView(tvCol);
            tableLayoutTitles.addView(row);
        }
    }

    /**
     * Reads tableStartTime and tableEndTime, so determineBoundingHours must run first. For
     * example, hours 18 to 23 give 5*12 = 60 columns.
     */
    public void setUpHourGuides() {
        // one column per 5 minutes
        numCols = (tableEndTime.hour- tableStartTime.hour)*12;
        TableRow row = new TableRow(context);
        int currHour = tableStartTime.hour;

        // holds the remaining letters of the current hour label, one per column
        Queue<String> letters = new LinkedList<String>();
        for (int i=0; i<numCols; i++) {
            boolean printedSomething = false; // keep track of whether this column shows a letter
            TextView tvCol = new TextView(context);
            tvCol.setTextSize(10);
            tvCol.setTextColor(Color.WHITE); // sets text colors of hour guides
            tvCol.setText("_");

            // Each :00 column shows the first character of the hour label and queues the rest for
            // the next columns, so hour 13 spells "1", "P", "M" across three columns.
            if (i % 12 == 0) {
                String sCurrHour;
                String period = "";
                if (currHour < 12) {
                    period = "AM";
                } else {
                    period = "PM";
                }

                // Hours 24 and up are past midnight and labeled AM, so 24 becomes "12AM" and 25
                // becomes "1AM".
                if (period.equals("PM")) {
                    if (currHour == 12) {
                        sCurrHour = String.valueOf(currHour)+period;
                    } else if (currHour == 24) {
                        sCurrHour = String.valueOf(currHour-12)+"AM";
                    } else if (currHour > 24) {
                        sCurrHour = String.valueOf(currHour-24)+"AM";
                    } else {
                        sCurrHour = String.valueOf(currHour-12)+period;
                    }
                } else {
                    if (currHour == 0) {
                        currHour = 12;
                    }
                    sCurrHour = String.valueOf(currHour)+period;
                }

                tvCol.setText(String.valueOf(sCurrHour.charAt(0)));
                printedSomething = true;
                for (int j=1; j<sCurrHour.length(); j++) {
                   letters.offer(String.valueOf(sCurrHour.charAt(j)));
                }
                currHour++; // update to next hour at :00
            } else  {
                String letter = letters.poll();
                if (letter != null) {
                    tvCol.setText(letter);
                    printedSomething = true;
                }
            }

            // hack to make "invisible" lines, just for line spacing
            if (!printedSomething) {
                tvCol.setTextColor(Color.BLACK);
            }

            row.addView(tvCol);
        }

        tableLayout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    // add an empty row at the end of the Timeline Table
    private void addEmptyLastRow() {
        TableRow row = new TableRow(context);

        TextView tvCol= new TextView(context);
        tvCol.setText(" ");
        row.addView(tvCol);

        tableLayout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    // check movie for show times that overlap
    // true if times overlap, false if don't
    private boolean timesOverlap(Movie m) {
        // Runtime in minutes, compared against start times counted in minutes since midnight.
        int runTime = Integer.parseInt(m.getRuntime());
        for (Time t1: m.getTimes24H()) {
            // Start times here are not shifted past midnight, unlike in displayMovie.
            int t1StartTimeMin = t1.hour*60 + t1.minute;
            int t1EndTimeMin = t1.hour*60 + t1.minute + runTime;

            for (Time t2: m.getTimes24H()) {
                // times do not match themselves
                if (!t1.equals(t2)) {
                    // An overlap is a showing that starts after another starts and before that one
                    // ends. With 120 minutes, 13:00 ends at minute 900 and 14:30 starts at minute
                    // 870, so the result is true.
                    int t2StartTimeMin = t2.hour*60 + t2.minute;

                    // t1 ends in the middle of a movie at t2
                    if (t1EndTimeMin > t2StartTimeMin && t2StartTimeMin > t1StartTimeMin) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void displayMovie(Movie m) {
        // check if a show time overlaps another show time--need to indicate that
        boolean timesOverlap = timesOverlap(m);

        List<Integer> startTimesInMin = new ArrayList<Integer>();
        for (Time t : m.getTimes24H()) {
            int startTimeInMin;
            // handle times past midnight for this movie
            if (t.hour < 6) {
                // Showings before 6AM are moved past midnight, so 0:30 becomes 30+1440 = 1470
                // minutes, which falls after any evening time.
                startTimeInMin =  (t.hour*60)+(24*60) + t.minute;
            } else {
                startTimeInMin =  (t.hour*60)+(t.minute);
                startTimesInMin.add(startTimeInMin);
            }

            startTimesInMin.add(startTimeInMin);
        }

        TableRow row = new TableRow(context);
        // Column i covers minute tableStartTime.hour*60 + 5*i, and this value advances by 5 at the
        // end of each pass.
        int currTimeMin = tableStartTime.hour*60;
        for (int i = 0; i < numCols; i++) {
            TextView tvCol= new TextView(context);
            tvCol.setTextSize(10);
            tvCol.setText(" ");

            for (int startTime: startTimesInMin) {
                int endTime;

                // FlickhopperActivity.addTime extends each showing's colored span by 15 minutes.
                if (FlickhopperActivity.addTime) {
                    endTime = 15 + startTime + Integer.parseInt(m.getRuntime());
                } else {
                    endTime = startTime + Integer.parseInt(m.getRuntime());
                }

                // Both ends are inclusive. In a table starting at hour 18, a 19:00 showing of 120
                // minutes colors columns 12 through 36, which are minutes 1140 to 1260.
                if (currTimeMin >= startTime && currTimeMin <= endTime) {
                    tvCol.setBackgroundResource(m.getColor());
                    if (timesOverlap) {
                        tvCol.setTextColor(Color.BLACK);
                        // "<" appears only when the start falls exactly on a column minute, which
                        // is a multiple of 5.
                        if (currTimeMin == startTime) {
                            tvCol.setText("<");
                        } else if (currTimeMin == Math.round(endTime/5)*5) {   // endTime rounded down to a multiple of 5
                            // A runtime of 122 minutes from minute 1140 ends at 1262, so ">" lands
                            // on the 1260 column.
                            tvCol.setText(">");
                        }
                    }
                }
            }

            row.addView(tvCol);
            currTimeMin += 5;
        }

        tableLayout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives two-digit minutes, so pad(7) gives "07" and pad(45) gives "45".
     */
    private static String pad(int min) {
        if (min >= 10)
            return String.valueOf(min);
        else
            return "0" + String.valueOf(min);
    }
}
