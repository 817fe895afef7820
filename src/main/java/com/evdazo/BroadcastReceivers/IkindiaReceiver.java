/*
 * Posts the Asr prayer alert each time this receiver gets a broadcast, driven by flags in the
 * "SHARED_PREF" preferences file. Nothing happens unless "ONTIME" is true. "ALL" then chooses
 * between a plain alert with the default notification sound and an alert that plays the bundled
 * R.raw.normal audio. Both paths vibrate once, build a PendingIntent that opens MainActivity, pick
 * the title and text from the "LANG" value, and post under id 2003, so a newer Asr alert replaces
 * one still showing. On Android 8.0 and later each path registers its own channel, "channel3" or
 * "12341", and that channel's settings decide the sound and importance instead of the builder's.
 */
package com.evdazo.BroadcastReceivers;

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

import com.evdazo.MainActivity;
import com.evdazo.R;

/**
 * Keeps no fields, so every alert depends only on the preferences read during that broadcast;
 * receivers are short-lived and nothing carries over between calls.
 */
public class IkindiaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The three values are read again on every broadcast, so a change the user makes applies
        // from the next alarm. If a key is missing, the defaults are false, "" and false, which
        // means no alert, no vibration and the English text.
        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        boolean notifications = prefs.getBoolean("ONTIME", false);
        // An empty or unrecognised value skips every named case in the switches below and lands in
        // the default case.
        String lang = prefs.getString("LANG","");
        boolean adhan= prefs.getBoolean("ALL",false);

        // ONTIME on and ALL off gives the plain alert. ONTIME off skips both branches entirely,
        // including the vibration, whatever ALL holds.
        if (notifications && !adhan) {

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waveform timings alternate off and on, starting with off: wait 200 ms, vibrate 500
            // ms, then stay still 300 ms, about one second in all. The -1 repeat index passed
            // below plays the pattern once instead of looping.
            long[] pattern = {200, 500, 300};

            // Vibrate once with a short pattern
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and later take a VibrationEffect plus audio attributes that tag the buzz
                // with alarm usage. Older releases only have the raw-pattern overload in the else
                // branch.
                v.vibrate(VibrationEffect.createWaveform(pattern, -1),new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());
            } else {
                // deprecated in API 26
                v.vibrate(pattern, -1);
            }

            Intent notificationIntent = new Intent(context,MainActivity.class);
            // PendingIntents are matched by request code and intent, so request code 2 with an
            // explicit MainActivity intent yields one shared instance. That instance is also used
            // by the adhan branch and by JaciaReceiver. FLAG_UPDATE_CURRENT refreshes it instead
            // of creating a second one.
            PendingIntent intent1 = PendingIntent.getActivity(context, 2, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


            // Assigned by exactly one arm of the arrow switch, which has a default, so it is
            // always set before build() is called.
            NotificationCompat.Builder builder;

            // The cases differ only in title and text. Channel id, icon, auto-cancel, high
            // priority, default notification sound and tap intent are the same in every case.
            // Priority and sound only matter below API 26; from then on the channel controls them.
            switch (lang) {
                case "Dielli" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Ikindia")
                        .setContentText("Koha e namazit të ikindisë")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Syuruk" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Asar")
                        .setContentText("Waktunya sholat Asar")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Terbit" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Asar")
                        .setContentText("Waktu untuk solat Asar")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "شروق الشمس" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("العصر")
                        .setContentText("وقت العصر")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Chourouk" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Asr")
                        .setContentText("Il est temps pour Asr")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Günəş" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("İkindi")
                        .setContentText("İkindi namazı vaxtı")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Güneş" -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("İkindi")
                        .setContentText("İkindi namazı vakti")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                // Any other LANG value, including the "" fallback for a missing key, gets the
                // English title "Asr" and text "Asr time".
                default -> builder = new NotificationCompat.Builder(context, "channel3")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Asr")
                        .setContentText("Asr time")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
            }


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // On API 26 and later a notification posted to a channel that doesn't exist is not
            // shown, so the channel is created before notify. Calling this on every broadcast is
            // harmless, because recreating an existing id keeps the user's settings for it.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // IMPORTANCE_HIGH is what lets this channel make sound and appear as a heads-up
                // alert. The builder's PRIORITY_HIGH has no effect on these versions.
                NotificationChannel notificationChannel = new NotificationChannel("channel3","Asr notification", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Id 2003 is shared with the adhan branch, so whichever alert posts last replaces the
            // other. JaciaReceiver posts under 2004, so the Asr and Isha alerts can be shown side
            // by side.
            notificationManager.notify(2003,builder.build());
        } else if(notifications && adhan){
            // Reached only when ONTIME and ALL are both true. The vibration is the same
            // one-second, play-once pattern as in the plain branch.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {200, 500, 300};

            // Vibrate once with a short pattern
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createWaveform(pattern, -1),new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());
            } else {
                // deprecated in API 26
                v.vibrate(pattern, -1);
            }

            Uri adhanUrl = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.normal);

            NotificationManager notificationManager = (NotificationManager) context
                    .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This branch uses its own channel id instead of "channel3" because a channel's
                // sound can't be changed once the channel exists. Reusing "channel3" would keep
                // the default ringtone.
                NotificationChannel channel = new NotificationChannel("12341",
                        "Asr with adhan",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.GRAY);
                channel.enableLights(true);
                // Sets the custom sound with notification usage. The vibration above is tagged as
                // alarm usage, so the sound and the buzz are classified differently.
                channel.setSound(adhanUrl,
                        new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            Intent notificationIntent = new Intent(context, MainActivity.class);
            // Same request code 2 and MainActivity target as the plain branch, so tapping either
            // alert resolves to the same PendingIntent.
            PendingIntent intent1 = PendingIntent.getActivity(context, 2, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder builder;

            // Same language cases as the plain branch. Each one adds setWhen with the current time
            // and DEFAULT_LIGHTS, and sets the R.raw.normal URI as the sound for devices below API
            // 26, where the channel's sound doesn't apply.
            switch (lang) {
                case "Dielli" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Ikindia")
                        .setContentText("Koha e namazit të ikindisë")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Syuruk" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Asar")
                        .setContentText("Waktunya sholat Asar")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Terbit" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Asar")
                        .setContentText("Waktu untuk solat Asar")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "شروق الشمس" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("العصر")
                        .setContentText("وقت العصر")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Chourouk" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Asr")
                        .setContentText("Il est temps pour Asr")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Günəş" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("İkindi")
                        .setContentText("İkindi namazı vaxtı")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Güneş" -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("İkindi")
                        .setContentText("İkindi namazı vakti")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                // Fallback for any LANG value not matched above, including "", with the English
                // title "Asr" and text "Asr time".
                default -> builder = new NotificationCompat.Builder(context, "12341")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Asr")
                        .setContentText("Asr time")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);
            }

            // Uses the manager from the application context, the same one that registered "12341".
            // Id 2003 replaces any plain Asr alert still showing.
            notificationManager.notify(2003,builder.build());
        }
    }
}
