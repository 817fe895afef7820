/*
 * Refreshes every home-screen widget instance with prayer times from CalculatePrayerTime, makes a
 * tap on it open MainActivity, and asks CalculatePrayerTime to update its notifications on each
 * pass. Each widget id gets its own RemoteViews built from a freshly computed list.
 */
package com.evdazo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    SharedPreferences preferences;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);

            preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);

            Intent clIntent = new Intent(context, MainActivity.class);
            PendingIntent clicked = PendingIntent.getActivity(context, 0, clIntent, 0);

            // get the layout for the widget and attach an on-click listener
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);

            // The list is read by index: five of its entries, at 0, 2, 3, 5 and 6, fill the
            // widget's text views, and entries 1 and 4 are not shown.
            List<String> prayersArray = CalculatePrayerTime.checkPrayerTimes(context, null);

            views.setTextViewText(R.id.imsakuW, prayersArray.get(0));
            views.setTextViewText(R.id.drekaW, prayersArray.get(2));
            views.setTextViewText(R.id.ikindiaW, prayersArray.get(3));
            views.setTextViewText(R.id.akshamiW, prayersArray.get(5));
            views.setTextViewText(R.id.jaciaW, prayersArray.get(6));

             // This runs once per widget id inside the loop, so several widgets trigger several
             // notification updates.
             CalculatePrayerTime.updateNotifications(context);

            // Attaching the pending intent to the view with id yes makes tapping it launch
            // MainActivity.
            views.setOnClickPendingIntent(R.id.yes, clicked);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    }
}
