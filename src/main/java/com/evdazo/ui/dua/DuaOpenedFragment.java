/*
 * Renders the duas for one category chosen on the list screen: it reads the clicked index from the
 * navigation arguments, sets the action bar title and fills a list of Duas objects from string
 * resources, then hands that list and the saved language code to DuaOpenedAdapter. Each Duas is
 * built from four strings given in a fixed order: Arabic, reading, translation and narrated. The
 * index values 0 to 8 match the order in which DuaFragment adds its titles, so reordering either
 * side must be mirrored in the other.
 */
package com.evdazo.ui.dua;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.MainActivity;
import com.evdazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; everything is rebuilt from the arguments and resources on each onCreateView
 * call, so a recreated view refills its list from scratch.
 */
public class DuaOpenedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_dua_opened, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.lutjeOpenedRecycler);
        // Starts empty and stays empty if the index matches no case below, which leaves the
        // adapter with zero rows.
        List<Duas> duaList = new ArrayList<>();

        // Reads the clickedItem value that DuaFragment.onDuaClick set on the navigation action,
        // which is the position of the tapped title.
        DuaOpenedFragmentArgs args = DuaOpenedFragmentArgs.fromBundle(getArguments());

        // Each case first sets the action bar title, which needs the host activity to be
        // MainActivity or the cast throws ClassCastException, then appends that category's duas in
        // display order. For example, tapping the third title gives position 2, which selects the
        // meal case and yields three rows. An index outside 0 to 8 falls through every case, so
        // the title is left as it was and the list stays empty.
        switch (args.getClickedItem()) {
            // Evening category, index 0: seventeen entries built from resources numbered 1 through
            // 17, in that order.
            case 0:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.eveningDuaTitle));
                // Each entry passes the Arabic, reading, translation and narrated strings that
                // share one number, so adding a dua means adding all four resources with a new
                // suffix plus one more add call here.
                duaList.add(new Duas(getString(R.string.eveningDuaArabic1), getString(R.string.eveningDuaReading1),
                        getString(R.string.eveningDuaTranslation1), getString(R.string.eveningDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic2), getString(R.string.eveningDuaReading2),
                        getString(R.string.eveningDuaTranslation2), getString(R.string.eveningDuaNarrated2)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic3), getString(R.string.eveningDuaReading3),
                        getString(R.string.eveningDuaTranslation3), getString(R.string.eveningDuaNarrated3)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic4), getString(R.string.eveningDuaReading4),
                        getString(R.string.eveningDuaTranslation4), getString(R.string.eveningDuaNarrated4)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic5), getString(R.string.eveningDuaReading5),
                        getString(R.string.eveningDuaTranslation5), getString(R.string.eveningDuaNarrated5)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic6), getString(R.string.eveningDuaReading6),
                        getString(R.string.eveningDuaTranslation6), getString(R.string.eveningDuaNarrated6)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic7), getString(R.string.eveningDuaReading7),
                        getString(R.string.eveningDuaTranslation7), getString(R.string.eveningDuaNarrated7)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic8), getString(R.string.eveningDuaReading8),
                        getString(R.string.eveningDuaTranslation8), getString(R.string.eveningDuaNarrated8)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic9), getString(R.string.eveningDuaReading9),
                        getString(R.string.eveningDuaTranslation9), getString(R.string.eveningDuaNarrated9)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic10), getString(R.string.eveningDuaReading10),
                        getString(R.string.eveningDuaTranslation10), getString(R.string.eveningDuaNarrated10)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic11), getString(R.string.eveningDuaReading11),
                        getString(R.string.eveningDuaTranslation11), getString(R.string.eveningDuaNarrated11)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic12), getString(R.string.eveningDuaReading12),
                        getString(R.string.eveningDuaTranslation12), getString(R.string.eveningDuaNarrated12)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic13), getString(R.string.eveningDuaReading13),
                        getString(R.string.eveningDuaTranslation13), getString(R.string.eveningDuaNarrated13)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic14), getString(R.string.eveningDuaReading14),
                        getString(R.string.eveningDuaTranslation14), getString(R.string.eveningDuaNarrated14)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic15), getString(R.string.eveningDuaReading15),
                        getString(R.string.eveningDuaTranslation15), getString(R.string.eveningDuaNarrated15)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic16), getString(R.string.eveningDuaReading16),
                        getString(R.string.eveningDuaTranslation16), getString(R.string.eveningDuaNarrated16)));
                duaList.add(new Duas(getString(R.string.eveningDuaArabic17), getString(R.string.eveningDuaReading17),
                        getString(R.string.eveningDuaTranslation17), getString(R.string.eveningDuaNarrated17)));
                // Each case ends with break; without it the next category's title would overwrite
                // this one and its entries would be appended as extra rows.
                break;
            // Morning category, index 1: seventeen entries numbered 1 to 17, built the same way as
            // the evening ones; each referenced R.string name has to exist or the file does not
            // compile.
            case 1:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.morningDuaTitle));
                duaList.add(new Duas(getString(R.string.morningDuaArabic1), getString(R.string.morningDuaReading1),
                        getString(R.string.morningDuaTranslation1), getString(R.string.morningDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic2), getString(R.string.morningDuaReading2),
                        getString(R.string.morningDuaTranslation2), getString(R.string.morningDuaNarrated2)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic3), getString(R.string.morningDuaReading3),
                        getString(R.string.morningDuaTranslation3), getString(R.string.morningDuaNarrated3)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic4), getString(R.string.morningDuaReading4),
                        getString(R.string.morningDuaTranslation4), getString(R.string.morningDuaNarrated4)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic5), getString(R.string.morningDuaReading5),
                        getString(R.string.morningDuaTranslation5), getString(R.string.morningDuaNarrated5)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic6), getString(R.string.morningDuaReading6),
                        getString(R.string.morningDuaTranslation6), getString(R.string.morningDuaNarrated6)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic7), getString(R.string.morningDuaReading7),
                        getString(R.string.morningDuaTranslation7), getString(R.string.morningDuaNarrated7)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic8), getString(R.string.morningDuaReading8),
                        getString(R.string.morningDuaTranslation8), getString(R.string.morningDuaNarrated8)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic9), getString(R.string.morningDuaReading9),
                        getString(R.string.morningDuaTranslation9), getString(R.string.morningDuaNarrated9)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic10), getString(R.string.morningDuaReading10),
                        getString(R.string.morningDuaTranslation10), getString(R.string.morningDuaNarrated10)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic11), getString(R.string.morningDuaReading11),
                        getString(R.string.morningDuaTranslation11), getString(R.string.morningDuaNarrated11)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic12), getString(R.string.morningDuaReading12),
                        getString(R.string.morningDuaTranslation12), getString(R.string.morningDuaNarrated12)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic13), getString(R.string.morningDuaReading13),
                        getString(R.string.morningDuaTranslation13), getString(R.string.morningDuaNarrated13)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic14), getString(R.string.morningDuaReading14),
                        getString(R.string.morningDuaTranslation14), getString(R.string.morningDuaNarrated14)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic15), getString(R.string.morningDuaReading15),
                        getString(R.string.morningDuaTranslation15), getString(R.string.morningDuaNarrated15)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic16), getString(R.string.morningDuaReading16),
                        getString(R.string.morningDuaTranslation16), getString(R.string.morningDuaNarrated16)));
                duaList.add(new Duas(getString(R.string.morningDuaArabic17), getString(R.string.morningDuaReading17),
                        getString(R.string.morningDuaTranslation17), getString(R.string.morningDuaNarrated17)));
                break;
            // Meal category, index 2: three entries numbered 1 to 3.
            case 2:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.mealDuaTitle));
                duaList.add(new Duas(getString(R.string.mealDuaArabic1), getString(R.string.mealDuaReading1),
                        getString(R.string.mealDuaTranslation1), getString(R.string.mealDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.mealDuaArabic2), getString(R.string.mealDuaReading2),
                        getString(R.string.mealDuaTranslation2), getString(R.string.mealDuaNarrated2)));
                duaList.add(new Duas(getString(R.string.mealDuaArabic3), getString(R.string.mealDuaReading3),
                        getString(R.string.mealDuaTranslation3), getString(R.string.mealDuaNarrated3)));
                break;
            // Index 3 holds a single entry whose resource names carry no number suffix.
            case 3:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.sorryDuaTitle));
                duaList.add(new Duas(getString(R.string.sorryDuaArabic), getString(R.string.sorryDuaReading),
                        getString(R.string.sorryDuaTranslation), getString(R.string.sorryDuaNarrated)));
                break;
            // Qunoot category, index 4: also a single unnumbered entry, built like index 3.
            case 4:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.qunootDuaTitle));
                duaList.add(new Duas(getString(R.string.qunootDuaArabic), getString(R.string.qunootDuaReading),
                        getString(R.string.qunootDuaTranslation), getString(R.string.qunootDuaNarrated)));
                break;
            // Everyday category, index 5: four entries numbered 1 to 4.
            case 5:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.everydayDuaTitle));
                duaList.add(new Duas(getString(R.string.everydayDuaArabic1), getString(R.string.everydayDuaReading1),
                        getString(R.string.everydayDuaTranslation1), getString(R.string.everydayDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.everydayDuaArabic2), getString(R.string.everydayDuaReading2),
                        getString(R.string.everydayDuaTranslation2), getString(R.string.everydayDuaNarrated2)));
                duaList.add(new Duas(getString(R.string.everydayDuaArabic3), getString(R.string.everydayDuaReading3),
                        getString(R.string.everydayDuaTranslation3), getString(R.string.everydayDuaNarrated3)));
                duaList.add(new Duas(getString(R.string.everydayDuaArabic4), getString(R.string.everydayDuaReading4),
                        getString(R.string.everydayDuaTranslation4), getString(R.string.everydayDuaNarrated4)));
                break;
            // Before-sleeping category, index 6: only the resources numbered 1, 6 and 8 are used,
            // so the list shows three entries in that order; numbers 2 to 5 and 7 are not
            // referenced in this file.
            case 6:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.beforeSleepingDuaTitle));
                duaList.add(new Duas(getString(R.string.beforeSleepingDuaArabic1), getString(R.string.beforeSleepingDuaReading1),
                        getString(R.string.beforeSleepingDuaTranslation1), getString(R.string.beforeSleepingDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.beforeSleepingDuaArabic6), getString(R.string.beforeSleepingDuaReading6),
                        getString(R.string.beforeSleepingDuaTranslation6), getString(R.string.beforeSleepingDuaNarrated6)));
                duaList.add(new Duas(getString(R.string.beforeSleepingDuaArabic8), getString(R.string.beforeSleepingDuaReading8),
                        getString(R.string.beforeSleepingDuaTranslation8), getString(R.string.beforeSleepingDuaNarrated8)));
                break;
            // Hard-time category, index 7: two entries numbered 1 and 2.
            case 7:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.hardTimeDuaTitle));
                duaList.add(new Duas(getString(R.string.hardTimeDuaArabic1), getString(R.string.hardTimeDuaReading1),
                        getString(R.string.hardTimeDuaTranslation1), getString(R.string.hardTimeDuaNarrated1)));
                duaList.add(new Duas(getString(R.string.hardTimeDuaArabic2), getString(R.string.hardTimeDuaReading2),
                        getString(R.string.hardTimeDuaTranslation2), getString(R.string.hardTimeDuaNarrated2)));
                break;
            // New-clothes category, index 8: one unnumbered entry; this is the last position
            // DuaFragment's list offers.
            case 8:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.newClothesDuaTitle));
                duaList.add(new Duas(getString(R.string.newClothesDuaArabic), getString(R.string.newClothesDuaReading),
                        getString(R.string.newClothesDuaTranslation), getString(R.string.newClothesDuaNarrated)));
                break;
        }


        // Same preference file and key as DuaFragment, with "en" as the default when nothing has
        // been saved.
        SharedPreferences sp = getActivity().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        String lang = sp.getString("LANGUAGE_CODE", "en");
        // The language code is handed to the adapter together with the list; this fragment does
        // not change the locale itself, it only reads the stored code.
        DuaOpenedAdapter adapter = new DuaOpenedAdapter(duaList, lang);
        recyclerView.setAdapter(adapter);
        // The list is already complete before the adapter is attached, so this call just asks the
        // RecyclerView to bind all rows again from the full list.
        adapter.notifyDataSetChanged();

        return root;
    }
}
