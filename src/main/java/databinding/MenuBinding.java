/*
 * Inflates layout/menu and resolves its views once: a RecyclerView for banners and fifteen
 * icon-and-LinearLayout pairs, one per numeric code. inflate is the only way to build it, and
 * getRoot returns the inflated top view for the caller to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

/**
 * Stands in for the view binding AGP would generate from layout/menu.xml.
 */
public final class MenuBinding {
    private final LinearLayout rootView;
    /**
     * Only the view is looked up. No adapter or layout manager is attached here, so the caller
     * must set both before any banner appears.
     */
    public final RecyclerView bannerList;
    /**
     * A field whose id is missing from the layout stays null, since findViewById returns null
     * rather than throwing.
     */
    public final ImageView icon388196;
    public final LinearLayout menu388196;
    public final ImageView icon374199;
    public final LinearLayout menu374199;
    public final ImageView icon374200;
    public final LinearLayout menu374200;
    public final ImageView icon374198;
    public final LinearLayout menu374198;
    public final ImageView icon374206;
    public final LinearLayout menu374206;
    public final ImageView icon374193;
    public final LinearLayout menu374193;
    public final ImageView icon374192;
    public final LinearLayout menu374192;
    public final ImageView icon374191;
    public final LinearLayout menu374191;
    public final ImageView icon374195;
    public final LinearLayout menu374195;
    public final ImageView icon374190;
    public final LinearLayout menu374190;
    public final ImageView icon374189;
    public final LinearLayout menu374189;
    public final ImageView icon374207;
    public final LinearLayout menu374207;
    public final ImageView icon374208;
    public final LinearLayout menu374208;
    public final ImageView icon374188;
    public final LinearLayout menu374188;
    public final ImageView icon374209;
    public final LinearLayout menu374209;

    /**
     * Each assignment pairs icon_<code> and menu_<code>. Keeping the fields, the assignments and
     * the layout ids in step is manual work, and a mismatch only shows up as a null field at run
     * time.
     */
    private MenuBinding(LinearLayout root) {
        rootView = root;
        bannerList = root.findViewById(R.id.banner_list);
        icon388196 = root.findViewById(R.id.icon_388196);
        menu388196 = root.findViewById(R.id.menu_388196);
        icon374199 = root.findViewById(R.id.icon_374199);
        menu374199 = root.findViewById(R.id.menu_374199);
        icon374200 = root.findViewById(R.id.icon_374200);
        menu374200 = root.findViewById(R.id.menu_374200);
        icon374198 = root.findViewById(R.id.icon_374198);
        menu374198 = root.findViewById(R.id.menu_374198);
        icon374206 = root.findViewById(R.id.icon_374206);
        menu374206 = root.findViewById(R.id.menu_374206);
        icon374193 = root.findViewById(R.id.icon_374193);
        menu374193 = root.findViewById(R.id.menu_374193);
        icon374192 = root.findViewById(R.id.icon_374192);
        menu374192 = root.findViewById(R.id.menu_374192);
        icon374191 = root.findViewById(R.id.icon_374191);
        menu374191 = root.findViewById(R.id.menu_374191);
        icon374195 = root.findViewById(R.id.icon_374195);
        menu374195 = root.findViewById(R.id.menu_374195);
        icon374190 = root.findViewById(R.id.icon_374190);
        menu374190 = root.findViewById(R.id.menu_374190);
        icon374189 = root.findViewById(R.id.icon_374189);
        menu374189 = root.findViewById(R.id.menu_374189);
        icon374207 = root.findViewById(R.id.icon_374207);
        menu374207 = root.findViewById(R.id.menu_374207);
        icon374208 = root.findViewById(R.id.icon_374208);
        menu374208 = root.findViewById(R.id.menu_374208);
        icon374188 = root.findViewById(R.id.icon_374188);
        menu374188 = root.findViewById(R.id.menu_374188);
        icon374209 = root.findViewById(R.id.icon_374209);
        menu374209 = root.findViewById(R.id.menu_374209);
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by an explicit addView after inflating with attach false, so
        // the parent still supplies layout params; true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout root is anything but a LinearLayout.
        return new MenuBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
