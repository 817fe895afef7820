/*
 * Sets up the main screen. It applies the saved language before inflating the layout, sends the
 * user to WelcomeActivity when no latitude is stored under "LAT", and wires the toolbar, drawer
 * and navigation graph together. A destination listener keeps the drawer usable only on the
 * prayer-times screen, while onNavClick lets drawer items navigate by their view id. Both onCreate
 * and loadLocale read the same "SHARED_PREF" preferences file.
 */
package com.evdazo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;
    private NavController navController;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView so that the layout inflates with the chosen
        // language's resources.
        loadLocale();

        setContentView(R.layout.activity_omer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
        String currentLat = sharedPrefs.getString("LAT", "");
        // The empty default means no latitude has been saved yet, so the welcome flow is started
        // and this activity is finished.
        if (currentLat.equals("")) {
            Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
            startActivity(i);
            finish();
        }

        drawer = findViewById(R.id.drawer_layout);

        // Only nav_prayer_times is a top-level destination, so the toolbar shows the drawer icon
        // there and an up arrow on every other screen.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_prayer_times).setDrawerLayout(drawer).build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        // Locks the drawer closed on every other destination so it cannot be swiped open there.
        navController.addOnDestinationChangedListener((navController, destination, arguments) -> {
            if (destination.getId() == R.id.nav_prayer_times) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Falls back to the default up handling when the nav controller has nowhere to go up to.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    private void loadLocale() {
        SharedPreferences sharedPrefs = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // Defaults to "en" when no language code has been stored.
        String language = sharedPrefs.getString("LANGUAGE_CODE", "en");

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        // Updates the base context's resources, not just the default Locale, so that string
        // lookups use the chosen language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Drawer item views use this as their click handler, so each view id must match a destination
     * id in the navigation graph; the drawer closes after navigating.
     */
    public void onNavClick(View view) {
        navController.navigate(view.getId());
        drawer.close();
    }
}
