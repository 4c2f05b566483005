/*
 * Inflates layout/home_fragment and looks up its views once, exposing them as fields: an info text
 * plus eighteen pairs, each an ImageView and a LinearLayout tied to one numeric code. The same
 * codes appear in MenuActionHandlerTest's tables. inflate is the only way to build it, and getRoot
 * returns the inflated top view for the caller to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.R;

/**
 * Stands in for the view binding AGP would generate from layout/home_fragment.xml.
 */
public final class HomeFragmentBinding {
    /**
     * Private, so the root is reachable only through getRoot; it is the inflated layout's top view
     * itself, not the parent passed to inflate.
     */
    private final LinearLayout rootView;
    /**
     * Every view field is resolved once in the constructor. findViewById returns null when the
     * layout lacks that id, so a renamed id shows up as a null field at run time rather than as a
     * build error.
     */
    public final TextView infoText;
    public final ImageView icon374215;
    public final LinearLayout menu374215;
    public final ImageView icon374227;
    public final LinearLayout menu374227;
    public final ImageView icon374222;
    public final LinearLayout menu374222;
    public final ImageView icon374225;
    public final LinearLayout menu374225;
    public final ImageView icon374234;
    public final LinearLayout menu374234;
    public final ImageView icon374217;
    public final LinearLayout menu374217;
    public final ImageView icon379489;
    public final LinearLayout menu379489;
    public final ImageView icon374218;
    public final LinearLayout menu374218;
    public final ImageView icon374219;
    public final LinearLayout menu374219;
    public final ImageView icon374233;
    public final LinearLayout menu374233;
    public final ImageView icon374235;
    public final LinearLayout menu374235;
    public final ImageView icon374230;
    public final LinearLayout menu374230;
    public final ImageView icon374232;
    public final LinearLayout menu374232;
    public final ImageView icon374617;
    public final LinearLayout menu374617;
    public final ImageView icon374221;
    public final LinearLayout menu374221;
    public final ImageView icon374223;
    public final LinearLayout menu374223;
    public final ImageView icon374220;
    public final LinearLayout menu374220;
    public final ImageView icon374224;
    public final LinearLayout menu374224;

    /**
     * Private, so construction always goes through inflate, which guarantees root came from
     * home_fragment. Each assignment pairs icon_<code> with menu_<code>. Adding an entry means a
     * field here, an assignment below and both ids in the layout, all kept in step by hand.
     */
    private HomeFragmentBinding(LinearLayout root) {
        rootView = root;
        infoText = root.findViewById(R.id.info_text);
        icon374215 = root.findViewById(R.id.icon_374215);
        menu374215 = root.findViewById(R.id.menu_374215);
        icon374227 = root.findViewById(R.id.icon_374227);
        menu374227 = root.findViewById(R.id.menu_374227);
        icon374222 = root.findViewById(R.id.icon_374222);
        menu374222 = root.findViewById(R.id.menu_374222);
        icon374225 = root.findViewById(R.id.icon_374225);
        menu374225 = root.findViewById(R.id.menu_374225);
        icon374234 = root.findViewById(R.id.icon_374234);
        menu374234 = root.findViewById(R.id.menu_374234);
        icon374217 = root.findViewById(R.id.icon_374217);
        menu374217 = root.findViewById(R.id.menu_374217);
        icon379489 = root.findViewById(R.id.icon_379489);
        menu379489 = root.findViewById(R.id.menu_379489);
        icon374218 = root.findViewById(R.id.icon_374218);
        menu374218 = root.findViewById(R.id.menu_374218);
        icon374219 = root.findViewById(R.id.icon_374219);
        menu374219 = root.findViewById(R.id.menu_374219);
        icon374233 = root.findViewById(R.id.icon_374233);
        menu374233 = root.findViewById(R.id.menu_374233);
        icon374235 = root.findViewById(R.id.icon_374235);
        menu374235 = root.findViewById(R.id.menu_374235);
        icon374230 = root.findViewById(R.id.icon_374230);
        menu374230 = root.findViewById(R.id.menu_374230);
        icon374232 = root.findViewById(R.id.icon_374232);
        menu374232 = root.findViewById(R.id.menu_374232);
        icon374617 = root.findViewById(R.id.icon_374617);
        menu374617 = root.findViewById(R.id.menu_374617);
        icon374221 = root.findViewById(R.id.icon_374221);
        menu374221 = root.findViewById(R.id.menu_374221);
        icon374223 = root.findViewById(R.id.icon_374223);
        menu374223 = root.findViewById(R.id.menu_374223);
        icon374220 = root.findViewById(R.id.icon_374220);
        menu374220 = root.findViewById(R.id.menu_374220);
        icon374224 = root.findViewById(R.id.icon_374224);
        menu374224 = root.findViewById(R.id.menu_374224);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it. Attaching is
        // left to the explicit addView below, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new HomeFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
