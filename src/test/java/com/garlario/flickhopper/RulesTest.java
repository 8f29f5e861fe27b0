/*
 * Robolectric tests of the time rules, with no screen involved. They check how Movie turns a
 * pipe-separated string of hhmm showtimes into 12-hour labels and Time values, how TimelineTable
 * lays showings out in 5-minute cells with one character of hour label per cell, and how
 * HopScheduler picks the next showing. Movies are built directly by the movie helper.
 * FlickhopperActivity.addTime is a static flag that the timeline reads.
 */
package com.garlario.flickhopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.format.Time;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlario.flickhopper.activity.FlickhopperActivity;
import com.garlario.flickhopper.model.Movie;
import com.garlario.flickhopper.model.TimelineTable;
import com.garlario.flickhopper.util.HopScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runtime is in minutes as a string; showTimes is hhmm values joined by pipes.
     */
    private static Movie movie(String title, String runtime, String showTimes, int color) {
        Movie m = new Movie(title);
        m.setRuntime(runtime);
        m.setShowTimes(showTimes);
        m.setColor(color);
        return m;
    }

    private static String cell(TableRow row, int col) {
        return ((TextView) row.getChildAt(col)).getText().toString();
    }

    @Test
    public void showTimesReadAsTwelveAndTwentyFourHourTimes() {
        // Trace: 1430 gives 2:30PM, 0905 keeps its zero as 09:05AM, 2430 wraps to 12:30AM (hour 0)
        // and 2505 to 1:05AM (hour 1). The three-digit 930 yields nothing, so five of the six
        // entries remain.
        Movie m = movie("Any", "90", "1430|0905|1215|2430|2505|930", R.color.blue);

        assertEquals(Arrays.asList("2:30PM", "09:05AM", "12:15PM", "12:30AM", "1:05AM"), m.getTimes());
        List<Time> times = m.getTimes24H();
        assertEquals(5, times.size());
        assertEquals(14, times.get(0).hour);
        assertEquals(30, times.get(0).minute);
        assertEquals(9, times.get(1).hour);
        assertEquals(5, times.get(1).minute);
        assertEquals(12, times.get(2).hour);
        assertEquals(0, times.get(3).hour);
        assertEquals(1, times.get(4).hour);
    }

    @Test
    public void timelineSpansShowingsAndMarksOverlaps() {
        Context context = RuntimeEnvironment.getApplication();
        // Static, and it stays set for later tests in the same JVM. With it on, each showing gets
        // 15 extra minutes, as with the Add Time check box.
        FlickhopperActivity.addTime = true;
        // Alpha's 7PM showing runs past the start of its 8PM one; Beta's 6:30AM showing does not
        // set the start hour, and its 1:15AM one runs past midnight.
        Movie alpha = movie("Alpha", "150", "1900|2000", R.color.green);
        Movie beta = movie("Beta", "90", "0630|1000|0115", R.color.blue);
        TableLayout timeline = new TableLayout(context);
        new TimelineTable(context, new TableLayout(context), timeline, Arrays.asList(alpha, beta)).initialize();

        TableRow hours = (TableRow) timeline.getChildAt(0);
        // 216 cells: 18 hours from 10AM to 4AM the next day, at 12 cells an hour.
        assertEquals((28 - 10) * 12, hours.getChildCount());
        // Labels take one character per cell, so 10AM fills cells 0 to 3 and 12PM starts 24 cells
        // (two hours) later. 12AM starts at cell 168, which is 14 hours on, and 1AM's three
        // characters start at 180.
        assertEquals("10AM", cell(hours, 0) + cell(hours, 1) + cell(hours, 2) + cell(hours, 3));
        assertEquals("12PM", cell(hours, 24) + cell(hours, 25) + cell(hours, 26) + cell(hours, 27));
        assertEquals("12AM", cell(hours, 168) + cell(hours, 169) + cell(hours, 170) + cell(hours, 171));
        assertEquals("1AM", cell(hours, 180) + cell(hours, 181) + cell(hours, 182));

        TableRow alphaRow = (TableRow) timeline.getChildAt(1);
        // 7PM is cell 108, from (19 - 10) * 12. 150 minutes plus 15 is 33 cells, so that showing
        // ends at 141, marked >, and the 8PM one at cell 120 ends at 153. Cells 107 and 154,
        // outside both, stay empty.
        assertNull(alphaRow.getChildAt(107).getBackground());
        assertEquals("<", cell(alphaRow, 108));
        assertEquals("<", cell(alphaRow, 120));
        assertEquals(">", cell(alphaRow, 141));
        assertEquals(">", cell(alphaRow, 153));
        assertNotNull(alphaRow.getChildAt(153).getBackground());
        assertNull(alphaRow.getChildAt(154).getBackground());

        TableRow betaRow = (TableRow) timeline.getChildAt(2);
        // Beta's 10AM showing fills cell 0 with a blank label.
        assertNotNull(betaRow.getChildAt(0).getBackground());
        assertEquals(" ", cell(betaRow, 0));
        // 1:15AM is hour 25, so it starts at cell (25 - 10) * 12 + 3 = 183, and cell 182 stays
        // empty.
        assertNull(betaRow.getChildAt(182).getBackground());
        assertNotNull(betaRow.getChildAt(183).getBackground());
    }

    @Test
    public void nearestTimeIsTheFirstShowingAtOrAfterTheTime() {
        Movie m = movie("Any", "90", "1130|1420|1710", R.color.blue);
        Time t = new Time();
        t.hour = 13;
        t.minute = 45;

        HopScheduler.NextTime next = new HopScheduler().getNearestTime(m, t);
        assertEquals(14, next.getTime().hour);
        assertEquals(20, next.getTime().minute);
        // From 13:45 to the 14:20 showing is 35 minutes.
        assertEquals(Integer.valueOf(35), next.getDiff());

        t.hour = 14;
        t.minute = 20;
        next = new HopScheduler().getNearestTime(m, t);
        assertEquals(14, next.getTime().hour);
        // A showing at exactly the given time counts, with a difference of 0.
        assertEquals(Integer.valueOf(0), next.getDiff());

        t.hour = 17;
        t.minute = 11;
        // After 17:10, the last showing, the result still exists but its time is null.
        assertNull(new HopScheduler().getNearestTime(m, t).getTime());
    }
}
