/*
 * Computes a day's prayer and sun times for a date, position and time zone from an approximate
 * solar position model. Setters choose a row of angle parameters, the Asr shadow factor, a
 * high-latitude rule and per-time minute offsets, and they must be called before getPrayerTimes.
 * getPrayerTimes starts from fixed hour guesses and refines them twice through solarTimes, which
 * asks sunTime and sun for the sun's position at each estimate. It then shifts the times into zone
 * time, optionally clamps the night times with bound, and formats them with format.
 */
package com.evdazo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PrayerTimes {
    /**
     * Each value indexes a row of METHODS, so the two must stay in the same order, and an index
     * outside 0..11 makes setCalcMethod throw ArrayIndexOutOfBoundsException.
     */
    public final int Jafari = 0, Karachi = 1, ISNA = 2, MWL = 3, Makkah = 4, Egypt = 5, Tehran = 6,
            Custom = 7, Diyanet = 8, FranceMethod = 9, Indonesia = 10, Malaysia = 11;
    public final int Shafii = 0, Hanafi = 1;
    public final int None = 0, MidNight = 1, OneSeventh = 2, AngleBased = 3;
    public final int Time24 = 0;

    // Fajr angle, Maghrib angle (0: at sunset), Isha angle, Isha minutes after Maghrib (0: by angle)
    private static final double[][] METHODS = {
            {16, 4, 14, 0},     // Jafari
            {18, 0, 18, 0},     // Karachi
            {15, 0, 15, 0},     // ISNA
            {18, 0, 17, 0},     // MWL
            {18.5, 0, 0, 90},   // Makkah
            {19.5, 0, 17.5, 0}, // Egypt
            {17.7, 4.5, 14, 0}, // Tehran
            {18, 0, 17, 0},     // Custom
            {18, 0, 17, 0},     // Diyanet
            {12, 0, 12, 0},     // FranceMethod (UOIF)
            {20, 0, 18, 0},     // Indonesia
            {20, 0, 18, 0},     // Malaysia (JAKIM)
    };
    /**
     * Altitude in degrees below the horizon, used for both sunrise and sunset.
     */
    private static final double SUNRISE = 0.833;

    private double[] method = METHODS[MWL];
    /**
     * Shadow length, in object lengths, added at Asr: 2 when Hanafi is chosen and 1 for any other
     * value.
     */
    private int asrFactor = 1;
    private int highLats = None;
    /**
     * Minutes added to each of the seven output times, in output order.
     */
    private final int[] offsets = new int[7];

    public void setCalcMethod(int calcMethod) {
        method = METHODS[calcMethod];
    }

    public void setAsrJuristic(int juristic) {
        asrFactor = juristic == Hanafi ? 2 : 1;
    }

    public void setAdjustHighLats(int rule) {
        highLats = rule;
    }

    // Times are always 24-hour "HH:mm"
    public void setTimeFormat(int format) {
    }

    public void tune(int[] minutes) {
        // Copies exactly seven values: a shorter array throws IndexOutOfBoundsException, and extra
        // values are ignored.
        System.arraycopy(minutes, 0, offsets, 0, offsets.length);
    }

    // Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha; "-----" where the sun never reaches the angle
    public List<String> getPrayerTimes(Calendar date, double lat, double lng, double timeZone) {
        // Julian date at 0h UT of the date, shifted by the longitude so it refers to local
        // midnight; longitude 90 subtracts a quarter day.
        double jd = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - lng / 360;
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        // Two passes, each recomputing every time from the sun's position at the previous pass's
        // estimate.
        for (int i = 0; i < 2; i++) {
            t = solarTimes(t, jd, lat);
        }
        for (int i = 0; i < t.length; i++) {
            // Converts from local solar hours to zone time; at longitude 15 in zone +1 nothing
            // changes.
            t[i] += timeZone - lng / 15;
        }
        if (highLats != None) {
            // Night length from sunset to sunrise, wrapped past midnight: sunset 20:00 and sunrise
            // 05:00 give 9 hours.
            double night = fix(t[1] - t[4]);
            t[0] = bound(t[0], t[1], method[0], night, -1);
            if (method[1] > 0) {
                t[5] = bound(t[5], t[4], method[1], night, 1);
            }
            if (method[3] == 0) {
                t[6] = bound(t[6], t[4], method[2], night, 1);
            }
        }
        if (method[3] > 0) {
            // A fixed interval overrides any angle or high-latitude result; 90 minutes puts Isha
            // 1.5 hours after Maghrib.
            t[6] = t[5] + method[3] / 60;
        }
        List<String> times = new ArrayList<>();
        for (int i = 0; i < t.length; i++) {
            times.add(format(t[i] + offsets[i] / 60.0));
        }
        return times;
    }

    // One refinement: each time from the sun's position at its previous estimate (local solar hours)
    private double[] solarTimes(double[] t, double jd, double lat) {
        double asrDecl = sun(jd + t[3] / 24)[0];
        // Altitude at which a shadow equals the factor plus the noon shadow. With latitude equal
        // to declination, factor 1 gives 45 degrees and factor 2 about 26.6.
        double asrAltitude = Math.toDegrees(Math.atan(1 / (asrFactor + tan(Math.abs(lat - asrDecl)))));
        double sunset = sunTime(-SUNRISE, t[4], jd, lat, 1);
        return new double[] {
                sunTime(-method[0], t[0], jd, lat, -1),
                sunTime(-SUNRISE, t[1], jd, lat, -1),
                fix(12 - sun(jd + t[2] / 24)[1]),
                sunTime(asrAltitude, t[3], jd, lat, 1),
                sunset,
                method[1] > 0 ? sunTime(-method[1], t[5], jd, lat, 1) : sunset,
                sunTime(-method[2], t[6], jd, lat, 1)
        };
    }

    // When the sun stands at the given altitude before (side -1) or after (side 1) noon; NaN if never
    private static double sunTime(double altitude, double guess, double jd, double lat, int side) {
        double[] sun = sun(jd + guess / 24);
        double cosH = (sin(altitude) - sin(sun[0]) * sin(lat)) / (cos(sun[0]) * cos(lat));
        // Noon minus or plus the hour angle, converted at 15 degrees per hour; a cosH outside
        // -1..1 makes acos return NaN, which carries through to format.
        return fix(12 - sun[1]) + side * Math.toDegrees(Math.acos(cosH)) / 15;
    }

    // Keeps a time within a part of the night from sunrise (side -1) or sunset (side 1)
    private double bound(double time, double base, double angle, double night, int side) {
        double part = night * (highLats == MidNight ? 0.5 : highLats == OneSeventh ? 1 / 7.0 : angle / 60);
        double gap = fix(side * (time - base));
        // Example with side -1, a 9-hour night and OneSeventh: Fajr 02:00 before sunrise 05:00 has
        // a gap of 3 hours, above the 1.29-hour part, so it becomes about 03:43. A NaN time is
        // replaced the same way.
        return Double.isNaN(time) || gap > part ? base + side * part : time;
    }

    // Declination (degrees) and equation of time (hours) for a Julian date
    private static double[] sun(double jd) {
        // Days counted from the epoch 2451545.0.
        double d = jd - 2451545.0;
        double g = 357.529 + 0.98560028 * d;
        double q = (280.459 + 0.98564736 * d) % 360;
        double l = q + 1.915 * sin(g) + 0.020 * sin(2 * g);
        double e = 23.439 - 0.00000036 * d;
        double ra = Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15;
        // Right ascension is wrapped into 0..24 hours before it is subtracted.
        return new double[] {Math.toDegrees(Math.asin(sin(e) * sin(l))), q / 15 - fix(ra)};
    }

    private static double julianDate(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year.
        if (month <= 2) {
            year--;
            month += 12;
        }
        // a is the century, and 2 - a + floor(a / 4) is the Gregorian correction; for example,
        // 2000-01-01 gives 2451544.5.
        double a = Math.floor(year / 100.0);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day
                + 2 - a + Math.floor(a / 4) - 1524.5;
    }

    private static String format(double time) {
        if (Double.isNaN(time)) {
            return "-----";
        }
        // Adds half a minute before flooring, which rounds to the nearest minute and wraps past
        // midnight, so 23.995 hours becomes 00:00. Locale.US keeps the digits ASCII.
        int minutes = (int) Math.floor(fix(time + 0.5 / 60) * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static double fix(double hours) {
        // Wraps hours into 0..24: -1 gives 23, 25 gives 1, and NaN stays NaN.
        return hours - 24 * Math.floor(hours / 24);
    }

    /**
     * These trigonometry helpers take their angles in degrees.
     */
    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }
}
