/*
 * Shows prize rows, each a map with an id, a code, a name, points and an image file name, and
 * loads the image from the server's prize image folder into the row. A recycled row view is
 * refilled with all its values on every call.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeListAdapter extends BaseAdapter {

    setting settings;

    private Activity activity;
    private LayoutInflater inflater=null;

    private ArrayList items;


    public PrizeListAdapter(Activity a, ArrayList data) {

        activity = a;

        this.items = data; // Save the array

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.settings = new setting(this.activity.getApplicationContext());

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
            vi = inflater.inflate(R.layout.prize_item, null);
        }

        TextView tvid = vi.findViewById(R.id.titleValue);
        TextView tvkode = vi.findViewById(R.id.prizecode);
        TextView tvnama = vi.findViewById(R.id.titleText);
        TextView tvpoin = vi.findViewById(R.id.subtitleValue);


        ImageView ivlogo = vi.findViewById(R.id.logo);
        View vbackground = vi.findViewById(R.id.rowbackground);

        // Rows are read directly from the list given to the constructor, at the position the list
        // view asks for.
        HashMap brs = (HashMap) items.get(position);

        tvid.setText((CharSequence) brs.get("iddata"));
        tvkode.setText((CharSequence) brs.get("kode"));
        tvnama.setText((CharSequence)brs.get("nama"));
        tvpoin.setText((CharSequence)brs.get("poin"));

        // image logo
        String sUrl = setting.baseUrl+"images/hadiah/"+(String)brs.get("gambar");

        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        ivlogo.setScaleType(ImageView.ScaleType.FIT_XY);
        // The URL is setting.baseUrl plus "images/hadiah/" plus the file name, so "a.png" loads
        // baseUrl + "images/hadiah/a.png"; Glide cancels any earlier load into this reused view.
        Glide.with(activity).load(sUrl).apply(new RequestOptions()).into(ivlogo);

        return vi;
    }

}
