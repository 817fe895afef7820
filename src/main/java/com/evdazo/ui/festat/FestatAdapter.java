package com.evdazo.ui.festat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows each Festat as a row with its name, date with weekday, and time left until that date,
 * greying out dates that have passed.
 */
public class FestatAdapter extends RecyclerView.Adapter<FestatAdapter.TheViewHolder> {
	
	private List<Festat> festat;
	private Context context;
	
	@Override
	public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.festat_item, parent, false);
		return new TheViewHolder(itemView);
	}
	
	public FestatAdapter(List<Festat> festat, Context context) {
		this.festat = festat;
		this.context = context;
	}
	
	@Override
	public int getItemCount() {
		return festat.size();
	}
	
	@Override
	public void onBindViewHolder(TheViewHolder holder, int position) {
		final Festat fest = festat.get(position);
		holder.name.setText(fest.getName());
		
		final Date today = Calendar.getInstance().getTime();
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
		final SimpleDateFormat dateFormatterDay = new SimpleDateFormat("EEEE");
		
		final String currentDate = dateFormatter.format(today);
		final Date dateToShow = fest.getDate();
		//Calculates the month and number of days between today's date and the festivity's date
		int days = daysBetween(today, dateToShow); //Days between both dates
		// 45 days gives 1 month and 45 % 30 = 15 days, shown as "1" + m + " 15" + d. A negative
		// count falls into the days-only branch, but that text is hidden below.
		int months = days / 30;  //30 is for average calculation of days a month has
		
		if (months == 0) //If it is less than a month, we just want the days to be shown
			holder.daysLeft.setText(days % 30 + context.getString(R.string.d));
		else  //Otherwise months and the remaining days are shown
			holder.daysLeft.setText(months + context.getString(R.string.m) + " " + days % 30 + context.getString(R.string.d));
		
		// This styling is never undone on rebind. Giving each position its own view type keeps a
		// greyed holder from being reused for another row.
		if (days < 0) {  //If the holiday's date has already passed we are to make some adjustments (e.g: text and background colours) noting the past holiday
			holder.container.setBackground(context.getResources().getDrawable(R.drawable.festat_disabled));
			holder.name.setTextColor(Color.parseColor("#79E4E4E4"));
			holder.date.setTextColor(Color.parseColor("#79E4E4E4"));
			holder.daysLeft.setVisibility(View.INVISIBLE);
		}
		
		holder.date.setText(dateFormatter.format(dateToShow) + " - " + dateFormatterDay.format(dateToShow));
		
		// Compares formatted local dates, so any time on the same day matches. It runs last so
		// "Today" replaces the day count.
		if (currentDate.equals(dateFormatter.format(dateToShow))) //If it is today's festivity, we write "Today" in the same field where the remaining days are displayed
			holder.daysLeft.setText(R.string.today);
	}
	
	public int daysBetween(Date d1, Date d2) {
		final TimeZone tz = TimeZone.getDefault();  //Counts local calendar days, so a day not yet begun counts whole
		// Example: 23:00 today to 01:00 tomorrow is two hours apart, but the result is 1.
		return (int) ((d2.getTime() + tz.getOffset(d2.getTime())) / (1000 * 60 * 60 * 24) - (d1.getTime() + tz.getOffset(d1.getTime())) / (1000 * 60 * 60 * 24));
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// One view type per position, so holders are only rebound to their own position.
		return position;
	}
	
	static class TheViewHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		TextView name;
		TextView date;
		TextView daysLeft;
		
		TheViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.contain);
			name = itemView.findViewById(R.id.name);
			date = itemView.findViewById(R.id.date);
			daysLeft = itemView.findViewById(R.id.daysLeft);
		}
	}
}
