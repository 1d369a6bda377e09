/*
 * Fetches one page of category data for home-screen widgets and hands it to the widget provider.
 * onStartCommand reads the widget id, builds the web-service client and calls refresh. refresh
 * queues that id and requests data for CategoryIds.ids[9]. parseJsonResult rebuilds the shared
 * list from the answer, or puts in one error entry, then populateWidget broadcasts DATA_FETCHED
 * for the id at the head of the queue. Only onStartCommand assigns userFunction, so the static
 * refresh needs at least one start to have run first.
 */
package com.zenmerel.appscan.widget.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.interfaces.IJsonParserInterface;
import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.webservices.UserFunction;
import com.zenmerel.appscan.widget.provider.WidgetProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches category data for home-screen widgets and announces it by broadcast; state is static,
 * so every instance shares one list, one queue of widget ids and one client.
 */
public class WidgetDataService extends Service implements IJsonParserInterface {
	private static final String LOG = "com.zenmerel.appscan.widget";
	public static ArrayList<ListModelCategory> listOfItems = new ArrayList<ListModelCategory>();
	/**
	 * Keeps the last id seen. A start intent without the extra refreshes that id again, which is 0
	 * before any id arrives.
	 */
	private static int appWidgetId = 0;
	/** Widgets whose fetch is under way, in the order asked; each answer updates the first. */
	private static ArrayDeque<Integer> fetchingIds = new ArrayDeque<Integer>();
	static UserFunction userFunction;
	private static boolean isRefreshing;

	public WidgetDataService() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w("LOG", "WidgetDataService called");
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

		// The intent may be null when the system restarts the service, and then the previous id is
		// reused.
		if (intent != null && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID))
			appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		// A new client is built on each start from this service, which also implements the parser
		// interface.
		userFunction = new UserFunction(this, this);
		refresh(appWidgetId);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void parseJsonResult(JSONObject jobj, String webserviceName) {
		try {

			if (jobj != null) {
				JSONArray array = jobj.getJSONArray("data");
				Log.i("array size", String.valueOf(array.length()));
				// Every path clears the list, so the widget shows this answer alone.
				listOfItems.clear();

				// Walks the array backwards and drops entries whose image link has five characters
				// or fewer. The reverse below restores server order: for [A, B, C] where B's link
				// is short, the list becomes [C, A] and then [A, C].
				for (int i = array.length() - 1; i > -1; i--) {
					JSONObject jsonObject = array.getJSONObject(i);
					ListModelCategory category = new ListModelCategory();
					if (jsonObject.getString("category_image_link").length() > 5) {
						// If any key is missing, getString throws and the catch block replaces the
						// partly built list with one error entry.
						category.setCategoryId(jsonObject.getString("category_id"));
						category.setCategoryImageId(jsonObject.getString("category_image_id"));
						category.setCategoryImageLink(jsonObject.getString("category_image_link"));
						category.setTimestamp(jsonObject.getString("timestamp"));
						category.setCategoryHeader(jsonObject.getString("category_image_header"));
						category.setArticleData(jsonObject.getString("category_text"));
						category.setVideoLink(jsonObject.getString("category_video_link"));
						category.setVideoThumbnailLink(jsonObject.getString("category_video_thumbnail"));
						listOfItems.add(category);
						Log.i("list size", String.valueOf(listOfItems.size()));
					}

				}

				Collections.reverse(listOfItems);
				populateWidget();
			} else {
				listOfItems.clear();
				ListModelCategory category = new ListModelCategory();
				category.setCategoryHeader("Something went wrong.Maybe the internet is down.");
				listOfItems.add(category);
				populateWidget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listOfItems.clear();
			ListModelCategory category = new ListModelCategory();
			category.setCategoryHeader("Something went wrong.");
			listOfItems.add(category);

			populateWidget();
		}

	}

	public static void refresh(int id) {
		appWidgetId = id;
		fetchingIds.add(id);
		// The same category index is fetched whatever widget asked.
		callGetCategoryHomeDataWebservice(CategoryIds.ids[9]);

	}

	public static void callGetCategoryHomeDataWebservice(String categoryId) {
		JSONObject getCategoryHomeDataRequestJson = new JSONObject();

		try {
			isRefreshing = true;
			getCategoryHomeDataRequestJson.put("category_id", categoryId);
			// Requests the first page (token 0) with at most ten items.
			userFunction.callWebservice(UserFunction.GET_CATEGORY_HOME_DATA,
					UserFunction.getCategoryHomeDataUrl + categoryId + "&NEXT_PAGE_TOKEN=0&LIMIT=10",
					getCategoryHomeDataRequestJson, categoryId);
		} catch (JSONException e) {
			isRefreshing = false;
			e.printStackTrace();
		}
	}

	private void populateWidget() {
		Intent widgetUpdateIntent = new Intent();
		widgetUpdateIntent.setAction(WidgetProvider.DATA_FETCHED);
		// Each broadcast takes the oldest queued id, so answers must come back in request order
		// for each widget to get its own data.
		widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, (int) fetchingIds.poll());
		sendBroadcast(widgetUpdateIntent);
		isRefreshing = false;
	}
}
