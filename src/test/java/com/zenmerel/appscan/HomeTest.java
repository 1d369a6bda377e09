/*
 * Runs MainActivity against the stub service and checks the home grid and the category grid that
 * replaces it, along with paging, back navigation and the no-data messages. Helpers look views up
 * by id on every call because the fragment in the container changes. home builds a new activity
 * and waits for nine tiles. open taps a tile and waits until rows or the no-data text appear.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.zenmerel.appscan.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home and the category grid, in MainActivity against the stand-in of the web service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StubService {

    MainActivity activity;

    /**
     * Looked up each time, since after a tile tap the id finds the category fragment's grid
     * instead of the home one.
     */
    RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    TextView noData() {
        return (TextView) activity.findViewById(R.id.txt_no_data);
    }

    MainActivity home() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> grid().getAdapter().getItemCount() == 9);
        return activity;
    }

    void open(int category) throws Exception {
        bind(grid(), category).findViewById(R.id.card_item).performClick();
        await(() -> items(grid()) > 0 || noData().getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeShowsTheNineCategoriesWithTheirNewEntries() throws Exception {
        home();
        View latest = bind(grid(), 0);
        assertEquals("Latest Stories", ((TextView) latest.findViewById(R.id.tvCategoryHeader)).getText().toString());
        // Tile 0 shows its badge as +4, while tile 7's badge is GONE.
        assertEquals("+4", ((TextView) latest.findViewById(R.id.tv_new_entries)).getText().toString());
        View boxOffice = bind(grid(), 7);
        assertEquals("Box Office", ((TextView) boxOffice.findViewById(R.id.tvCategoryHeader)).getText().toString());
        assertEquals(View.GONE, boxOffice.findViewById(R.id.tv_new_entries).getVisibility());
        assertEquals(View.GONE, noData().getVisibility());

        // Uses the holder that the RecyclerView actually laid out, since the image loader fills
        // that view and not a freshly bound one. The test waits until its top-left pixel matches
        // the picture fetched from the same link.
        ImageView picture = (ImageView) grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCategoryImage);
        int served = servedColour("http://images.example/categories/stories/cover_01.jpg");
        await(() -> colour(picture) == served);
        assertEquals(served, colour(picture));
    }

    @Test
    public void homeWithoutAnAnswerShowsNoData() throws Exception {
        reachable(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> noData().getVisibility() == View.VISIBLE);
        assertEquals("No data available", noData().getText().toString());
        assertEquals(0, grid().getAdapter().getItemCount());
    }

    @Test
    public void aTileShowsItsCategoryPageByPageAndBackReturnsHome() throws Exception {
        home();
        open(0);
        assertEquals("Latest Stories", activity.getSupportActionBar().getTitle());
        // The first page holds 10 items; scrolling to the last row loads two more, for 12.
        assertEquals(10, items(grid()));
        assertNotNull(row(grid(), "Monsoon shoot wraps in Kerala"));

        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        await(() -> items(grid()) == 12);
        assertNotNull(row(grid(), "Box set of classics announced"));
        // Type 1 on every row means no loading row remains after the second page.
        for (int i = 0; i < 12; i++)
            assertEquals(1, grid().getAdapter().getItemViewType(i));

        activity.onBackPressed();
        await(() -> grid().getAdapter().getItemCount() == 9);
        assertEquals(9, grid().getAdapter().getItemCount());
        // Back popped the category rather than closing the activity.
        assertFalse(activity.isFinishing());
        assertEquals("AppScan", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void twoGridsPageOnEachFromItsOwnOffset() throws Exception {
        // Two activities each open category 0, and the second one pages first. The first must then
        // still load its own second page, so paging offsets must not be shared between grids.
        MainActivity first = home();
        open(0);
        home();
        open(0);
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        await(() -> items(grid()) == 12);

        activity = first;
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        await(() -> items(grid()) == 12);
        assertNotNull(row(grid(), "Box set of classics announced"));
        assertEquals(12, items(grid()));
    }

    @Test
    public void anEmptyCategorySaysSo() throws Exception {
        home();
        open(7);
        // The title comes from the tapped tile and here matches CategoryIds.category_name[7].
        assertEquals(CategoryIds.category_name[7], activity.getSupportActionBar().getTitle());
        assertEquals("Sorry,there is no content available here at the moment.", noData().getText().toString());
        assertEquals(View.VISIBLE, noData().getVisibility());
    }

    @Test
    public void aCategoryWithoutAnAnswerSaysSo() throws Exception {
        home();
        // The service is cut off only after home has loaded, so the tiles exist but the category
        // request fails.
        reachable(false);
        open(0);
        assertEquals("Oops Something went wrong.Maybe your internet connection is down.Please try later",
                noData().getText().toString());
    }
}
