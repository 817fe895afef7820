/*
 * Runs a first-launch setup wizard inside one ViewFlipper: a language page, a city search page and
 * a final page of calculation and notification options. Choosing a language saves it to the
 * "SHARED_PREF" preferences and recreates the activity so the new locale takes effect. City search
 * filters rows parsed from the raw worldcities CSV, and tapping a result stores its coordinates
 * and advances the flipper. The option handlers only update fields, and nothing reaches
 * preferences until finishClick writes them all and opens MainActivity.
 */
package com.evdazo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The fields are shared across the three pages; finishClick persists most of them, so each must
 * hold its final value before that call.
 */
public class WelcomeActivity extends AppCompatActivity {

    AlertDialog alertDialog;
    ArrayAdapter arrayAdapter;
    /**
     * Indexes into R.array.methods and R.array.adjustment; both start at 0, so the first entry is
     * preselected and saved if the user never opens a dialog.
     */
    private int chosenMethodId, chosenAdjId;
    private TextView method, adj;
    TextView chooseMethod, chooseAdjustment, chooseLanguage;
    /**
     * All start false; beforeTime is read by lastPage before any listener runs, so the minutes
     * spinner begins disabled.
     */
    private boolean autoCalculation, onTime, beforeTime, all;
    private int minutesId;
    private int chosenMinutes;
    private String s_chosenMinutes;
    RadioButton radioButton;
    String langCode;
    int langId;
    ViewFlipper viewFlipper;
    /**
     * A single space rather than null, so finishClick stores a non-null string when no city was
     * tapped.
     */
    String city = " ";
    String country = " ";
    private String lat, longi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The flipper is looked up before the page setup methods run, because the city click
        // handler calls showNext on it.
        viewFlipper = findViewById(R.id.flipper);

