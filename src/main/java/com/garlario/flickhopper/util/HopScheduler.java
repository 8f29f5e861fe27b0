package com.garlario.flickhopper.util;

import android.text.format.Time;
import android.util.Log;

import com.garlario.flickhopper.model.Movie;

import java.util.List;
import java.util.Map;

public class HopScheduler {

	private Map<Integer, ScheduleItem> generateSchedule(List<Movie> movies,
			Time firstMovieTime) {
		return null;
	}

	/**
	 * Returns the earliest show time of m at or after t, with the gap in minutes. Earlier times
	 * are skipped, with no wrap past midnight. With no such time, the time is null and the gap
	 * Integer.MAX_VALUE.
	 */
	public NextTime getNearestTime(Movie m, Time t) {
		Log.i("nearestTime", "getNearestTime(m, " + t.hour + ":" + t.minute);
		Time nearestTime = null;
		Integer timeDiff = Integer.MAX_VALUE;
		for (Time time : m.getTimes24H()) {
			Log.i("nearestTime", "Compared: " + time.hour + ":" + time.minute + " >= " + t.hour + ":" + t.minute);
			// Minutes since midnight, e.g. 14:30 against 13:45 gives 870 - 825 = 45.
			Integer newDiff = ((time.hour * 60) + time.minute) - ((t.hour * 60) + t.minute);
			Log.i("nearestTime", "diffMin = " + newDiff);
			if (newDiff >= 0) {
				// The strict comparison keeps the first of equal times in list order.
				if (newDiff < timeDiff) {
					timeDiff = newDiff;
					nearestTime = time;
				}
			}
		}
		Log.i("nearestTime", "Closest time to " + t.hour + ":" + t.minute + " is "
				+ (nearestTime == null ? "none" : nearestTime.hour + ":" + nearestTime.minute));
		return new NextTime(nearestTime, timeDiff);
	}
	
	public class NextTime {
		private Time t;
		private Integer diff;
		public NextTime(Time t, Integer diff) {
			this.t = t;
			this.diff = diff;
		}
		public Time getTime() {
			return t;
		}
		public Integer getDiff() {
			return diff;
		}
	}

	public class ScheduleItem {
		private String movieTitle;
		private Time showTime;

		public ScheduleItem(String movieTitle, Time showTime) {
			this.movieTitle = movieTitle;
			this.showTime = showTime;
		}

		public String getMovie() {
			return movieTitle;
		}

		public Time getTime() {
			return showTime;
		}
	}
}
