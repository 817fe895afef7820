/*
 * Posts the noon (Dhuhr) prayer alert when this receiver gets a broadcast, following the same flow
 * as the sunset receiver. It runs only when ONTIME is true, and ALL picks between a plain alert on
 * channel "3333" with the default notification sound and an adhan alert on channel "1234" that
 * plays the raw normal resource. Both paths vibrate once, choose title and text from LANG, open
 * MainActivity on tap and post under id 2002. The adhan path also calls
 * CalculatePrayerTime.updateNotifications before posting.
 */
package com.evdazo.BroadcastReceivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.evdazo.CalculatePrayerTime;
import com.evdazo.MainActivity;
import com.evdazo.R;

/**
 * There is no state between broadcasts; each delivery reads SHARED_PREF afresh.
 */
public class DrekaReceiver extends BroadcastReceiver {
    /**
     * The received intent is not inspected, so every broadcast that reaches this receiver produces
     * the Dhuhr alert when the settings allow it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Same private preference file and keys as the other prayer receivers, so a single
        // settings change affects all of them.
        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // A missing ONTIME reads as false, which skips both branches and makes the broadcast a
        // no-op.
        boolean aktiv = prefs.getBoolean("ONTIME", false);
        // The empty default matches none of the cases, so the English Dhuhr text is used.
        String lang = prefs.getString("LANG", "");
        // True routes to the adhan path with the normal raw sound; false routes to the plain path
        // with the system default sound.
        boolean playezan = prefs.getBoolean("ALL", false);

        // ONTIME false fails both conditions, so nothing vibrates and nothing is posted.
        if (aktiv && !playezan) {

            // Vibrates immediately, independent of the notification that follows.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Off 200 ms, on 500 ms, off 300 ms: one buzz of half a second.
            long[] pattern = {200, 500, 300};

            // API 26 and later use VibrationEffect with attributes; earlier versions use the
            // long[] overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // With -1 as the repeat index the waveform plays once and stops.
                v.vibrate(VibrationEffect.createWaveform(pattern, -1), audioAttributes);
            } else {
                // Deprecated call for devices below API 26, with the same one-shot pattern.
                v.vibrate(pattern, -1);
            }

            Intent intent2 = new Intent(context, MainActivity.class);
            // Request code 2 and a MainActivity intent equal to the one in AkshamiReceiver give a
            // shared PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras instead of creating a
            // second one.
            PendingIntent action = PendingIntent.getActivity(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            // Assigned in every case of the switch below, so it is definitely set before build is
            // called.
            NotificationCompat.Builder myBuilder;
            // Exact, case-sensitive String equality. Values not listed, including the empty
            // default, reach the default case.
            switch (lang) {
                case "Chourouk":
                    // Only title and text change from case to case. The channel "3333", the icon,
                    // the high priority, the default sound and the tap action are identical in all
                    // of them.
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Dohr").setContentText("Il est temps pour Dohr")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                case "Syuruk":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Zohor").setContentText("Waktunya sholat Zohor")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                case "Terbit":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Zohor").setContentText("Waktu untuk solat Zohor")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                // Escaped key matched against the stored LANG value exactly.
                case "\u0634\u0631\u0648\u0642 \u0627\u0644\u0634\u0645\u0633":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("الظهر").setContentText("وقت الظهر")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                case "Güneş":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Öğle").setContentText("Öğle namazı vakti")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                case "Günəş":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Nahar").setContentText("Nahar namazı vaxtı")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                case "Dielli":
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Dreka").setContentText("Koha e namazit të drekës")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
                default:
                    // English fallback for an empty or unlisted LANG value.
                    myBuilder = new NotificationCompat.Builder(context, "3333")
                            .setSmallIcon(R.drawable.ic_notify).setContentTitle("Dhuhr").setContentText("Dhuhr time")
                            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(action);
                    break;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist on API 26 and later before notify, or the notification is not
            // shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing "3333" channel keeps its earlier importance, light and
                // sound, so changes here reach only installs that do not have it yet.
                NotificationChannel channel = new NotificationChannel("3333", "Dhuhr notification", notificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.GREEN);
                // Created on every broadcast; after the first time this is a no-op apart from the
                // name.
                notificationManager.createNotificationChannel(channel);
            }

            // Id 2002 is shared by both branches, so a later Dhuhr alert replaces an earlier one.
            // It stays separate from the Maghrib alert under 2001.
            notificationManager.notify(2002, myBuilder.build());

        } else if (aktiv && playezan) {

            // Same single vibration as the plain branch, started before the channel and the
            // notification are prepared.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {200, 500, 300};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                v.vibrate(VibrationEffect.createWaveform(pattern, -1), audioAttributes);
            } else {
                v.vibrate(pattern, -1);
            }

            // adhan sound, addressed by its raw resource id
            Uri ezansesi = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.normal);
            // The null check below covers only channel creation.
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel settings are frozen once created, so the adhan sound needs its own channel
            // id "1234" rather than "3333".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The name is shown to the user in the system notification settings for this
                // channel.
                NotificationChannel notificationChannel = new NotificationChannel("1234", "Dhuhr with adhan", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GRAY);
                // Enables the notification light with the gray colour set above.
                notificationChannel.enableLights(true);
                // Notification usage ties the channel sound to the notification volume, unlike the
                // vibration's alarm usage.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // From API 26 this channel sound, the normal raw resource, is what plays. The
                // builder's setSound affects only older devices.
                notificationChannel.setSound(ezansesi, audioAttributes);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            Intent intent1 = new Intent(context, MainActivity.class);
            // Same request code and intent as before, so this refers to the same PendingIntent.
            PendingIntent action = PendingIntent.getActivity(context, 2, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder;
            // Same language keys and texts as the plain branch. Adding a language means editing
            // both switches.
            switch (lang) {
                case "Chourouk":
                    // Compared with the plain path, it adds setWhen with the current time,
                    // DEFAULT_LIGHTS and the normal raw sound URI used below API 26.
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Dohr")
                            .setContentText("Il est temps pour Dohr")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                case "Syuruk":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Zohor")
                            .setContentText("Waktunya sholat Zohor")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                case "Terbit":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Zohor")
                            .setContentText("Waktu untuk solat Zohor")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                // Escaped key that must equal the stored LANG value exactly.
                case "\u0634\u0631\u0648\u0642 \u0627\u0644\u0634\u0645\u0633":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("الظهر")
                            .setContentText("وقت الظهر")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                case "Güneş":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Öğle")
                            .setContentText("Öğle namazı vakti")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                case "Günəş":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Nahar")
                            .setContentText("Nahar namazı vaxtı")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                case "Dielli":
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Dreka")
                            .setContentText("Koha e namazit të drekës")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
                default:
                    // Reached when LANG is empty or holds any value not listed above.
                    builder = new NotificationCompat.Builder(context, "1234")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle("Dhuhr")
                            .setContentText("Dhuhr time")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                            .setContentIntent(action);
                    break;
            }
            // Runs only in the adhan branch and before posting. If it throws, the Dhuhr
            // notification below is not shown.
            CalculatePrayerTime.updateNotifications(context);
            // Reuses id 2002, so it replaces a plain Dhuhr alert posted earlier by the other
            // branch.
            notificationManager.notify(2002, builder.build());
        }
    }
}
