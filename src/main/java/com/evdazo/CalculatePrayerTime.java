/*
 * Works out the day's prayer times from stored location and settings, and schedules daily alarms
 * from them. checkPrayerTimes reads the shared preferences, sets up a PrayerTimes instance in one
 * of two ways, and returns its list of 24-hour time strings. In automatic mode the country picks
 * the method, Asr rule, high-latitude rule and offsets; otherwise the stored method and adjustment
 * indexes do. updateNotifications calls checkPrayerTimes for today, parses four of the returned
 * times, and sets eight repeating RTC_WAKEUP alarms: one at each of those times and one a stored
 * number of minutes before each.
 */
package com.evdazo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdazo.BroadcastReceivers.AkshamiReceiver;
import com.evdazo.BroadcastReceivers.DrekaReceiver;
import com.evdazo.BroadcastReceivers.EarlyAkshamiReceiver;
import com.evdazo.BroadcastReceivers.EarlyDrekaReceiver;
import com.evdazo.BroadcastReceivers.EarlyIkindiaReceiver;
import com.evdazo.BroadcastReceivers.EarlyJaciaReceiver;
import com.evdazo.BroadcastReceivers.IkindiaReceiver;
import com.evdazo.BroadcastReceivers.JaciaReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Only static methods. Both read the same "SHARED_PREF" preferences file, so the keys written
 * elsewhere must match the ones read here.
 */
