/*
 * Binds a list of news maps into RecyclerView rows and reports taps through OnItemClickListener;
 * the adapter itself never changes the list. Each value read from a map is cast to CharSequence,
 * so "judul" and "isicrop" must hold strings or null.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * News rows: "judul" in txNews1 and "isicrop" under it. A tap passes the row's map, its view and
 * its position to the listener.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    public interface OnItemClickListener {
        void onItemClick(HashMap item, View view, int position);
    }

    private final Activity activity;
    /**
     * Raw list whose elements must be HashMap, because onBindViewHolder casts each one.
     */
    private final ArrayList items;
    private final OnItemClickListener listener;

    public NewsAdapter(Activity activity, ArrayList items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(activity).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        HashMap item = (HashMap) items.get(position);
        holder.title.setText((CharSequence) item.get("judul"));
        holder.summary.setText((CharSequence) item.get("isicrop"));
        // getAdapterPosition is read when the tap happens, so the listener gets the row's current
        // position after inserts or removals, or RecyclerView.NO_POSITION while the row is being
        // removed. item is still the map bound here.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item, v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txNews1);
            summary = itemView.findViewById(R.id.txNews2);
        }
    }
}
