/*
 * Shows a list of item rows, each a map with an id, a child flag, a name, a description, a note,
 * an optional image and a "new" flag, and narrows them by a text search. items keeps the full list
 * given to the constructor and visibleItems the list on screen; getCount, getItem and getView all
 * read visibleItems, so positions refer to the filtered rows. ItemFilter builds a new list from
 * items, swaps it into visibleItems and tells the list to redraw.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemListAdapter extends BaseAdapter implements Filterable {

    setting settings;

    private Activity activity;
    private LayoutInflater inflater=null;

    private ArrayList items;
    private ArrayList visibleItems;

    private ItemFilter cachedFilter;


    public ItemListAdapter(Activity a, ArrayList data) {

        activity = a;

        this.items = data; // Save the array
        // Both fields start as the same list, so with no search every row is shown.
        this.visibleItems = data; // Save the array

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.settings = new setting(this.activity.getApplicationContext());

        // Creates the cached ItemFilter up front; getFilter returns that same instance on every
        // later call.
        getFilter();

    }

    public int getCount() {
        return visibleItems.size();
    }
    /**
     * Reads the filtered list, so positions match the rows on screen.
     */
    public HashMap getItem(int position) {
        return ( (HashMap) visibleItems.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if (cachedFilter == null) {
            cachedFilter = new ItemFilter();
        }
        return cachedFilter;
    }

    boolean isOddRow(int position){
        return position % 2 != 0 ;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null){
            vi = inflater.inflate(R.layout.list_keluarga_item, null);
        }

        TextView tvitemid = vi.findViewById(R.id.titleValue);
        TextView tvhaschild = vi.findViewById(R.id.haschildValue);
        TextView tvcatatan = vi.findViewById(R.id.catatan);
        TextView tvnama = vi.findViewById(R.id.nama);
        TextView tvketerangan = vi.findViewById(R.id.keterangan);

        LinearLayout limagewrapper = vi.findViewById(R.id.limagewrapper);
        ImageView ivlogo = vi.findViewById(R.id.logo);
        ImageView ivnew = vi.findViewById(R.id.new_badge);
        View vbackground = vi.findViewById(R.id.rowbackground);

        HashMap brs = getItem(position);

        tvitemid.setText((CharSequence) brs.get("itemId"));
        tvhaschild.setText((CharSequence)brs.get("haschild"));
        tvnama.setText((CharSequence)brs.get("nama"));
        tvketerangan.setText((CharSequence)brs.get("keterangan"));
        tvcatatan.setText((CharSequence)brs.get("catatan"));

        // Position 0 gets border_item_even and position 1 border_item_odd, alternating from there.
        vbackground.setBackgroundResource(
                isOddRow(position) ?
                        R.drawable.border_item_odd
                        : R.drawable.border_item_even
        );


        // When the row layout has no logo view, the image wrapper is hidden instead.
        if (ivlogo != null) {

            DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            float densityScaleFactor = displayMetrics.density;

            if (brs.get("gambar")!=null && !((String) brs.get("gambar")).equals("")) {

                // Sets the height to 70 dp in pixels; at density 3.0 that is 210 px.
                ivlogo.getLayoutParams().height = (int)(70 * densityScaleFactor);

                RequestBuilder logoRequest;
                // A value containing "http" in any case is loaded as a URL, unchanged. Any other is
                // looked up as a mipmap resource name, in lower case, in this package.
                if (((String) brs.get("gambar")).toLowerCase().contains("http")) {
                    String sUrl = (String) brs.get("gambar");
                    logoRequest = Glide.with(activity.getApplicationContext()).load(sUrl);
                } else {
                    String sThumbUrl = (String) brs.get("gambar");
                    // getIdentifier returns 0 when no mipmap has that name.
                    int id = activity.getApplicationContext().getResources().getIdentifier(sThumbUrl.toLowerCase(), "mipmap", activity.getApplicationContext().getPackageName());

                    logoRequest = (RequestBuilder) Glide.with(activity.getApplicationContext())
                            .load(id)
                            .fitCenter();
                }

                logoRequest.into(ivlogo);

                limagewrapper.setVisibility(View.VISIBLE);

            } else {
                // Clearing cancels any load still bound to this recycled view, so it cannot show a
                // previous row's image once hidden.
                Glide.with(activity.getApplicationContext()).clear(ivlogo);
                limagewrapper.setVisibility(View.GONE);
            }
        } else {
            limagewrapper.setVisibility(View.GONE);
        }

        // Every row needs a String under "baru"; only "1" shows the badge, and both branches set
        // visibility because the view may be recycled.
        if  (((String) brs.get("baru")).equals("1")) {
            ivnew.setVisibility(View.VISIBLE);
        } else {
            ivnew.setVisibility(View.GONE);
        }

        return vi;
    }


    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // performFiltering runs on a worker thread; a null or empty query returns the full
            // items list itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<HashMap> filteredList = new ArrayList<>();

                // The match is a case-insensitive substring test on "nama", then on "keterangan"
                // only if the name missed, so each row is added at most once and in its original
                // order. The name must be non-null for every row, and the description for rows
                // whose name misses. Example: query "bu" keeps a row named "Budi".
                for (HashMap p : (ArrayList<HashMap>) items) { // asli

                    String sData = (String)p.get("nama");
                    if (sData.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(p);
                    }else {
                        sData = (String)p.get("keterangan");
                        if (sData.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add(p);
                        }
                    }

                }

                results.count = filteredList.size();
                results.values = filteredList;

            } else {
                results.count = items.size();
                results.values = items;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so swapping visibleItems and notifying here
            // keeps the list and its count in step.
            visibleItems = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }

}
