// Stand-in for the Zendesk SDK's StringUtils (not served by any registry): only the member this app calls.
package com.zendesk.util;

public class StringUtils {

    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
