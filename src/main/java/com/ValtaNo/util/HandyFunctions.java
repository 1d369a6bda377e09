package com.ValtaNo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers shared by the adapters: the server's timestamps and sharing.
 */
public class HandyFunctions {

	/**
	 * 24 hours in milliseconds, 86,400,000.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	Context context;

	public HandyFunctions(Context context) {
		this.context = context;
	}

	/**
	 * Parses the server's "yyyy-MM-dd HH:mm:ss" timestamps.
	 */
	public Date getDate(String timestamp) throws ParseException {
		// A new format per call reads in the default time zone. Text that does not start in this
		// pattern throws ParseException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp);
	}

	/**
	 * Whole days since the date: "Today", "1 day ago" or "N days ago".
	 */
	public String getDaysAgo(Date date) {
		// Integer division drops part days: 23 hours gives 0, 25 gives 1 and 73 gives 3. A future
		// date gives a negative count, which also reads "Today".
		long days = (System.currentTimeMillis() - date.getTime()) / DAY_MILLIS;
		if (days < 1)
			return "Today";
		if (days == 1)
			return "1 day ago";
		return days + " days ago";
	}

	/**
	 * The heading goes on the first line and the link on the second, offered through the system
	 * chooser.
	 */
	public void shareContent(Activity activity, String link, String heading) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, heading + "\n" + link);
		sendIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(sendIntent, "Share"));
	}
}
