/*
 * Submits queries through MainActivity's toolbar search view and checks SearchResultsActivity. The
 * title shows the query, and matches appear as rows or a no-data message appears instead. A failed
 * search hides the progress bar and Refresh fetches again. A new intent replaces the results and
 * pages on from them, and a reused row holder resets its per-row views. submit captures the
 * started intent, and search launches the results activity with it.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;

/** A query submitted in MainActivity's toolbar, answered by SearchResultsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StubService {

    /**
     * Kept so that a later query can be delivered to the same activity through newIntent.
     */
    ActivityController<SearchResultsActivity> controller;

    Intent submit(String query) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        return intent;
    }

    SearchResultsActivity search(String query) throws Exception {
        controller = Robolectric.buildActivity(SearchResultsActivity.class, submit(query)).setup();
        final SearchResultsActivity results = controller.get();
        // Waits for whichever outcome arrives: rows in the list or the visible no-data text.
        await(() -> list(results).getAdapter().getItemCount() > 0
                || results.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        return results;
    }

    static RecyclerView list(SearchResultsActivity results) {
        return (RecyclerView) results.findViewById(R.id.recycler_view);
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

    @Test
    public void aFailedSearchStopsLoadingAndARefreshFetchesAgain() throws Exception {
        reachable(false);
        SearchResultsActivity results = search("review");
        // The progress bar must be hidden after the failure rather than left showing.
        assertEquals(View.GONE, results.findViewById(R.id.progressBar_search).getVisibility());

        reachable(true);
        // Refresh must fetch the results again once the service is reachable, giving the two
        // matches.
        results.Refresh();
        await(() -> items(list(results)) == 2);
        assertEquals(2, items(list(results)));
    }

    @Test
    public void aNewQueryReplacesTheResultsAndItsNextPageFollowsThem() throws Exception {
        SearchResultsActivity results = search("review");
        RecyclerView list = list(results);
        // newIntent reaches the existing activity, so the same RecyclerView must now show the
        // results for "the", with none of the review rows left.
        controller.newIntent(submit("the"));
        await(() -> items(list) >= 10);
        assertEquals("the", results.getSupportActionBar().getTitle());
        assertEquals(10, items(list));
        assertNull(row(list, "Review: a slow but rewarding drama"));

        // Showing row 9, the last of the first page of 10, loads the next page: 20 items, none of
        // them a loading row.
        list.scrollToPosition(9);
        await(() -> items(list) == 20);
        assertNotNull(row(list, "Shooting resumes in Mumbai"));
        for (int i = 0; i < 20; i++)
            assertEquals(1, list.getAdapter().getItemViewType(i));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRecycledRowShowsOnlyItsOwnVideoPartsAndPicture() throws Exception {
        RecyclerView list = list(search("the"));
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to different positions in turn, as recycling does. Each bind must
        // set the share icon and the picture for its own row, not keep the previous row's state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(holder, 6);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_video_share).getVisibility());
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_video_share).getVisibility());

        adapter.bindViewHolder(holder, 4);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivCategoryImage).getVisibility());
        adapter.bindViewHolder(holder, 6);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ivCategoryImage).getVisibility());
    }
}