public class CalculatePrayerTime {
    /**
     * Returns the computed times for the given day, or for the current moment when calendar is
     * null. Every setting is read fresh on each call; nothing is cached between calls.
     */
    public static List<String> checkPrayerTimes(Context context, Calendar calendar) {
        // Missing keys fall back to defaults: empty country, coordinates 0/0, method and adj 0,
        // and automatic mode on.
        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        String country = sharedPref.getString("COUNTRY", "");
        // Coordinates are stored as strings and parsed here. A stored value that is not a number
        // makes parseDouble throw NumberFormatException out of this method.
        double lat = Double.parseDouble(sharedPref.getString("LAT", "0"));
        double lngi = Double.parseDouble(sharedPref.getString("LONGI", "0"));
        // METHOD and ADJ are read only by the manual branch below. Automatic mode ignores them.
        int method = sharedPref.getInt("METHOD", 0);
        int adj = sharedPref.getInt("ADJ", 0);
        PrayerTimes prayers = new PrayerTimes();
        // The 24-hour format matters to updateNotifications, which cuts hours and minutes out of
        // fixed character positions of each string.
        prayers.setTimeFormat(prayers.Time24);
        boolean auto= sharedPref.getBoolean("AUTO", true);
        // Seven zeros is the default offset set. The "Malaysia" and "United States" cases never
        // replace it, and neither do the manual methods other than case 0, so for them tune gets
        // all zeros.
        int[] timeOffsets = {0, 0, 0, 0, 0, 0, 0};
        // When AUTO is true, the stored country name alone decides the calculation settings, and
        // the METHOD and ADJ preferences are ignored.
        if (auto) {
           // Matching is an exact, case-sensitive string comparison. An empty or unlisted country,
           // including the default "" when COUNTRY was never saved, falls to the default case.
           switch (country) {
               // The Asr rule is Shafii in every automatic case except "Azerbaijan", which uses
               // Hanafi.
               case "Türkiye": {
                   //Diyanet 0,-7,5,4,7,7,0
                   prayers.setCalcMethod(prayers.Diyanet);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -7, 5, 4, 7, 7, 0};
                   break;
               }
               // "Germany", "Switzerland" and "Denmark" share the same settings and offsets: the
               // Custom method with no high-latitude adjustment.
               case "Germany": {
                   //Custom 0,-7,6,4,7,7,0
                   prayers.setCalcMethod(prayers.Custom);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.None);
                   timeOffsets = new int[] {0, -7, 6, 4, 7, 7, 0};
                   break;
               }
               case "Switzerland": {
                   //Custom 0,-7,6,4,7,7,0
                   prayers.setCalcMethod(prayers.Custom);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.None);
                   timeOffsets = new int[] {0, -7, 6, 4, 7, 7, 0};
                   break;
               }
               case "France": {
                   //France -6,0,5,0,1,1,2
                   prayers.setCalcMethod(prayers.FranceMethod);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-6, 0, 5, 0, 1, 1, 2};
                   break;
               }
               // Same method and rules as "Türkiye", but the offset set is {0, -7, 6, 4, 7, 7,
               // -1}, which differs in the third and last entries.
               case "Kosovo": {
                   prayers.setCalcMethod(prayers.Diyanet);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -7, 6, 4, 7, 7, -1};
                   break;
               }
               case "Morocco": {
                   //MWL (Muslim World League) -5,-3,5,0,4,4,-1
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-5, -3, 5, 0, 4, 4, -1};
                   break;
               }
               case "Italy": {
                   //Diyanet  -2,-7,7,4,9,9,2
                   prayers.setCalcMethod(prayers.Diyanet);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-2, -7, 7, 4, 9, 9, 2};
                   break;
               }
               // Like "Germany" except for the last offset, which is -3 instead of 0.
               case "Sweden": {
                   // Sweden custom 0,-7,6,4,7,7,-3
                   prayers.setCalcMethod(prayers.Custom);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.None);
                   timeOffsets = new int[] {0, -7, 6, 4, 7, 7, -3};
                   break;
               }
               case "Denmark": {
                   // Custom 0,-7,6,4,7,7,0
                   prayers.setCalcMethod(prayers.Custom);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.None);
                   timeOffsets = new int[] {0, -7, 6, 4, 7, 7, 0};
                   break;
               }
               case "Albania": {
                   //Diyanet  -2,-7,7,4,9,9,2
                   prayers.setCalcMethod(prayers.Diyanet);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-2, -7, 7, 4, 9, 9, 2};
                   break;
               }
               case "Macedonia": {
                   //Diyanet  -2,-7,7,4,9,9,2
                   prayers.setCalcMethod(prayers.Diyanet);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-2, -7, 7, 4, 9, 9, 2};
                   break;
               }
               case "Bosnia and Herzegovina": {
                   //MWL 0,-5,1,1,5,5,-1
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -5, 1, 1, 5, 5, -1};
                   break;
               }
               case "Indonesia": {
                   //Indonesia 2,-2,3,2,2,2,2
                   prayers.setCalcMethod(prayers.Indonesia);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {2, -2, 3, 2, 2, 2, 2};
                   break;
               }
               // Sets a method but keeps the zero offsets from the declaration.
               case "Malaysia": {
                   //Malaysia
                   prayers.setCalcMethod(prayers.Malaysia);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   break;
               }
               case "Russia": {
                   //MWL 13,0,2,0,0,0,-8
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {13, 0, 2, 0, 0, 0, -8};
                   break;
               }
               case "Afghanistan": {
                   //Karachi  0,-7,0,0,7,7,0
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -7, 0, 0, 7, 7, 0};
                   break;
               }
               case "Algeria": {
                   //MWL 0,-6,0,0,6,6,0
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -6, 0, 0, 6, 6, 0};
                   break;
               }
               case "Pakistan": {
                   //Karachi 0,0,0,0,0,0,0
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, 0, 0, 0, 0, 0, 0};
                   break;
               }
               case "Bangladesh": {
                   //Karachi
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-1, -1, 0, 0, 1, 1, 0};
                   break;
               }
               case "India": {
                   //Karachi
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-1, -2, 0, 1, -1, -1, 0};
                   break;
               }
               case "Egypt": {
                   //Egypt
                   prayers.setCalcMethod(prayers.Egypt);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, 0, 0, 0, 0, 0, 0};
                   break;
               }
               case "Iraq": {
                   //Makkah
                   prayers.setCalcMethod(prayers.Makkah);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -3, 0, 0, 6, 6, 0};
                   break;
               }
               case "Iran": {
                   // Karachi 0,-4,0,0,2,2,0
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -4, 0, 0, 2, 2, 0};
                   break;
               }
               case "Azerbaijan": {
                   //Jafari
                   prayers.setCalcMethod(prayers.Jafari);
                   prayers.setAsrJuristic(prayers.Hanafi);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-4, 0, 0, 0, -3, -3, 4};
                   break;
               }
               // Like "Malaysia", leaves the offsets at all zeros.
               case "United States": {
                   //ISNA
                   prayers.setCalcMethod(prayers.ISNA);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   break;
               }
               case "Saudi Arabia": {
                   //Makkah 0,-3,0,0,3,3,3
                   prayers.setCalcMethod(prayers.Makkah);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -3, 0, 0, 3, 3, 3};
                   break;
               }
               case "Belgium": {
                   //MWL  0,-2,0,1,2,2,6
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -2, 0, 1, 2, 2, 6};
                   break;
               }
               case "Uzbekistan": {
                   //MWL -1,-6,0,0,5,5,0
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {-1, -6, 0, 0, 5, 5, 0};
                   break;
               }
               case "Turkmenistan": {
                   //Karachi 0,-6,0,0,0,0,0
                   prayers.setCalcMethod(prayers.Karachi);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, -6, 0, 0, 0, 0, 0};
                   break;
               }
               // Any country not listed above gets MWL with the Shafii rule, angle-based
               // high-latitude handling and no offsets.
               default: {
                   prayers.setCalcMethod(prayers.MWL);
                   prayers.setAsrJuristic(prayers.Shafii);
                   prayers.setAdjustHighLats(prayers.AngleBased);
                   timeOffsets = new int[] {0, 0, 0, 0, 0, 0, 0};
                   break;
               }
           }
        } else {
            // Manual mode: METHOD is an index into the methods below, and any value outside 0 to 8
            // falls back to MWL.
            switch (method) {
                case 0: {
                    prayers.setCalcMethod(prayers.Diyanet);
                    // Only the Diyanet choice carries offsets, and they depend on the stored
                    // country even though auto mode is off. For example, "Germany" gets {0, -7, 6,
                    // 4, 7, 7, 7} here, while auto mode gives that country {0, -7, 6, 4, 7, 7, 0}.
                    if (country.equals("Germany") || country.equals("Switzerland")) {
                        timeOffsets = new int[] {0, -7, 6, 4, 7, 7, 7};
                    } else if (country.equals("Türkiye")) {
                        timeOffsets = new int[] {0, -7, 5, 4, 7, 7, 0};
                    } else {
                        timeOffsets = new int[] {-2, -7, 7, 4, 9, 9, 2};
                    }
                    break;
                }
                // Cases 1 through 8 and the default change only the method, so the zero offsets
                // stay in place.
                case 1: {
                    prayers.setCalcMethod(prayers.Jafari);
                    break;
                }
                case 2: {
                    prayers.setCalcMethod(prayers.Karachi);
                    break;
                }
                case 3: {
                    prayers.setCalcMethod(prayers.ISNA);
                    break;
                }
                case 4: {
                    prayers.setCalcMethod(prayers.MWL);
                    break;
                }
                case 5: {
                    prayers.setCalcMethod(prayers.Makkah);
                    break;
                }
                case 6: {
                    prayers.setCalcMethod(prayers.Egypt);
                    break;
                }
                case 7: {
                    prayers.setCalcMethod(prayers.Tehran);
                    break;
                }
                case 8: {
                    prayers.setCalcMethod(prayers.FranceMethod);
                    break;
                }
                default: {
                    prayers.setCalcMethod(prayers.MWL);
                    break;
                }
            }
            // In manual mode the Asr rule is always Shafii, with no setting to change it.
            prayers.setAsrJuristic(prayers.Shafii);
            // ADJ is an index into the high-latitude rules: 0 AngleBased, 1 MidNight, 2
            // OneSeventh, 3 None.
            switch (adj) {
                case 0: {
                    prayers.setAdjustHighLats(prayers.AngleBased);
                    break;
                }
                case 1: {
                    prayers.setAdjustHighLats(prayers.MidNight);
                    break;
                }
                case 2: {
                    prayers.setAdjustHighLats(prayers.OneSeventh);
                    break;
                }
                case 3: {
                    prayers.setAdjustHighLats(prayers.None);
                    break;
                }
                // Any ADJ outside 0 to 3 behaves the same as 3.
                default: {
                    prayers.setAdjustHighLats(prayers.None);
                    break;
                }

            }
        }
        // Both branches lead here, so offsets are applied once, after the method and rules are
        // set.
        prayers.tune(timeOffsets);
        // Only the zone of the device's default Calendar is used. The zone of a caller-supplied
        // calendar is ignored when computing the offset.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        if (calendar == null) {
            calendar = cal;
        }
        long milliseconds = calendar.getTimeInMillis();
        // The offset is taken at the target instant, so daylight saving in force on that date is
        // included.
        int offset = tz.getOffset(milliseconds);
        // Milliseconds become fractional hours. For example, 7,200,000 ms / 3,600,000 = 2.0, and a
        // +5:30 zone gives 19,800,000 / 3,600,000 = 5.5.
        double timeZone = offset / (60.0 * 60 * 1000);
        List<String> times;
        times = prayers.getPrayerTimes(calendar, lat, lngi, timeZone);
        // A first entry of "-----" is treated as a failed computation. The call is then repeated
        // with angle-based high-latitude handling, and the other settings are kept. Only the first
        // entry is checked.
        if (times.get(0).equals("-----")) {
            prayers.setAdjustHighLats(prayers.AngleBased);
            times = prayers.getPrayerTimes(calendar, lat, lngi, timeZone);
        }
        // The list goes back as PrayerTimes returned it. When the retry still fails, it may still
        // hold "-----".
        return times;
    }

    /**
     * Schedules eight daily repeating alarms from today's times. Each alarm has its own request
     * code and receiver class, so running this again replaces the earlier alarms instead of adding
     * duplicates.
     */
    public static void updateNotifications(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // Passing null makes checkPrayerTimes compute for the current moment.
        List<String> times = checkPrayerTimes(context, null);
        // Each time string is expected to look like "HH:MM". Characters 0–1 are the hour and
        // characters 3–4 the minute, so "13:05" gives hours 13 and minutes 5. A "-----" entry
        // would make parseInt throw here.
        String hour = times.get(2).substring(0, 2);
        String minute = times.get(2).substring(3, 5);
        int hours = Integer.parseInt(hour);
        int minutes = Integer.parseInt(minute);
        // Entries 2, 3, 5 and 6 of the list drive the four pairs of alarms. The other entries are
        // not used here.
        String hour2 = times.get(3).substring(0, 2);
        String minute2 = times.get(3).substring(3, 5);
        int hours2 = Integer.parseInt(hour2);
        int minutes2 = Integer.parseInt(minute2);
        String hour3 = times.get(5).substring(0, 2);
        String minute3 = times.get(5).substring(3, 5);
        int hours3 = Integer.parseInt(hour3);
        int minutes3 = Integer.parseInt(minute3);
        String hour4 = times.get(6).substring(0, 2);
        String minute4 = times.get(6).substring(3, 5);
        int hours4 = Integer.parseInt(hour4);
        int minutes4 = Integer.parseInt(minute4);

        // The first trigger is today at the parsed time with seconds zeroed. Milliseconds are left
        // as they were from the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        Intent intent2 = new Intent(context, DrekaReceiver.class);
        // Request code 2 together with this receiver's intent identifies the alarm.
        // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so setRepeating below replaces
        // any alarm already set with it.
        PendingIntent pIntent2 = PendingIntent.getBroadcast(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A time already past today moves to tomorrow so the alarm does not fire right away. For
        // example, a 13:05 target seen at 14:00 becomes tomorrow at 13:05.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // The alarm repeats every INTERVAL_DAY from that first trigger, so it keeps this clock
        // time until this method runs again.
        alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent2);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        calendar2.set(Calendar.HOUR_OF_DAY, hours2);
        calendar2.set(Calendar.MINUTE, minutes2);
        calendar2.set(Calendar.SECOND, 0);
        // Same steps as above for entry 3, with request code 3.
        Intent intent3 = new Intent(context, IkindiaReceiver.class);
        PendingIntent pIntent3 = PendingIntent.getBroadcast(context, 3, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager3 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar2.before(Calendar.getInstance())) {
            calendar2.add(Calendar.DATE, 1);
        }
        alarmManager3.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent3);

        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(System.currentTimeMillis());
        calendar3.set(Calendar.HOUR_OF_DAY, hours3);
        calendar3.set(Calendar.MINUTE, minutes3);
        calendar3.set(Calendar.SECOND, 0);
        // Entry 5 with request code 4.
        Intent intent4 = new Intent(context, AkshamiReceiver.class);
        PendingIntent pIntent4 = PendingIntent.getBroadcast(context, 4, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager4 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar3.before(Calendar.getInstance())) {
            calendar3.add(Calendar.DATE, 1);
        }
        alarmManager4.setRepeating(AlarmManager.RTC_WAKEUP, calendar3.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent4);

        Calendar calendar4 = Calendar.getInstance();
        calendar4.setTimeInMillis(System.currentTimeMillis());
        calendar4.set(Calendar.HOUR_OF_DAY, hours4);
        calendar4.set(Calendar.MINUTE, minutes4);
        calendar4.set(Calendar.SECOND, 0);
        // Entry 6 with request code 5.
        Intent intent5 = new Intent(context, JaciaReceiver.class);
        PendingIntent pIntent5 = PendingIntent.getBroadcast(context, 5, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager5 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar4.before(Calendar.getInstance())) {
            calendar4.add(Calendar.DATE, 1);
        }
        alarmManager5.setRepeating(AlarmManager.RTC_WAKEUP, calendar4.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent5);

        // The lead time in minutes for the early alarms. With the default of 0, each early alarm
        // falls at the same moment as its main one.
        int minutesToNotify = sharedPref.getInt("MINUTES", 0);

        Calendar calendar5 = Calendar.getInstance();
        calendar5.setTimeInMillis(System.currentTimeMillis());
        calendar5.set(Calendar.HOUR_OF_DAY, hours);
        // The minute field may go negative, and the lenient default Calendar rolls it back into
        // the hour before. For example, 13:05 with a lead of 10 sets minute -5, which resolves to
        // 12:55.
        calendar5.set(Calendar.MINUTE, minutes - minutesToNotify);
        calendar5.set(Calendar.SECOND, 0);
        Intent intent7 = new Intent(context, EarlyDrekaReceiver.class);
        PendingIntent pIntent7 = PendingIntent.getBroadcast(context, 7, intent7, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager7 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The past-time check runs after the lead is subtracted. An early time already passed
        // moves to tomorrow even when the main time is still ahead today.
        if (calendar5.before(Calendar.getInstance())) {
            calendar5.add(Calendar.DATE, 1);
        }
        // Early alarms use request codes 7 to 10, so they do not clash with the main alarms' codes
        // 2 to 5.
        alarmManager7.setRepeating(AlarmManager.RTC_WAKEUP, calendar5.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent7);

        Calendar calendar6 = Calendar.getInstance();
        calendar6.setTimeInMillis(System.currentTimeMillis());
        calendar6.set(Calendar.HOUR_OF_DAY, hours2);
        calendar6.set(Calendar.MINUTE, minutes2 - minutesToNotify);
        calendar6.set(Calendar.SECOND, 0);
        // Early alarm for entry 3, request code 8.
        Intent intent8 = new Intent(context, EarlyIkindiaReceiver.class);
        PendingIntent pIntent8 = PendingIntent.getBroadcast(context, 8, intent8, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager8 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar6.before(Calendar.getInstance())) {
            calendar6.add(Calendar.DATE, 1);
        }
        alarmManager8.setRepeating(AlarmManager.RTC_WAKEUP, calendar6.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent8);

        Calendar calendar7 = Calendar.getInstance();
        calendar7.setTimeInMillis(System.currentTimeMillis());
        calendar7.set(Calendar.HOUR_OF_DAY, hours3);
        calendar7.set(Calendar.MINUTE, minutes3 - minutesToNotify);
        calendar7.set(Calendar.SECOND, 0);
        // Early alarm for entry 5, request code 9.
        Intent intent9 = new Intent(context, EarlyAkshamiReceiver.class);
        PendingIntent pIntent9 = PendingIntent.getBroadcast(context, 9, intent9, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager9 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar7.before(Calendar.getInstance())) {
            calendar7.add(Calendar.DATE, 1);
        }
        alarmManager9.setRepeating(AlarmManager.RTC_WAKEUP, calendar7.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent9);

        Calendar calendar8 = Calendar.getInstance();
        calendar8.setTimeInMillis(System.currentTimeMillis());
        calendar8.set(Calendar.HOUR_OF_DAY, hours4);
        calendar8.set(Calendar.MINUTE, minutes4 - minutesToNotify);
        calendar8.set(Calendar.SECOND, 0);
        // Early alarm for entry 6, request code 10. This is the last of the eight alarms set on
        // each call.
        Intent intent10 = new Intent(context, EarlyJaciaReceiver.class);
        PendingIntent pIntent10 = PendingIntent.getBroadcast(context, 10, intent10, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager10 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar8.before(Calendar.getInstance())) {
            calendar8.add(Calendar.DATE, 1);
        }
        alarmManager10.setRepeating(AlarmManager.RTC_WAKEUP, calendar8.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent10);

    }
}
