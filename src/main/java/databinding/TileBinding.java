/*
 * Inflates layout/tile and resolves four fixed tiles, each an ImageView inside its own
 * LinearLayout. They are named first to fourth rather than held in an array, and inflate is the
 * only entry point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

/**
 * Stands in for the view binding AGP would generate from layout/tile.xml.
 */
public final class TileBinding {
    private final LinearLayout rootView;
    public final ImageView firstTileImage;
    public final LinearLayout firstTileLayout;
    public final ImageView secondTileImage;
    public final LinearLayout secondTileLayout;
    public final ImageView thirdTileImage;
    public final LinearLayout thirdTileLayout;
    public final ImageView fourthTileImage;
    public final LinearLayout fourthTileLayout;

    /**
     * Adding a fifth tile means a new field pair, two assignments and matching ids in the layout;
     * missing ids leave the fields null.
     */
    private TileBinding(LinearLayout root) {
        rootView = root;
        firstTileImage = root.findViewById(R.id.first_tile_image);
        firstTileLayout = root.findViewById(R.id.first_tile_layout);
        secondTileImage = root.findViewById(R.id.second_tile_image);
        secondTileLayout = root.findViewById(R.id.second_tile_layout);
        thirdTileImage = root.findViewById(R.id.third_tile_image);
        thirdTileLayout = root.findViewById(R.id.third_tile_layout);
        fourthTileImage = root.findViewById(R.id.fourth_tile_image);
        fourthTileLayout = root.findViewById(R.id.fourth_tile_layout);
    }

    public static TileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, attaching is the explicit addView, and the root
        // must be a LinearLayout for the cast below.
        View root = inflater.inflate(R.layout.tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TileBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
