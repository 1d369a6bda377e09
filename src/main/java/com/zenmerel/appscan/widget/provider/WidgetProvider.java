/*
 * Receives the widget's system callbacks and its own broadcasts. onUpdate starts WidgetDataService
 * once for each widget id. When a DATA_FETCHED broadcast arrives, onReceive rebuilds the layout
 * with updateWidgetListView, binds the flipper to WidgetService and asks the host to reload its
 * items. Button taps arrive as broadcasts built from the flipper's template plus ListProvider's
 * fill-in intents: next and previous flip the view, refresh asks WidgetDataService to reload that
 * widget, and a click opens DetailedStoryActivity with the item's extras. onDisabled stops the
 * data service when the last widget is removed.
 */
package com.zenmerel.appscan.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.R;
import com.zenmerel.appscan.widget.service.WidgetDataService;
import com.zenmerel.appscan.widget.service.WidgetService;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * These action strings must match the ones ListProvider puts in its fill-in intents, because
     * onReceive dispatches by string equality.
     */
    public static final String ACTION_CLICK = "com.zenmerel.appscan.widget.ACTION_CLICK";
    public static final String DATA_FETCHED = "com.zenmerel.appscan.widget.DATA_FETCHED";
    public static final String ACTION_NEXT = "com.zenmerel.appscan.widget.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "com.zenmerel.appscan.widget.ACTION_PREVIOUS";
    public static final String ACTION_REFRESH = "ccom.appscan7.appscan.widget.ACTION_REFRESH";
    /**
     * These extra keys are shared by the fill-in bundle in ListProvider and the detail launch in
     * onReceive.
     */
    public static final String IMAGE = "imgUrl", HEADING = "imgHeading", ARTICLE_DATA = "articleData", IMAGE_ID = "category_img_id", POSITION = "pos";
    Intent serviceIntent;
    /**
     * Static field that onUpdate sets; its parameter has the same name and shadows it, so the
     * assignment needs the this qualifier.
     */
    static AppWidgetManager appWidgetManager;

    public WidgetProvider() {
        super();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.w("LOG", "onUpdate method called");

        this.appWidgetManager = appWidgetManager;

        // Get all ids
        int N = appWidgetIds.length;
        // Sends one start request per widget id, each carrying its own id so the service knows
        // which widget it is serving.
        for (int i = 0; i < N; i++) {
            // Create an Intent to launch WidgetDataService
            serviceIntent = new Intent(
                    context, WidgetDataService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetIds[i]);
            context.startService(serviceIntent);

        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        // This runs after the last widget instance is removed, so the data service is stopped here
        // for all widgets.
        super.onDisabled(context);

        // stopping the Service
        serviceIntent = new Intent(
                context, WidgetDataService.class);
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Returns RemoteViews for updating the widget's collection view
     */
    public static RemoteViews updateWidgetListView(Context context, int appWidgetId) {
        // Builds a fresh homescreen layout but does not talk to the AppWidgetManager, so the
        // caller must push the result with updateAppWidget.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_homescreen);

        // Set up the intent that starts the WidgetService, which will
        // provide the views for this collection.
        Intent svcIntent = new Intent(context, WidgetService.class);

        // Add the app widget ID to the intent extras.
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Embedding the intent as its own data URI makes the intents for different widget ids
        // unequal. Without it the system would see them as the same intent and reuse one factory
        // for every widget.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // The flipper's pages come from the factory that WidgetService returns.
        remoteViews.setRemoteAdapter(appWidgetId, R.id.adapterViewFlipper,
                svcIntent);

        // The empty view is displayed when the collection has no items.
        // It should be in the same layout used to instantiate the
        // RemoteViews object above.
        remoteViews.setEmptyView(R.id.adapterViewFlipper, R.id.empty_view);

        // The setData call below keeps PendingIntents for different widget ids apart.
        Intent refreshIntent = new Intent(context, WidgetProvider.class);
        refreshIntent.setAction(WidgetProvider.ACTION_REFRESH);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        refreshIntent.setData(Uri.parse(refreshIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0,
                refreshIntent, 0);
        // Tapping the retry button broadcasts ACTION_REFRESH back to this provider with the widget
        // id.
        remoteViews.setOnClickPendingIntent(R.id.btn_retry, refreshPendingIntent);

        // This template has no action or extras of its own; each item's fill-in intent supplies
        // the action and extras that onReceive dispatches on.
        Intent actionIntent = new Intent(context, WidgetProvider.class);
        // PendingIntent to launch the item detail Activity.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0,
                actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Set the PendingIntent template for the item PendingIntents.
        remoteViews.setPendingIntentTemplate(R.id.adapterViewFlipper, actionPendingIntent);

        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //If the user clicks any of the Fragment_Bulletin in the listview
        // Launch DetailedStoryActivity with the details of the clicked item
        final String action = intent.getAction();
        // After new data arrives, the layout is rebound and the host is told to reload, which
        // makes it call ListProvider.onDataSetChanged to copy the new list.
        if (action.equals(DATA_FETCHED)) {
            final int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            final AppWidgetManager mgr = AppWidgetManager.getInstance(context);

            RemoteViews remoteViews = updateWidgetListView(context, appWidgetId);
            mgr.updateAppWidget(appWidgetId, remoteViews);
            // Without this call the host would keep showing the items it already holds.
            mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapterViewFlipper);
        } else if (action.equals(ACTION_NEXT)) {
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_homescreen);
            // The fresh layout carries only the flip action, and partiallyUpdateAppWidget applies
            // it without resetting the rest of the widget.
            rv.showNext(R.id.adapterViewFlipper);    // viewFlipper ID
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            mgr.partiallyUpdateAppWidget(appWidgetId, rv);
        } else if (action.equals(ACTION_PREVIOUS)) {
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_homescreen);
            // Works like the next branch but steps the flipper back one item.
            rv.showPrevious(R.id.adapterViewFlipper);    // viewFlipper ID
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            mgr.partiallyUpdateAppWidget(appWidgetId, rv);
        } else if (action.equals(ACTION_CLICK)) {
            Intent launchDetailedIntent;
            // The category name is fixed, while the other extras are copied from the clicked
            // item's fill-in bundle and are null for any that are missing.
            launchDetailedIntent = new Intent(context, DetailedStoryActivity.class);
            launchDetailedIntent
                    .putExtra("categoryName", "Bulletin")
                    .putExtra(IMAGE, intent.getStringExtra(IMAGE))
                    .putExtra(HEADING, intent.getStringExtra(HEADING))
                    .putExtra(ARTICLE_DATA, intent.getStringExtra(ARTICLE_DATA))
                    .putExtra(IMAGE_ID, intent.getStringExtra(IMAGE_ID));
            // This flag is needed because the activity is started from a receiver context, which
            // has no task of its own.
            launchDetailedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchDetailedIntent);
        } else if (action.equals(ACTION_REFRESH)) {
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // Hands the reload to WidgetDataService's static refresh, using the widget id from the
            // fill-in or retry intent.
            WidgetDataService.refresh(appWidgetId);
        }
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled. Custom actions also reach it and go unhandled there.
        super.onReceive(context, intent);
    }
}
