/*
 * Robolectric tests of the search screen on its own: its widgets and defaults, the background
 * chosen for each orientation, how the date spinner sets the date string that FlickhopperActivity
 * sends to the feed, and what a short zip code or the keyboard's Go action does. No feed server is
 * started, because these tests stop at the loader's intent or earlier.
 */
package com.garlario.flickhopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlario.flickhopper.activity.DataLoaderActivity;
import com.garlario.flickhopper.activity.FlickhopperActivity;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Test
    public void launcherOpensSearchScreen() {
        FlickhopperActivity activity = Robolectric.setupActivity(FlickhopperActivity.class);

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // Three choices: Today, Tomorrow, and a third that opens a date picker.
        assertEquals(3, spinner.getCount());
        assertEquals("Today", spinner.getItemAtPosition(0));
        assertEquals("Tomorrow", spinner.getItemAtPosition(1));
        assertTrue(activity.findViewById(R.id.edtxtZipCode) instanceof EditText);
        // The add-time box starts checked.
        assertTrue(((CheckBox) activity.findViewById(R.id.cbAddTimeBetweenMovies)).isChecked());
        assertEquals("Find Theaters", ((Button) activity.findViewById(R.id.btnFindTheaters)).getText().toString());
        assertTrue(activity.getApplication() instanceof TheaterData);
        // The ad layout's first child is the banner view.
        assertTrue(((LinearLayout) activity.findViewById(R.id.linearLayoutAd)).getChildAt(0) instanceof AdView);
        assertEquals(R.drawable.background_vert2, backgroundOf(activity));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsItsOwnBackground() {
        assertEquals(R.drawable.background_horiz2, backgroundOf(Robolectric.setupActivity(FlickhopperActivity.class)));
    }

    private static int backgroundOf(FlickhopperActivity activity) {
        // getCreatedFromResId gives the resource the image was loaded from, which tells the
        // portrait and landscape backgrounds apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivBackground)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedDateGoesToFeed() {
        FlickhopperActivity activity = Robolectric.setupActivity(FlickhopperActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        SimpleDateFormat feedFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar day = Calendar.getInstance();
        // With Today selected, the feed date is today's, in yyyyMMdd form.
        assertEquals(feedFormat.format(day.getTime()), FlickhopperActivity.getDateStringForXMLService());

        spinner.setSelection(1);
        // Selection callbacks run only when the main looper is idled, so the date changes only
        // after this call.
        shadowOf(Looper.getMainLooper()).idle();
        day.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(feedFormat.format(day.getTime()), FlickhopperActivity.getDateStringForXMLService());

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the third item shows the date picker, which is the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from 0, so month 0 becomes the 1 in the spinner label and the
        // 01 in the feed string.
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner shows the picked date as month/day/year without leading zeros, while the
        // feed gets yyyyMMdd.
        assertEquals("Showtimes on 1/5/2027", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("20270105", FlickhopperActivity.getDateStringForXMLService());
        assertEquals("20270105", feedFormat.format(activity.getDate()));
    }

    @Test
    public void shortZipCodeIsRejected() {
        FlickhopperActivity activity = Robolectric.setupActivity(FlickhopperActivity.class);
        ((EditText) activity.findViewById(R.id.edtxtZipCode)).setText("1234");

        // Four digits fail the check: a toast is shown, no activity starts, and the form stays on
        // screen.
        activity.findViewById(R.id.btnFindTheaters).performClick();

        assertEquals("Zip code is not valid. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(activity.findViewById(R.id.spinner));
    }

    @Test
    public void keyboardGoShowsLoadingAndStartsLoader() {
        FlickhopperActivity activity = Robolectric.setupActivity(FlickhopperActivity.class);
        EditText zip = (EditText) activity.findViewById(R.id.edtxtZipCode);
        zip.setText("10012");

        // The Go action starts the search just as the button does.
        zip.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertNotNull(activity.findViewById(R.id.loadingScreen));
        Intent loader = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataLoaderActivity.class.getName(), loader.getComponent().getClassName());
        // The zip reaches the loader under the extra key "Zip Code", which contains a space.
        assertEquals("10012", loader.getStringExtra("Zip Code"));
    }
}
