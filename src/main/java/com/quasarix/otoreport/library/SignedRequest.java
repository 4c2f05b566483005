/*
 * Builds a URL-encoded form body from the map, sends it with POST over HttpURLConnection, and
 * parses a 200 reply body as a JSONObject. Every failure collapses to a null return: encoding,
 * connection, a non-200 status, or a body that is not a JSON object. Callers must null-check the
 * result and cannot tell these causes apart.
 */
package com.quasarix.otoreport.library;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Posts a form (application/x-www-form-urlencoded, UTF-8) and returns the JSON reply, or null on any failure. */
public class SignedRequest {

    public JSONObject post(String url, HashMap data) {
        try {
            StringBuilder form = new StringBuilder();
            for (Object o : data.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (form.length() > 0) {
                    form.append('&');
                }
                Object v = e.getValue();
                // Keys go through String.valueOf and null values become empty, so {a="x y",
                // b=null} gives a=x+y&b=. Pairs follow the HashMap's iteration order, not
                // insertion order.
                form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // Any other status, including other 2xx codes, returns null before the body is
                // read; the finally block still disconnects.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
