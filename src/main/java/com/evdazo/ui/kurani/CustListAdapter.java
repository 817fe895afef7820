/*
 * Feeds a ListView with Suras rows and filters them by name. surasList is the caller's own list
 * and is what the rows show, while allSuras is a private copy of the full set. The filter always
 * searches allSuras, then rewrites surasList in place, so filtering also changes the list the
 * caller passed in.
 */
package com.evdazo.ui.kurani;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evdazo.R;

import java.util.ArrayList;
import java.util.List;

public class CustListAdapter extends BaseAdapter implements Filterable{

	List<Suras> surasList;
	List<Suras> allSuras;
	Context context;

	public CustListAdapter(List<Suras> surasList, Context context) {
		this.surasList = surasList;
		this.context = context;
		// The snapshot is taken once here. Suras added to the caller's list later are not
		// searched, and the next filter result drops them.
		allSuras = new ArrayList<>(surasList);
	}

	@Override
	public int getCount() {
		return surasList.size();
	}

	@Override
	public Object getItem(int position) {
		return surasList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after filtering the same id can name a different sura.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored. So append below adds
		// the count only once, after the layout's own text.
		View view = View.inflate(context, R.layout.row_layout, null);

		TextView name = view.findViewById(R.id.name);
		TextView ay = view.findViewById(R.id.ay);
		TextView origin = view.findViewById(R.id.origin);
		TextView chapter = view.findViewById(R.id.chapter);

		name.setText(surasList.get(position).getName());
		ay.append("" + surasList.get(position).getNumOfAy());
		origin.setText(surasList.get(position).getOrigin());
		chapter.setText("" + surasList.get(position).getChapter());


		return view;
	}

	private Filter theFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
			final List<Suras> filtered = new ArrayList<>();
			// A null or empty constraint restores every sura.
			if (constraint == null || constraint.length() == 0)
				filtered.addAll(allSuras);
			
			else {
				// Both sides are lower-cased and only the constraint is trimmed. For example, "
				// Bak " becomes "bak" and matches any name containing "Bak" or "BAK".
				final String cPattern = constraint.toString().toLowerCase().trim();
				for (Suras sura : allSuras)
					if (sura.getName().toLowerCase().contains(cPattern))
						filtered.add(sura);
			}
			FilterResults results = new FilterResults();
			results.values = filtered;
			return results;
		}
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Filter runs this on the UI thread after performFiltering finishes on a worker
			// thread, so only this step touches surasList.
			surasList.clear();
			surasList.addAll((List<Suras>) results.values);
			notifyDataSetChanged();
		}
	};
	
	@Override
	public Filter getFilter() {
		return theFilter;
	}
	
}
