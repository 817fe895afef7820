/*
 * Runs the settings screen and keeps every choice in the private preferences file SHARED_PREF.
 * onCreateView finds the views and attaches the listeners. It then calls loadData to fill the
 * fields and labels from saved values, and last pushes those values into the switches and the
 * minutes spinner, which fires the listeners again. The three choice dialogs each store an index
 * under their own key and relabel a row. The language dialog also switches the resource locale and
 * recreates the activity. The editor field is shared by every listener, and each write is applied
 * straight away.
 */
package com.evdazo.ui;

import static android.content.Context.MODE_PRIVATE;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evdazo.ChooseLocation;
import com.evdazo.R;

import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * Created once in onCreateView and reused by every listener and dialog; each put is followed
     * by apply, so writes are queued without waiting for disk.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    private TextView adj;
    /**
     * Spinner label with its unit word stripped, used only while parsing the chosen minutes.
     */
    private String s_chosenMinutes;
    /**
     * Spinner position, stored under MINUTES_ID and given back to setSelection at the end of
     * onCreateView.
     */
    private int minutesId;

    /**
     * Row titles that open the three choice dialogs; loadData and the auto-calculation switch also
     * recolor them and turn their clicks on or off.
     */
    TextView chooseMethod, chooseAdjustment ,chooseLanguage;
    private TextView lang;
    private TextView method;
    /**
     * These four flags mirror the keys ONTIME, BEFORETIME, AUTO and ALL and start false on a new
     * fragment.
     */
    private boolean onTime;
    private boolean beforeTime;
    private boolean autoCalculation;
    private boolean all;
    /**
     * Indexes into the language, method and adjustment lists; chosenMinutes is the number parsed
     * from the spinner label.
     */
    private int chosenLanguageId;
    private int chosenMethodId;
    private int chosenMinutes;
    private int chosenAdjId;
    /**
     * Holds whichever choice dialog is open so its item listener can dismiss it; each dialog
     * method replaces it when it builds a new one.
     */
    AlertDialog alertDialog;
    View view;
    /**
     * Overwritten in onCreateView with the saved values, which default to empty strings.
     */
    String city = " ";
    String country = " ";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);

        // The same file name is read by loadData and by the tesbih screen, so all of them share
        // one store.
        preferences = getActivity().getSharedPreferences("SHARED_PREF", MODE_PRIVATE);
        editor = preferences.edit();


        chooseMethod = view.findViewById(R.id.chooseMethod);
        chooseAdjustment = view.findViewById(R.id.chooseAdjustment);
        chooseLanguage = view.findViewById(R.id.chooseLanguage);

        chooseMethod.setOnClickListener(v -> onCalculationClick());
        chooseAdjustment.setOnClickListener(v -> onAdjustmentClick());
        chooseLanguage.setOnClickListener(v -> onLanguageClick());

        // This local shadows the field but opens the same file; with nothing saved, city and
        // country are empty and the location label reads ", ".
        SharedPreferences preferences = getActivity().getSharedPreferences("SHARED_PREF",MODE_PRIVATE);
        city = preferences.getString("CITY","");
        country = preferences.getString("COUNTRY","");

        LinearLayout linearLayout = view.findViewById(R.id.warning);
        // The warning row appears only for these three exact, case-sensitive country strings; any
        // other value, including an empty one, hides it.
        if(country.equals("Macedonia") || country.equals("Albania") || country.equals("Kosovo")){
            linearLayout.setVisibility(View.VISIBLE);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        Button downloadApp = view.findViewById(R.id.download_ezani);
        downloadApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first; if no installed app handles it,
                // ActivityNotFoundException is caught and the same listing opens over https in a
                // browser.
                try {
                    startActivityForResult(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.koha_e_namazit.dell.kohaenamazit")),
                            1);
                } catch (ActivityNotFoundException ex) {
                    startActivityForResult(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.koha_e_namazit.dell.kohaenamazit")),
                            1);
                }
            }
        });
        TextView currentLocation = view.findViewById(R.id.currentLocation);
        currentLocation.setText(city + ", " + country);

        method = view.findViewById(R.id.chosenMethod);
        adj = view.findViewById(R.id.chosenAdjustment);
        lang = view.findViewById(R.id.chosenLanguage);

        Button selectLocation =  view.findViewById(R.id.locationButton);
        selectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the location picker and finishes the host activity, removing it from the
                // back stack.
                Intent i = new Intent(getActivity(), ChooseLocation.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        //ladojme te dhenat ekzistuese
        loadData();

        SwitchCompat adhanActive = view.findViewById(R.id.adhanActivated);
        final Spinner minutes = view.findViewById(R.id.minutes); //select spinner
        // The minutes spinner can be used only while the before-time reminder is on, matching what
        // the before-time listener does later.
        minutes.setEnabled(beforeTime);
        minutes.setClickable(beforeTime);
        SwitchCompat onTime_switch = view.findViewById(R.id.onTime_switch); //ONTIME switcher
        SwitchCompat beforeTime_switch =  view.findViewById(R.id.beforeTime_switch); //BEFORETIME switcher
        SwitchCompat autoCalc = view.findViewById(R.id.auto_calculation); //AUTOCALCULATION switcher

        // Persists AUTO and applies the same dim or normal styling that loadData uses, so the two
        // blocks must change together.
        autoCalc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoCalculation = isChecked;
                editor.putBoolean("AUTO", autoCalculation);
                editor.apply();
                // Making the rows unclickable stops their click listeners, so no method or
                // adjustment dialog can open while auto calculation is on.
                if(isChecked){
                    chooseMethod.setTextColor(Color.parseColor("#b3b3b3"));
                    chooseAdjustment.setTextColor(Color.parseColor("#b3b3b3"));
                    method.setTextColor(Color.parseColor("#b3b3b3"));
                    adj.setTextColor(Color.parseColor("#b3b3b3"));
                    chooseMethod.setClickable(false);
                    chooseAdjustment.setClickable(false);
                    method.setClickable(false);
                    adj.setClickable(false);
                }else{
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
        adhanActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists ALL each time the switch changes.
                all = isChecked;
                editor.putBoolean("ALL", all);
                editor.apply();
            }
        });

        onTime_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists ONTIME and lets the adhan switch be used only while this is on; turning
                // it off also resets the all field in memory.
                onTime = isChecked;
                editor.putBoolean("ONTIME", isChecked);
                editor.apply();

                adhanActive.setClickable(isChecked);
                adhanActive.setEnabled(isChecked);

                if(onTime == false){
                    all = false;
                }
            }
        });

        beforeTime_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Persists BEFORETIME, then enables or disables the minutes spinner to match.
                editor.putBoolean("BEFORETIME", isChecked);
                editor.apply();

                if(isChecked == true){
                    beforeTime = true;
                    minutes.setEnabled(true);
                    minutes.setClickable(true);

                }else{
                    beforeTime = false;
                    minutes.setEnabled(false);
                    minutes.setClickable(false);
                }
            }
        });

        // At this point the switch still holds its layout state, because the saved values are
        // applied a few lines below.
        if (onTime_switch.isChecked() == false) {
            adhanActive.setClickable(false);
            adhanActive.setEnabled(false);
        }

        // The adhan switch starts unchecked, so restoring all below fires its listener only when
        // the saved value is true.
        adhanActive.setChecked(false);

        // The listeners are already attached, so each setChecked that changes a state fires them.
        // This writes the values back and brings the dependent views in line: the dimmed rows, the
        // adhan switch and the spinner. setChecked fires nothing when the state already matches.
        autoCalc.setChecked(autoCalculation);
        onTime_switch.setChecked(onTime);
        beforeTime_switch.setChecked(beforeTime);
        adhanActive.setChecked(all);


        // The labels come from R.array.minutes, and the same item layout is used for the closed
        // spinner and its dropdown.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.minutes,
                R.layout.spinner_item);

        adapter.setDropDownViewResource(R.layout.spinner_item);
        minutes.setAdapter(adapter);

        minutes.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Strips the unit word in each supported language so only the number is
                        // left: a label such as "10 minutes" becomes "10" and then 10. A label
                        // whose suffix is not in this list would make parseInt throw
                        // NumberFormatException.
                        String selectedItem = (String) adapterView.getItemAtPosition(position);
                        s_chosenMinutes = selectedItem;
                        s_chosenMinutes = s_chosenMinutes.replace(" minutes","");
                        s_chosenMinutes = s_chosenMinutes.replace(" dakika","");
                        s_chosenMinutes = s_chosenMinutes.replace(" الدقائق","");
                        s_chosenMinutes = s_chosenMinutes.replace(" minuta","");
                        s_chosenMinutes = s_chosenMinutes.replace(" dəqiqə","");
                        s_chosenMinutes = s_chosenMinutes.replace(" minit","");
                        s_chosenMinutes = s_chosenMinutes.replace(" menit","");

                        chosenMinutes = Integer.parseInt(s_chosenMinutes);

                        // For an ArrayAdapter the item id equals the position, so this is the
                        // index that setSelection restores.
                        minutesId = (int) adapterView.getSelectedItemId();
                        editor.putInt("MINUTES", chosenMinutes);
                        editor.putInt("MINUTES_ID", minutesId);
                        editor.apply();
                    }
               @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
        });
        // Restores the saved position. Once laid out, the spinner reports the selection through
        // the listener above, which writes MINUTES and MINUTES_ID again.
        minutes.setSelection(minutesId);

        return view;
    }

    /*
    * This function loads all the shared preferences data.
    * */
    public void loadData(){
        // Defaults are 0 for the indexes and true for AUTO. ONTIME, BEFORETIME and ALL fall back
        // to the current field values, which are false on a fresh fragment.
        SharedPreferences preferences = getActivity().getSharedPreferences("SHARED_PREF",MODE_PRIVATE);

        minutesId = preferences.getInt("MINUTES_ID", 0);
        onTime = preferences.getBoolean("ONTIME",onTime);
        beforeTime = preferences.getBoolean("BEFORETIME",beforeTime);
        autoCalculation = preferences.getBoolean("AUTO",true);
        all = preferences.getBoolean("ALL",all);
        chosenMethodId = preferences.getInt("METHOD",0);
        chosenLanguageId = preferences.getInt("LANGUAGE",0);

        // Auto calculation greys out and disables the manual method/adjustment choice
        if(autoCalculation){
            chooseMethod.setTextColor(Color.parseColor("#b3b3b3"));
            chooseAdjustment.setTextColor(Color.parseColor("#b3b3b3"));
            method.setTextColor(Color.parseColor("#b3b3b3"));
            adj.setTextColor(Color.parseColor("#b3b3b3"));
            chooseMethod.setClickable(false);
            chooseAdjustment.setClickable(false);
            method.setClickable(false);
            adj.setClickable(false);
        }else{
            chooseMethod.setTextColor(Color.parseColor("#E4E1EC"));
            chooseAdjustment.setTextColor(Color.parseColor("#E4E1EC"));
            method.setTextColor(Color.parseColor("#E4E1EC"));
            adj.setTextColor(Color.parseColor("#E4E1EC"));
            chooseMethod.setClickable(true);
            chooseAdjustment.setClickable(true);
            method.setClickable(true);
            adj.setClickable(true);
        }

        //method
        switch (chosenMethodId){
            // These labels are fixed literals in the same order as the list in onCalculationClick;
            // an index outside 0 to 8 leaves the layout's own text.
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
        //sistemi i akomodimit
        chosenAdjId = preferences.getInt("ADJ",0);
        // Adjustment labels come from string resources, so they follow the current locale; an
        // index outside 0 to 3 leaves the label unchanged.
        switch (chosenAdjId){
            case 0:
                adj.setText(getString(R.string.angle_based));
                break;
            case 1:
                adj.setText(getString(R.string.midnight));
                break;
            case 2:
                adj.setText(getString(R.string.one_seventh));
                break;
            case 3:
                adj.setText(getString(R.string.none));
                break;
        }
        //gjuha
        switch (chosenLanguageId){
            // The language names are written in their own languages and must stay in the same
            // order as onLanguageClick, which stores the matching language code.
            case 0:
                lang.setText("English");
                break;
            case 1:
                lang.setText("Türkçe"); //Turqisht
                break;
            case 2:
                lang.setText("Azerice"); //azerbejxanisht
                break;
            case 3:
                lang.setText("Français");
                break;
            case 4:
                lang.setText("Shqip");
                break;
            case 5:
                lang.setText("عربى"); //arabisht
                break;
            case 6:
                lang.setText("Indonesian"); //indonezisht
                break;
            case 7:
                lang.setText("Malay"); //malajisht
                break;
        }
    }
    /*
    * When "Change Calculation Method" button is pressed, it standbies this function which shows a
    * list of calculation method available and let the user choose one.
    * */
    public void onCalculationClick(){
        // Shows R.array.methods with the saved index pre-checked; one tap relabels the row, stores
        // METHOD and closes the dialog without a confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_method);


        builder.setSingleChoiceItems(R.array.methods, chosenMethodId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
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

                // The index is stored even when no case matched, so the list order in
                // R.array.methods decides what each number means.
                chosenMethodId = which;
                editor.putInt("METHOD",chosenMethodId);
                editor.apply();

                // By the time of a tap, alertDialog holds this dialog, since it is assigned right
                // after create and before show.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }
    /*
    * When "Change Language Method" button is pressed, it standbies this function which shows a
    * list of languages available and let the user choose one.
    * */
    public void onLanguageClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.chooseLanguage);
        builder.setSingleChoiceItems(R.array.languages, chosenLanguageId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stays empty when the tapped index has no case below, and is saved and passed to
                // setLocale as it is.
                String language_code = "";
                switch (which){
                    case 0:
                        lang.setText("English");
                        language_code = "en";
                        break;
                    case 1:
                        lang.setText("Türkçe"); //Turqisht
                        language_code = "tr";
                        break;
                    case 2:
                        lang.setText("Azerice"); //azerbejxanisht
                        language_code = "az";
                        break;
                    case 3:
                        lang.setText("Français");
                        language_code = "fr";
                        break;
                    case 4:
                        lang.setText("Shqip");
                        language_code = "sq";
                        break;
                    case 5:
                        lang.setText("عربى"); //arabisht
                        language_code = "ar";
                        break;
                    case 6:
                        lang.setText("Indonesian"); //indonezisht
                        language_code = "in";
                        break;
                    case 7:
                        lang.setText("Malay"); //malajisht
                        language_code = "ms";
                        break;
                }
                // Both the index, used for the pre-checked item and the label, and the code, used
                // for the locale, are saved together.
                chosenLanguageId = which;
                editor.putInt("LANGUAGE",chosenLanguageId);
                editor.putString("LANGUAGE_CODE", language_code);
                editor.apply();

                alertDialog.dismiss();

                // Called after dismiss because the locale change recreates the activity and tears
                // down this fragment.
                setLocale(language_code);

            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Writes the new locale into the shared Resources configuration and pushes it with
     * updateConfiguration. It then calls onConfigurationChanged directly, which recreates the
     * activity so every view reloads its strings in the new language.
     */
    private void setLocale(String languageCode){
        Locale myLocale = new Locale(languageCode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        onConfigurationChanged(conf);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreating the activity rebuilds this fragment, so onCreateView and loadData run again
        // against the updated resources.
        requireActivity().recreate();

    }
    /*
     * When "Change Adjustment Method" button is pressed, it standbies this function which shows a
     * list of adjustment method available and let the user choose one.
     * */
    public void onAdjustmentClick(){
        // Works like the method dialog but stores ADJ, and relabels from string resources rather
        // than fixed text.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        builder.setTitle(R.string.choose_adjustment);


        builder.setSingleChoiceItems(R.array.adjustment, chosenAdjId, (dialog, which) -> {
            switch (which){
                case 0:
                    adj.setText(getString(R.string.angle_based));
                    break;
                case 1:
                    adj.setText(getString(R.string.midnight));
                    break;
                case 2:
                    adj.setText(getString(R.string.one_seventh));
                    break;
                case 3:
                    adj.setText(getString(R.string.none));
                    break;
            }

            chosenAdjId = which;
            editor.putInt("ADJ", chosenAdjId);
            editor.apply();

            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();
    }



}
