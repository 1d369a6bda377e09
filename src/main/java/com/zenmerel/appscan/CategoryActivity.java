/*
 * Shows one category's items in a list, loading them from a web service for the "category_id"
 * passed in the launching intent. onCreate builds UserFunction and the list adapter first, then
 * sends the request; the activity passes itself to UserFunction and handles the reply in
 * parseJsonResult. That method refills nine parallel string lists from the "data" array, and
 * getCategoryDataFromServerAndLoadIt turns them into ListModelCategory rows in the list the
 * adapter shares. The refresh menu item repeats the same request.
 */
package com.zenmerel.appscan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ValtaNo.adapters.CategoryCustomAdapter;
import com.ValtaNo.interfaces.IJsonParserInterface;
import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.webservices.UserFunction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends Activity implements IJsonParserInterface, View.OnClickListener {

	/* Webservice Classes */
	UserFunction userFunction;

	CategoryCustomAdapter adapter;

	/* Components of Screen */
	ListView list;
	TextView titleTxtView;

	private String actionbarTitle;

	/* ArrayList Declarations */
	public ArrayList<ListModelCategory> CustomListViewValuesArr = new ArrayList<ListModelCategory>();
	/**
	 * These nine lists are parallel: index i in every list describes the same item, in the order
	 * the server sent it.
	 */
	public ArrayList<String> arrayListCatImgIds = new ArrayList<String>();
	public ArrayList<String> arrayListCatIds = new ArrayList<String>();
	public ArrayList<String> arrayListCatImgHeaders = new ArrayList<String>();
	public ArrayList<String> arrayListCatImgLinks = new ArrayList<String>();
	public ArrayList<String> arrayListTimestamp = new ArrayList<String>();
	public ArrayList<String> arrayListCatText = new ArrayList<String>();
	public ArrayList<String> arrayListCatHeader = new ArrayList<String>();
	public ArrayList<String> arrayListCatVideoLink = new ArrayList<String>();
	public ArrayList<String> arrayListCatVideoThumbnail = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category);

		// This must run before the request below, since callGetCategoryHomeDataWebservice calls
		// userFunction.
		setClasses();

		// The adapter must exist before a reply arrives, because
		// getCategoryDataFromServerAndLoadIt calls notifyDataSetChanged on it.
		setScreenComponents();

		// Load the data of the category passed in the intent
		callGetCategoryHomeDataWebservice(
				getIntent().getExtras().getString("category_id"));
	}

	// * Create option menu in action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.category_page_menu, menu);
		return true;
	}

	/* Menu item click listener */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			break;

		// Sends the same category_id again; a successful reply replaces the lists rather than
		// appending to them.
		case R.id.action_refresh:
			callGetCategoryHomeDataWebservice(
					getIntent().getExtras().getString("category_id"));
			break;

		default:
			// Any other item is passed to the framework, and its result is returned.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	// PERFORMS OPERATIONS TO CREATE CLASSES OBJECTS
	public void setClasses() {
		userFunction = new UserFunction(this, this);
	}

	public void setScreenComponents() {

		list = (ListView) findViewById(R.id.lvCategory);

		// Getting adapter by passing CustomListViewValuesArr
		list.setEmptyView(findViewById(R.id.tvNodata));
		// The adapter is given this same list object, so the list is cleared and refilled in
		// place, and notifyDataSetChanged then shows the new rows.
		adapter = new CategoryCustomAdapter(this, CustomListViewValuesArr);
		list.setAdapter(adapter);
	}

	public void getCategoryDataFromServerAndLoadIt() {

		// Clearing first keeps a refresh from duplicating rows.
		CustomListViewValuesArr.clear();
		// Items are added in reverse order
		for (int i = arrayListCatIds.size() - 1; i >= 0; i--) {
			// An exception here skips only that item, for example when a list is shorter than
			// arrayListCatIds, and the loop goes on.
			try {
				final ListModelCategory lmc = new ListModelCategory();

				lmc.setCategoryId(arrayListCatIds.get(i));
				lmc.setCategoryImageId(arrayListCatImgIds.get(i));
				lmc.setCategoryImageLink(arrayListCatImgLinks.get(i));
				lmc.setHeadlineText(arrayListCatImgHeaders.get(i));
				lmc.setArticleData(arrayListCatText.get(i));
				lmc.setTimestamp(arrayListTimestamp.get(i));
				lmc.setCategoryHeader(arrayListCatHeader.get(i));
				lmc.setVideoLink(arrayListCatVideoLink.get(i));
				lmc.setVideoThumbnailLink(arrayListCatVideoThumbnail.get(i));

				// Add Variables Data To List
				CustomListViewValuesArr.add(lmc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		adapter.notifyDataSetChanged();
	}

	/*
	 * Start Services Of Calling WebServices
	 * ********************************************************
	 */

	// This method calls get category home data webservice
	public void callGetCategoryHomeDataWebservice(String category_id) {

		// Packing all parameters into JSON Object
		final JSONObject getCategoryHomeDataRequestJson = new JSONObject();
		try {
			// The request carries only category_id, which is also passed separately to
			// callWebservice.
			getCategoryHomeDataRequestJson.put("category_id", category_id);

			// Calling getCategoryHomeDataWebservice
			userFunction.callWebservice(UserFunction.GET_CATEGORY_HOME_DATA,
					UserFunction.getCategoryHomeDataUrl,
					getCategoryHomeDataRequestJson, category_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void parseJsonResult(JSONObject jsonObject, String serviceName) {

		try {
			// Parse JSON result according to service called
			if (serviceName.equals(UserFunction.GET_CATEGORY_HOME_DATA)) {

				// CHECK JSONObject is null or not
				if (jsonObject != null) {

					// Only status "Success" replaces the data. Any other status leaves the old
					// rows with no message, and a missing "status" key throws a JSONException,
					// which is caught below.
					if (jsonObject.getString("status").equals("Success")) {
						// All nine lists are cleared together so their indices stay aligned.
						arrayListCatIds.clear();
						arrayListCatImgIds.clear();
						arrayListCatImgHeaders.clear();
						arrayListCatImgLinks.clear();
						arrayListTimestamp.clear();
						arrayListCatText.clear();
						arrayListCatHeader.clear();
						arrayListCatVideoLink.clear();
						arrayListCatVideoThumbnail.clear();

						JSONArray jsonArrayData = jsonObject.getJSONArray("data");

						// Each element must have all nine keys. A missing key makes getString
						// throw, which leaves the lists with uneven lengths and skips the reload
						// below.
						for (int i = 0; i < jsonArrayData.length(); i++) {

							JSONObject jsonObjData = jsonArrayData.getJSONObject(i);
							arrayListCatIds
									.add(jsonObjData.getString("category_id"));
							arrayListCatImgIds.add(jsonObjData
									.getString("category_image_id"));
							arrayListCatImgHeaders.add(jsonObjData
									.getString("category_image_header"));
							arrayListCatImgLinks.add(jsonObjData
									.getString("category_image_link"));
							arrayListTimestamp
									.add(jsonObjData.getString("timestamp"));
							arrayListCatText
									.add(jsonObjData.getString("category_text"));
							arrayListCatHeader.add(jsonObjData
									.getString("category_header"));
							arrayListCatVideoLink.add(jsonObjData
									.getString("category_video_link"));
							arrayListCatVideoThumbnail.add(jsonObjData
									.getString("category_video_thumbnail"));
						}

						// The rows are rebuilt only after every element has been parsed.
						getCategoryDataFromServerAndLoadIt();
					}
				} else {
					Toast.makeText(this,
							getResources().getString(
									R.string.oops_something_went_wrong),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (JSONException e) {
			// JSON errors are only logged, and the screen keeps its previous rows.
			e.printStackTrace();
		}
	}

	/*
	 * End Services Of Calling WebServices
	 * ********************************************************
	 */

	/**
	 * @return the actionbarTitle
	 */
	public String getActionbarTitle() {
		return actionbarTitle;
	}

	/**
	 * @param actionbarTitle
	 *            the actionbarTitle to set
	 */
	public void setActionbarTitle(String actionbarTitle) {
		this.actionbarTitle = actionbarTitle;
	}
}
