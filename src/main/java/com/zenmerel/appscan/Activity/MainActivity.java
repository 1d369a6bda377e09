/*
 * Hosts one fragment container that starts with HomeFragment. When the listener callback reports a
 * tapped tile, a ContentGridFragment replaces it, and that step goes on the back stack so back
 * returns home. The toolbar's search view hands a submitted query to SearchResultsActivity as an
 * ACTION_SEARCH intent. The toolbar title follows the fragment: the tile's title on the way in,
 * the app name on the way back.
 */
package com.zenmerel.appscan.Activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.zenmerel.appscan.Fragment.ContentGridFragment;
import com.zenmerel.appscan.Fragment.HomeFragment;
import com.zenmerel.appscan.R;

/**
 * Launcher screen: the home grid of categories, then a category's content grid, with search in the
 * toolbar.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start keeps a second HomeFragment out of the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, HomeFragment.newInstance(this, null))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(new Intent(MainActivity.this, SearchResultsActivity.class)
                        .setAction(Intent.ACTION_SEARCH)
                        .putExtra(SearchManager.QUERY, query));
                // Returning true marks the query as handled, so the search view does nothing
                // further with it.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public void OnHomeItemClicked(String title, String id, int position) {
        getSupportActionBar().setTitle(title);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ContentGridFragment.newInstance(this, id))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            // Popping brings HomeFragment back but not the title, so the title is reset here;
            // HomeTest expects AppScan afterwards.
            getSupportActionBar().setTitle(R.string.app_name);
        } else {
            super.onBackPressed();
        }
    }
}
