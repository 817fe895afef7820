/*
 * Lets the user pick a city from a bundled CSV resource and saves it as the current location.
 * onCreate reads every row into a list of Cities, then shows an initially empty list that a search
 * box fills with matches. Matching rows go into two parallel lists: FilteredCities objects and
 * their display strings. A tap on a row stores that city's coordinates, name and country in shared
 * preferences, then opens MainActivity and closes this screen.
 */
package com.evdazo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ChooseLocation extends AppCompatActivity {

    private String chosenCity, lat, longi;
    ArrayAdapter arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);

        final ArrayList<Cities> cities = new ArrayList<>();

        // Each CSV row is split on commas and stripped of double quotes. Column order is name,
        // secondary name, lat, longi, country, so a row "A","B","1.5","2.5","C" gives name A and
        // lat "1.5".
        InputStream is = getResources().openRawResource(R.raw.worldcities);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));

        String line = "";

        try (reader) {
            while ((line = reader.readLine()) != null) {
                String[] tokens = line.split(",");

                Cities city = new Cities();

                city.setCountry(tokens[4].replace("\"", ""));
                city.setName(tokens[0].replace("\"", ""));
                city.setSecondaryName(tokens[1].replace("\"", ""));
                city.setLat(tokens[2].replace("\"", ""));
                city.setLongi(tokens[3].replace("\"", ""));

                cities.add(city);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Exeception: " + e, Toast.LENGTH_SHORT).show();
        }

        final List<String> modalNames = new ArrayList<>();

        for (int i=0; i<cities.size(); i++) {
            modalNames.add(cities.get(i).getName());

            chosenCity = cities.get(i).getName();
            lat = cities.get(i).getLat();
            longi = cities.get(i).getLongi();
        }

        arrayAdapter = new ArrayAdapter(this, R.layout.location_row, modalNames);
        ListView cityListView = findViewById(R.id.citiesList);
        cityListView.setAdapter(arrayAdapter);

        // The two lists stay parallel: entry i of filteredCitiesArray is the display text for
        // entry i of filteredCities. The item click handler relies on this.
        final List<FilteredCities> filteredCities = new ArrayList<>();
        final List<String> filteredCitiesArray = new ArrayList<>();

        // This adapter, bound to the initially empty filtered strings, is the one the search
        // listener refreshes, so the list starts blank until text is typed.
        arrayAdapter = new ArrayAdapter(this, R.layout.location_row, filteredCitiesArray);
        cityListView.setAdapter(arrayAdapter);

        // Search Function
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Clearing the search box empties both filtered lists, so the list view shows
                 // nothing.
                 if (s.toString().toLowerCase().equals("")) {
                     filteredCities.clear();
                     filteredCitiesArray.clear();
                 } else {
                     filteredCitiesArray.clear();
                     filteredCities.clear();

                     for (int i=0; i<cities.size(); i++) {
                         // The match is a case-insensitive substring test on either the name or
                         // the secondary name. Typing "par" matches any city whose name contains
                         // "Par", shown as "name, country".
                         if (cities.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()) || cities.get(i).getSecondaryName().toLowerCase().contains(s.toString().toLowerCase())) {
                             FilteredCities c = new FilteredCities();
                             c.setName(cities.get(i).getName());
                             c.setCountry(cities.get(i).getCountry());
                             c.setLat(cities.get(i).getLat());
                             c.setLongi(cities.get(i).getLongi());
                             filteredCities.add(c);

                             filteredCitiesArray.add(c.getName() + ", " + c.getCountry());
                         }
                     }
                 }

                // The adapter wraps filteredCitiesArray directly, so notifying it is enough to
                // redraw after the lists are rebuilt in place.
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // City Picker
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();

                boolean firstTime = sharedPrefs.getBoolean("FIRST", true);

                // position indexes filteredCities because the displayed rows come from the
                // parallel filteredCitiesArray.
                editor.putString("LAT", filteredCities.get(position).getLat());
                editor.putString("LONGI", filteredCities.get(position).getLongi());
                editor.putString("CITY", filteredCities.get(position).getName());
                editor.putString("COUNTRY", filteredCities.get(position).getCountry());
                editor.apply();

                // On the first pick, FIRST is stored as false so later reads see it as set. Both
                // branches then open MainActivity and finish this activity.
                if (firstTime) {
                    editor.putBoolean("FIRST", false);
                    editor.apply();

                    Intent openMain = new Intent(ChooseLocation.this, MainActivity.class);
                    startActivity(openMain);
                    finish();
                } else {
                    Intent openMain = new Intent(ChooseLocation.this, MainActivity.class);
                    startActivity(openMain);
                    finish();
                }
            }
        });
    }


    /**
     * Back navigation does not return to the previous screen. It starts MainActivity and closes
     * this one.
     */
    @Override
    public void onBackPressed() {
        Intent openMain = new Intent(ChooseLocation.this, MainActivity.class);
        startActivity(openMain);
        finish();
    }
}
