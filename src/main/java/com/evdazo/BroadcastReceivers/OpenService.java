/*
 * Refreshes prayer-time notifications on a background worker thread each time an intent starts
 * this service.
 */
package com.evdazo.BroadcastReceivers;

import android.app.IntentService;
import android.content.Intent;

import com.evdazo.CalculatePrayerTime;

public class OpenService extends IntentService {

    public OpenService() {
        super("OpenService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored, so every start triggers the same refresh.
        CalculatePrayerTime.updateNotifications(getBaseContext());
    }
}
