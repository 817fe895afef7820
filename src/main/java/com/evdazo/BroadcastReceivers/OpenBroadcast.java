package com.evdazo.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The daily 01:00 alarm that MainFragment schedules: OpenService reschedules the day's prayer alarms
public class OpenBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, OpenService.class));
    }
}
