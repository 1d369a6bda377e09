/*
 * Shows search results for the query in an ACTION_SEARCH intent as a paged grid, fetching ten
 * items at a time from a remote JSON service through the app's Volley queue. Every fetch goes
 * through handleIntent: onCreate, onNewIntent, Refresh and the adapter's end-of-list callback all
 * call it. It asks for the page at NEXT_PAGE_TOKEN only when that offset differs from
 * previousToken, the offset last requested. Results are appended to listviewarray, which the
 * adapter holds by reference, and a null entry stands for the loading row at the end. The layout
 * manager must be set before the adapter is built, because the adapter only hooks its scroll
 * listener onto a GridLayoutManager.
 */
package com.zenmerel.appscan.Activity;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.interfaces.OnListEndReachedListener;
import com.ValtaNo.pojo.ListModelCategory;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenmerel.appscan.Adapter.ContentGridAdapter;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsActivity extends AppCompatActivity implements OnListEndReachedListener {

    /**
     * Page size. It is sent as LIMIT and added to the offset after each successful page, so
     * offsets go 0, 10, 20.
     */
    private static final int LIMIT =10;
    /**
     * Offset of the next page to request. Only a successful response with data advances it, so
     * after "data not found" it stays put and the guard in handleIntent stops further requests.
     */
    private int NEXT_PAGE_TOKEN=0;
    ContentGridAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    private String category_id ="";
    TextView tv_error;
    /**
     * Column counts stored by SetLayoutManager; onConfigurationChanged uses its own fixed 3 and 2
     * instead.
     */
    int col_span_vert =1,col_span_land =2;
    /**
     * Offset of the request last sent or still in flight. It starts at 1, unlike NEXT_PAGE_TOKEN's
     * 0, so the first request passes the guard in handleIntent.
     */
    int previousToken=1;
    /**
     * Shared with ContentGridAdapter by reference. It holds ListModelCategory items plus at most
     * one null, which the adapter draws as a loading row.
     */
    public ArrayList<ListModelCategory> listviewarray = new ArrayList<ListModelCategory>();
    private boolean isRefreshing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar_search);
        tv_error = (TextView) findViewById(R.id.txt_no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);


        // Must run before the adapter is created, because ContentGridAdapter attaches its
        // load-more scroll listener only when the RecyclerView already has a GridLayoutManager.
        SetRecyclerView();

        progressBar.setIndeterminate(true);
        // On first creation the list is empty, so the page at offset 0 is requested. Its response
        // arrives on the main thread later, after mAdapter below has been assigned.
        if(listviewarray.size()<=0){
            listviewarray.clear();
            NEXT_PAGE_TOKEN=0;
            handleIntent(getIntent());

        }

        mAdapter = new ContentGridAdapter(SearchResultsActivity.this, listviewarray, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnListEndReachedListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // While the layout is disabled, the swipe gesture does not reach Refresh.
        swipeRefreshLayout.setEnabled(false);



    }
    @Override
    protected void onNewIntent(Intent intent) {
        // A new query starts its own list from the first page, and refresh and paging ask for it
        setIntent(intent);
        listviewarray.clear();
        mAdapter.notifyDataSetChanged();
        NEXT_PAGE_TOKEN=0;
        // Setting the markers back to 0 and 1 restores the start state, so the guard in
        // handleIntent lets the offset-0 request through.
        previousToken=1;
        handleIntent(intent);
    }

    /**
     * Requests the next page for the intent's query and sets the toolbar title; intents with any
     * other action are ignored. Guard trace: after the first page, NEXT_PAGE_TOKEN is 10 and
     * previousToken is 0, so a request for 10 goes out and previousToken becomes 10. While that
     * request is in flight both are 10, so repeated calls send nothing. The response moves
     * NEXT_PAGE_TOKEN to 20, which opens the guard again.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            String LOCATION_URL_SEARCH_DETAILS = "http://content-host.example/service/search_details.php?";
            if(previousToken!=NEXT_PAGE_TOKEN) {
                callSearchdeatailsApi(LOCATION_URL_SEARCH_DETAILS,query,NEXT_PAGE_TOKEN,LIMIT,progressBar);
            }
            //Set toolbar title

            try {
                // getSupportActionBar returns null when no action bar is set; the catch then
                // leaves the title unchanged.
                getSupportActionBar().setTitle(query);
            }catch (NullPointerException e){}



        }
    }

    /**
     * Both branches pick 2 columns in portrait and 3 in landscape, so category_id does not change
     * the grid.
     */
    private void SetRecyclerView() {


        if(category_id.equals(CategoryIds.ids[2]) ){
            SetLayoutManager(2, 3);
        }else{
            SetLayoutManager(2, 3);

        }
    }

    /**
     * Builds the grid for the current orientation with a span lookup that gives the loading row 2
     * columns and each result 1. In portrait the loading row fills the whole row; in landscape it
     * takes 2 of 3. The lookup reads mAdapter only when the grid lays out, which is after onCreate
     * has assigned it.
     */
    private void SetLayoutManager(int col_span_vert, int col_span_land) {
        this.col_span_vert=col_span_vert;
        this.col_span_land=col_span_land;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(SearchResultsActivity.this, col_span_vert);
        } else {
            mLayoutManager = new GridLayoutManager(SearchResultsActivity.this, col_span_land);

        }

        mRecyclerView.setLayoutManager(mLayoutManager);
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

    //Grid View adjustment in landscape mode
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The lookup is carried over to the new manager so the loading row keeps its 2-column
        // span.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = mLayoutManager.getSpanSizeLookup();


        // Called only when the activity handles the configuration change itself instead of being
        // recreated. The new manager uses 3 columns in landscape and 2 otherwise.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            mLayoutManager = new GridLayoutManager( SearchResultsActivity.this,3);

        }
        else
        {
            mLayoutManager = new GridLayoutManager( SearchResultsActivity.this,2);

        }
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Reloads after a 100 ms delay, but only when no first-page load is showing the progress bar
     * and isRefreshing is false; otherwise it just stops the swipe spinner. Clearing the list
     * makes the next response count as a first page.
     */
    public void Refresh() {
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {

                if(progressBar.getVisibility()!=View.VISIBLE && !isRefreshing) {
                    progressBar.setVisibility(View.VISIBLE);
                    listviewarray.clear();
                    handleIntent(getIntent());
                }else{

                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        };

        handler.postDelayed(r, 100);

    }

    /**
     * Sends one GET for a page and updates the list, the error text and the spinners from the
     * main-thread callbacks. Example: query "a b", token 10 and limit 10 append
     * name=a+b&NEXT_PAGE_TOKEN=10&LIMIT=10 to url.
     */
    private void callSearchdeatailsApi( String url, String query,int token, int limit,final ProgressBar progressBar) {
        String geturl = null;
        try {
            geturl = url+"name="+ URLEncoder.encode(query, "UTF-8") + "&NEXT_PAGE_TOKEN="+token+"&LIMIT="+limit;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("rkm","URL------------------>"+geturl);
        // Kept so that a failed request can roll back the marker and the same offset be asked again
        final int oldPreviousToken=previousToken;
        // The offset is marked as requested before the reply arrives, which is what makes
        // handleIntent skip duplicate calls for it.
        previousToken=token;
        // Later pages show the adapter's loading row instead, so the full-screen bar appears only
        // for an empty list.
        if(listviewarray.isEmpty())
            progressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,geturl,null,new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {

                    // The "data not found" message is shown only when nothing has been loaded. On
                    // a later page that status adds no item and leaves NEXT_PAGE_TOKEN unchanged,
                    // which ends paging for this query.
                    if(listviewarray.isEmpty() && jsonObject.getString("status_message").equalsIgnoreCase("data not found")){

                        tv_error.setText("Sorry,there is no content available here at the moment.");
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setGravity(Gravity.CENTER);
                    }
                    else if(!jsonObject.getString("status_message").equalsIgnoreCase("data not found")) {
                        tv_error.setVisibility(View.GONE);
                        // A missing "data" key or item field throws JSONException, which shows the
                        // generic error text; items parsed before the failure stay in the list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The loading row goes, so the new page follows the items before it
                        listviewarray.remove(null);

                        for(int i=0;jsonArray.length()>i;i++){
                            JSONObject object= jsonArray.getJSONObject(i);
                            ListModelCategory listModelCategory = new ListModelCategory();
                            // Every field is read with getString, so each listed key must exist in
                            // each object.
                            listModelCategory.setId(object.getString("id"));
                            listModelCategory.setCategoryId(object.getString("category_id"));
                            listModelCategory.setHeadlineText(object.getString("category_image_header"));
                            listModelCategory.setArticleData(object.getString("category_text"));
                            listModelCategory.setCategoryImageId(object.getString("category_image_id"));
                            listModelCategory.setCategoryImageLink(object.getString("category_image_link"));
                            listModelCategory.setTimestamp(object.getString("timestamp"));
                            listModelCategory.setVideoThumbnailLink(object.getString("category_video_thumbnail"));
                            listModelCategory.setVideoLink(object.getString("category_video_link"));

                            listviewarray.add(listModelCategory);
                        }


                        // The next offset is the requested one plus the page size, e.g. token 20
                        // and limit 10 give 30, however many objects arrived.
                        NEXT_PAGE_TOKEN=token+limit;
                    }
                    mAdapter.notifyDataSetChanged();
                    Log.i("rkm",""+listviewarray.size()+"Next Token"+NEXT_PAGE_TOKEN+"Prev Token"+previousToken);



                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_error.setText("Sorry,Something went wrong.Please Try again Later.");
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setGravity(Gravity.CENTER);
                }
                // Runs after success, "data not found" and JSON failure alike, so the spinners are
                // turned off after every reply.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing=false;

            }
        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("rkm", volleyError.toString());
                previousToken=oldPreviousToken;
                // A failed later page leaves the existing items and the loading row in place; the
                // error text appears only when the list is empty.
                if(listviewarray.isEmpty()) {

                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setGravity(Gravity.CENTER);
                    tv_error.setText("Oops Something went wrong.Maybe your internet connection is down.Please try later");
                }
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing=false;

            }
        });
        // Volley runs the request off the main thread and delivers both callbacks on it.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public void onListEndReached() {
        // Loading more data

        int i=listviewarray.indexOf(null);
        Log.i("rkm","Inside End Listner---"+i);
        // An existing loading row is moved to the end. handleIntent runs before the row is added
        // back, so the emptiness check in callSearchdeatailsApi counts only real items.
        if (i>-1){
            listviewarray.remove(i);
            Log.i("rkm","Data"+listviewarray.size());
            mAdapter.notifyItemRemoved(i);
            handleIntent(getIntent());
            listviewarray.add(null);
            mAdapter.notifyItemInserted(listviewarray.size()-1);

        }else {

            // Without a loading row, one is appended after handleIntent runs. The row is appended
            // even when the guard skips the request, e.g. after "data not found" on a later page.
            handleIntent(getIntent());
            listviewarray.add(null);
            Log.i("rkm","New Data Size"+listviewarray.size());
            mAdapter.notifyItemInserted(listviewarray.size()-1);
        }


    }






}
