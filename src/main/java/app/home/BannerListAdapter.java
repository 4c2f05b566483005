/*
 * Supplies RecyclerView rows for a list of banner maps, inflating the caller's layout and handing
 * all binding to BannerAdapter.bind, so both banner lists behave alike on touch and tap. The width
 * is set once per view holder when it is created, so it carries over to every row that holder is
 * recycled for.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner carousel rows for MenuFragment, bound like BannerAdapter's pages. An itemWidth above 0
 * sets each row's width; 0 keeps the layout's own.
 */
public class BannerListAdapter extends RecyclerView.Adapter<BannerListAdapter.BannerHolder> {
    private final Activity activity;
    private final ArrayList banners;
    /**
     * This layout must contain a view with id banner_image, because bind looks it up and uses it
     * directly.
     */
    private final int layoutId;
    private final int itemWidth;
    private final MenuViewModel menuViewModel;

    public BannerListAdapter(Activity activity, ArrayList banners, int layoutId, int itemWidth, MenuViewModel menuViewModel) {
        this.activity = activity;
        this.banners = banners;
        this.layoutId = layoutId;
        this.itemWidth = itemWidth;
        this.menuViewModel = menuViewModel;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        if (itemWidth > 0) {
            // The width is in pixels, and inflating against parent gives the view layout params,
            // so they are never null here. For example, an itemWidth of 600 makes each row 600 px
            // wide.
            view.getLayoutParams().width = itemWidth;
        }
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // Each rebind replaces the previous listeners, so a recycled row never opens the banner it
        // showed before.
        BannerAdapter.bind(activity, holder.itemView, (HashMap) banners.get(position), menuViewModel);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(View itemView) {
            super(itemView);
        }
    }
}
