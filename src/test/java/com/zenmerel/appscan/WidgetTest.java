/*
 * Drives the home-screen widget on Robolectric: update() creates a widget, checks that the
 * provider started WidgetDataService, runs that service by hand, waits for its DATA_FETCHED
 * broadcast naming the widget, and then gets the row factory from WidgetService. Rows are inflated
 * with RemoteViews.apply and read back as text. Taps are simulated by reading each click response
 * out of the private fields of RemoteViews by reflection and handing the resulting intent to a new
 * WidgetProvider. The id field is set by update() and read by later steps, so each test calls
 * update() first. Broadcast counts taken before an action let awaitFetches skip broadcasts that
 * were sent earlier.
 */
package com.zenmerel.appscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.widget.provider.WidgetProvider;
import com.zenmerel.appscan.widget.service.WidgetDataService;
import com.zenmerel.appscan.widget.service.WidgetService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget, from its update to its rows and their taps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends StubService {

    Application app = RuntimeEnvironment.getApplication();
    int id;

    /** Adds a widget, runs the data service it starts and returns the factory of its rows. */
    RemoteViewsService.RemoteViewsFactory update() throws Exception {
        // The shadow manager runs the provider's update for the new widget; Robolectric only
        // records the services started, so the next started intent is checked and then run by hand
        // below.
        id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_homescreen);
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(WidgetDataService.class.getName(), fetch.getComponent().getClassName());

        // Only broadcasts sent after this count are searched, so the fetch found below belongs to
        // this run of the service.
        int before = shadowOf(app).getBroadcastIntents().size();
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(WidgetDataService.class, fetch).create().startCommand(0, 1);
        assertEquals(id, awaitFetch(before).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // The factory is requested with the same widget id, as the widget's remote adapter intent
        // would carry it.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        rows.onCreate();
        return rows;
    }

    /**
     * Walks from the runtime class up through its superclasses until one declares the field; if no
     * class declares the name, the walk passes Object to a null type and getDeclaredField throws
     * NullPointerException, so the loop still ends.
     */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException inSuperclass) {
            }
        }
    }

    /** What a tap on the view sends: field mFillIntent (merged into the template) or mPendingIntent. */
    static Object onClick(RemoteViews views, int viewId, String intent) throws Exception {
        // The match is made on the action's simple class name because that nested class of
        // RemoteViews is not public; the first action for the view id wins, and null comes back
        // when there is none.
        for (Object action : (List<?>) field(views, "mActions"))
            if (action.getClass().getSimpleName().equals("SetOnClickResponse") && (int) field(action, "mViewId") == viewId)
                return field(field(action, "mResponse"), intent);
        return null;
    }

    /** Delivers a tap on a row's view to the provider, through the template's intent. */
    void tap(RemoteViewsService.RemoteViewsFactory rows, int viewId) throws Exception {
        // With flags 0, fillIn copies the row's action and data only where this template has none
        // and adds the row's extras, while the component stays WidgetProvider; the row is always
        // row 0.
        Intent tap = new Intent(app, WidgetProvider.class);
        tap.fillIn((Intent) onClick(rows.getViewAt(0), viewId, "mFillIntent"), 0);
        // Calling onReceive on a fresh provider runs its handling synchronously in this thread
        // instead of through a broadcast.
        new WidgetProvider().onReceive(app, tap);
    }

    /** The DATA_FETCHED broadcasts after the first few broadcasts, once that many have come. */
    List<Intent> awaitFetches(final int after, final int count) throws Exception {
        final List<Intent> fetched = new ArrayList<>();
        await(() -> {
            // The list is rebuilt on each poll so that repeated passes do not add the same
            // broadcast twice; for example, after = 3 with five broadcasts, indexes 3 and 4 are
            // scanned.
            fetched.clear();
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            for (Intent broadcast : broadcasts.subList(after, broadcasts.size()))
                if (WidgetProvider.DATA_FETCHED.equals(broadcast.getAction()))
                    fetched.add(broadcast);
            return fetched.size() >= count;
        });
        // The wait accepts at least count broadcasts, but this check needs exactly count, so any
        // extra fetch fails the test.
        assertEquals("DATA_FETCHED", count, fetched.size());
        return fetched;
    }

    Intent awaitFetch(int after) throws Exception {
        return awaitFetches(after, 1).get(0);
    }

    View row(RemoteViewsService.RemoteViewsFactory rows, int position) {
        // A throwaway FrameLayout serves as the parent for inflation so that findViewById works on
        // the result.
        return rows.getViewAt(position).apply(app, new FrameLayout(app));
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBulletinsWithImagesAndOpensTheTappedOne() throws Exception {
        RemoteViewsService.RemoteViewsFactory rows = update();
        assertEquals(2, rows.getCount());
        View first = row(rows, 0);
        assertEquals("Bulletin: trailer out today", text(first, R.id.tvCategoryHeader));
        assertEquals("Watch it on the official channel.", text(first, R.id.tvCategoryText));
        assertEquals("Bulletin: song shoot in Goa", text(row(rows, 1), R.id.tvCategoryHeader));
        // Comparing against the colour served for the first item's own image link shows that the
        // row loaded that item's image.
        assertEquals(servedColour(WidgetDataService.listOfItems.get(0).getCategoryImageLink()),
                colour((ImageView) first.findViewById(R.id.ivCategoryImage)));

        // The tap should open DetailedStoryActivity with the row's heading and text as the
        // imgHeading and articleData extras.
        tap(rows, R.id.tvCategoryHeader);
        Intent story = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailedStoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("Bulletin: trailer out today", story.getStringExtra("imgHeading"));
        assertEquals("Watch it on the official channel.", story.getStringExtra("articleData"));
    }

    @Test
    public void refreshAndRetryFetchAgain() throws Exception {
        RemoteViewsService.RemoteViewsFactory rows = update();
        int before = shadowOf(app).getBroadcastIntents().size();
        // The count taken above keeps the initial fetch from update() from satisfying this wait.
        tap(rows, R.id.ibtn_refresh);
        awaitFetch(before);

        // The retry button comes from the layout that updateWidgetListView builds, and it holds a
        // PendingIntent rather than a fill-in; its saved intent is broadcast as a tap would send
        // it.
        PendingIntent retry = (PendingIntent) onClick(WidgetProvider.updateWidgetListView(app, id), R.id.btn_retry, "mPendingIntent");
        before = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(shadowOf(retry).getSavedIntent());
        awaitFetch(before);
    }

    @Test
    public void twoWidgetsRefreshedTogetherAreEachUpdated() throws Exception {
        update();
        int first = id;
        // The second widget is created without update(), so id still holds the first widget, and
        // both refreshes are sent before either fetch is awaited.
        int second = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_homescreen);
        int before = shadowOf(app).getBroadcastIntents().size();
        for (int widget : new int[] {first, second})
            new WidgetProvider().onReceive(app, new Intent(WidgetProvider.ACTION_REFRESH).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));

        Set<Integer> updated = new HashSet<>();
        // Comparing sets ignores the order of the fetches, but two fetches for the same widget
        // would leave the set short and fail.
        for (Intent fetched : awaitFetches(before, 2))
            updated.add(fetched.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(new HashSet<>(Arrays.asList(first, second)), updated);
    }

    @Test
    public void aFailedFetchShowsTheErrorRow() throws Exception {
        // Switched off before update() so the first fetch fails; the error row is expected as the
        // last row.
        reachable(false);
        RemoteViewsService.RemoteViewsFactory rows = update();
        assertEquals("Something went wrong.Maybe the internet is down.",
                text(row(rows, rows.getCount() - 1), R.id.tvCategoryHeader));
    }
}
