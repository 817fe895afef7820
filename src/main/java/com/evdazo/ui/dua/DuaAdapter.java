/*
 * Shows a list of strings as clickable rows and reports which row was tapped. The adapter inflates
 * one row per holder, fills its text from the list by position, and hands its listener to every
 * holder, which forwards a row click as that row's adapter position.
 */
package com.evdazo.ui.dua;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.R;

import java.util.List;

public class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.TheViewHolder> {


    /**
     * Kept by reference, so the caller's list decides the row count and the order in which texts
     * are bound.
     */
    private List<String> strings;
    private OnDuaClickListener onDuaClickListener;


    public interface OnDuaClickListener {
        void onDuaClick(int position);
    }

    public DuaAdapter(List<String> strings, OnDuaClickListener onDuaClickListener) {
        this.strings = strings;
        this.onDuaClickListener = onDuaClickListener;
    }

    @Override
    public DuaAdapter.TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dua_item, parent, false);
        return new TheViewHolder(view, onDuaClickListener);
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    @Override
    public void onBindViewHolder(DuaAdapter.TheViewHolder holder, int position) {
        String currentItem = strings.get(position);
        holder.lutjeName.setText(currentItem);
    }


    static class TheViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lutjeName;
        OnDuaClickListener duaClickListener;

        TheViewHolder(View itemView, OnDuaClickListener duaClickListener) {
            super(itemView);
            lutjeName = itemView.findViewById(R.id.text);
            //on dua click implementation
            this.duaClickListener = duaClickListener;
            // The holder is its own click handler, so a tap anywhere on the row, not only on the
            // text, reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the row's current position in the adapter when the tap happens, not the
            // position it had when it was bound.
            duaClickListener.onDuaClick(getAdapterPosition());
        }
    }

}
