/*
 * Builds one ViewPager page per banner map and binds it through the static bind method, which
 * BannerListAdapter reuses for its RecyclerView rows. Each page is inflated, bound and added to
 * the container in instantiateItem, then removed in destroyItem, and the page view itself serves
 * as the page key. Taps reach the rest of the app only through the shared MenuViewModel: a touch
 * sets its auto-scroll flag to false, and a tap on a non-web banner sets its menu code.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner pages for HomeFragment's slider. Each item is a map with "gambar" (picture URL), "jenis"
 * and "link". A touch pauses the slider; a tap opens the banner.
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Raw list whose elements must all be HashMap, or the cast in instantiateItem fails.
     */
    private final ArrayList banners;
    private final MenuViewModel menuViewModel;

    public BannerAdapter(Activity activity, ArrayList banners, int itemWidth, MenuViewModel menuViewModel) {
        this.activity = activity;
        this.banners = banners;
        this.menuViewModel = menuViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_item, container, false);
        bind(activity, view, (HashMap) banners.get(position), menuViewModel);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it undoes the addView made
        // there.
        container.removeView((View) object);
    }

    /**
     * Loads the picture and wires the touch and tap: "jenis" "1" opens "link" in WebViewActivity,
     * any other "jenis" hands "link" to the menu code.
     */
    static void bind(Activity activity, View view, HashMap banner, MenuViewModel menuViewModel) {
        ImageView image = view.findViewById(R.id.banner_image);
        Glide.with(activity).load((String) banner.get("gambar")).into(image);
        // Returning false leaves the event unconsumed, so the click listener below still fires
        // after the touch has paused the slider.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                menuViewModel.setAutoScroll(false);
            }
            return false;
        });
        image.setOnClickListener(v -> {
            String link = (String) banner.get("link");
            // Written as "1".equals so that a banner with no "jenis" falls to the menu branch
            // instead of throwing.
            if ("1".equals(banner.get("jenis"))) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target", link);
                activity.startActivity(intent);
            } else {
                menuViewModel.setMenuCode(link);
            }
        });
    }
}
