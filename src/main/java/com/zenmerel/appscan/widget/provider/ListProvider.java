/*
 * Supplies one RemoteViews page per category item to the home-screen widget's flipper. The list is
 * a copy of WidgetDataService.listOfItems, taken in onCreate and again in each onDataSetChanged,
 * so changes to the shared list reach the widget only after the host calls onDataSetChanged.
 * getViewAt fills the text and the synchronously loaded image for one position and attaches
 * fill-in intents. Merged with the template that WidgetProvider sets on the flipper, these intents
 * send next, previous, refresh and open broadcasts that carry the widget id. onCreate also sets up
 * the global ImageLoader with memory and disk caching before any view is built.
 */
package com.zenmerel.appscan.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenmerel.appscan.R;
import com.zenmerel.appscan.widget.service.WidgetDataService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.util.ArrayList;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Starts empty, so getCount returns 0 until onCreate copies the shared data.
     */
    private ArrayList<ListModelCategory> listItemList = new ArrayList<ListModelCategory>();
    private Context context = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so a single Volley queue is shared by every provider instance in the process and is
     * created lazily on first use.
     */
    private static com.android.volley.RequestQueue mRequestQueue;
    /**
     * Read from the creating intent, falling back to INVALID_APPWIDGET_ID when the extra is
     * absent. It is copied into every click intent so the receiver knows which widget to act on.
     */
    private int appWidgetId;
    AppWidgetManager appWidgetManager;
    RemoteViews remoteViews;
    HandyFunctions hf;

    public ListProvider(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        appWidgetManager = AppWidgetManager.getInstance(context);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_homescreen);
        hf = new HandyFunctions(context);
    }

    private void populateListItem() {
        // A copy keeps this widget's list fixed between onDataSetChanged calls, so getCount and
        // getViewAt agree while the service changes its own list.
        listItemList = (ArrayList<ListModelCategory>) WidgetDataService.listOfItems.clone();
    }

    @Override
    public void onCreate() {

        // Caching in memory and on disk lets repeated getViewAt calls for the same link reuse the
        // bitmap instead of downloading it again.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imageLoader.init(config);

        // Makes sure the shared Volley queue exists; the returned queue is not used here.
        getRequestQueue();
        populateListItem();
    }

    @Override
    public void onDataSetChanged() {
        // On the call of appWidgetManager.notifyAppWidgetViewDataChanged
        // Called on a worker thread
        populateListItem();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        // A count of zero makes the host show the empty view that WidgetProvider set on the
        // flipper.
        return listItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, and hasStableIds returns false, so the host does not expect ids
        // to survive a data change.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public RemoteViews getViewAt(final int position) {

        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.widget_item);

        Intent nextIntent, prevIntent, refreshIntent;

        // With an empty list, no item is read and the unfilled item layout is returned.
        if (listItemList.size() > 0) {
            final ListModelCategory listItem = listItemList.get(position);
            remoteView.setTextViewText(R.id.tvCategoryHeader, listItem.getCategoryHeader());
            remoteView.setTextViewText(R.id.tvCategoryText, listItem.getArticleData());
            try {
                // If the timestamp cannot be parsed, the error is printed and the timestamp view
                // keeps its layout default.
                remoteView.setTextViewText(R.id.tvCategoryTimestamp, hf.getDaysAgo(hf.getDate(listItem.getTimestamp())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

              /*set click action for next button*/
            nextIntent = new Intent();
            nextIntent.setAction(WidgetProvider.ACTION_NEXT);
            nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // A fill-in intent only adds an action and extras. The host merges it into the
            // PendingIntent template on the flipper, which broadcasts to WidgetProvider.
            remoteView.setOnClickFillInIntent(R.id.ibtn_next, nextIntent);

            /*set click action for previous button*/
            prevIntent = new Intent();
            prevIntent.setAction(WidgetProvider.ACTION_PREVIOUS);
            prevIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            remoteView.setOnClickFillInIntent(R.id.ibtn_prev, prevIntent);

            /*set click action for refresh button*/
            refreshIntent = new Intent();
            refreshIntent.setAction(WidgetProvider.ACTION_REFRESH);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            remoteView.setOnClickFillInIntent(R.id.ibtn_refresh, refreshIntent);

            /*set click action for image/heading*/
            Bundle i = new Bundle();
            i.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            i.putInt(WidgetProvider.POSITION, position);
            i.putString(WidgetProvider.IMAGE, listItem.getCategoryImageLink());
            i.putString(WidgetProvider.IMAGE_ID, listItem.getCategoryImageId());
            i.putString(WidgetProvider.HEADING, listItem.getCategoryHeader());
            i.putString(WidgetProvider.ARTICLE_DATA, listItem.getArticleData());

            Intent openIntent = new Intent();
            openIntent.setAction(WidgetProvider.ACTION_CLICK);
            openIntent.putExtras(i);

            // The image and the heading share one intent, so tapping either one opens the same
            // detail view.
            remoteView.setOnClickFillInIntent(R.id.ivCategoryImage, openIntent);
            remoteView.setOnClickFillInIntent(R.id.tvCategoryHeader, openIntent);

            try {
                // loadImageSync blocks until the bitmap is ready, which is allowed here because
                // the host calls getViewAt off the main thread. Any failure is printed and leaves
                // the image view unset.
                remoteView.setImageViewBitmap(R.id.ivCategoryImage, imageLoader.loadImageSync(listItem.getCategoryImageLink()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return remoteView;
    }

    /**
     * Sends only the image change to the widget with this provider's id; the other views keep
     * their current state.
     */
    public void setImage(Bitmap bmp, RemoteViews remoteViews) {
        remoteViews.setImageViewBitmap(R.id.ivCategoryImage, bmp);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
    }

    private com.android.volley.RequestQueue getRequestQueue() {
        // Created once with the first provider's context and reused after that.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view while items are built.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Tells the host to expect at most three view types in this collection.
        return 3;
    }

    /**
     * Returns a quarter of the heap limit in kilobytes; for a 256 MB limit, 262144 KB / 4 = 65536.
     */
    public static int getDefaultLruCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int size = maxMemory / 4;
        return size;
    }
}
