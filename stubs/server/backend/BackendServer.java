// Stand-in for the app's backend server, which cannot be had: written from the app's requests and the replies it reads.
package backend;

import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.StringCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    private static final String[] WEEKDAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private final StringCipher cipher = new StringCipher();
    private final Map<String, JSONObject> members = new HashMap<>();
    private final JSONArray news;
    private final JSONArray banners;
    private final JSONObject minVersion;
    private final Map<String, List<JSONObject>> schedules = new HashMap<>();
    private int lastScheduleId = 100;
    private HttpServer server;

    private BackendServer() throws Exception {
        JSONArray m = new JSONArray(read("members.json"));
        for (int i = 0; i < m.length(); i++) {
            members.put(m.getJSONObject(i).getString("idmember"), m.getJSONObject(i));
        }
        news = new JSONArray(read("news.json"));
        banners = new JSONArray(read("banners.json"));
        minVersion = new JSONObject(read("version.json"));
    }

    public static BackendServer start() {
        try {
            BackendServer b = new BackendServer();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Raises the lowest accepted app version (V1001 to V1003) above what version.json sets. */
    public void requireVersion(String field, String value) throws Exception {
        minVersion.put(field, value);
    }

    public MemberInfo memberInfo(String memberId) {
        JSONObject m = members.get(memberId);
        return new MemberInfo(memberId, m.optString("pin"), m.optString("secretkey"), m.optString("level"),
                m.optString("saldo"), m.optString("komisi"), m.optString("poin"), m.optString("nama"),
                m.optString("flashnews"), m.optString("menufilter"));
    }

    private static byte[] readBytes(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String read(String name) throws Exception {
        return new String(readBytes(BackendServer.class.getResourceAsStream(name)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = null;
            String type = "application/json; charset=UTF-8";
            if (ex.getRequestMethod().equals("POST") && path.equals("/api")) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(readBytes(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                synchronized (this) {
                    body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (ex.getRequestMethod().equals("GET") && path.matches("/images/[\\w-]+\\.png")) {
                InputStream in = BackendServer.class.getResourceAsStream(path.substring(8));
                if (in != null) {
                    body = readBytes(in);
                    type = "image/png";
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private String enc(String text) throws Exception {
        return StringCipher.bytesToHex(cipher.encrypt(text, ""));
    }

    private String dec(Map<String, String> form, String field, String key) {
        try {
            return new String(cipher.decrypt(form.getOrDefault(field, ""), key));
        } catch (Exception e) {
            return "";
        }
    }

    private JSONObject reply(JSONObject member, String status) throws Exception {
        JSONObject r = new JSONObject().put("0001", status);
        for (String k : new String[]{"level", "saldo", "komisi", "poin", "nama", "flashnews"}) {
            r.put(k, member.getString(k));
        }
        return r;
    }

    private JSONObject message(JSONObject member, String status, String title, String text) throws Exception {
        JSONObject r = reply(member, status).put("0101", enc(text));
        return title == null ? r : r.put("1001", enc(title));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private JSONObject answer(Map<String, String> f) throws Exception {
        for (String v : new String[]{"V1001", "V1002", "V1003"}) {
            int sent = number(f.getOrDefault(v, "")), min = number(minVersion.getString(v));
            if (sent != min) {
                if (sent > min) {
                    break;
                }
                return new JSONObject().put("0001", "05").put("0101", enc("Versi baru tersedia"))
                        .put("0102", enc("Versi aplikasi ini tidak didukung lagi. Silakan perbarui aplikasi."))
                        .put("0103", enc("Perbarui"));
            }
        }
        String command = f.getOrDefault("D0001", "");
        String memberId = dec(f, "1001", "");
        JSONObject member = members.get(memberId);
        boolean signed = command.equals("1001j") || command.equals("1001s");
        if (member == null || signed && (!dec(f, "1011", member.getString("secretkey")).equals(memberId)
                || !dec(f, "1110", member.getString("secretkey")).equals(member.getString("pin")))) {
            return new JSONObject().put("0001", "04").put("0101", enc("Sesi berakhir"))
                    .put("0102", enc("ID agen atau PIN tidak dikenali. Silakan masuk kembali."));
        }
        List<JSONObject> own = schedules.computeIfAbsent(memberId, k -> new ArrayList<>());
        switch (command) {
            case "jdwl":
                return scheduleList(member, own, f);
            case "1001j":
                return saveSchedule(member, own, f);
            case "1001s":
                return scheduleAction(member, own, f);
            case "nws":
                return newsPage(member, f);
            case "sldr2":
                JSONArray rows = new JSONArray();
                for (int i = 0; i < banners.length(); i++) {
                    JSONObject b = banners.getJSONObject(i);
                    if (b.getString("page").equals(f.getOrDefault("0103", ""))) {
                        rows.put(new JSONObject().put("gambar", url() + "images/" + b.getString("gambar"))
                                .put("jenis", b.getString("jenis")).put("linkweb", b.getString("link")));
                    }
                }
                return reply(member, "00").put("0101", rows).put("1001", rows.length());
            default:
                return message(member, "01", null, "Perintah tidak dikenal: " + command);
        }
    }

    private JSONObject scheduleList(JSONObject member, List<JSONObject> own, Map<String, String> f) throws Exception {
        List<JSONObject> match = new ArrayList<>();
        for (JSONObject row : own) {
            boolean ok = true;
            for (String arg : new String[]{"0102", "0103", "0104"}) {
                String[] kv = f.getOrDefault(arg, "").split("=", 2);
                if (kv.length == 2 && !row.optString(kv[0]).toLowerCase(Locale.ROOT).contains(kv[1].toLowerCase(Locale.ROOT))) {
                    ok = false;
                }
            }
            if (ok) {
                match.add(row);
            }
        }
        int from = Math.max(0, number(f.getOrDefault("0101", "")));
        JSONArray rows = new JSONArray();
        for (int i = from; i < match.size() && i < from + 20; i++) {
            rows.put(match.get(i));
        }
        return reply(member, "00").put("0101", rows).put("1001", match.size()).put("0110", from + rows.length())
                .put("0111", "Jadwal transaksi " + member.getString("nama") + ": " + match.size());
    }

    private JSONObject saveSchedule(JSONObject member, List<JSONObject> own, Map<String, String> f) throws Exception {
        String key = member.getString("secretkey");
        String product = dec(f, "1101", key), target = dec(f, "0101", key), mode = f.getOrDefault("3010", "");
        String time = dec(f, "3011", key), freq = dec(f, "3101", key), dom = dec(f, "3111", key), day = dec(f, "3001", key);
        JSONObject row = null;
        if (f.getOrDefault("j101", "").equals("E")) {
            String id = dec(f, "k001", key);
            for (JSONObject r : own) {
                if (r.getString("id").equals(id)) {
                    row = r;
                }
            }
            if (row == null) {
                return message(member, "01", null, "Jadwal " + id + " tidak ditemukan.");
            }
        } else if (!f.getOrDefault("j101", "").equals("B")) {
            return message(member, "01", null, "Jenis permintaan tidak dikenal.");
        }
        if (product.isEmpty() || target.isEmpty()) {
            return message(member, "01", null, "Kode produk dan nomor tujuan harus diisi.");
        }
        Date when;
        String jenistxt, infowaktu;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
            when = new SimpleDateFormat("d MMM yyyy H:m", Locale.US)
                    .parse((mode.equals("1") ? dec(f, "3110", key) : dateFormat.format(new Date())) + " " + time);
            String hhmm = new SimpleDateFormat("HH:mm", Locale.US).format(when);
            if (mode.equals("1")) {
                jenistxt = "Sekali";
                infowaktu = dateFormat.format(when) + ", " + hhmm;
            } else if (mode.equals("2") && freq.equals("1") && number(dom) >= 1 && number(dom) <= 28) {
                jenistxt = "Bulanan";
                infowaktu = "Tiap tanggal " + number(dom) + ", " + hhmm;
            } else if (mode.equals("2") && freq.equals("2") && number(day) >= 1 && number(day) <= 7) {
                jenistxt = "Mingguan";
                infowaktu = "Tiap " + WEEKDAYS[number(day) - 1] + ", " + hhmm;
            } else if (mode.equals("2") && freq.equals("3")) {
                jenistxt = "Harian";
                infowaktu = "Tiap hari, " + hhmm;
            } else {
                return message(member, "01", null, "Jenis jadwal tidak dikenal.");
            }
        } catch (Exception e) {
            return message(member, "01", null, "Waktu jadwal tidak valid.");
        }
        String title = row == null ? "Jadwal dibuat" : "Jadwal diubah";
        if (row == null) {
            row = new JSONObject().put("id", String.valueOf(++lastScheduleId)).put("status", "1");
            own.add(0, row);
        }
        String qty = dec(f, "0100", key);
        row.put("kode_reseller", member.getString("idmember")).put("jenistxt", jenistxt).put("infowaktu", infowaktu)
                .put("infotujuan", product + " ke " + target + (qty.isEmpty() ? "" : " (" + qty + ")"))
                .put("jenis", mode).put("frekuensi", freq).put("tgl", dom).put("hari", day)
                .put("tanggal", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when))
                .put("kodeproduk", product).put("tujuan", target).put("qty", qty).put("enduser", dec(f, "1010", key))
                .put("namaproduk", product).put("namaprovider", "").put("descnotujuan", dec(f, "4001", key))
                .put("textnoenduser", dec(f, "4010", key)).put("textqty", dec(f, "4110", key));
        return message(member, "00", title, row.getString("infotujuan") + ", " + jenistxt + ": " + infowaktu);
    }

    private JSONObject scheduleAction(JSONObject member, List<JSONObject> own, Map<String, String> f) throws Exception {
        String key = member.getString("secretkey");
        String action = dec(f, "0101", key), id = dec(f, "k001", key);
        for (JSONObject row : own) {
            if (row.getString("id").equals(id)) {
                String what = row.getString("infotujuan");
                if (action.equals("A")) {
                    row.put("status", "1");
                    return message(member, "00", "Jadwal diaktifkan", what);
                } else if (action.equals("N")) {
                    row.put("status", "9");
                    return message(member, "00", "Jadwal dinonaktifkan", what);
                } else if (action.equals("D")) {
                    own.remove(row);
                    return message(member, "00", "Jadwal dihapus", what);
                }
                return message(member, "01", null, "Aksi tidak dikenal: " + action);
            }
        }
        return message(member, "01", null, "Jadwal " + id + " tidak ditemukan.");
    }

    private JSONObject newsPage(JSONObject member, Map<String, String> f) throws Exception {
        int from = Math.max(0, number(f.getOrDefault("0101", "")));
        JSONArray rows = new JSONArray();
        for (int i = from; i < news.length() && i < from + 10; i++) {
            JSONObject n = news.getJSONObject(i);
            String text = n.getString("description");
            rows.put(new JSONObject().put("id", n.getString("id")).put("img", url() + "images/" + n.getString("img"))
                    .put("title", n.getString("title")).put("description", text)
                    .put("isicrop", text.length() > 60 ? text.substring(0, 60) + "..." : text)
                    .put("entrydate", n.getString("entrydate")).put("link", "berita/" + n.getString("id")));
        }
        int shown = rows.length();
        if (from + shown < news.length()) {
            // More news follow: the row that NewsFragment recognises by its title asks for them.
            rows.put(new JSONObject().put("id", "").put("img", "").put("title", "showmore").put("description", "")
                    .put("isicrop", "").put("entrydate", "").put("link", ""));
        }
        return reply(member, "00").put("0101", rows).put("1001", shown).put("0110", from + shown)
                .put("0111", "Berita").put("1110", (from + shown) + " dari " + news.length() + " berita");
    }
}
