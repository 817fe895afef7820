/*
 * Shows a fixed list of nine dua category titles and, when one is tapped, navigates to the
 * opened-dua screen with the tapped index, then shows a full-screen interstitial ad if one has
 * finished loading. onCreateView builds the title list, attaches it with this fragment as the
 * click listener, starts the ad load and applies the saved language code to the activity's base
 * resources. onDuaClick reads the ad field that onCreateView fills, so it relies on the view
 * having been created first.
 */
package com.evdazo.ui.dua;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DuaFragment extends Fragment implements DuaAdapter.OnDuaClickListener {

    /**
     * Assigned in onCreateView and read in onDuaClick; it stays null until the view has been
     * created.
     */
    InterstitialAd interstitialAd;

    public static DuaFragment newInstance() {
        return new DuaFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_duas, container, false);

        RecyclerView lutjeRecycler = root.findViewById(R.id.lutjeRecycler);
        // The order of these titles is the contract with DuaOpenedFragment: the clicked position,
        // for example 2 for the meal title, selects the switch case with the same number there.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.eveningDuaTitle));
        strings.add(getString(R.string.morningDuaTitle));
        strings.add(getString(R.string.mealDuaTitle));
        strings.add(getString(R.string.sorryDuaTitle));
        strings.add(getString(R.string.qunootDuaTitle));
        strings.add(getString(R.string.everydayDuaTitle));
        strings.add(getString(R.string.beforeSleepingDuaTitle));
        strings.add(getString(R.string.hardTimeDuaTitle));
        strings.add(getString(R.string.newClothesDuaTitle));

        DuaAdapter adapter = new DuaAdapter(strings, this);
        lutjeRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(requireActivity());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so a tap that arrives before the load completes fails the
        // isLoaded check below and shows no ad.
        interstitialAd.loadAd(adRequest);

        //localisation
        SharedPreferences sp = getActivity().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved; DuaOpenedFragment reads the same
        // file and key.
        String lang = sp.getString("LANGUAGE_CODE", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources()
                .getDisplayMetrics());

        return root;
    }

    @Override
    public void onDuaClick(int position) {

        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        DuaFragmentDirections.ActionNavDuasToDuaOpenedFragment action = DuaFragmentDirections.actionNavDuasToDuaOpenedFragment();
        action.setClickedItem(position);
        navController.navigate(action);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
