/*
 * Turns a list of string maps into statement rows for an AdapterView. getView fills each row from
 * the map keys and styles it by the "jenis" value. A row whose "idmutasi" is "showmore" is drawn
 * as a centred link instead. Because rows are recycled, each branch resets the styling the other
 * branch sets.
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

public class MutasiAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList items;
    /**
     * Static, so every new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;

    public MutasiAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Tests the lowest bit: 3 is odd, 4 is even.
     */
    boolean isOddRow(int index) {
        return (index & 1) != 0;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map, so callers get an index back.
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
        // A given convertView is reused, so every style below has to be set on both paths.
        if (convertView == null)
            vi = inflater.inflate(R.layout.mutasi_item, null);
        // Inflate a new view if necessary

        TextView idmutasi = vi.findViewById(R.id.idmutasi);
        TextView jumlah = vi.findViewById(R.id.jumlah);
        TextView keterangan = vi.findViewById(R.id.keterangan);
        TextView tanggal = vi.findViewById(R.id.tanggal);
        TextView saldo = vi.findViewById(R.id.saldo);
        TextView tag = vi.findViewById(R.id.tag);

        View ll = vi.findViewById(R.id.layout_holder);

        /** Fill the views **/
        HashMap<String, String> result = (HashMap<String, String>) items.get(position);
        idmutasi.setText(result.get("idmutasi"));

        jumlah.setText(result.get("jumlah"));
        keterangan.setText(result.get("keterangan"));
        tanggal.setText(result.get("tanggal"));
        saldo.setText(result.get("saldo"));

        String jenis = result.get("jenis");
        String piutang = result.get("piutang");
        int clr=0;
        ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), ll.getPaddingBottom());
        if (result.get("idmutasi").equals("showmore")) {

            jumlah.setGravity(Gravity.CENTER);
            jumlah.setGravity(Gravity.CENTER);
            jumlah.setTextColor(ContextCompat.getColor(activity, R.color.text_link));
            jumlah.setTypeface(null, Typeface.NORMAL);

            ll.setBackgroundResource(R.drawable.row_showmore);

            RelativeLayout.LayoutParams rp = ((RelativeLayout.LayoutParams) jumlah.getLayoutParams()) ;
            // The centring rules added here stay on a recycled view until the data branch removes
            // them.
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            jumlah.setLayoutParams(rp);

            tag.setText("");
        } else {
            jumlah.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            jumlah.setTypeface(null, Typeface.BOLD);

            // G rows get the marked background and a red description; T rows alternate and turn
            // green; any other type alternates with grey, so position 5 gets row_odd.
            if (jenis.equals("G")) {
                ll.setBackgroundResource(R.drawable.row_marked);
                clr = R.color.text_red;

            } else if (jenis.equals("T")) {

                ll.setBackgroundResource(isOddRow(position) ? R.drawable.row_odd : R.drawable.row_even);
                clr = R.color.text_green;

            } else {

                ll.setBackgroundResource(isOddRow(position) ? R.drawable.row_odd : R.drawable.row_even);
                clr = R.color.text_grey;

            }
            // piutang is read only when jenis is "1", by short-circuit evaluation; such rows take
            // the grey branch above and get the labelled tag.
            if (jenis.equals("1") && piutang.equals("1")) {
                tag.setText("(" + activity.getString(R.string.piutang_label) + ")");
            } else {
                tag.setText("");
            }
            keterangan.setTextColor(ContextCompat.getColor(activity, clr));

            RelativeLayout.LayoutParams rp = ((RelativeLayout.LayoutParams) jumlah.getLayoutParams()) ;
            // A rule value of 0 removes the centring that a recycled showmore row may have added.
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            rp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            jumlah.setLayoutParams(rp);
        }




        return vi;
    }
}
