/*
 * Builds the main screen: it loads the stored place and settings, computes the day's six displayed
 * prayer times, highlights the slot the current time falls in and counts down to the next
 * boundary. onCreateView sets the locale, ad banner and random background, then calls
 * settingPrayers, doJustEverything, loadEarlyMinutes, setAlarm and updateWidgets in that order.
 * settingPrayers must run before doJustEverything, because the latter parses the strings it fills.
 * Each countdown's onFinish calls doJustEverything again, so the screen moves on by itself at
 * every boundary. Picking a date recomputes and redraws the times for that day through the shared
 * cal field.
 */
package com.evdazo.ui;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evdazo.BroadcastReceivers.OpenBroadcast;
import com.evdazo.CalculatePrayerTime;
import com.evdazo.NewAppWidget;
import com.evdazo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jgabrielfreitas.core.BlurImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Day for which settingPrayers asks CalculatePrayerTime for times; it starts at the current
     * moment and onDateSet moves it to the picked date.
     */
    Calendar cal;
    TextView imsaku, dielli, dreka, ikindia, akshami, jacia;
    private TextView hoursView, minutesView, secondsView;
    private TextView countryTop;
    private TextView currentDate;
    /**
     * Hour and minute parts of each time string, written by doJustEverything as it parses them.
     */
    private int imsaku_hours, imsaku_minutes;
    private int dielli_hours, dielli_minutes;
    private int dreka_hours, dreka_minutes;
    private int ikindia_hours, ikindia_minutes;
    private int akshami_hours, akshami_minutes;
    private int jacia_hours, jacia_minutes;
    /**
     * Read from the MINUTES setting by loadEarlyMinutes, 0 when the key is absent.
     */
    private int earlyMinutes;
    /**
     * Times in "HH:mm" form from settingPrayers; doJustEverything cuts characters 0-1 and 3-4, so
     * this exact layout is required.
     */
    private String s_imsaku, s_dielli, s_dreka, s_ikindia, s_akshami, s_jacia;
    double longi, lat;
    private double timezone;
    /**
     * The one running countdown; each new timer cancels the previous one first, so only one timer
     * writes the clock views.
     */
    CountDownTimer countDownTimer;
    private int chosenMethod, chosenAdj;
    private SharedPreferences preferences;
    DatePickerDialog sd;
    /**
     * Root view kept after inflation so the helper methods can look up child views later.
     */
    View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come first, because loadChosenCity and doJustEverything search this view.
        view = inflater.inflate(R.layout.fragment_main, container, false);

        // Initialize the AdMob SDK
        MobileAds.initialize(getContext(), initializationStatus -> {
        });

        // Load the banner ad in AdView
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // Restoring settings
        preferences = getActivity().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);

        // The language code, "en" by default, becomes the default Locale and the base context's
        // configuration; the SimpleDateFormat instances below take no locale, so their month names
        // and am/pm markers follow it.
        String languageToLoad = preferences.getString("LANGUAGE_CODE", "en");
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);

        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

        // Set before settingPrayers reads it, so the first computation is for today.
        cal = Calendar.getInstance();

        // Also stores the text currently shown in dielliName under LANG, then reads the city,
        // country, coordinates, method and adjustment, with "0" or 0 as defaults.
        loadChosenCity();

        // Randomly generate background images
        int[] images = {
                R.drawable.back01,
                R.drawable.back02,
                R.drawable.back03,
                R.drawable.back04,
                R.drawable.back05,
                R.drawable.back06,
                R.drawable.back07,
                R.drawable.back08,
        };

        // One random index is used for both the plain and the blurred image, so the two always
        // show the same picture.
        int id = new Random().nextInt(images.length);

        ImageView background = view.findViewById(R.id.imageView);
        background.setImageResource(images[id]);

        BlurImageView b = view.findViewById(R.id.blurBackground);
        b.setImageResource(images[id]);
        b.setBlur(13);

        // settingPrayers fills the time strings that doJustEverything parses, so these two calls
        // cannot be swapped.
        settingPrayers();
        doJustEverything();
        loadEarlyMinutes();
        setAlarm();
        updateWidgets();

        // Captured once when the view is created, so the picker always opens on that day rather
        // than on the last picked one.
        final Calendar calz = Calendar.getInstance();
        TextView currentDayz = view.findViewById(R.id.currentDate);
        currentDayz.setOnClickListener(v -> {
            sd = new DatePickerDialog(getContext(), this, calz.get(Calendar.YEAR),
                    calz.get(Calendar.MONTH), calz.get(Calendar.DAY_OF_MONTH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sd.setOnDateSetListener(this);
            }
            // getButton is called after show, because the dialog's buttons only exist once it has
            // been shown.
            sd.show();
            sd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.back));
            sd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.back));


        });
        return view;
    }

    /**
     * Redraws the time list, finds the slot the current time falls in, highlights it and starts a
     * countdown to the next boundary. It runs from onCreateView and again from each timer's
     * onFinish, reading the s_ strings and the preferences field.
     */
    private void doJustEverything() {
        hoursView = view.findViewById(R.id.hoursView);
        minutesView = view.findViewById(R.id.minutesView);
        secondsView = view.findViewById(R.id.secondsView);
        currentDate = view.findViewById(R.id.currentDate);

        imsaku = view.findViewById(R.id.imsaku);
        dielli = view.findViewById(R.id.dielli);
        dreka = view.findViewById(R.id.dreka);
        ikindia = view.findViewById(R.id.ikindia);
        akshami = view.findViewById(R.id.akshami);
        jacia = view.findViewById(R.id.jacia);

        displayTheDate();

        imsaku.setText(s_imsaku);
        dielli.setText(s_dielli);
        dreka.setText(s_dreka);
        ikindia.setText(s_ikindia);
        akshami.setText(s_akshami);
        jacia.setText(s_jacia);

        LinearLayout imsakuLayout = view.findViewById(R.id.imsakuLinear);
        LinearLayout dielliLayout = view.findViewById(R.id.dielliLinear);
        LinearLayout drekaLayout = view.findViewById(R.id.drekaLinear);
        LinearLayout ikindiaLayout = view.findViewById(R.id.ikindiaLinear);
        LinearLayout akshamiLayout = view.findViewById(R.id.akshamiLinear);
        LinearLayout jaciaLayout = view.findViewById(R.id.jaciaLinear);

        boolean second = false;

        String currTimeHours;
        String currTimeMinutes;
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Hours and minutes are cut from "HH:mm" and seconds come from a second format call,
        // giving seconds since midnight; e.g. 13:05:20 gives 46800 + 300 + 20 = 47120.
        String ctime = timeFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat timeFormat2 = new SimpleDateFormat("ss");
        int ctSeconds = Integer.valueOf(timeFormat2.format(Calendar.getInstance().getTime()));
        currTimeHours = ctime.substring(0, 2);
        currTimeMinutes = ctime.substring(3, 5);
        int h = Integer.valueOf(currTimeHours);
        int m = Integer.valueOf(currTimeMinutes);
        int currentTimeInSeconds = 60 * 60 * h + (60 * m + ctSeconds);

        // Each time string is split at fixed positions and turned into seconds since midnight;
        // e.g. "05:42" gives 5*3600 + 42*60 = 20520.
        String imsakuHours = s_imsaku.substring(0, 2);
        String imsakuMinutes = s_imsaku.substring(3, 5);
        this.imsaku_hours = Integer.parseInt(imsakuHours);
        this.imsaku_minutes = Integer.parseInt(imsakuMinutes);
        int imsakuTimeInSeconds = 60 * 60 * imsaku_hours + 60 * imsaku_minutes;

        String dielliHours = s_dielli.substring(0, 2);
        String dielliMinutes = s_dielli.substring(3, 5);
        this.dielli_hours = Integer.parseInt(dielliHours);
        this.dielli_minutes = Integer.parseInt(dielliMinutes);
        int dielliTimeInSeconds = 60 * 60 * dielli_hours + 60 * dielli_minutes;

        String drekaHours = s_dreka.substring(0, 2);
        String drekaMinutes = s_dreka.substring(3, 5);
        this.dreka_hours = Integer.parseInt(drekaHours);
        this.dreka_minutes = Integer.parseInt(drekaMinutes);
        int drekaTimeInSeconds = 60 * 60 * dreka_hours + 60 * dreka_minutes;

        String ikindiHours = s_ikindia.substring(0, 2);
        String ikindiMinutes = s_ikindia.substring(3, 5);
        this.ikindia_hours = Integer.parseInt(ikindiHours);
        this.ikindia_minutes = Integer.parseInt(ikindiMinutes);
        int ikindiTimeInSeconds = 60 * 60 * ikindia_hours + 60 * ikindia_minutes;

        String akshamiHours = s_akshami.substring(0, 2);
        String akshamiMinutes = s_akshami.substring(3, 5);
        this.akshami_hours = Integer.parseInt(akshamiHours);
        this.akshami_minutes = Integer.parseInt(akshamiMinutes);
        int akshamiTimeInSeconds = 60 * 60 * akshami_hours + 60 * akshami_minutes;

        String jaciaHours = s_jacia.substring(0, 2);
        String jaciaMinutes = s_jacia.substring(3, 5);
        this.jacia_hours = Integer.parseInt(jaciaHours);
        this.jacia_minutes = Integer.parseInt(jaciaMinutes);
        int jaciaTimeInSeconds = 60 * 60 * jacia_hours + 60 * jacia_minutes;

        // Necessary in case when current time is after jacia to display time until next day fajr
        int secondsUntilNextFajr = 60 * 60 * 24 - currentTimeInSeconds + imsakuTimeInSeconds;

        TextView nextPrayer = view.findViewById(R.id.nextPrayer);

        // imsaku
        int support;
        if (currentTimeInSeconds >= imsakuTimeInSeconds && currentTimeInSeconds < dielliTimeInSeconds) {
            imsakuLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            jaciaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = dielliTimeInSeconds;
            second = false;
            // dielli
        } else if (currentTimeInSeconds >= dielliTimeInSeconds && currentTimeInSeconds < drekaTimeInSeconds) {
            dielliLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            imsakuLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = drekaTimeInSeconds;
            second = false;
            // dreka
        } else if (currentTimeInSeconds >= drekaTimeInSeconds && currentTimeInSeconds < ikindiTimeInSeconds) {
            drekaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            dielliLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = ikindiTimeInSeconds;
            second = false;
            // ikindia
        } else if (currentTimeInSeconds >= ikindiTimeInSeconds && currentTimeInSeconds < akshamiTimeInSeconds) {
            ikindiaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            drekaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = akshamiTimeInSeconds;
            second = false;
            // akshami
        } else if (currentTimeInSeconds >= akshamiTimeInSeconds && currentTimeInSeconds < jaciaTimeInSeconds) {
            akshamiLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            ikindiaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = jaciaTimeInSeconds;
            second = false;
            // jacia
        } else if (currentTimeInSeconds >= jaciaTimeInSeconds && currentTimeInSeconds <= 86400) {
            jaciaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            akshamiLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = imsakuTimeInSeconds;
            second = true;
            // after midnight + before imsaku
        } else {
            jaciaLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.current_prayer));
            akshamiLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.prayer_background));
            support = imsakuTimeInSeconds;
        }

        nextPrayer.setText(R.string.time_remaining);

        // Countries that show prayer times in 12-hour format
        String countri = preferences.getString("COUNTRY", "");
        if (countri.equals("United States") || countri.equals("Canada") || countri.equals("Egypt") || countri.equals("Bangladesh") ||
                countri.equals("India") || countri.equals("Pakistan") || countri.equals("Philippines") || countri.equals("Malaysia") ||
                countri.equals("Saudi Arabia") || countri.equals("Ireland") || countri.equals("Mexico") || countri.equals("Australia") || countri.equals("New Zealand")) {
            imsaku.setText(timeConverter(s_imsaku));
            dielli.setText(timeConverter(s_dielli));
            dreka.setText(timeConverter(s_dreka));
            ikindia.setText(timeConverter(s_ikindia));
            akshami.setText(timeConverter(s_akshami));
            jacia.setText(timeConverter(s_jacia));
        }

        // Only the jacia-to-midnight case counts across midnight; every other case counts to a
        // boundary later on the same day.
        if (support == imsakuTimeInSeconds && second) {
            // The old timer is cancelled before the field is replaced, otherwise it would keep
            // ticking and overwrite these views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(secondsUntilNextFajr * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into parts; e.g. 23395000 ms gives 23395 s, then 6
                    // h with 1795 s left, then 29 min with 55 s, shown as "06:", "29", ":55".
                    int seconds = (int) millisUntilFinished / 1000;
                    int hours = seconds / (60 * 60);
                    seconds -= hours * 60 * 60;
                    int minutes = seconds / 60;
                    seconds -= minutes * 60;

                    // Parts under 10 get a leading zero so every field has two digits.
                    if (hours < 10) {
                        hoursView.setText("0" + (hours) + ":");
                    } else {
                        hoursView.setText("" + (hours) + ":");
                    }
                    if (minutes < 10) {
                        minutesView.setText("0" + (minutes));
                    } else {
                        minutesView.setText("" + (minutes));
                    }
                    if (seconds < 10) {
                        secondsView.setText(":0" + seconds);
                    } else {
                        secondsView.setText(":" + seconds);
                    }
                }

                public void onFinish() {
                    // Running the whole method again picks the new current slot and starts the
                    // next timer.
                    doJustEverything();
                }
            }.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Counts the seconds left to the next boundary on the same day; e.g. a boundary at
            // 47700 and a current time of 47120 give 580 s, which is 9 min 40 s.
            countDownTimer = new CountDownTimer((support - currentTimeInSeconds) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    int seconds = (int) millisUntilFinished / 1000;

                    int hours = seconds / (60 * 60);
                    seconds -= hours * 60 * 60;
                    int minutes = seconds / 60;
                    seconds -= minutes * 60;

                    if (hours < 10) {
                        hoursView.setText("0" + (hours) + ":");
                    } else {
                        hoursView.setText("" + (hours) + ":");
                    }
                    if (minutes < 10) {
                        minutesView.setText("0" + (minutes));
                    } else {
                        minutesView.setText("" + (minutes));
                    }

                    if (seconds < 10) {
                        secondsView.setText(":0" + seconds);
                    } else {
                        secondsView.setText(":" + seconds);
                    }
                }

                public void onFinish() {
                    doJustEverything();
                }
            }.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks once the views are gone, since the timer's callbacks write to them.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    // Display the date
    private void displayTheDate() {
        // Shows the day and month name, and on API 26 and above the same day in the Hijrah
        // calendar after a bullet; Calendar.MONTH is zero-based, hence the +1 for LocalDate.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
        String strDate = dateFormat.format(date);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            HijrahDate hdate = HijrahChronology.INSTANCE.date(LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH)));

            DateTimeFormatter hDate = DateTimeFormatter.ofPattern("dd MMMM");
            String ramadanDate = hDate.format(hdate);

            currentDate.setText(strDate + " \u2022 " + ramadanDate);
        } else {
            currentDate.setText(strDate);
        }

    }

    public void loadEarlyMinutes() {
        this.earlyMinutes = preferences.getInt("MINUTES", 0);
    }

    public void loadChosenCity() {
        // Stores the label text currently shown in dielliName under LANG before the city settings
        // are read.
        SharedPreferences.Editor editor = preferences.edit();

        TextView dielliName = view.findViewById(R.id.dielliName);
        String dielliString = dielliName.getText().toString();

        editor.putString("LANG", dielliString);
        editor.apply();

        TextView cityView = view.findViewById(R.id.city);
        countryTop = view.findViewById(R.id.country);

        cityView.setText(preferences.getString("CITY", ""));
        countryTop.setText(preferences.getString("COUNTRY", ""));

        // Coordinates are stored as strings and default to "0" when the key is absent.
        lat = Double.parseDouble(preferences.getString("LAT", "0"));
        longi = Double.parseDouble(preferences.getString("LONGI", "0"));

        chosenMethod = preferences.getInt("METHOD", 0);
        chosenAdj = preferences.getInt("ADJ", 0);
    }

    public void setAlarm() {
        // Updates the notifications through CalculatePrayerTime, then schedules the daily
        // broadcast.
        CalculatePrayerTime.updateNotifications(requireContext());

        readInBackground();
    }

    public void readInBackground() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Service.ALARM_SERVICE);

        Intent intent = new Intent(getActivity(), OpenBroadcast.class);
        // A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
        // call, so calling again replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 15, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Next 01:00:00 on the device clock: today if that is still ahead, otherwise tomorrow;
        // e.g. at 14:00 the first broadcast goes off at 01:00 the next day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 1);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        Calendar cc = Calendar.getInstance();

        if (today.before(cc)) {
            today.add(Calendar.DATE, 1);
        }

        // Inexact repeating lets the system shift delivery within the daily interval; RTC_WAKEUP
        // wakes the device for it.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, today.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void settingPrayers() {
        // Uses entries 0-3, 5 and 6 of the returned list; index 4 is skipped, so the list needs at
        // least seven entries.
        List<String> times = CalculatePrayerTime.checkPrayerTimes(requireContext(), cal);

        s_imsaku = times.get(0);
        s_dielli = times.get(1);
        s_dreka = times.get(2);
        s_ikindia = times.get(3);
        s_akshami = times.get(5);
        s_jacia = times.get(6);
    }

    /**
     * Turns "HH:mm" into lower-case 12-hour time, e.g. "13:05" into "01:05 pm"; a string that
     * cannot be parsed gives "00:00".
     */
    private String timeConverter(String timey) {
        String fin_time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");

            Date date = sdf.parse(timey);
            fin_time = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            fin_time = "00:00";
        }
        return fin_time.toLowerCase();
    }

    // Asks all home screen widgets of the app to refresh
    public void updateWidgets() {
        // The intent goes straight to NewAppWidget with the ids of all its placed instances, so
        // each one is redrawn.
        Intent intent = new Intent(getActivity(), NewAppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(getActivity().getApplication())
                .getAppWidgetIds(new ComponentName(getActivity().getApplication(), NewAppWidget.class));

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker month is zero-based, like Calendar.MONTH, so it is stored unchanged; the time
        // of day stays at the current moment.
        Calendar calz = Calendar.getInstance();
        calz.set(Calendar.YEAR, year);
        calz.set(Calendar.MONTH, month);
        calz.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date date = calz.getTime();
        // Moving cal makes settingPrayers compute for the picked date; the highlight and countdown
        // stay based on the current time.
        cal.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

        String day = sdf.format(date);
        String monthz = sdf2.format(date);
        String yeary = sdf3.format(date);

        // Rows are redrawn in 24-hour form, then in 12-hour form for the same country list that
        // doJustEverything uses.
        settingPrayers();

        imsaku.setText(s_imsaku);
        dielli.setText(s_dielli);
        dreka.setText(s_dreka);
        ikindia.setText(s_ikindia);
        akshami.setText(s_akshami);
        jacia.setText(s_jacia);

        String countri = preferences.getString("COUNTRY", "");
        if (countri.equals("United States") || countri.equals("Canada") || countri.equals("Egypt") || countri.equals("Bangladesh") ||
                countri.equals("India") || countri.equals("Pakistan") || countri.equals("Philippines") || countri.equals("Malaysia") ||
                countri.equals("Saudi Arabia") || countri.equals("Ireland") || countri.equals("Mexico") || countri.equals("Australia") || countri.equals("New Zealand")) {
            imsaku.setText(timeConverter(s_imsaku));
            dielli.setText(timeConverter(s_dielli));
            dreka.setText(timeConverter(s_dreka));
            ikindia.setText(timeConverter(s_ikindia));
            akshami.setText(timeConverter(s_akshami));
            jacia.setText(timeConverter(s_jacia));
        }

        // Below API 26 the date line is left as it was, since the Hijrah conversion needs
        // java.time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            HijrahDate hdate = HijrahChronology.INSTANCE.date(LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH)));

            DateTimeFormatter hMonth = DateTimeFormatter.ofPattern("MMMM yyyy");
            DateTimeFormatter hDate = DateTimeFormatter.ofPattern("dd");
            String ramadanMonth = hMonth.format(hdate);
            String ramadanDate = hDate.format(hdate);

            // Shows the Gregorian day, short month and year, then a bullet, then the Hijrah day,
            // month name and year.
            currentDate.setText(day + " " + monthz + " " + yeary + " \u2022 " + ramadanDate + " "+ ramadanMonth);
        }

    }
}
