/*
 * Supplies a widget's collection views: each request gets a new ListProvider built from the
 * application context and the incoming intent.
 */
package com.zenmerel.appscan.widget.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.zenmerel.appscan.widget.provider.ListProvider;

public class WidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		return new ListProvider(this.getApplicationContext(), intent);
	}

}
