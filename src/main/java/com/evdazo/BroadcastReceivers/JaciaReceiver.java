/*
 * Posts the Isha prayer alert each time this receiver gets a broadcast, following the same flags
 * in "SHARED_PREF" as the Asr receiver above. "ONTIME" must be true for anything to happen. "ALL"
 * then chooses between the default notification sound and the bundled R.raw.normal audio. Either
 * path vibrates once, opens MainActivity on tap through the PendingIntent with request code 2 that
 * both receivers share, picks the title and text by "LANG", and posts under id 2004. On Android
 * 8.0 and later the two paths register separate channels, "channel4" and "123459", because a
 * channel's sound can't be changed after it is created.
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
 * Stateless like the Asr receiver. Each broadcast reads the preferences again and builds a new
 * notification from them.
 */
public class JaciaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // Missing keys default to false, "" and false, so a fresh install with no saved settings
        // produces no alert and no vibration at all.
        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        boolean notifications = prefs.getBoolean("ONTIME", false);
        // Only exact matches to the case labels below get their own text. Anything else, including
        // "", falls to the English default.
        String lang = prefs.getString("LANG","");
        boolean adhan = prefs.getBoolean("ALL",false);


        // Plain branch: ONTIME true and ALL false. If ONTIME is false, neither branch runs,
        // whatever ALL holds.
        if (notifications && !adhan) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Starts with off: 200 ms wait, 500 ms vibration, 300 ms still, for about one second.
            // The -1 repeat index used below plays the pattern once.
            long[] pattern = {200, 500, 300};

            // Vibrate once with a short pattern
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The VibrationEffect overload exists only on API 26 and later. It also takes
                // attributes that tag the vibration with alarm usage. Earlier releases fall back
                // to the raw pattern in the else branch.
                v.vibrate(VibrationEffect.createWaveform(pattern, -1),new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());
            } else {
                // deprecated in API 26
                v.vibrate(pattern, -1);
            }

            Intent notificationIntent = new Intent(context,MainActivity.class);
            // Request code 2 and the MainActivity target are the same as in the Asr receiver, so
            // both receivers get one PendingIntent from the system. FLAG_UPDATE_CURRENT updates
            // that one instead of adding another.
            PendingIntent intent1 = PendingIntent.getActivity(context, 2, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

            // Each arm of the switch, including default, assigns it, so it is set before build()
            // is called.
            NotificationCompat.Builder builder;

            // Only the title and text change between cases. Channel "channel4", icon, auto-cancel,
            // priority, sound and tap intent are the same in each. Priority and sound only affect
            // devices below API 26.
            switch (lang) {
                case "Dielli" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Jacia")
                        .setContentText("Koha e namazit të jacisë")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Syuruk" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Isyak")
                        .setContentText("Waktunya sholat Isyak")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Terbit" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Isyak")
                        .setContentText("Waktu untuk solat Isyak")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "شروق الشمس" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("العشاء")
                        .setContentText("وقت العشاء")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Chourouk" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Isha")
                        .setContentText("Il est temps pour Isha")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Günəş" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Yatsı")
                        .setContentText("Yatsı namazı vaxtı")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                case "Güneş" -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Yatsı")
                        .setContentText("Yatsı namazı vakti")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
                // Reached for any LANG not listed above, including "", with the English title
                // "Isha" and text "Isha time".
                default -> builder = new NotificationCompat.Builder(context, "channel4")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentTitle("Isha")
                        .setContentText("Isha time")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(intent1);
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel has to exist before notify on API 26 and later, or the alert is not
            // shown. Creating it on every broadcast leaves any settings the user changed on it as
            // they are.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // IMPORTANCE_HIGH on the channel is what allows sound and a heads-up alert on
                // these versions. The builder's priority is ignored there.
                NotificationChannel notificationChannel = new NotificationChannel("channel4","Isha notification", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Id 2004 is shared with the adhan branch, so a second Isha alert replaces the first
            // instead of stacking. It differs from the Asr receiver's 2003, so the two prayers'
            // alerts don't replace each other.
            notificationManager.notify(2004,builder.build());
        } else if(notifications && adhan){

            // Reached only when ONTIME and ALL are both true. It vibrates with the same settings
            // as the plain branch.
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
                // Separate id "123459" because the custom sound can only be attached when a
                // channel is first created. Reusing "channel4" would keep its original default
                // sound.
                NotificationChannel channel = new NotificationChannel("123459",
                        "Isha with adhan",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.GRAY);
                channel.enableLights(true);
                // Notification usage classifies the sound as a notification, while the vibration
                // above keeps alarm usage.
                channel.setSound(adhanUrl,
                        new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // Resolves to the same PendingIntent as the plain branch and the Asr receiver, because
            // the request code and target activity match.
            PendingIntent intent1 = PendingIntent.getActivity(context, 2, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder;

            // Mirrors the plain branch's cases on channel "123459". Each case also adds setWhen
            // with the current time, DEFAULT_LIGHTS and the R.raw.normal sound URI, which only
            // takes effect below API 26.
            switch (lang) {
                case "Dielli" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Jacia")
                        .setContentText("Koha e namazit të jacisë")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Syuruk" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Isyak")
                        .setContentText("Waktunya sholat Isyak")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Terbit" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Isyak")
                        .setContentText("Waktu untuk solat Isyak")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "شروق الشمس" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("العشاء")
                        .setContentText("وقت العشاء")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Chourouk" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Isha")
                        .setContentText("Il est temps pour Isha")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Günəş" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Yatsı")
                        .setContentText("Yatsı namazı vaxtı")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                case "Güneş" -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Yatsı")
                        .setContentText("Yatsı namazı vakti")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);

                // English fallback for any other LANG value, including the "" default.
                default -> builder = new NotificationCompat.Builder(context, "123459")
                        .setSmallIcon(R.drawable.ic_notify)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("Isha")
                        .setContentText("Isha time")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal))
                        .setContentIntent(intent1);
            }
            // Posts through the application-context manager that registered "123459". Id 2004
            // replaces a plain Isha alert if one is still showing.
            notificationManager.notify(2004,builder.build());
        }

    }
}
