/*
 * Adapts a list of schedule maps to a ListView and reuses the row views the list passes back in.
 * Each row's five text fields and its background are set on every call, so a reused view never
 * keeps values from its previous row. Item ids are plain positions, so they change whenever the
 * list changes.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Schedule rows. "iddata" goes into listval_uid (hidden; the "showmore" row is told by it),
 * "jenisjadwal" into listval_detail, "keterangan" into listval_pesan, with "waktujadwal" and
 * "status" beside them.
 */
public class ScheduleListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList items;

    public ScheduleListAdapter(Activity a, ArrayList data) {
        activity = a;
        items = data;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row this method returned earlier, or null when the list needs a new
        // one.
        View vi = convertView;
        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.schedule_list_item, parent, false);
        }
        // Every value below is cast to CharSequence, so these five keys must hold strings or null.
        HashMap row = (HashMap) items.get(position);
        ((TextView) vi.findViewById(R.id.listval_uid)).setText((CharSequence) row.get("iddata"));
        ((TextView) vi.findViewById(R.id.listval_detail)).setText((CharSequence) row.get("jenisjadwal"));
        ((TextView) vi.findViewById(R.id.listval_pesan)).setText((CharSequence) row.get("keterangan"));
        ((TextView) vi.findViewById(R.id.listval_time)).setText((CharSequence) row.get("waktujadwal"));
        ((TextView) vi.findViewById(R.id.listval_status)).setText((CharSequence) row.get("status"));
        // Row 0 gets the even border and row 1 the odd one, as in ItemListAdapter.
        vi.setBackgroundResource(position % 2 != 0 ? R.drawable.border_item_odd : R.drawable.border_item_even);
        return vi;
    }
}
