/*
 * These tests start one local BackendServer for the whole class, point the static setting.baseUrl
 * and setting.serverUrl at it, and drive the app's SignedRequest, ApiClient and StringCipher
 * against it. Fields in the request forms are encrypted with StringCipher and sent as hex. order
 * builds the form that saves a schedule, and list asks for one page of a member's schedules. All
 * tests share the same server and the schedules it has stored. For that reason each test uses its
 * own member, so one test's saves never change another test's counts.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's request classes against the backend stand-in in stubs/server. */
public class BackendProtocolTest {
    /**
     * This server is shared by every test in the class. It is started once before the first test
     * and stopped once after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        setting.baseUrl = server.url();
        setting.serverUrl = server.url() + "api";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Encrypts text under key and hex-encodes the bytes, which is the form the encrypted request
     * fields carry.
     */
    private static String hex(String text, String key) throws Exception {
        return StringCipher.bytesToHex(new StringCipher().encrypt(text, key));
    }

    /** A new daily schedule, in the field layout of JadwalTrxActivity.ScheduleOrderCall. */
    private static HashMap order(MemberInfo m, String pin, String target) throws Exception {
        String key = m.getSecretKey();
        HashMap data = new HashMap();
        data.put("D0001", "1001j");
        // The member id is sent twice: here under the empty key, and in 1011 under the member's
        // secret key. The PIN in 1110 also goes under that secret key, and it is the only value
        // the wrong-PIN test changes.
        data.put("1001", hex(m.getMemberId(), ""));
        data.put("1011", hex(m.getMemberId(), key));
        data.put("1110", hex(pin, key));
        data.put("j101", "B");
        data.put("1101", hex("S10", key));
        data.put("0101", hex(target, key));
        data.put("3010", "2");
        data.put("3101", hex("3", key));
        data.put("3011", hex("7:30", key));
        // The version fields are sent as plain text, not encrypted.
        data.put("V1001", "11");
        data.put("V1002", "66");
        data.put("V1003", "1");
        return data;
    }

    private static JSONObject list(MemberInfo m, String offset) {
        // Only the member id, the command "jdwl" and the offset change between calls. The other
        // arguments are passed as they stand.
        return new ApiClient().request(m.getMemberId(), null, "jdwl", offset, "", "", "", "0", "0", "", "");
    }

    @Test
    public void listReturnsStoredSchedulesPageByPage() throws Exception {
        MemberInfo m = server.memberInfo("AG0001");
        Set<String> stored = new HashSet<>();
        // Saves 25 schedules with distinct targets 08120000100 to 08120000124, and each save must
        // answer "00".
        for (int i = 0; i < 25; i++) {
            String target = "08120000" + (100 + i);
            assertEquals("00", new SignedRequest().post(setting.serverUrl, order(m, m.getPin(), target)).getString("0001"));
            stored.add(target);
        }
        JSONObject first = list(m, "0");
        JSONObject second = list(m, "20");
        // 1001 holds the total of 25. 0110 is the next offset: 0 + 20 = 20 for the first page, and
        // 20 + 5 = 25 for the second.
        assertEquals(25, first.getInt("1001"));
        assertEquals(20, first.getInt("0110"));
        assertEquals(25, second.getInt("0110"));
        Set<String> listed = new HashSet<>();
        for (JSONObject page : new JSONObject[]{first, second}) {
            JSONArray rows = page.getJSONArray("0101");
            for (int i = 0; i < rows.length(); i++) {
                listed.add(rows.getJSONObject(i).getString("tujuan"));
            }
        }
        // The union of both pages must equal the stored targets. So every saved target is listed,
        // and no other target is.
        assertEquals(stored, listed);
        assertEquals(m.getBalance(), first.getString("saldo"));
    }

    @Test
    public void saveWithWrongPinIsRefused() throws Exception {
        MemberInfo m = server.memberInfo("AG0002");
        JSONObject reply = new SignedRequest().post(setting.serverUrl, order(m, "9999", "081299990000"));
        // The wrong PIN must give status "04" with no saldo and a non-empty message in 0102 under
        // the empty key. A later count of 0 shows that nothing was stored.
        assertEquals("04", reply.getString("0001"));
        assertTrue(reply.isNull("saldo"));
        assertFalse(new String(new StringCipher().decrypt(reply.getString("0102"), "")).isEmpty());
        assertEquals(0, list(m, "0").getInt("1001"));
    }

    @Test
    public void textDoesNotDecryptWithAnotherKey() throws Exception {
        StringCipher cipher = new StringCipher();
        String sealed = hex("AG0001", "k7Qm2xVa");
        assertEquals("AG0001", new String(cipher.decrypt(sealed, "k7Qm2xVa")));
        String other;
        // Either outcome passes: decrypting with the wrong key may throw, or it may give different
        // text.
        try {
            other = new String(cipher.decrypt(sealed, "p3Wn8tLc"));
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals("AG0001", other);
    }

    @Test
    public void serverThatIsDownGivesNull() throws Exception {
        // The URL points to a server that has just been stopped, so nothing answers there. Both
        // request classes must then return null rather than throw.
        BackendServer down = BackendServer.start();
        String url = down.url() + "api";
        down.stop();
        assertNull(new SignedRequest().post(url, order(server.memberInfo("AG0003"), "0000", "0812")));
        String saved = setting.serverUrl;
        setting.serverUrl = url;
        try {
            assertNull(list(server.memberInfo("AG0003"), "0"));
        } finally {
            // Restored in finally because serverUrl is static, and tests run in no fixed order, so
            // later tests still reach the live server.
            setting.serverUrl = saved;
        }
    }
}
