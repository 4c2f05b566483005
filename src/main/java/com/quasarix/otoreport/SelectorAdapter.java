/*
 * Binds a list of titles into RecyclerView rows and marks the row at selectedIndex as selected. A
 * tap does not move the selection: the listener decides, calls setSelectedIndex and must then
 * notify both the old and the new row, because only a rebind redraws them.
 */
package com.quasarix.otoreport;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A row of titles, one of them selected (bold on a coloured background). A tap passes the
 * position, the title and the view to the listener; the caller moves the selection.
 */
public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.TitleHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String title, View v);
    }

    private final ArrayList titles;
    private final OnItemClickListener listener;
    /**
     * Starts at 0, so the first title shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    public SelectorAdapter(ArrayList titles, OnItemClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // Redraws nothing by itself. For a move from 2 to 4, call notifyItemChanged(2) and
        // notifyItemChanged(4) so both rows rebind.
        selectedIndex = index;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selector_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        String title = (String) titles.get(position);
        TextView text = holder.title;
        text.setText(title);
        boolean selected = position == selectedIndex;
        text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // A colour of 0 is fully transparent, which clears the highlight on a recycled row that
        // was selected before.
        text.setBackgroundColor(selected ? ContextCompat.getColor(text.getContext(), R.color.selector_selected) : 0);
        text.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.selector_title);
        }
    }
}
