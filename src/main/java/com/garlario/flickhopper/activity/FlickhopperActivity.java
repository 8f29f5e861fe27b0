/*
 * Search screen: it picks a background image by orientation and lets the user choose a showtime
 * date, a zip code and whether to add time between movies. The date comes from a spinner of today,
 * tomorrow or a custom date chosen in a date picker. The chosen date is kept in the static mYear,
 * mMonth and mDay fields and the choices in the static datePos and addTime fields, all exposed
 * through public static getters. A search hands the URL-encoded zip code to DataLoaderActivity. An
 * ad banner is added to the layout in onCreate and destroyed in onDestroy.
 */
package com.garlario.flickhopper.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.garlario.flickhopper.R;
import com.garlario.flickhopper.TheaterData;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

public class FlickhopperActivity extends Activity {

	public static final String PUB_ID = "YOUR_ADMOB_PUBLISHER_ID";
    
	/**
	 * Index of the spinner item last selected: 0 is today, 1 is tomorrow, and higher values open
	 * the date picker.
	 */
	public static int datePos = 0;

	public static Calendar cal;
	public static LocationManager locManager = null;
	public static TheaterData tData;
	/**
	 * Mirrors the checkbox; it is true until the user unchecks the box.
	 */
	public static boolean addTime = true;
	
	private AdView adView;
	
	private TextView currDateSelected = null;
	
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * The chosen date, with a zero-based month as in Calendar; it is set only when a spinner item
	 * is selected or the date picker reports a date.
	 */
	private static int mYear;
    private static int mMonth;
    private static int mDay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Disable the auto pop up of the software keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		ImageView view = (ImageView) this.findViewById(R.id.ivBackground);

		int orientation = this.getResources().getConfiguration().orientation;

		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			view.setImageResource(R.drawable.background_horiz2);

			// Set height manually so image fits correctly
			view.setAdjustViewBounds(true);
			view.getLayoutParams().height = 100;

		} else {
			view.setImageResource(R.drawable.background_vert2);
		}

		cal = Calendar.getInstance();

		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.dates_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				datePos = pos;
				if (pos == 0) { // "Today"

					mYear = cal.get(Calendar.YEAR);
			        mMonth = cal.get(Calendar.MONTH);
			        mDay = cal.get(Calendar.DAY_OF_MONTH);	
				} else if (pos == 1) { // "Tomorrow"
					// Moves the shared calendar forward one day to read tomorrow's date, then
					// replaces it with a fresh instance so a later "Today" choice reads the
					// current day again. For example, from the 31st of month 0, adding a day gives
					// month 1 and day 1 in the same year.
					cal.add(Calendar.DAY_OF_YEAR, 1);

					mYear = cal.get(Calendar.YEAR);
				    mMonth = cal.get(Calendar.MONTH);
				    mDay = cal.get(Calendar.DAY_OF_MONTH);
				    
					cal = Calendar.getInstance();
				} else { // Custom
					
					showDialog(DATE_DIALOG_ID);
					// Kept so the date picker's callback can relabel this spinner item with the
					// picked date.
					currDateSelected = (TextView) view;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The application object is the shared TheaterData, which the list screens read through
		// this static field.
		tData = (TheaterData) getApplicationContext();

		EditText et = (EditText) findViewById(R.id.edtxtZipCode);
		et.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        // Pressing the keyboard's Go key searches just as the button does; other actions
		        // return false so their default handling still runs.
		        if (actionId == EditorInfo.IME_ACTION_GO) {
		            findTheaters();
		            handled = true;
		        }
		        return handled;
			}
		});
		
		CheckBox cbAddTime = (CheckBox) findViewById(R.id.cbAddTimeBetweenMovies);
		cbAddTime.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					addTime = true;
				} else {
					addTime = false;
				}
			}
		});
		
		adView = new AdView(this, AdSize.BANNER, PUB_ID);
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAd);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		
		super.onDestroy();
	}

	/**
	 * Click handler for the find button; it shares findTheaters with the keyboard Go action.
	 */
	public void btnFindTheaters_Click(View v) {

		findTheaters();
	}

	private void findTheaters() {
		InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(
				findViewById(R.id.btnFindTheaters).getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		EditText etZipCode = (EditText) findViewById(R.id.edtxtZipCode);
		String zipCode = etZipCode.getText().toString();
		// The length check runs on the encoded text, so "12 34" becomes "12+34", which is five
		// characters long and passes.
		zipCode = URLEncoder.encode(zipCode);

		// Only text shorter than five characters is rejected; longer or non-numeric text goes on
		// to the loader.
		if (zipCode.length() < 5) {
			Toast.makeText(getApplicationContext(),
					"Zip code is not valid. Please try again.",
					Toast.LENGTH_SHORT).show();

		} else {
			// Swaps in the progress layout at once, before DataLoaderActivity comes up.
			setContentView(R.layout.progressbar_layout);

			Intent myIntent = new Intent(FlickhopperActivity.this,
					DataLoaderActivity.class);
			myIntent.putExtra("Zip Code", zipCode);
			startActivity(myIntent);
		}		
	}
	
	/**
	 * Date counts its year from 1900 and uses a zero-based month like Calendar, so only the year
	 * needs shifting.
	 */
	public Date getDate() {
		Date d = new Date();
		// Day 1 first, so that no change of year or month rolls over into the next month.
		d.setDate(1);
		d.setYear(mYear - 1900);
		d.setMonth(mMonth);
		d.setDate(mDay);
		
		return d;
	}
	
	/**
	 * Unpadded month/day/year text; with mMonth 0 and mDay 5 it starts with "1/5/".
	 */
	public static String getDateString() {
		StringBuilder sb = new StringBuilder();
		sb.append(mMonth + 1).append("/")
            .append(mDay).append("/").append(mYear);
	
		return sb.toString();
	}

	/**
	 * Compact year, month, day form: mMonth 2 and mDay 7 append "03" and "07" after the year.
	 */
	public static String getDateStringForXMLService() {
	
		return new StringBuilder(String.valueOf(mYear))
				.append(pad(mMonth + 1)).append(pad(mDay)).toString();
	}

	/**
	 * Left-pads values below 10 with one zero, so 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int value) {
		if (value >= 10) {
			return String.valueOf(value);
		}

		else {
			return "0" + String.valueOf(value);
		}
	}
	
	// DatePicker listener
	private OnDateSetListener mDateSetListener =
        new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                // Storing the picked date in the shared fields makes it the date every getter
                // returns until another spinner choice overwrites it.
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;

                currDateSelected.setText("Showtimes on " + getDateString());
            }
	};
	
	/**
	 * Called through showDialog(DATE_DIALOG_ID); the picker opens on the date currently stored.
	 * Any other id returns null, so no dialog is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	        return new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	    }
	    return null;
	}
}
