/*
 * Robolectric tests of loading theaters. Each test starts the local feed server and the search
 * screen, runs a search through the loader, and checks which screen comes next and what was
 * stored. Results are read from the TheaterData application or, for the parser, from
 * FlickhopperActivity.tData. The expected names and counts are those the server returns from
 * stubs/feed/theaters.xml for the zip searched.
 */
package com.garlario.flickhopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.garlario.flickhopper.activity.FlickhopperActivity;
import com.garlario.flickhopper.activity.TheaterSearchListActivity;
import com.garlario.flickhopper.model.Movie;
import com.garlario.flickhopper.model.Theater;
import com.garlario.flickhopper.util.DocumentParser;
import com.garlario.flickhopper.util.MoviefoneFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoadTheatersTest {

    private FlickhopperActivity search;

    @Before
    public void startFeedAndSearchScreen() throws Exception {
        Feed.start();
        search = Robolectric.setupActivity(FlickhopperActivity.class);
    }

    @Test
    public void loaderFillsTheaterDataAndOpensTheaterList() throws Exception {
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        // Runs the spinner's selection callback now, so the date sent to the feed is tomorrow's
        // before the search starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken before the search, so the threads that the loader and the screens start count as
        // new.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        Intent next = Feed.findTheaters(search, "10012");

        assertEquals(TheaterSearchListActivity.class.getName(), next.getComponent().getClassName());
        List<Theater> theaters = ((TheaterData) RuntimeEnvironment.getApplication()).getTheaters();
        // The server keeps theaters whose postal code shares the zip's first three digits and
        // sorts them nearest first, which gives 7 here with Village Reel first.
        assertEquals(7, theaters.size());
        assertEquals("Village Reel", theaters.get(0).getName());
        // The server writes the requested date into every showDate, so the first movie's date
        // equals the date string the search screen sent.
        assertEquals(FlickhopperActivity.getDateStringForXMLService(),
                theaters.get(0).getMovies().get(0).getShowDate());
        Feed.assertScreenThreadsEnd(before);
    }

    @Test
    public void noTheaterNearGoesBackToSearch() throws Exception {
        // The test expects the feed to return no theater for 60601, so the loader goes back to the
        // search screen with a toast.
        Intent next = Feed.findTheaters(search, "60601");

        assertEquals(FlickhopperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("No theaters found for zip code 60601", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedDownGoesBackToSearchOnce() throws Exception {
        // Nothing listens on port 1, so the loader's request fails; Feed.start resets the port for
        // the next test.
        System.setProperty("http.proxyPort", "1");

        Intent next = Feed.findTheaters(search, "10012");
        // Gives a late second return to the search screen time to happen; the asserts below allow
        // only one toast and no further start.
        Thread.sleep(500);

        assertEquals(FlickhopperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("No theaters found for zip code 10012", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Runs anything still queued, so a second start would be recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void parserReadsTheatersAndMoviesFromFeed() {
        // Fetches and parses on the test thread without any screen. The results are then read from
        // the static FlickhopperActivity.tData.
        new DocumentParser(new MoviefoneFetcher().fetchMoviefoneDoc("94110")).Parse();

        List<Theater> theaters = FlickhopperActivity.tData.getTheaters();
        assertEquals(2, theaters.size());
        Theater mission = theaters.get(0);
        assertEquals("Mission Street Cinema", mission.getName());
        assertEquals("2550 Mission Street", mission.getAddress());
        assertEquals("San Francisco", mission.getCity());
        assertEquals("CA", mission.getState());
        assertEquals("94110", mission.getZip());
        assertEquals(2, mission.getMovies().size());
        Movie harbor = mission.getMovies().get(0);
        assertEquals("Midnight Harbor", harbor.getTitle());
        assertEquals("Northlight Pictures", harbor.getStudio());
        assertEquals("PG-13", harbor.getMovieRating());
        assertEquals("71", harbor.getCriticRating());
        assertEquals("118", harbor.getRuntime());
        assertEquals("11:30AM", harbor.getTimes().get(0));
        assertEquals(5, harbor.getTimes().size());
        Movie relay = theaters.get(1).getMovies().get(0);
        // A movie with no ratings in the feed reads back as N/A for both ratings.
        assertEquals("N/A", relay.getCriticRating());
        assertEquals("N/A", relay.getUserRating());
    }
}
