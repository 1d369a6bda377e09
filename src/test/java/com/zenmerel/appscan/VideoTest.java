/*
 * Exercises the video adapters directly, on lists built in the test rather than through
 * MainActivity's navigation. GridAdapter and SearchAdapter rows start PlayerActivity on a loopback
 * link from the video cache proxy. That link's bytes must match the direct download and must keep
 * coming once the service is unreachable. VideoListViewAdapter shows a YouTube item's title,
 * likes, views and date, and opens its watch page.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.pojo.ListModelCategory;
import com.google.api.services.youtube.model.VideoStatistics;
import com.google.gson.Gson;
import com.zenmerel.appscan.Activity.MainActivity;
import com.zenmerel.appscan.Adapter.GridAdapter;
import com.zenmerel.appscan.Adapter.SearchAdapter;
import com.zenmerel.appscan.Adapter.VideoListViewAdapter;
import com.zenmerel.appscan.Model.YouTube.VideoItem;

import demo.PlayerActivity;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The video adapters: the player through the video cache, and the YouTube list. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends StubService {

    static final String VIDEO = "http://appscan.example/media/21.mp4";

    /**
     * JUnit makes a new test instance for each test, so each test gets its own MainActivity.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Arguments come in category and headline pairs, and an odd count throws on the missing
     * headline. Every item gets the same VIDEO link.
     */
    static ArrayList<ListModelCategory> items(String... categoryAndHeader) {
        ArrayList<ListModelCategory> items = new ArrayList<>();
        for (int i = 0; i < categoryAndHeader.length; i += 2) {
            ListModelCategory item = new ListModelCategory();
            item.setCategoryId(categoryAndHeader[i]);
            item.setHeadlineText(categoryAndHeader[i + 1]);
            item.setVideoLink(VIDEO);
            items.add(item);
        }
        return items;
    }

    RecyclerView list() {
        // Never attached to a window; rows are reached through bind, so no layout pass is needed.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        return list;
    }

    /** Taps the row and returns the intent it starts. */
    Intent tap(RecyclerView list, int position) {
        bind(list, position).findViewById(R.id.card_item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String proxyUrl(Intent play) {
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        String proxyUrl = play.getData().toString();
        // The cache server listens on the loopback address, so the player gets a local link rather
        // than the media link itself.
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        return proxyUrl;
    }

    @Test
    public void aViralVideoPlaysThroughTheCache() throws Exception {
        activity.getSupportActionBar().setTitle("Viral Videos");
        RecyclerView list = list();
        list.setAdapter(new GridAdapter(activity, items(CategoryIds.ids[5], "Dance rehearsal video goes viral"), list));
        Intent play = tap(list, 0);
        String proxyUrl = proxyUrl(play);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // PlayerActivity's only content is its VideoView, the first child of the content frame.
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(proxyUrl, shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        byte[] original = fetch(VIDEO);
        // This first fetch through the proxy goes on to the service. The JVM's default non-proxy
        // hosts cover 127.*, so the test reaches the cache server directly.
        assertArrayEquals(original, fetch(proxyUrl));
        reachable(false);
        // With the service cut off the same bytes still come back, so they are served from the
        // cache.
        assertArrayEquals(original, fetch(proxyUrl));
    }

    @Test
    public void aSearchResultOpensItsStoryOrPlaysItsVideo() throws Exception {
        RecyclerView list = list();
        list.setAdapter(new SearchAdapter(activity, items(CategoryIds.ids[0], "Premiere date moved",
                CategoryIds.ids[4], "Review: the action sequel"), list));
        assertEquals("Premiere date moved", tap(list, 0).getStringExtra("imgHeading"));
        // Both items carry the same video link, yet only the second plays it while the first opens
        // a story with its heading, so the choice follows each item's category.
        proxyUrl(tap(list, 1));
    }

    @Test
    public void aYouTubeVideoShowsItsDetailsAndOpensItsWatchPage() throws Exception {
        VideoItem item = new Gson().fromJson("{\"id\":\"v1\",\"snippet\":{\"publishedAt\":\"2017-03-05T10:20:30.000Z\","
                + "\"title\":\"Teaser\",\"thumbnails\":{\"high\":{\"url\":\"https://images.example/t.jpg\"}},"
                + "\"resourceId\":{\"videoId\":\"abc123\"}}}", VideoItem.class);
        // Only the like count is set; the missing view count shows as - views.
        item.statistics = new VideoStatistics().setLikeCount(BigInteger.valueOf(12));
        RecyclerView list = list();
        list.setAdapter(new VideoListViewAdapter(activity, new ArrayList<>(Collections.singletonList(item))));

        View row = bind(list, 0);
        assertEquals("Teaser", ((TextView) row.findViewById(R.id.txtVideoListName)).getText().toString());
        assertEquals("12 likes", ((TextView) row.findViewById(R.id.txt_likes)).getText().toString());
        assertEquals("- views", ((TextView) row.findViewById(R.id.txt_views)).getText().toString());
        // The publish time is shown as the day, the short month name and a two-digit year.
        assertEquals("5 Mar 17", ((TextView) row.findViewById(R.id.txt_uploaded_on)).getText().toString());

        Intent watch = tap(list, 0);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        // The watch link uses snippet.resourceId.videoId, abc123, not the item's id v1.
        assertEquals("http://www.youtube.com/watch?v=abc123", watch.getDataString());
    }
}
