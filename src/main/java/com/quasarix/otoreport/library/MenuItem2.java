/*
 * Immutable holder that ties a menu code and its filter string to the view that represents the
 * entry. All three values are fixed at construction.
 */
package com.quasarix.otoreport.library;

import android.view.View;

/** A menu entry: its code, the filter list that hides it, and its clickable view. */
public class MenuItem2 {
    private final String code;
    private final String filter;
    private final View view;

    public MenuItem2(String code, String filter, View view) {
        this.code = code;
        this.filter = filter;
        this.view = view;
    }

    public String getCode() {
        return code;
    }

    public String getFilter() {
        return filter;
    }

    public View getView() {
        return view;
    }
}
