/*
 * Turns a list of string maps into transaction rows for an AdapterView. getView copies the
 * "iddata", "kode", "waktu", "status" and "jumlah" values into the row, then styles it. A row
 * whose "iddata" is "showmore" becomes a centred link, and other rows get a status colour and an
 * alternating background. Each branch resets styles because rows are recycled.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionAdapter extends BaseAdapter {

    private final Activity activity;
    private ArrayList items;
    /**
     * Static, so each new adapter replaces the inflater for all instances.
     */
    private static LayoutInflater inflater = null;

    public TransactionAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    boolean isOddRow(int index) {
        return (index & 1) != 0;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the row map.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.transaction_item, null);
        // Inflate a new view if necessary

        View ll = vi.findViewById(R.id.layout_holder);
        TextView kode = vi.findViewById(R.id.kode);
        TextView nama = vi.findViewById(R.id.iddata);
        TextView saldo = vi.findViewById(R.id.tanggal);
        TextView status = vi.findViewById(R.id.status);
        TextView idpartner = vi.findViewById(R.id.jumlah);
        ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), ll.getPaddingBottom());

        /** Fill the views **/
        HashMap<String, String> result = (HashMap<String, String>) items.get(position);
        nama.setText(result.get("iddata"));
        kode.setText(result.get("kode"));
        saldo.setText(result.get("waktu"));
        status.setText(result.get("status"));
        idpartner.setText(result.get("jumlah"));


        RelativeLayout.LayoutParams rp ;
        if (result.get("iddata").equals("showmore")) {

            kode.setGravity(Gravity.CENTER);
            kode.setGravity(Gravity.CENTER);
            kode.setTextColor(ContextCompat.getColor(activity, R.color.text_link));
            kode.setTypeface(null, Typeface.NORMAL);

            ll.setBackgroundResource(R.drawable.row_showmore);

            rp = ((RelativeLayout.LayoutParams) kode.getLayoutParams()) ;
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            kode.setLayoutParams(rp);
        } else {
            int clr=0;
            // "Open" shows the status in bold green, "Cancel" in bold red, and anything else in
            // normal dark text; "Done" takes the last branch.
            if ((result.get("status").equals("Open")))
            {
                clr = R.color.text_green;
                status.setTextColor(ContextCompat.getColor(activity, clr));
                status.setTypeface(null, Typeface.BOLD);
            } else if ((result.get("status").equals("Cancel")))
            {
                clr = R.color.text_red;
                status.setTextColor(ContextCompat.getColor(activity, clr));
                status.setTypeface(null, Typeface.BOLD);
            } else {
                status.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
                status.setTypeface(null, Typeface.NORMAL);
            }
            // Position 2 gets row_even and 3 gets row_odd. The gravity, colour and typeface of
            // kode are set back from the showmore look that a recycled row may carry.
            ll.setBackgroundResource(isOddRow(position) ? R.drawable.row_odd : R.drawable.row_even);
            kode.setGravity(Gravity.TOP | Gravity.START);
            kode.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            kode.setTypeface(null, Typeface.BOLD);

            rp = ((RelativeLayout.LayoutParams) kode.getLayoutParams()) ;
            // A rule value of 0 clears the centring; the params are applied after the branch in
            // both cases.
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            rp.addRule(RelativeLayout.CENTER_VERTICAL,0);


        }
        kode.setLayoutParams(rp);
        return vi;
    }
}
