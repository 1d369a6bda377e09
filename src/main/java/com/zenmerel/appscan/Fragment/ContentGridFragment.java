/*
 * Shows one category's items in a grid and loads them a page at a time. Each page of LIMIT entries
 * is fetched by offset with a Volley request, parsed into ListModelCategory objects and appended
 * to CustomListViewValuesArr, the list ContentGridAdapter draws. When the adapter reports the end
 * of the list, onListEndReached asks for the next page and shows a null entry as a loading row,
 * which the response removes. NEXT_PAGE_TOKEN holds the next offset and previousToken the last one
 * requested. A request goes out only while they differ, and a failure restores previousToken so
 * that offset can be retried.
 */
package com.zenmerel.appscan.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.interfaces.OnListEndReachedListener;
import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.webservices.UserFunction;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenmerel.appscan.Adapter.ContentGridAdapter;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.Model.GridItem;
import com.zenmerel.appscan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With setRetainInstance(true), this instance, and with it the loaded list and offsets, outlives
 * an activity recreation.
 */
public class ContentGridFragment extends Fragment implements OnListEndReachedListener {
    Context mctx;
    GridLayoutManager mLayoutManager;
    ContentGridAdapter mAdapter;
    RecyclerView mRecyclerView;
    ArrayList<GridItem> items;
    /**
     * Stays null if the host activity does not implement OnFragmentInteractionListener, and is
     * cleared on detach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Paging offset of this instance's list. onCreateView resets it to 0 when the list is empty.
     */
    private int NEXT_PAGE_TOKEN = 0;
    /**
     * Page size sent with each request, and the step by which NEXT_PAGE_TOKEN advances.
     */
    private static final int LIMIT = 10;
    private String category_id = "";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with ContentGridAdapter; a null entry in it stands for the loading row
     * at the end of the grid.
     */
    public ArrayList<ListModelCategory> CustomListViewValuesArr = new ArrayList<ListModelCategory>();
    UserFunction userFunction;
    ProgressBar progressBar;
    TextView tv_error;
    /**
     * Offset of the request last sent. It starts at 1, which differs from the first offset 0, so
     * the first fetch is not skipped.
     */
    int previousToken = 1;
    private boolean isRefreshing;
    int col_span_vert = 1;
    int col_span_land = 2;
    /**
     * Set when a later page answers "data not found" and a loader was removed; while it is true,
     * onListEndReached adds no loader.
     */
    private boolean data_not_found;


    public ContentGridFragment() {

    }


