/*
 * Robolectric tests that walk the result screens in order. A search for 10012 through the local
 * feed server fills TheaterData. Then the theater list, Village Reel's movie list and the schedule
 * of selected movies are each built from an intent like the one the screen before them sends.
 * MovieListActivity.selectedMovies is static, so which rows are checked there decides what the
 * schedule shows; checkMovies wraps that path. Expected titles, times and colours are those the
 * server returns for 10012.
 */
package com.garlario.flickhopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlario.flickhopper.activity.FlickhopperActivity;
import com.garlario.flickhopper.activity.MovieListActivity;
import com.garlario.flickhopper.activity.SelectedMoviesActivity;
import com.garlario.flickhopper.activity.TheaterSearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private FlickhopperActivity search;

    @Before
    public void startFeedAndSearchScreen() throws Exception {
        Feed.start();
        search = Robolectric.setupActivity(FlickhopperActivity.class);
    }

    /** Taps the given rows of Village Reel's movie list and returns the Done button's intent. */
    private Intent checkMovies(int... rows) throws Exception {
        // Fills TheaterData. The returned intent is not needed because the movie list is opened
        // directly.
        Feed.findTheaters(search, "10012");
        // The extra carries the theater's name, the same value the theater list sends on a click.
        Intent intent = new Intent().putExtra("Theater", "Village Reel");
        MovieListActivity movies = Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
        for (int row : rows) {
            // Each click toggles its row, so a row passed twice ends up unchecked.
            shadowOf(movies.getListView()).performItemClick(row);
        }
        movies.findViewById(R.id.btnDone).performClick();
        return shadowOf(movies).getNextStartedActivity();
    }

    private static String text(View row, int cell) {
        return ((TextView) ((TableRow) row).getChildAt(cell)).getText().toString();
    }

    @Test
    public void theaterListShowsTheatersAndOpensOne() throws Exception {
        Intent intent = Feed.findTheaters(search, "10012");
        // Taken after the search, so only threads started by the theater list count as new.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        TheaterSearchListActivity list =
                Robolectric.buildActivity(TheaterSearchListActivity.class, intent).setup().get();
        // Polls up to 100 times, 20 ms apart, running posted tasks each time, until the list has
        // an adapter.
        for (int i = 0; i < 100 && list.getListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(7, list.getListAdapter().getCount());
        View row = list.getListAdapter().getView(0, null, list.getListView());
        assertEquals("Village Reel", ((TextView) row.findViewById(R.id.theaterName)).getText().toString());
        // Address, city and state are joined by commas, and the zip follows after a period.
        assertEquals("45 Bleecker Street, New York, NY. 10012",
                ((TextView) row.findViewById(R.id.theaterAddress)).getText().toString());

        shadowOf(list.getListView()).performItemClick(1);
        Intent movies = shadowOf(list).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), movies.getComponent().getClassName());
        // Row 1 is the second theater in the list, and its name goes out as the Theater extra.
        assertEquals("Chelsea Screens 8", movies.getStringExtra("Theater"));

        // Going back from the list starts the search screen, which the shadow records as a new
        // start.
        list.onBackPressed();
        assertEquals(FlickhopperActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Feed.assertScreenThreadsEnd(before);
    }

    @Test
    public void movieListChecksMoviesAndOpensSchedule() throws Exception {
        Feed.findTheaters(search, "10012");
        Intent intent = new Intent().putExtra("Theater", "Village Reel");
        MovieListActivity movies = Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
        ListView list = movies.getListView();

        // setup lays the list out, so its rows exist as child views and can be read directly.
        View row = list.getChildAt(0);
        CheckedTextView title = (CheckedTextView) row.findViewById(R.id.movieTitle);
        assertEquals("Arctic Relay", title.getText().toString());
        assertEquals("R / 142 min.", ((TextView) row.findViewById(R.id.movieRating)).getText().toString());
        // Missing ratings show as N/A, and the info line ends with a newline.
        assertEquals("MetaCritic Rating: N/A | User Rating: N/A\n",
                ((TextView) row.findViewById(R.id.movieInfo)).getText().toString());
        assertEquals("Garden of Clocks",
                ((TextView) list.getChildAt(1).findViewById(R.id.movieTitle)).getText().toString());

        // Clicking the same row a second time unchecks it and removes the movie from
        // selectedMovies, leaving it empty.
        shadowOf(list).performItemClick(0);
        assertTrue(title.isChecked());
        assertEquals("Arctic Relay", MovieListActivity.selectedMovies.get(0).getTitle());
        shadowOf(list).performItemClick(0);
        assertFalse(title.isChecked());
        assertTrue(MovieListActivity.selectedMovies.isEmpty());

        // Done opens the schedule even when no movie is selected.
        movies.findViewById(R.id.btnDone).performClick();
        assertEquals(SelectedMoviesActivity.class.getName(),
                shadowOf(movies).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scheduleShowsTimelineAndKeyInEachMoviesColour() throws Exception {
        // Row 1, Garden of Clocks, is clicked first, yet the schedule lists Arctic Relay first.
        Intent intent = checkMovies(1, 0);
        SelectedMoviesActivity schedule =
                Robolectric.buildActivity(SelectedMoviesActivity.class, intent).setup().get();

        TableLayout titles = (TableLayout) schedule.findViewById(R.id.tableLayoutTimelineTitles);
        assertEquals("Time", text(titles.getChildAt(0), 0));
        // Row 0 of the title table is the Time header, so movie rows start at 1; each title
        // carries two trailing spaces.
        assertEquals("Arctic Relay  ", text(titles.getChildAt(1), 0));
        assertEquals("Garden of Clocks  ", text(titles.getChildAt(2), 0));

        TableLayout timeline = (TableLayout) schedule.findViewById(R.id.tableLayoutTimeline);
        // 11AM, the earliest showing, to 4AM, after the last showing past midnight.
        assertEquals((28 - 11) * 12, ((TableRow) timeline.getChildAt(0)).getChildCount());
        // The hour row spells 11AM one character per cell: 1 in cells 0 and 1, then A in cell 2.
        assertEquals("1", text(timeline.getChildAt(0), 0));
        assertEquals("A", text(timeline.getChildAt(0), 2));
        // Garden of Clocks at 11:00 fills the first cell; Arctic Relay starts at 1PM.
        assertNull(((TableRow) timeline.getChildAt(1)).getChildAt(0).getBackground());
        assertNotNull(((TableRow) timeline.getChildAt(2)).getChildAt(0).getBackground());

        TableLayout key = (TableLayout) schedule.findViewById(R.id.tableLayoutResults);
        // The key alternates rows: one with the title in the movie's colour, then one with its
        // times.
        TextView relay = (TextView) ((TableRow) key.getChildAt(0)).getChildAt(0);
        assertEquals("Arctic Relay", relay.getText().toString());
        assertEquals(schedule.getResources().getColor(R.color.lightYellow), relay.getCurrentTextColor());
        // Times are joined by ", " in the order of the day, so 12:30AM, after midnight, comes
        // last.
        assertEquals("1:00PM, 7:00PM, 8:00PM, 12:30AM", text(key.getChildAt(1), 0));
        TextView clocks = (TextView) ((TableRow) key.getChildAt(2)).getChildAt(0);
        assertEquals(schedule.getResources().getColor(R.color.lightGreen), clocks.getCurrentTextColor());
        assertEquals("11:00AM, 1:30PM, 4:00PM", text(key.getChildAt(3), 0));
    }

    @Test
    public void addTimeCheckBoxAddsFifteenMinutesAfterEachShowing() throws Exception {
        // Checks the same movie with the box on and then off, rebuilding the search screen each
        // time before the box is set.
        for (boolean on : new boolean[] { true, false }) {
            search = Robolectric.setupActivity(FlickhopperActivity.class);
            ((CheckBox) search.findViewById(R.id.cbAddTimeBetweenMovies)).setChecked(on);
            Intent intent = checkMovies(1);
            SelectedMoviesActivity schedule =
                    Robolectric.buildActivity(SelectedMoviesActivity.class, intent).setup().get();
            // Garden of Clocks, 88 minutes from 11:00, in 5-minute cells from 11:00.
            TableRow row = (TableRow) ((TableLayout) schedule.findViewById(R.id.tableLayoutTimeline)).getChildAt(1);
            // The last filled cell is the showing's end minute divided by 5, rounded down: 88 / 5
            // gives 17, and 88 + 15 = 103 gives 20.
            int lastFilled = on ? 20 : 17;
            assertNotNull(row.getChildAt(lastFilled).getBackground());
            assertNull(row.getChildAt(lastFilled + 1).getBackground());
        }
    }
}
