// Placeholder for a screen that the app starts; its own screen is not part of this code.
package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Declares no members, so AppCompatActivity's behaviour runs unchanged and no content view is set.
 */
public class ListPengirim extends AppCompatActivity {}
