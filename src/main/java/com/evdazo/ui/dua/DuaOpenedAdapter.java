/*
 * Lists the entries of one opened dua, numbering each from 1 and showing its Arabic text,
 * translation, reading and narration. Each holder keeps the five text views of a row. Binding
 * fills them from the entry at that position. It hides the reading and narration when they are
 * empty, and hides the translation and reading when the language code is ar.
 */
package com.evdazo.ui.dua;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.R;

import java.util.List;

public class DuaOpenedAdapter extends RecyclerView.Adapter<DuaOpenedAdapter.TheViewHolder> {

    private List<Duas> duas;
    private String lang;

    public DuaOpenedAdapter(List<Duas> duas, String lang) {
        this.duas = duas;
        this.lang = lang;

    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dua_opened_item, parent, false);
        return new TheViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return duas.size();
    }

    @Override
    public void onBindViewHolder(TheViewHolder holder, int position) {
        Duas currentDua = duas.get(position);
        // Numbers rows from 1, so position 0 shows 1. Joining with an empty string passes text to
        // setText rather than an int, which would be taken as a resource id.
        holder.index.setText((position + 1) + "");
        holder.arabic.setText(currentDua.getArabic());
        holder.translation.setText(currentDua.getTranslation());
        holder.reading.setText(currentDua.getReading());
        holder.narrated.setText(currentDua.getNarration());

        // The check reads the view's text after it is set, so an empty value from the entry hides
        // the view instead of leaving a blank line.
        if (holder.narrated.getText().toString().equals("")) {
            holder.narrated.setVisibility(View.GONE);
        }
        if (holder.reading.getText().toString().equals("")) {
            holder.reading.setVisibility(View.GONE);
        }
        if (lang.equals("ar")) {
            holder.translation.setVisibility(View.GONE);
            holder.reading.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder bound for one row is never handed to
        // another row.
        return position;
    }


    static class TheViewHolder extends RecyclerView.ViewHolder {

        TextView index;
        TextView arabic;
        TextView reading;
        TextView translation;
        TextView narrated;

        TheViewHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.index);
            arabic = itemView.findViewById(R.id.arabicText);
            reading = itemView.findViewById(R.id.readingText);
            translation = itemView.findViewById(R.id.translationText);
            narrated = itemView.findViewById(R.id.narrated);
        }
    }

}
