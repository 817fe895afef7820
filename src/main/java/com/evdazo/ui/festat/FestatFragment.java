/*
 * Builds a fixed list of festivities and shows it in a RecyclerView. Each entry pairs a localized
 * name from string resources with a Date, and the list goes to a FestatAdapter set on the recycler
 * from fragment_festat. The list is rebuilt on every onCreateView, so nothing is kept between view
 * creations.
 */
package com.evdazo.ui.festat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FestatFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View root = inflater.inflate(R.layout.fragment_festat, container, false);
		final RecyclerView rv = root.findViewById(R.id.festatRecycler);
		
		// The Date(int, int, int) constructor counts the year from 1900 and the month from 0. So a
		// month argument of 1 is the second month, and changing an entry's year means adding or
		// subtracting from 121.
		final List<Festat> festivities = new ArrayList<>();
		
		//We have the list of all festivities and its datas (name and date)
		
		festivities.add(new Festat(getString(R.string.threeMonths), new Date(121, 1, 13)));
		festivities.add(new Festat(getString(R.string.raghaib), new Date(121, 1, 18)));
		festivities.add(new Festat(getString(R.string.miraj), new Date(121, 2, 10)));
		festivities.add(new Festat(getString(R.string.shaban), new Date(121, 2, 27)));
		festivities.add(new Festat(getString(R.string.ramadan), new Date(121, 3, 13)));
		festivities.add(new Festat(getString(R.string.kadr), new Date(121, 4, 8)));
		festivities.add(new Festat(getString(R.string.bajram), new Date(121, 4, 13)));
		festivities.add(new Festat(getString(R.string.kbajram), new Date(121, 6, 20)));
		festivities.add(new Festat(getString(R.string.hijri), new Date(121, 7, 9)));
		festivities.add(new Festat(getString(R.string.ashura), new Date(121, 7, 18)));
		festivities.add(new Festat(getString(R.string.mevlud), new Date(121, 9, 17)));
		
		// getString and getContext rely on the fragment being attached, which holds while
		// onCreateView runs.
		final FestatAdapter fAdapter = new FestatAdapter(festivities, getContext());
		
		rv.setAdapter(fAdapter);
		fAdapter.notifyDataSetChanged();
		
		return root;
	}
}
