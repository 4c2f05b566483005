/*
 * Inflates layout/news and holds its two views, an info text and the news RecyclerView, behind a
 * private constructor reached only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

/**
 * Stands in for the view binding AGP would generate from layout/news.xml.
 */
public final class NewsBinding {
    private final LinearLayout rootView;
    public final TextView infoText;
    public final RecyclerView newsList;

    private NewsBinding(LinearLayout root) {
        rootView = root;
        infoText = root.findViewById(R.id.info_text);
        // The RecyclerView gets no adapter or layout manager here, and a missing id leaves either
        // field null.
        newsList = root.findViewById(R.id.news_list);
    }

    public static NewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news, parent, false);
        // Attaching is done by addView, so a null parent with attachToParent true throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new NewsBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
