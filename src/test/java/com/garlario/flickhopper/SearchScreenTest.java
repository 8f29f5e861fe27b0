package com.garlario.flickhopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.garlario.flickhopper.activity.FlickhopperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Test
    public void launcherOpensSearchScreen() {
        FlickhopperActivity activity = Robolectric.setupActivity(FlickhopperActivity.class);

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals("Today", spinner.getItemAtPosition(0));
        assertEquals("Tomorrow", spinner.getItemAtPosition(1));
        assertTrue(activity.findViewById(R.id.edtxtZipCode) instanceof EditText);
        assertTrue(((CheckBox) activity.findViewById(R.id.cbAddTimeBetweenMovies)).isChecked());
        assertEquals("Find Theaters", ((Button) activity.findViewById(R.id.btnFindTheaters)).getText().toString());
        assertTrue(activity.getApplication() instanceof TheaterData);
    }
}