    /**
     * The context is kept by this instance. The category id travels in the arguments and is read
     * back in onCreate.
     */
    public static ContentGridFragment newInstance(Context ctx, String category_id) {
        ContentGridFragment fragment = new ContentGridFragment();
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString("category_id", category_id);
        fragment.setArguments(args);
        fragment.mctx = ctx;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category_id = getArguments().getString("category_id");
        setScreenComponents();
        items = new ArrayList<GridItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_content_grid, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar_content);
        tv_error = (TextView) v.findViewById(R.id.txt_no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        /***************************
         * Set Recycler View
         *******************/
        SetRecyclerView();


        // The first page is fetched only when nothing is loaded and no load is in progress, so a
        // rebuilt view over a retained, filled list reuses its items.
        if (progressBar.getVisibility() != View.VISIBLE && CustomListViewValuesArr.size() <= 0) {
            CustomListViewValuesArr.clear();
            NEXT_PAGE_TOKEN = 0;
            HandleCallToWebService(category_id);
        }

        mAdapter = new ContentGridAdapter(getActivity(), CustomListViewValuesArr, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnListEndReachedListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        // Swiping is turned off, so the gesture does not reach the refresh listener while the
        // layout is disabled; Refresh can still be called directly.
        swipeRefreshLayout.setEnabled(false);
        return v;
    }

    private void SetRecyclerView() {
        if (!category_id.equals(CategoryIds.ids[2])) {
            SetLayoutManager(2, 3);
        } else {
            SetLayoutManager(2, 3);
        }
    }

    /**
     * The column counts used are fixed at 2 in portrait and 3 otherwise; the parameters only
     * update the col_span fields.
     */
    private void SetLayoutManager(int col_span_vert, int col_span_land) {
        this.col_span_vert = col_span_vert;
        this.col_span_land = col_span_land;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        // View type 0 spans 2 columns and every other type spans 1. In portrait a type 0 item
        // fills the row; in landscape it takes 2 of the 3 columns.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The new manager takes over the span lookup, so view type 0 still widens to 2 spans.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = mLayoutManager.getSpanSizeLookup();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);

        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    public void Refresh() {

        // Starts a load only when no progress bar shows and none is marked refreshing; otherwise
        // it just stops the spinner. It asks for the page at the current NEXT_PAGE_TOKEN and does
        // not clear the list.
        if (progressBar.getVisibility() != View.VISIBLE && isRefreshing == false) {
            progressBar.setVisibility(View.VISIBLE);
            HandleCallToWebService(getArguments().getString("category_id"));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setScreenComponents() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        public void onDataSetChanged(ArrayList<GridItem> items);
    }

    @Override
    public void onListEndReached() {

        // A null entry is the loader already at the end. Worked example: with 10 items and the
        // loader at index 10, the loader is removed there, the next request is queued, and the
        // loader is put back at index 10.
        int i = CustomListViewValuesArr.indexOf(null);
        if (i > -1) {
            CustomListViewValuesArr.remove(i);
            Log.i("rkm", "Data" + CustomListViewValuesArr.size());
            mAdapter.notifyItemRemoved(i);
            HandleCallToWebService(category_id);
            // The loader is added right after the request is queued. The response that arrives
            // later drops it before appending the new items.
            CustomListViewValuesArr.add(null);
            mAdapter.notifyItemInserted(CustomListViewValuesArr.size() - 1);
        } else {

            // After a "data not found" answer no loader is added, and HandleCallToWebService sends
            // nothing because the offset did not move.
            HandleCallToWebService(category_id);
            if (!data_not_found) {
                CustomListViewValuesArr.add(null);
                Log.i("rkm", "New Data Size" + CustomListViewValuesArr.size());
                mAdapter.notifyItemInserted(CustomListViewValuesArr.size() - 1);
            }

        }
    }

    public void HandleCallToWebService(String CategoryID) {

        category_id = CategoryID;
        String url;

        url = "http://appscan.example/service/get_category_home_data.php?";

        // Skips an offset that was the last one requested, so repeated triggers do not fetch a
        // page twice. Worked example: after page 0 succeeds, previousToken is 0 and
        // NEXT_PAGE_TOKEN is 10, so a call goes out. While that page is pending, both are 10 and
        // further calls send nothing.
        if (previousToken != NEXT_PAGE_TOKEN) {

            callGetCategoryHomeDataApi(url, category_id, NEXT_PAGE_TOKEN, LIMIT, progressBar);
        }

    }


    private void callGetCategoryHomeDataApi(String url, String category_id, final int nextPageToken, final int limit, final ProgressBar progressBar) {

        // With nextPageToken 20 and limit 10, the URL ends in &NEXT_PAGE_TOKEN=20&LIMIT=10. The
        // paging values travel in the query string of a POST that has no body.
        final String geturl = url + "category_id=" + category_id + "&NEXT_PAGE_TOKEN=" + nextPageToken + "&LIMIT=" + limit;

        Log.i("rkm", "URL------------------>" + geturl);

        // Kept so both failure paths can put previousToken back, letting the same offset be
        // requested again.
        final int oldPreviousToken = previousToken;

        previousToken = nextPageToken;

        // Only the first page uses the full progress bar and clears the error text; later pages
        // show the loader row instead.
        if (CustomListViewValuesArr.isEmpty()) {

            progressBar.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, geturl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    // "data not found" on an empty list means the category has nothing to show. A
                    // missing status_message key throws JSONException into the catch below.
                    if (CustomListViewValuesArr.isEmpty() && jsonObject.getString("status_message").equalsIgnoreCase("data not found")) {

                        tv_error.setText("Sorry,there is no content available here at the moment.");
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setGravity(Gravity.CENTER);
                    } else if (jsonObject.getString("status_message").equalsIgnoreCase("data not found")) {
                        //Remove the Null Object from the List
                        int i = CustomListViewValuesArr.indexOf(null);
                        // On a later page this answer ends paging. NEXT_PAGE_TOKEN is not
                        // advanced, so it equals previousToken and HandleCallToWebService sends no
                        // more requests.
                        if (i > -1) {
                            CustomListViewValuesArr.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            data_not_found = true;
                        }

                    } else {
                        data_not_found = false;
                        tv_error.setVisibility(View.GONE);
                        // Every field is required. getString throws on a missing key, and the
                        // catch then drops the whole page.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<ListModelCategory> page = new ArrayList<ListModelCategory>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ListModelCategory listModelCategory = new ListModelCategory();
                            listModelCategory.setId(object.getString("id"));
                            listModelCategory.setCategoryId(object.getString("category_id"));
                            listModelCategory.setHeadlineText(object.getString("category_image_header"));
                            listModelCategory.setArticleData(object.getString("category_text"));
                            listModelCategory.setCategoryImageId(object.getString("category_image_id"));
                            listModelCategory.setCategoryImageLink(object.getString("category_image_link"));
                            listModelCategory.setTimestamp(object.getString("timestamp"));
                            listModelCategory.setVideoThumbnailLink(object.getString("category_video_thumbnail"));
                            listModelCategory.setVideoLink(object.getString("youtube_video_link"));
                            page.add(listModelCategory);
                        }
                        // The page is added whole, after the loader row is dropped, so it follows
                        // the items before it.
                        CustomListViewValuesArr.remove(null);
                        CustomListViewValuesArr.addAll(page);
                        // Advances by LIMIT, not by the number of items returned: a request at 10
                        // sets it to 20 even if only 4 items came back.
                        NEXT_PAGE_TOKEN = nextPageToken + LIMIT;
                    }

                    mAdapter.notifyDataSetChanged();
                    Log.i("rkm", CustomListViewValuesArr.size() + "Next Token" + NEXT_PAGE_TOKEN + "Prev Token" + previousToken);
                } catch (JSONException e) {

                    e.printStackTrace();
                    // On a parse failure, none of the page's items are added and the offset is not
                    // advanced.
                    previousToken = oldPreviousToken;
                    if (CustomListViewValuesArr.isEmpty()) {
                        tv_error.setText("Sorry,Something went wrong.Please Try again Later.");
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setGravity(Gravity.CENTER);
                    }

                }

                // Runs after the try and after the catch, so every answer, parsed or not, hides
                // the progress bar and stops the spinner.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.i("rkm", volleyError.toString());
                // On a network error, any null loader row stays in the list.
                previousToken = oldPreviousToken;
                // The error text shows only while nothing has loaded; a filled list keeps its
                // items.
                if (CustomListViewValuesArr.isEmpty()) {
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setGravity(Gravity.CENTER);
                    tv_error.setText("Oops Something went wrong.Maybe your internet connection is down.Please try later");
                }

                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }

    @Override
    public void onPause() {

        super.onPause();
        AppController.getInstance().cancelPendingRequests(category_id);
    }
}