        // The three setup calls only attach views and listeners; their order does not matter
        // because no call reads another's results at setup time.
        chooseLanguage();
        chooseLocation();
        lastPage();
    }

    private void chooseLanguage() {
        final MaterialRadioButton en = findViewById(R.id.radioEn);
        final MaterialRadioButton tr = findViewById(R.id.radioTr);
        final MaterialRadioButton az = findViewById(R.id.radioAz);
        final MaterialRadioButton fr = findViewById(R.id.radioFr);
        final MaterialRadioButton sq = findViewById(R.id.radioSq);
        final MaterialRadioButton ar = findViewById(R.id.radioAr);
        final MaterialRadioButton in = findViewById(R.id.radioIn);
        final MaterialRadioButton ms = findViewById(R.id.radioMs);
        // The same "SHARED_PREF" file is shared by every page and by finishClick; "LANGUAGE_CODE"
        // defaults to "en" so English is checked on first launch.
        final SharedPreferences preferences = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
        String s = preferences.getString("LANGUAGE_CODE", "en");
        // A stored code that matches none of the cases leaves every button unchecked.
        switch (s) {
            case "en":
                en.setChecked(true);
                break;
            case "tr":
                tr.setChecked(true);
                break;
            case "az":
                az.setChecked(true);
                break;
            case "fr":
                fr.setChecked(true);
                break;
            case "sq":
                sq.setChecked(true);
                break;
            case "ar":
                ar.setChecked(true);
                break;
            case "in":
                in.setChecked(true);
                break;
            case "ms":
                ms.setChecked(true);
                break;
        }

        final RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // Taken after the saved language is checked, so it reflects that choice;
        // getCheckedRadioButtonId returns -1 when nothing is checked.
        radioButton = findViewById(radioGroup.getCheckedRadioButtonId());

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = group.findViewById(checkedId);
                // The language is identified by the visible button text, so these labels must
                // match the layout exactly. If none matches, langCode and langId keep their
                // previous values, which may still be unset.
                switch (radioButton.getText().toString()) {
                    case "English":
                        langCode = "en";
                        langId = 0;
                        break;
                    case "Türkçe":
                        langCode = "tr";
                        langId = 1;
                        break;
                    case "Azerice":
                        langCode = "az";
                        langId = 2;
                        break;
                    case "Français":
                        langCode = "fr";
                        langId = 3;
                        break;
                    case "Shqip":
                        langCode = "sq";
                        langId = 4;
                        break;
                    case "عربى":
                        langCode = "ar";
                        langId = 5;
                        break;
                    case "Indonesian":
                        langCode = "in";
                        langId = 6;
                        break;
                    case "Malay":
                        langCode = "ms";
                        langId = 7;
                        break;
                }
                SharedPreferences.Editor editor = preferences.edit();
                // langId is the position of the language (English 0 through Malay 7), stored next
                // to its code so other screens can use either form.
                editor.putInt("LANGUAGE", langId);
                editor.putString("LANGUAGE_CODE", langCode);
                editor.apply();

                Locale locale = new Locale(langCode);
                Resources resources = getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                // Changing the shared Resources configuration only affects views inflated
                // afterwards, so the screen is rebuilt through onConfigurationChanged.
                resources.updateConfiguration(config, displayMetrics);
                onConfigurationChanged(config);
            }
        });

    }

    private void chooseLocation() {
        final ArrayList<Cities> cities = new ArrayList<>();
        // Each CSV row is read as name, secondary name, latitude, longitude, country in columns 0
        // to 4; a plain split on commas means every line needs at least five fields.
        InputStream is = getResources().openRawResource(R.raw.worldcities);
        BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
        String line;
        // The try-with-resources on the existing reader closes it, and the raw stream under it,
        // whether or not reading fails.
        try (br) {
            while ((line = br.readLine()) != null) {
                String[] csv = line.split(",");
                Cities citieshelper = new Cities();
                citieshelper.setCountry(csv[4].replace("\"", ""));
                citieshelper.setName(csv[0].replace("\"", ""));
                citieshelper.setSecondaryName(csv[1].replace("\"", ""));
                citieshelper.setLat(csv[2].replace("\"", ""));
                citieshelper.setLongi(csv[3].replace("\"", ""));
                cities.add(citieshelper);
            }
        } catch (IOException e) {
            // A read error only shows a toast, and the search then works on whatever rows were
            // parsed before the failure.
            Toast.makeText(WelcomeActivity.this, "Exeception: " + e,
                    Toast.LENGTH_SHORT).show();
        }

        final ArrayList<String> listFilter = new ArrayList<>();
        final ArrayList<FilteredCities> filteredCities = new ArrayList<>();
        // After this loop lat and longi hold the last CSV row's coordinates, and those are what
        // finishClick saves if no search result is ever tapped.
        for (int i = 0; i < cities.size(); i++) {
            listFilter.add((cities.get(i).getName()));
            lat = cities.get(i).getLat();
            longi = cities.get(i).getLongi();
        }
        arrayAdapter = new ArrayAdapter<>(this, R.layout.location_row, listFilter);
        final ListView listView = findViewById(R.id.citiesList);
        listView.setAdapter(arrayAdapter);

        final ArrayList<String> filteredCitiesArray = new ArrayList<>();
        // The list is bound to filteredCitiesArray, so it stays empty until the user types.
        arrayAdapter = new ArrayAdapter<>(this, R.layout.location_row, filteredCitiesArray);
        listView.setAdapter(arrayAdapter);

        EditText editText = findViewById(R.id.search);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query clears both lists so the list view shows nothing.
                if (s.toString().toLowerCase().equals("")) {
                    filteredCities.clear();
                    filteredCitiesArray.clear();
                } else {
                    filteredCitiesArray.clear();
                    filteredCities.clear();
                    for (int i = 0; i < cities.size(); i++) {
                        // The match is a case-insensitive substring test against either the
                        // primary or the secondary name. For example, typing "ist" matches any row
                        // whose name or secondary name contains "ist" in any letter case.
                        if (cities.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()) || cities.get(i).getSecondaryName().toLowerCase().contains(s.toString().toLowerCase())) {
                            FilteredCities filteredCity = new FilteredCities();
                            filteredCity.setName(cities.get(i).getName());
                            filteredCity.setCountry(cities.get(i).getCountry());
                            filteredCity.setLat(cities.get(i).getLat());
                            filteredCity.setLongi(cities.get(i).getLongi());
                            // filteredCities and filteredCitiesArray grow together in the same
                            // order, so row N of the list view always corresponds to
                            // filteredCities.get(N) in the click handler.
                            filteredCities.add(filteredCity);
                            filteredCitiesArray.add(filteredCity.getName() + ", " + filteredCity.getCountry());
                        }
                    }
                }
                // Needed because the adapter's backing list was changed in place; without it the
                // list view keeps showing stale rows.
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences preferences = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
                // The tapped position indexes filteredCities, which relies on its order matching
                // the displayed strings.
                lat = filteredCities.get(position).getLat();
                longi = filteredCities.get(position).getLongi();
                city = filteredCities.get(position).getName();
                country = filteredCities.get(position).getCountry();

                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before moving on, since it was opened by the search field
                // on this page.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                viewFlipper.showNext();
            }
        });

    }

    /**
     * Wires the options page: the two choice labels open dialogs, four switches set the
     * notification and calculation flags, and the spinner sets the reminder minutes.
     */
    private void lastPage() {
        chooseMethod = findViewById(R.id.chooseMethod);
        chooseAdjustment = findViewById(R.id.chooseAdjustment);
        chooseLanguage = findViewById(R.id.chooseLanguage);

        chooseMethod.setOnClickListener(v -> onCalculationClick());
        chooseAdjustment.setOnClickListener(v -> onAdjustmentClick());

        method = findViewById(R.id.chosenMethod);
        adj = findViewById(R.id.chosenAdjustment);

        final Spinner spinner = findViewById(R.id.minutes);
        // beforeTime is still false here, so the spinner starts disabled until the before-time
        // switch is turned on.
        spinner.setEnabled(beforeTime);
        spinner.setClickable(beforeTime);

        final SwitchCompat onTime_switch = findViewById(R.id.onTime_switch);
        final SwitchCompat beforeTime_switch = findViewById(R.id.beforeTime_switch);
        final SwitchCompat adhan_active = findViewById(R.id.adhanActivated);
        final SwitchCompat switchCompat = findViewById(R.id.auto_calculation);

        // The flag is read from the switch's initial state because the listener below only fires
        // on later changes.
        autoCalculation = switchCompat.isChecked();
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                autoCalculation = isChecked;
                // In auto mode the method and adjustment controls are greyed and made unclickable;
                // onCalculationClick and onAdjustmentClick also check autoCalculation before
                // showing their dialogs.
                if (isChecked) {
                    chooseMethod.setTextColor(Color.parseColor("#b3b3b3"));
                    chooseAdjustment.setTextColor(Color.parseColor("#b3b3b3"));
                    method.setTextColor(Color.parseColor("#b3b3b3"));
                    adj.setTextColor(Color.parseColor("#b3b3b3"));
                    chooseMethod.setClickable(false);
                    chooseAdjustment.setClickable(false);
                    method.setClickable(false);
                    adj.setClickable(false);
                } else {
                    chooseMethod.setTextColor(Color.parseColor("#E4E1EC"));
                    chooseAdjustment.setTextColor(Color.parseColor("#E4E1EC"));
                    method.setTextColor(Color.parseColor("#E4E1EC"));
                    adj.setTextColor(Color.parseColor("#E4E1EC"));
                    chooseMethod.setClickable(true);
                    chooseAdjustment.setClickable(true);
                    method.setClickable(true);
                    adj.setClickable(true);
                }
            }
        });

        adhan_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                all = isChecked;
            }
        });

        onTime_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onTime = isChecked;
                // The adhan switch can only be used while the on-time switch is on.
                adhan_active.setClickable(isChecked);
                adhan_active.setEnabled(isChecked);
                // Turning on-time off also sets all to false, so finishClick saves false for "ALL"
                // even if the adhan switch is still checked.
                if (!isChecked)
                    all = false;
            }
        });

        beforeTime_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                beforeTime = isChecked;
                if (isChecked) {
                    beforeTime = true;
                    spinner.setEnabled(true);
                    spinner.setClickable(true);
                } else {
                    beforeTime = false;
                    spinner.setEnabled(false);
                    spinner.setClickable(false);
                }
            }
        });

        // Applies the on-time rule to the initial state, because the listener above only handles
        // later changes.
        if (!onTime_switch.isChecked()) {
            adhan_active.setClickable(false);
            adhan_active.setEnabled(false);
        }

        // Forcing the adhan switch off at setup keeps the all field, which starts false, in step
        // with the switch.
        adhan_active.setChecked(false);
        // This local adapter shadows the arrayAdapter field, so the city list's adapter is not
        // replaced.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(WelcomeActivity.this, R.array.minutes, R.layout.spinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                s_chosenMinutes = (String) parent.getItemAtPosition(position);
                // Strips each language's unit word so that only the number is left. For example,
                // "10 minutes" becomes "10" and then 10.
                s_chosenMinutes = s_chosenMinutes.replace(" minutes", "").replace(" dakika",
                        "").replace(" الدقائق", "").replace(" minuta", "")
                        .replace(" dəqiqə", "").replace(" minit", "")
                        .replace(" menit", "");
                // parseInt throws NumberFormatException if any text besides digits is left, so
                // every label in R.array.minutes must end in one of these exact suffixes.
                chosenMinutes = Integer.parseInt(s_chosenMinutes);
                // For an adapter built from a resource array the item id equals its position, so
                // minutesId is the index of the chosen entry.
                minutesId = (int) parent.getSelectedItemId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void onCalculationClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setTitle(R.string.choose_method);
        // chosenMethodId preselects the current choice. Each case number must follow the order of
        // R.array.methods, because the label is picked by index while the saved id is the raw
        // index.
        builder.setSingleChoiceItems(R.array.methods, chosenMethodId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        method.setText("Türkiye, Diyanet Isleri Baskanligi");
                        break;
                    case 1:
                        method.setText("Ithna Ashari");
                        break;
                    case 2:
                        method.setText("University of Islamic Sciences, Karachi");
                        break;
                    case 3:
                        method.setText("Islamic Society of North America (ISNA)");
                        break;
                    case 4:
                        method.setText("Muslim World League (MWL)");
                        break;
                    case 5:
                        method.setText("Umm al-Qura, Makkah");
                        break;
                    case 6:
                        method.setText("Egyptian General Authority of Survey");
                        break;
                    case 7:
                        method.setText("Institute of Geophysics, University of Tehran");
                        break;
                    case 8:
                        method.setText("UOIF (France)");
                        break;
                }
                chosenMethodId = which;
                // alertDialog holds the dialog built just below, so dismissing it here closes this
                // dialog. The field is reused by onAdjustmentClick, and opening that dialog
                // replaces it.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        // The dialog is built even in auto mode but only shown when automatic calculation is off.
        if (!autoCalculation)
            alertDialog.show();
    }

    public void onAdjustmentClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setTitle(R.string.choose_adjustment);
        // Works like onCalculationClick: the case order must follow R.array.adjustment, and the
        // selection is kept as its index.
        builder.setSingleChoiceItems(R.array.adjustment, chosenAdjId, (dialog, which) -> {
            switch (which) {
                case 0:
                    adj.setText("Angle based");
                    break;
                case 1:
                    adj.setText("Midnight");
                    break;
                case 2:
                    adj.setText("1/7 of night");
                    break;
                case 3:
                    adj.setText("None");
                    break;
            }
            chosenAdjId = which;
            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        if (!autoCalculation)
            alertDialog.show();
    }

    /**
     * Moves the flipper to its next page.
     */
    public void nextClick(View view) {
        viewFlipper.showNext();
    }

    public void finishClick(View view) {
        SharedPreferences preferences = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // lat and longi are the tapped city's coordinates, or the last CSV row's values if no city
        // was chosen.
        edit.putString("LAT", lat);
        edit.putString("LONGI", longi);
        edit.putString("CITY", city);
        edit.putString("COUNTRY", country);
        edit.putInt("ADJ", chosenAdjId);
        edit.putInt("METHOD", chosenMethodId);
        edit.putBoolean("AUTO", autoCalculation);
        edit.putBoolean("BEFORETIME", beforeTime);
        edit.putBoolean("ONTIME", onTime);
        edit.putBoolean("ALL", all);
        edit.putInt("MINUTES_ID", minutesId);
        edit.putInt("MINUTES", chosenMinutes);
        // apply writes asynchronously, but it updates the in-memory preferences at once, so
        // MainActivity reads the new values when it starts.
        edit.apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes this activity from the back stack, so pressing back in MainActivity does
        // not return to the wizard.
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restarting the activity inflates every layout again under the locale just set. The saved
        // "LANGUAGE_CODE" then makes chooseLanguage check the new language, and the wizard starts
        // again on its first page.
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

}
