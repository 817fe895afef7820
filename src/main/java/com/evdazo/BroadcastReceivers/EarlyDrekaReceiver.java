/*
 * Posts an advance Dhuhr reminder when its broadcast arrives and the "BEFORETIME" preference is
 * on. onReceive reads the minutes, switch and language from "SHARED_PREF" and plays a brief
 * alarm-usage vibration. It then builds a notification whose text is picked by the stored
 * language, ensures channel "5555" on API 26 and up, calls
 * CalculatePrayerTime.updateNotifications, and finally posts.
 */
package com.evdazo.BroadcastReceivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.evdazo.CalculatePrayerTime;
import com.evdazo.MainActivity;
import com.evdazo.R;

/**
 * Has only Java's implicit public no-argument constructor, which is enough for the system to
 * instantiate it; no state survives between broadcasts.
 */
public class EarlyDrekaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // Shown to the user as-is; e.g. 20 yields "20 minutes left to Dhuhr" in the default
        // branch, and a missing value yields 0.
        int minutes = sharedPreferences.getInt("MINUTES", 0);
        // Default false: until the option has been saved, the whole method does nothing.
        boolean beforeTime = sharedPreferences.getBoolean("BEFORETIME", false);
        String lang = sharedPreferences.getString("LANG", "");
        if (beforeTime) {

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Delay 200 ms, vibrate 500 ms, off 300 ms.
            long[] pattern = {200, 500, 300};


            // From API 26 the waveform goes through VibrationEffect with alarm audio attributes;
            // below that the long[] overload plays the same pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // -1 means no repeat; an index from 0 upward would loop the pattern until
                // cancelled.
                v.vibrate(VibrationEffect.createWaveform(pattern, -1), attributes);
            } else {
                v.vibrate(pattern, -1);
            }

            // Always reassigned by one of the switch branches, so it is non-null at notify.
            NotificationCompat.Builder builder = null;
            Intent mainIntent = new Intent(context, MainActivity.class);
            // Uses the same request code 2 and MainActivity intent as the other early receivers,
            // giving one shared PendingIntent that opens the app when the notification is tapped.
            PendingIntent pIntent = PendingIntent.getActivity(context, 2, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            // Exact, case-sensitive match on the stored language value; branches differ only in
            // title and text, and everything else is identical.
            switch (lang) {
                case "Terbit":
                    // Channel "5555" must match the id created below; Malay text, e.g. MINUTES 15
                    // gives "Solat Zohor selepas 15 minit".
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Zohor")
                            .setContentText("Solat Zohor selepas " + minutes + " minit")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "Syuruk":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Zohor")
                            .setContentText("Sholat Zohor setelah " + minutes + " menit")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "Güneş":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Öğle")
                            .setContentText("Öğleye " + minutes + " dakika kaldı")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "Günəş":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Nahar")
                            .setContentText("Nahara " + minutes + " daqiqa qaldı")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "شروق الشمس":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("الظهر")
                            .setContentText(minutes + " دقائق متبقية على الظهر")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "Chourouk":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Dohr")
                            .setContentText(minutes + " minutes pour Dohr")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                case "Dielli":
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Dreka")
                            .setContentText("Dreka pas " + minutes + " minutave")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);
                    break;
                default:
                    // English fallback for every value not matched above, the empty default
                    // included.
                    builder = new NotificationCompat.Builder(context, "5555")
                            .setSmallIcon(R.drawable.ic_notify)
                            .setContentTitle("Dhuhr")
                            .setContentText(minutes + " minutes left to Dhuhr")
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pIntent);

            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Without a channel of this id, API 26 and later would not show the notification;
            // older versions ignore channels and use the priority and sound from the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("5555", "Dhuhr remainder notification", NotificationManager.IMPORTANCE_HIGH);
                // Repeating this for an existing id leaves the user's settings unchanged, so it
                // only has an effect the first time.
                manager.createNotificationChannel(channel);
            }
            // Runs only while the switch is on, after the channel exists and before posting. The
            // text was already built from the local minutes, so any preference value this call
            // changes does not alter this notification. If it throws, the vibration has already
            // played and nothing is posted.
            CalculatePrayerTime.updateNotifications(context);

            // Id 2002 is this receiver's own slot, so a new Dhuhr reminder replaces the previous
            // one without touching ids 2001, 2003 or 2004.
            manager.notify(2002, builder.build());
        }
    }
}
