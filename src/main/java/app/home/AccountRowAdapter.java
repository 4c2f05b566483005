/*
 * Shows a list of key/value rows, one per map in the supplied list, each map giving a title, a
 * left value and a right value. getView reuses recycled row views, fills the three text fields,
 * then picks the right value's colour from the row's id and colour entries and alternates the row
 * background by position. The row list is kept as passed, and rows are read from it at whatever
 * positions the list view asks for.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountRowAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so all instances share one inflater and each constructor reassigns it before any
     * getView call.
     */
    private static LayoutInflater inflater=null;

    private ArrayList items;
    /**
     * Holds the drawable picked for the most recent row filled by getView; each call rewrites it.
     */
    int backgroundRes;

    public AccountRowAdapter(Activity a, ArrayList data) {

        activity = a;

        this.items = data; // Save the array

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    boolean isOddRow(int position){
        return position % 2 != 0 ;
    }

    public int getCount() {
        return items.size();
    }
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null){
            vi = inflater.inflate(R.layout.keyvalue_item, null);
        }

        TextView tvtitle = vi.findViewById(R.id.titleValue);
        TextView tvsetkiri = vi.findViewById(R.id.setkiri);
        TextView tvsetkanan = vi.findViewById(R.id.setkanan);

        View vbackground = vi.findViewById(R.id.rowbackground);

        // Each row map must hold a String under "iddata", since the colour checks below call
        // equals on it with no null check.
        HashMap brs = (HashMap) items.get(position);

        tvtitle.setText((CharSequence) brs.get("iddata"));
        tvsetkiri.setText((CharSequence) brs.get("setkiri"));
        tvsetkanan.setText((CharSequence)brs.get("setkanan"));

        // Every branch sets the text colour, so a recycled view never keeps the colour of the row
        // it showed before. For "klaimreff" the right value set above is replaced by the string
        // resource.
        if (((String) brs.get("iddata")).equals("klaimreff")) {

            tvsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            tvsetkanan.setText(R.string.klaimreferal);

        } else {
            // Only a "statusakun" row whose colour is not "-" gets a custom colour; for any other
            // id the colortext entry is never read, so it may be absent. Three hex values map to
            // app colour resources, and any other is parsed directly, where Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            if (!((String) brs.get("iddata")).equals("statusakun") || ((String) brs.get("colortext")).equals("-")) {
                tvsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            } else {
                if (((String) brs.get("colortext")).equals("#19862e")){
                    tvsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.green));
                } else if (((String) brs.get("colortext")).equals("#236ca6")) {
                    tvsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else if (((String) brs.get("colortext")).equals("#b53939")) {
                    tvsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.redup));
                } else {
                    tvsetkanan.setTextColor(Color.parseColor((String)brs.get("colortext")));
                }
            }
        }

        // Position 0 gets border_item_odd and position 1 border_item_even, alternating from there.
        backgroundRes = isOddRow(position) ?
                R.drawable.border_item_even
                : R.drawable.border_item_odd;

        vbackground.setBackgroundResource(backgroundRes);


        return vi;
    }
}
