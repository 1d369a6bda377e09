/*
 * Opens a category from MainActivity's home grid and taps rows. An article row starts
 * DetailedStoryActivity, which is built here from that intent and checked for its heading, text
 * and title. A video row starts an ACTION_VIEW on its media link, and its share icon starts a
 * chooser around a plain-text share carrying that link.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stories and videos opened from MainActivity's category grid. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends StubService {

    MainActivity activity;

    RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Each call builds a fresh MainActivity, waits for nine tiles, taps the tile at the position
     * and waits until its category rows arrive.
     */
    RecyclerView category(int position) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> grid().getAdapter().getItemCount() == 9);
        bind(grid(), position).findViewById(R.id.card_item).performClick();
        await(() -> items(grid()) > 0);
        return grid();
    }

    @Test
    public void anArticleOpensItsStory() throws Exception {
        row(category(0), "Monsoon shoot wraps in Kerala").findViewById(R.id.card_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailedStoryActivity.class.getName(), intent.getComponent().getClassName());

        // Launched with the captured intent, so its extras reach DetailedStoryActivity exactly as
        // the adapter built them.
        DetailedStoryActivity story = Robolectric.buildActivity(DetailedStoryActivity.class, intent).setup().get();
        assertEquals("Monsoon shoot wraps in Kerala", ((TextView) story.findViewById(R.id.tvCategoryHeader)).getText().toString());
        assertEquals("The crew finished the last schedule a week early.", ((TextView) story.findViewById(R.id.tvCategoryText)).getText().toString());
        assertEquals("AppScan", story.getTitle().toString());
    }

    @Test
    public void aVideoOpensItsLinkAndSharesIt() throws Exception {
        View card = row(category(5), "Dance rehearsal video goes viral");
        card.findViewById(R.id.card_item).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String link = view.getData().toString();
        // Any numbered .mp4 under the media path is accepted.
        assertTrue(link, link.matches("http://appscan\\.example/media/\\d+\\.mp4"));

        card.findViewById(R.id.iv_video_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text need only contain the link; whatever else it holds is not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }
}
