/*
 * Holds process-wide static, non-final server URLs and client identifiers that other code reads
 * and may reassign; the constructor ignores its context.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

/** Server and client settings sent with every request; runs and tests may point the URLs elsewhere. */
public class setting {
    public static String baseUrl = "https://portal.example/";
    public static String serverUrl = "https://portal.example/api/";
    public static String clientKey = "otoreport";
    public static String clientName = "OtoReport";
    public static String clientCode = "1";

    public setting(Context context) {
    }
}
