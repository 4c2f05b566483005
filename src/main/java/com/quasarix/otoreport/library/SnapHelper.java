package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Snaps the banner carousel to the item nearest the centre. */
public class SnapHelper extends LinearSnapHelper {
}
