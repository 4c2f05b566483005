/*
 * Binds a list of string maps to two-column label and value rows in a RecyclerView. Each map
 * supplies "setkiri" for the label and "setkanan" for the value. A label of "--" turns the row
 * into a single centred value, with the label and separator hidden.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PairListAdapter extends RecyclerView.Adapter<PairListAdapter.PairViewHolder>
{

    private ArrayList items;

    public PairListAdapter(ArrayList items)
    {
        this.items = items;
    }
    /**
     * Casts the element to a string map, so every item in the list must be one.
     */
    public void bindItem(PairViewHolder holder, int position)
    {
        holder.bind((HashMap<String, String>) items.get(position));
    }
    @NonNull
    @Override
    public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pair_item, parent, false);
        return new PairViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PairViewHolder holder, int position) {
        bindItem((PairViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PairViewHolder extends RecyclerView.ViewHolder {
        private final TextView leftLabel;
        private final TextView valueView;
        private final TextView accentLabel;
        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            leftLabel = itemView.findViewById(R.id.setkiri);
            valueView = itemView.findViewById(R.id.setkanan);
            accentLabel = itemView.findViewById(R.id.separator);
        }
        /**
         * setkiri must be present, since equals is called on it. Both branches set visibility and
         * alignment because holders are reused: a row bound after a "--" row would otherwise keep
         * its hidden label and centred value.
         */
        public void bind(HashMap<String, String> item)
        {
            String setkiri = item.get("setkiri");
            if (setkiri.equals("--"))
            {
                leftLabel.setVisibility(View.GONE);
                accentLabel.setVisibility(View.GONE);
                valueView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                accentLabel.setVisibility(View.VISIBLE);
                leftLabel.setVisibility(View.VISIBLE);
                valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            leftLabel.setText(item.get("setkiri"));
            valueView.setText(item.get("setkanan"));
        }
    }
}
