/*
 * Robolectric tests of MenuActionHandler.openMenuByCode. Each menu code must start exactly one
 * intent with a given target class and an exact extras map; settings codes with applock on must
 * first show a password prompt. PRODUCTS and SCREENS are compact pipe-separated tables, product
 * expands a PRODUCTS row into the full expected extras, and assertStarts compares them with what
 * the handler put in the started intent. Dialog tests press AlertDialog buttons by label and idle
 * the main looper after each click, so follow-up dialogs and intents appear.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.AppFixture;
import com.quasarix.otoreport.JadwalTrxActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.library.MemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The menu router opens each code's screen with its extras, and the applock prompt gates settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionHandlerTest {
    /**
     * Default descnotujuan; product uses it whenever a PRODUCTS row leaves that field out or
     * empty.
     */
    private static final String TUJUAN = "Nomor Tujuan:";
    /**
     * Format template for textnoenduser; %s becomes <br> or a space, depending on the row's b/s
     * flag.
     */
    private static final String SMS = "Silakan isi nomor HP pembeli/konsumen.%sSMS laporan sukses akan dikirimkan ke nomor tersebut.";
    /**
     * Prefix joined to the screen name to form the expected component class name.
     */
    private static final String PKG = "com.quasarix.otoreport.";
    /** code|screen (I IsiPulsa, K PilihKategori, S SubKategori, P PilihProduk)|grupkategori|jenis|title|flowmenu|b: "<br>" s: " " in textnoenduser|descnotujuan if not TUJUAN|changed extras (a bare key is absent) */
    private static final String[] PRODUCTS = {
            "374147|I|PULSA|PULSA|Pulsa Reguler|8|b", "374148|I|PAKETINTERNET|INTERNET|Paket Data|8|b",
            "374614|K||DEPOVA|Deposit Virtual Account|4|s", "374149|I||TELPSMS|Telpon &amp; SMS|5|b",
            "374150|K||PLNPRABAYAR|Token PLN|4|b|ID Pelanggan:", "374169|K||FLASHSALEPRIORITAS|FLASH SALE!!!|4|s",
            "374165|K||MAXIM|Top Up Maxim|4|s", "374166|K||GRAB|Top Up Grab|4|s",
            "374167|K||LINKAJA|Top Up Link Aja|4|s", "374171|I||SAKTINET|Paket Internet Sakti Telkomsel|1|s",
            "374208|K||ACTVXL|Aktivasi Voucher Kosong XL|4|s",
            "374209|K||ACTVLAIN|Aktivasi Voucher Kosong Lainnya|4|s",
            "374139|S|GAMELAINNYA|GAMELAIN|TOP UP &amp; VOUCHER GAME|7|s|ID GAME / PLAYER TAG|styleinput=1,titlenoenduser=ID GAME / PLAYER TAG,styleinputenduser=1,titleqty=ID SERVER",
            "374136|S|MULTIFINANCE|MULTIFINANCE|MULTI FINANCE|7|s|No Pembayaran:",
            "374140|I||SAKTICOMBO|Paket Combo Sakti Telkomsel|1|s", "386052|S|GEBYARPOIN|POIN|GEBYAR POIN|7|s",
            "374178|I||SAKTINELP|Paket Nelpon Sakti Telkomsel|1|s",
            "374180|S|VOUCHER|VOUCHERGAME|VOUCHER GAME DLL|7|s", "388196|K||ACTVV|Voucher Kosong|4|s",
            "374199|K||VOUCHER XL/AXIS|Voucher Fisik Axis|4|s",
            "374200|K||VOUCHER TELKOMSEL|Voucher Fisik Telkomsel|4|s",
            "374198|K||Voucher Three|Voucher Fisik Three|4|s",
            "374206|K||VOUCHER SMARTFREN|Voucher Fisik SMARTFREN|4|s", "374193|K||VOUCHER XL|VOUCHER XL|4|s",
            "374192|K||VOUCHER INDOSAT|Voucher Fisik Indosat|4|s",
            "374191|K||VOUCHER LAINNYA|Voucher Fisik Lainnya|4|s",
            "374195|K||ACTVAX|Aktivasi Voucher Kosong Axis|4|s",
            "374190|K||ACTVTSEL|Aktivasi Voucher Kosong Telkomsel|4|s",
            "374189|K||ACTVTRI|Aktivasi Voucher Kosong Three|4|s",
            "374207|K||ACTVSMART|Aktivasi Voucher Kosong Smartfren|4|s",
            "374188|K||ACTVINDOSAT|Aktivasi Voucher Kosong Indosat|4|s", "374172|K||HALO|HALO|4|s",
            "374177|K||FIF|FIF|4|s|Nomor Pembayaran:", "374173|K||PLNPASCA|PLNPASCABAYAR|4|s",
            "374176|K||HOMECREDIT|Home Credit|4|s|Nomor Pembayaran:",
            "374184|K||MNCFINANCE|MNC FINANCE|4|s|Nomor Pembayaran:", "374175|K||PDAM|PDAM|4|s|ID Pelanggan:",
            "374174|K||BPJS|BPJS|4|s|ID Pelanggan:", "374187|K||INDIHOME|INDIHOME|4|s",
            "374158|I||E-COMMERCE SHOPEE|Shopee Pay|1|b", "374156|I||E-COMMERCE OVO|OVO|1|b",
            "374155|K||E-COMMERCE DANA|Dana|4|b", "374154|K||E-COMMERCE GOJEK|Gojek|4|b",
            "374168|K||BRIZZI|Top Up Brizzi|4|s", "374157|S|EMONEY|DOMLAIN|Isi Dompet Digital Lainnya|7|b",
            "374182|S|TAGIHAN|TAGLAIN|Tagihan Lainnya|7|s|Nomor Pembayaran:",
            "374159|K||BCA|Bank BCA|4|b|No Rekening Tujuan:", "374163|K||BRI|BRI|4|b|No Rekening Tujuan:",
            "374162|K||MANDIRI|MANDIRI|4|b|No Rekening Tujuan:", "374161|K||BNI|BNI|4|b|No Rekening Tujuan:",
            "374164|K||BSI|Bank Lain|4|b|No Rekening Tujuan:",
            "374183|S|STREAMING|STREAMING|Pilihan Paket Streaming|6|s", "447892|K||ICONNET||4|s",
            "447893|K||PPOB GAS||4|s", "447894|K||PPOB TV||4|s", "447895|K||PPOB HP||4|s",
            "447896|K||PPOP INTERNET||4|s", "447898|S|BANKDAERAH|BANK DAERAH||7|s",
            "447899|S|BANKSWASTA|BANK SWASTA||7|s", "447900|S|BANKDIGITAL|BANK DIGITAL||7|s",
            "447902|K||Virtual Account||4|s", "397479|S|OMNI|OMNI|OMNI|6|s", "447903|I||Super Seru||1|s",
            "447904|I||Serba 5K||1|s",
            "sidemenu33522|P||MEMBER|Upgrade Status Membership|2|b|Masukkan ID:|styleinput=1,modejadwal",
            "379489|K||DEPOVA|Deposit Virtual Account|3|s",
            "374233|P||MEMBER|Upgrade Status Membership|2|b|Masukkan ID:|styleinput=1"
    };
    /** code|screen|title|jenis */
    private static final String[] SCREENS = {
            "374449|TukarPoinActivity|Tukar Poin|", "374444|DaftarkanAgenActivity|Daftarkan|",
            "374242|HistoryTrxActivity|Riwayat Transaksi|", "sidemenu33513|VerifikasiAkunActivity|Verifikasi Akun|",
            "sidemenu33514|CsoActivity|Customer Service|", "sidemenu33515|TransferSaldoActivity|Transfer Saldo|",
            "sidemenu33516|DaftarkanAgenActivity|Daftarkan Agen|", "sidemenu33517|ListPengirim|Pengirim Terdaftar|",
            "374240|HistoryMutasiActivity|Riwayat Komisi|tukarkomisi",
            "374243|HistoryMutasiActivity|Mutasi Saldo|tambahsaldo",
            "374244|HistoryMutasiActivity|Transfer Saldo|transfersaldo",
            "374217|TiketDepositActivity|Tambah Saldo via Bank|",
            "374218|TransferSaldoActivity|Transfer Saldo ke Agen|",
            "374219|DaftarkanAgenActivity|Daftar Downline Baru|", "374220|CsoActivity|Hubungi CS Messenger|",
            "374221|StrukActivity|Cetak Struk|", "374222|ListDownlineActivity|List Downline|",
            "374225|TransaksiDownlineActivity|Trx Downline|", "374230|TukarKomisiActivity|Tukar Komisi|",
            "374234|VerifikasiAkunActivity|Status Verifikasi|", "374215|CekSaldoActivity|Info Akun|",
            "374227|PriceListActivity|Daftar Harga|", "374235|TukarPoinActivity|Tukar Poin Hadiah|",
            "374232|HistoryInboxActivity|Trx via Messenger|"
    };

    /**
     * Created for member id AG0001; open fetches that member's MemberInfo from its server after
     * MainActivity is set up and settled.
     */
    private final AppFixture app = new AppFixture("AG0001");
    private MemberInfo member;
    private MainActivity main;
    private MenuActionHandler handler;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFixture.settle();
        member = app.server.memberInfo("AG0001");
        handler = new MenuActionHandler(main, member);
    }

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void everyCodeStartsItsScreenWithTheExtrasWrittenThere() {
        JadwalTrxActivity schedule = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        // The three-argument constructor with "1" must give every product modejadwal 1 instead of
        // 0, with all other extras unchanged, unless the row removes modejadwal.
        MenuActionHandler fromSchedule = new MenuActionHandler(schedule, member, "1");
        for (String row : PRODUCTS) {
            // Splitting with -1 keeps empty inner and trailing fields, and copyOf pads to nine
            // entries, so a row such as 374147|I|PULSA|PULSA|Pulsa Reguler|8|b reads f[7] and f[8]
            // as null.
            String[] f = Arrays.copyOf(row.split("\\|", -1), 9);
            // An unknown letter makes this lookup return null, which then fails in assertStarts as
            // a class name ending in null.
            String screen = Map.of("I", "IsiPulsaActivity", "K", "PilihKategoriActivity", "S", "SubKategoriActivity", "P", "PilihProdukActivity").get(f[1]);
            assertStarts(main, handler, f[0], screen, product(f, "0"));
            assertStarts(schedule, fromSchedule, f[0], screen, product(f, "1"));
        }
        for (String row : SCREENS) {
            String[] f = row.split("\\|", -1);
            // SCREENS rows always expect exactly title and jenis, with jenis the empty string when
            // the row's last field is blank.
            assertStarts(main, handler, f[0], f[1], Map.of("title", f[2], "jenis", f[3]));
        }
        // Settings codes carry no extras and, with no applock preferences written, start at once.
        assertStarts(main, handler, "374223", "SettingsActivity", Map.of());
        assertStarts(main, handler, "sidemenu33518", "SettingsActivity", Map.of());
        assertStarts(main, handler, "sidemenu33519", "Settings2Activity", Map.of());
        assertStarts(main, handler, "sidemenu33523", "WebViewActivity", Map.of("target", "https://portal.example/privacypolicy.php", "modekhusus", "1"));
        // These three codes open an external ACTION_VIEW link with no component and no extras;
        // 374617 uses a different link from the other two.
        for (String code : new String[] {"374450", "374224", "374617"}) {
            Intent view = started(main, handler, code);
            assertEquals(code, Intent.ACTION_VIEW, view.getAction());
            assertEquals(code, code.equals("374617") ? "https://wa.me/6280000000002" : "https://wa.me/6280000000001", view.getDataString());
            assertNull(code, view.getComponent());
            assertEquals(code, Map.of(), extras(view));
        }
        // Unknown and empty codes must start nothing; the single null check after both calls
        // covers both.
        handler.openMenuByCode("999999");
        handler.openMenuByCode("");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutOpensMainAndExitRestartsTheTaskToIt() {
        // Logout restarts MainActivity with logout=true and no flags, unlike exit, whose flags
        // clear the task.
        Intent logout = started(main, handler, "sidemenu33520");
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals(Map.of("logout", true), extras(logout));
        assertEquals(0, logout.getFlags());
        handler.openMenuByCode("sidemenu33521");
        assertExit();
    }

    @Test
    public void settingsOpenAtOnceUnlessApplockIsOnWithAPassword() {
        // applock off with a password, then on without one, then on with an empty one (read back
        // from the preferences file, it is not the interned "")
        for (String password : new String[] {"rahasia", null, new String("")}) {
            // The boolean is false only for rahasia. The three cases are therefore a password with
            // applock off, applock on with no password, and applock on with an empty one, and none
            // of them may prompt.
            prefs(!"rahasia".equals(password), password);
            assertStarts(main, handler, "374223", "SettingsActivity", Map.of());
            assertStarts(main, handler, "sidemenu33518", "SettingsActivity", Map.of());
        }
        // No dialog may have appeared in any of the six openings.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rightPasswordOpensSettings() {
        prefs(true, "rahasia");
        for (String code : new String[] {"374223", "sidemenu33518"}) {
            AlertDialog prompt = prompt(code);
            // The prompt cannot be dismissed with back or an outside touch; only its buttons leave
            // it.
            assertFalse(shadowOf(prompt).isCancelable());
            type(prompt, "rahasia");
            press(prompt, main.getString(R.string.txt_verifypassword));
            // The correct password dismisses the prompt before SettingsActivity starts, with no
            // extras, for both settings codes.
            assertFalse(prompt.isShowing());
            Intent settings = next();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
            assertEquals(Map.of(), extras(settings));
        }
    }

    @Test
    public void wrongPasswordShowsErrorWhoseRetryGivesANewEmptyPromptAndWhoseCancelExits() {
        prefs(true, "rahasia");
        AlertDialog prompt = prompt("374223");
        for (int attempt = 0; attempt < 2; attempt++) {
            // Rahasia differs from the stored rahasia only in case, so the comparison must be
            // case-sensitive for this to fail.
            type(prompt, "Rahasia");
            press(prompt, main.getString(R.string.txt_verifypassword));
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            // A wrong password replaces the prompt with a separate error dialog carrying
            // txt_wrongpassword and starts nothing.
            assertNotSame(prompt, error);
            assertTrue(error.isShowing());
            assertEquals(main.getString(R.string.txt_wrongpassword), shadowOf(error).getMessage().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
            if (attempt == 1) {
                // On the second failure, Cancel on the error dialog triggers the exit intent
                // instead of a retry.
                press(error, "Cancel");
                assertExit();
                return;
            }
            // Retry builds a new prompt, distinct from both earlier dialogs, with an empty
            // password field; the loop then reuses it for the next attempt.
            press(error, main.getString(R.string.retry_label));
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(prompt, again);
            assertNotSame(error, again);
            assertTrue(again.isShowing());
            assertEquals("", field(again).getText().toString());
            prompt = again;
        }
    }

    @Test
    public void promptCancelExits() {
        prefs(true, "rahasia");
        // Cancel on the prompt itself also exits, before any password is checked.
        press(prompt("sidemenu33518"), "Cancel");
        assertExit();
    }

    /**
     * Expands a PRODUCTS row into the exact extras map: fourteen fixed defaults plus an optional
     * grupkategori, then field 8's comma list applied in order, where key=value overrides and a
     * bare key deletes. For styleinput=1,modejadwal the result has styleinput 1 and no modejadwal
     * key.
     */
    private Map<String, Object> product(String[] f, String mode) {
        Map<String, Object> want = new HashMap<>();
        // grupkategori is expected only when the row names one; for an empty field the key must be
        // absent, not empty.
        if (!f[2].isEmpty()) {
            want.put("grupkategori", f[2]);
        }
        want.put("jenis", f[3]);
        want.put("title", f[4]);
        want.put("descnotujuan", f[7] == null || f[7].isEmpty() ? TUJUAN : f[7]);
        want.put("styleinput", "0");
        want.put("titlenoenduser", "Nomor HP Pembeli");
        want.put("textnoenduser", String.format(SMS, f[6].equals("b") ? "<br>" : " "));
        want.put("styleinputenduser", "0");
        want.put("titleqty", "Tentukan Jumlah");
        want.put("textqty", "Silakan tentukan jumlah/nominal");
        want.put("styleinputqty", "0");
        want.put("flowmenu", f[5]);
        want.put("subkategori", "0");
        want.put("tujuan", "");
        want.put("modejadwal", mode);
        for (String change : f[8] == null ? new String[0] : f[8].split(",")) {
            // Values must not contain = or commas, since a change such as a=b=c would keep only b.
            String[] kv = change.split("=");
            if (kv.length == 1) {
                want.remove(kv[0]);
            } else {
                want.put(kv[0], kv[1]);
            }
        }
        return want;
    }

    /**
     * Requires exactly one started intent per call; a second queued intent fails, which catches
     * codes that start two screens.
     */
    private static Intent started(Activity a, MenuActionHandler h, String code) {
        h.openMenuByCode(code);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(code, i);
        assertNull(code, shadowOf(a).getNextStartedActivity());
        return i;
    }

    private static void assertStarts(Activity a, MenuActionHandler h, String code, String screen, Map<String, Object> want) {
        Intent i = started(a, h, code);
        // The code is the assertion message, so a failure names the menu entry.
        assertEquals(code, PKG + screen, i.getComponent().getClassName());
        assertEquals(code, want, extras(i));
    }

    /**
     * Turns the Bundle into a map, so absent extras and an empty bundle both compare equal to
     * Map.of(). Values keep their types, so logout's Boolean true would not match the String
     * "true".
     */
    private static Map<String, Object> extras(Intent i) {
        Map<String, Object> got = new HashMap<>();
        Bundle b = i.getExtras();
        if (b != null) {
            for (String k : b.keySet()) {
                got.put(k, b.get(k));
            }
        }
        return got;
    }

    private Intent next() {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private void assertExit() {
        // Exit is MainActivity with keluar=true and flags that clear the whole task and keep the
        // entry out of history; no other intent may follow it.
        Intent exit = next();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY, exit.getFlags());
        assertEquals(Map.of("keluar", true), extras(exit));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void prefs(boolean applock, String password) {
        // commit writes synchronously, so the handler reads the values at once; putString with
        // null removes setpassword.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("gunakanapplock", applock).putString("setpassword", password).commit();
    }

    private AlertDialog prompt(String code) {
        handler.openMenuByCode(code);
        // Idling the main looper lets the dialog show before it is fetched; the prompt must start
        // with an empty field and no activity started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("", field(d).getText().toString());
        return d;
    }

    private static EditText field(AlertDialog d) {
        return d.findViewById(R.id.applockpassword);
    }

    private static void type(AlertDialog d, String text) {
        field(d).setText(text);
    }

    private static void press(AlertDialog d, String label) {
        // Only the positive and negative buttons are searched, matched by their exact label. Each
        // click is followed by idling, so any dialog or intent it triggers is ready for the next
        // check.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (label.contentEquals(d.getButton(which).getText())) {
                d.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Thrown when neither button has the label, so a renamed string fails the test rather than
        // clicking nothing.
        throw new AssertionError("no button " + label);
    }
}
