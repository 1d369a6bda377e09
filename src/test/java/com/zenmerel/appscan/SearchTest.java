package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenmerel.appscan.Activity.MainActivity;
import com.zenmerel.appscan.Activity.SearchResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A query submitted in MainActivity's toolbar, answered by SearchResultsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StubService {

    SearchResultsActivity search(String query) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());

        final SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        await(() -> ((RecyclerView) results.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0
                || results.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        return results;
    }

    @Test
    public void aQueryListsTheMatches() throws Exception {
        SearchResultsActivity results = search("review");
        assertEquals("review", results.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view);
        assertEquals(2, items(list));
        assertNotNull(row(list, "Review: a slow but rewarding drama"));
        assertNotNull(row(list, "Review: the action sequel"));
    }

    @Test
    public void aQueryWithNoMatchSaysSo() throws Exception {
        SearchResultsActivity results = search("no such film");
        assertEquals("Sorry,there is no content available here at the moment.",
                ((TextView) results.findViewById(R.id.txt_no_data)).getText().toString());
    }
}
