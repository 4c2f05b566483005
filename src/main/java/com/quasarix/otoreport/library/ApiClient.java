/*
 * Builds the flat field map for one server command and returns what SignedRequest.post gives back
 * for it. The identity and cell fields pass through StringCipher first, while the command and the
 * four arguments go as given. The static helpers test list strings and choose which location
 * permission to request before cell data is read.
 */
package com.quasarix.otoreport.library;

import android.Manifest;
import android.os.Build;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts one command to setting.serverUrl. Fields: D0001 command; 1001 member id and 1111 regId,
 * encrypted with the default key; 0101 to 0104 the four arguments as plain text; 2020 cid, 2121 lac,
 * 2222 mcc, 1212 mnc, encrypted with the default key when non-empty; K0101/N0101/N0111 the client
 * key, name and code; V1001 "11", V1002 "66", V1003 "1".
 */
public class ApiClient {
    /** What reading the cell fields needs: fine location from Android 10 on, coarse before. */
    public static String cellLocationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public JSONObject request(String memberId, String regId, String command, String a1, String a2, String a3,
                              String a4, String cid, String lac, String mcc, String mnc) {
        StringCipher cipher = new StringCipher();
        String member = "";
        String reg = "";
        // If any encryption throws, the stack trace is printed and the request is still sent;
        // fields not yet sealed keep the values they had before the try.
        try {
            member = StringCipher.bytesToHex(cipher.encrypt(memberId, ""));
            reg = StringCipher.bytesToHex(cipher.encrypt(regId, ""));
            cid = sealIfSet(cipher, cid);
            lac = sealIfSet(cipher, lac);
            mcc = sealIfSet(cipher, mcc);
            mnc = sealIfSet(cipher, mnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("D0001", command);
        data.put("1001", member);
        data.put("1111", reg);
        data.put("0101", a1);
        data.put("0102", a2);
        data.put("0103", a3);
        data.put("0104", a4);
        data.put("2020", cid);
        data.put("2121", lac);
        data.put("2222", mcc);
        data.put("1212", mnc);
        data.put("K0101", setting.clientKey);
        data.put("N0101", setting.clientName);
        data.put("N0111", setting.clientCode);
        data.put("V1001", "11");
        data.put("V1002", "66");
        data.put("V1003", "1");
        return new SignedRequest().post(setting.serverUrl, data);
    }

    /** A cell field goes out encrypted with the default key when it is set, as it is otherwise. */
    private static String sealIfSet(StringCipher cipher, String value) throws Exception {
        // null and "" are returned unchanged, so a cell value that is not known goes out exactly
        // as it came in.
        return value == null || value.equals("") ? value : StringCipher.bytesToHex(cipher.encrypt(value, ""));
    }

    public boolean isJson(String text) {
        try {
            // Only a JSON array parses here: "[1,2]" gives true, while an object such as "{}" or
            // plain text gives false.
            new JSONArray(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean containsToken(String list, String token) {
        // This is a plain substring test, so containsToken("A12,B3", "A1") is true.
        return list.contains(token);
    }

    /** The list is bracketed and split by '|', so the code is looked for between its delimiters. */
    public static boolean isListed(String code, String list) {
        // isListed("A1", "|A1|B2|") is true and isListed("A", "|AB|") is false. A code at either
        // end of the list is found only if the list has a '|' on that side.
        return list.contains("|" + code + "|");
    }
}
