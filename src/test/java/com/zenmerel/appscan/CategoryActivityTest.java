/*
 * Drives CategoryActivity started with a category_id extra. The list must show that category's two
 * stories, keep two after a menu refresh and open DetailedStoryActivity on a tap. When the request
 * fails, a toast must appear.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.zenmerel.appscan.Activity.DetailedStoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends StubService {

    CategoryActivity activity;
    /**
     * Counts data-set change notifications from the list adapter once start has registered the
     * observer.
     */
    int changes;

    ListView list() {
        return (ListView) activity.findViewById(R.id.lvCategory);
    }

    String header(int position) {
        // Builds the row through the adapter's getView rather than reading laid-out children, so
        // any position can be read.
        return ((TextView) list().getAdapter().getView(position, null, list()).findViewById(R.id.tvCategoryHeader)).getText().toString();
    }

    void start() throws Exception {
        activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("category_id", CategoryIds.ids[1])).setup().get();
        list().getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
    }

    @Test
    public void listsTheCategoryNewestFirstAndRefreshReplacesIt() throws Exception {
        start();
        await(() -> list().getAdapter().getCount() == 2);
        assertEquals("Campaign goes on the road", header(0));
        assertEquals("Poster unveiled at a mall", header(1));

        // Reset so that only notifications caused by the refresh count.
        changes = 0;
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        await(() -> changes > 0);
        // Still two rows: the refresh replaced the list rather than appending to it.
        assertEquals(2, list().getAdapter().getCount());

        list().getAdapter().getView(1, null, list()).performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailedStoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("Poster unveiled at a mall", story.getStringExtra("imgHeading"));
    }

    @Test
    public void aFailedCallShowsAToast() throws Exception {
        // The service is made unreachable before start, so the very first request fails; the base
        // class's After method restores it.
        reachable(false);
        start();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
