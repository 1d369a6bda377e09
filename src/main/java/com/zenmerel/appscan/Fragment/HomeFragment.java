/*
 * Shows the categories as a staggered grid and refills it from a web service. onCreate builds a
 * UserFunction from the stored context, with this fragment as its IJsonParserInterface.
 * onCreateView then sets up the grid and an adapter over grid_items and calls getCategories.
 * parseJsonResult handles the GET_CATEGORIES answer: it rebuilds grid_items from the "data" array,
 * joins per-category entry counts from an optional "key" array by category_id, then refreshes the
 * adapter. Failures keep earlier items and show the empty message only when there are none. Taps
 * on a grid item are forwarded to the host's OnHomeItemClicked.
 */
package com.zenmerel.appscan.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ValtaNo.interfaces.IJsonParserInterface;
import com.ValtaNo.webservices.UserFunction;
import com.zenmerel.appscan.Adapter.GridAdapterHome;
import com.zenmerel.appscan.Model.Entries;
import com.zenmerel.appscan.Model.GridItem;
import com.zenmerel.appscan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements GridAdapterHome.OnItemClickListener, IJsonParserInterface {
    Context mctx;
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * The list GridAdapterHome draws, so it is cleared and refilled in place and never replaced.
     */
    public ArrayList<GridItem> grid_items = new ArrayList<GridItem>();
    /**
     * Holds the entry counts from the latest response; they are used only while building that
     * response's items.
     */
    public ArrayList<Entries> entrycount = new ArrayList<>();
    private OnFragmentInteractionListener mListener;
    SwipeRefreshLayout swipeRefreshLayout;
    UserFunction userFunction;
    private ProgressBar progressBar;
    private TextView no_data;

    /**
     * Start values only. SetLayoutManager replaces them with 2 and 3 when the view is made, and
     * onConfigurationChanged reads them.
     */
    int col_span_vert = 1;
    int col_span_land = 2;

    public HomeFragment() {
    }


    public static HomeFragment newInstance(Context ctx, String category_id) {
        HomeFragment fragment = new HomeFragment();
        // The context is stored in this instance, and setClasses in onCreate builds UserFunction
        // with it. newInstance therefore must run before onCreate.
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
        setClasses();
        setScreenComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_content_grid, container, false);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar_content);
        no_data = (TextView) v.findViewById(R.id.txt_no_data);
        mRecyclerView.setHasFixedSize(true);


        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        swipeRefreshLayout.setEnabled(false);

        /******************************
         * Set Recycler View
         ***********************************/
        SetRecyclerView();


        // The adapter gets this fragment as its click listener, so taps reach OnItemClicked.
        mAdapter = new GridAdapterHome(getActivity(), grid_items, this);
        mRecyclerView.setAdapter(mAdapter);
        // Runs on every view creation, so the categories are fetched again each time the view is
        // rebuilt, even over a retained list that is already filled.
        getCategories();

        return v;
    }

    public void Refresh() {
        getCategories();
    }

    /*************************************
     * Get Categories
     ******************************/
    private void getCategories() {

        // Passes GET_CATEGORIES, the same name parseJsonResult checks. The progress bar is shown
        // and the empty message hidden until an answer is handled.
        userFunction.callWebservice(UserFunction.GET_CATEGORIES, UserFunction.getCategoriesUrl, null, "categories");
        progressBar.setVisibility(View.VISIBLE);
        no_data.setVisibility(View.GONE);
    }

    private void SetRecyclerView() {
        SetLayoutManager(2, 3);

    }

    private void SetLayoutManager(int col_span_vert, int col_span_land) {

        this.col_span_vert = col_span_vert;
        this.col_span_land = col_span_land;

        // Portrait uses col_span_vert columns and every other orientation uses col_span_land; with
        // SetRecyclerView's values these are 2 and 3.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new StaggeredGridLayoutManager(col_span_vert, StaggeredGridLayoutManager.VERTICAL);
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(col_span_land, StaggeredGridLayoutManager.VERTICAL);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses the spans stored by SetLayoutManager, so a turn to landscape gives 3 columns and
        // turning back gives 2.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager = new StaggeredGridLayoutManager(col_span_land, StaggeredGridLayoutManager.VERTICAL);
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(col_span_vert, StaggeredGridLayoutManager.VERTICAL);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    public void setScreenComponents() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface leaves mListener null instead of failing
        // the attach.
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

    @Override
    public void OnItemClicked(String title, String id, int position) {
        // Forwards to the host set in onAttach; mListener is null if the host does not implement
        // the interface.
        mListener.OnHomeItemClicked(title, id, position);
    }

    public interface OnFragmentInteractionListener {
        public void OnHomeItemClicked(String title, String id, int position);
    }

    @Override
    public void parseJsonResult(JSONObject responseJson, String webserviceName) {

        // Answers for other service names change nothing here but still reach the
        // notifyDataSetChanged at the end.
        if (webserviceName.equals(UserFunction.GET_CATEGORIES)) {
            if (responseJson != null) {
                try {
                    // Any status other than "200" leaves the old items in place.
                    if (responseJson.getString("status").equals("200")) {
                        // Both lists are cleared before parsing, so a JSONException partway
                        // through leaves only the items added before it.
                        grid_items.clear();
                        entrycount.clear();

                        // The counts array is optional; without it, items get no entry count.
                        if (responseJson.optJSONArray("key") != null) {

                            JSONArray jsonArrayKey = responseJson.getJSONArray("key");

                            for (int i = 0; i < jsonArrayKey.length(); i++) {

                                JSONObject jsonObjData = jsonArrayKey.getJSONObject(i);
                                Entries entries = new Entries();

                                entries.setCategory_id(jsonObjData.getString("category_id"));
                                entries.setNo_of_entries(jsonObjData.getString("entries"));
                                entrycount.add(entries);
                            }
                        }

                        JSONArray jsonArrayData = responseJson.getJSONArray("data");
                        for (int i = 0; i < jsonArrayData.length(); i++) {

                            JSONObject jsonObjData = jsonArrayData.getJSONObject(i);
                            GridItem item = new GridItem();
                            item.setTitle(jsonObjData.getString("category_name"));
                            item.setCategory_id(jsonObjData.getString("category_id"));
                            item.setImage_link(jsonObjData.getString("image_link"));

                            // Linear scan for each item, matched case-insensitively; if several
                            // counts share an id, the last match wins.
                            for (int j = 0; j < entrycount.size(); j++) {

                                if (entrycount.get(j).getCategory_id().equalsIgnoreCase(jsonObjData.getString("category_id"))) {
                                    item.setNo_of_entries(entrycount.get(j).getNo_of_entries());
                                    Log.i("rkm", "KEY" + entrycount.get(j).getNo_of_entries());
                                }
                            }

                            grid_items.add(item);
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // A non-200 status keeps any earlier items on screen and shows the empty
                        // message only when there are none.
                        if (grid_items.isEmpty()) {
                            no_data.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(grid_items.isEmpty())
                    {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                // A null response is handled the same way as a failed status.
                if (grid_items.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setClasses() {
        // This fragment is passed as the IJsonParserInterface for the web service calls made
        // through userFunction.
        userFunction = new UserFunction(mctx, this);
    }


}
