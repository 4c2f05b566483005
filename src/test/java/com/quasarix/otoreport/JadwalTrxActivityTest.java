/*
 * Tests each job of JadwalTrxActivity under Robolectric, with the activity talking over HTTP to
 * the server that AppFixture starts for member AG0001. The jobs are listing and paging, search,
 * create and edit through the detail form, the row popup actions, server refusals, sign-out and
 * version notices, an unreachable server, shortcuts with back navigation, and broadcast alerts.
 * Every helper that triggers a server call then calls settle, so replies are applied and progress
 * dialogs have closed before any assertion runs. Schedules made by seed are stored on the server,
 * so any screen opened later lists them. member(...) edits the user row that the screen takes its
 * member id, PIN and balance from.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.MemberViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.setting;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The schedule screen's jobs, each through the activity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest {
    /**
     * Application context, used to build intents, reach the clipboard and read which activities
     * were started.
     */
    private Context ctx;
    /**
     * A new fixture is signed in as AG0001 before each test; stop() shuts down its server.
     */
    private AppFixture app;

    @Before
    public void start() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        app = new AppFixture("AG0001");
    }

    @After
    public void stop() {
        // Stops this test's server, so the next test's start() begins with a new fixture and its
        // own server.
        app.server.stop();
    }

    /**
     * Runs the activity through its whole setup lifecycle, then settles, so the reply to the first
     * load is already on screen when the caller looks.
     */
    static JadwalTrxActivity open(Intent i) {
        JadwalTrxActivity a = Robolectric.buildActivity(JadwalTrxActivity.class, i).setup().get();
        settle();
        return a;
    }

    /** Settles (and draws a frame) until no progress dialog is left waiting for its reply. */
    static void settle() {
        // Runs at most 20 rounds of 50 ms of looper time, about one second. If a progress dialog
        // is still showing after that, the loop simply ends and the caller's next assertion
        // reports it.
        for (int n = 0; n < 20; n++) {
            AppFixture.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after idling, so a progress dialog opened by the previous round's reply
            // still gets another round to finish.
            if (!waiting()) {
                return;
            }
        }
    }

    /**
     * Dismissed dialogs stay in ShadowDialog's list, so only dialogs still showing that contain
     * "Memproses..." count as waiting.
     */
    static boolean waiting() {
        boolean waiting = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            waiting |= d.isShowing() && AppFixture.texts(d.getWindow().getDecorView()).contains("Memproses...");
        }
        return waiting;
    }

    Intent intent() {
        return new Intent(ctx, JadwalTrxActivity.class);
    }

    /**
     * Intent for the create form: "id" carries the product code and "tujuan" the destination. The
     * create test shows that both appear prefilled in the form.
     */
    Intent product(String code, String target) {
        return intent().putExtra("id", code).putExtra("tujuan", target).putExtra("namaproduk", "Pulsa 10")
                .putExtra("namaprovider", "Telkomsel");
    }

    /** The shown detail form, or null. */
    static Dialog form() {
        // Keeps the last match in shown order, so when several detail forms are open the newest
        // one wins; null means none is showing.
        Dialog f = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The save button marks the detail form apart from the other dialogs, such as pickers,
            // alerts and progress dialogs.
            if (d.isShowing() && d.findViewById(R.id.dialogdetail_savebutton) != null) {
                f = d;
            }
        }
        return f;
    }

    Dialog formFor(String code, String target) {
        open(product(code, target));
        return form();
    }

    static AlertDialog alert() {
        // The newest AlertDialog, even if it was already dismissed, so callers read it right after
        // the action that raises it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String said(AlertDialog d) {
        // Title and message are joined with "|" so that a single assertEquals checks both.
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Settles after the click because a positive button may start a server call whose reply
        // raises the next alert.
        settle();
    }

    /** Save, then Yes on the confirmation. */
    static void save(Dialog form) {
        form.findViewById(R.id.dialogdetail_savebutton).performClick();
        // Pressing save only raises a confirmation; the order is sent only when Yes is pressed on
        // it.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Creates schedules as the create job does, through the activity's own order call. */
    void seed(int n, String target) {
        // All n orders go through this one activity, which already holds the form state the order
        // call reads; each reply must carry "00" under "0001".
        JadwalTrxActivity a = open(product("S10", target));
        for (int i = 0; i < n; i++) {
            // ScheduleOrderCall is an inner class, so it is built on this activity instance and
            // sends whatever its form holds.
            assertEquals("00", a.new ScheduleOrderCall().call().optString("0001"));
        }
        // Closes the create form so that later form() lookups do not find it.
        form().dismiss();
    }

    static ListView list(JadwalTrxActivity a) {
        return a.findViewById(R.id.listcontent_lstorder);
    }

    static View row(JadwalTrxActivity a, int pos) {
        // Asks the adapter for a new row view instead of reading the list's children, so rows that
        // are not laid out on screen can be read as well.
        return list(a).getAdapter().getView(pos, null, list(a));
    }

    /**
     * Each row becomes the ordered texts of its views, for example [mode, time, "S10 ke 0812",
     * status], where the tests read status "1" as active and "9" as deactivated.
     */
    static List<List<String>> rows(JadwalTrxActivity a) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            out.add(AppFixture.texts(row(a, i)));
        }
        return out;
    }

    static String label(JadwalTrxActivity a) {
        return ((TextView) a.findViewById(R.id.listcontent_label)).getText().toString();
    }

    static void tap(JadwalTrxActivity a, int pos) {
        // The position is also passed as the item id.
        list(a).performItemClick(row(a, pos), pos, pos);
        settle();
    }

    /** Taps a row and picks an item of its popup menu. */
    static void pick(JadwalTrxActivity a, int pos, int item) {
        tap(a, pos);
        // Expects the tap to have opened a popup menu, and fails clearly if the requested item is
        // not in it.
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(p.getMenu().findItem(item));
        p.getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** Changes the user row through the screen's own MemberViewModel. */
    static MemberViewModel member(JadwalTrxActivity a, String set) {
        // Uses the activity as the ViewModelStoreOwner, so this returns the screen's own instance
        // and not a new one.
        MemberViewModel vm = new ViewModelProvider(a).get(MemberViewModel.class);
        if (set != null) {
            // set is an assignment string such as "saldo='5'" or "idmember='AG0003'". It is passed
            // to update together with "user" and "1", as MemberViewModel takes them.
            vm.update("user", set, "1");
        }
        return vm;
    }

    static String balance(JadwalTrxActivity a) {
        // The balance as formatted by the screen. The tests set saldo to 5 first, so reading
        // "1.250.000" afterwards shows the balance from the server reply was stored.
        return member(a, null).getMemberInfo().getValue().getBalance();
    }

    @Test
    public void openLoadsFirstPageThenMoreRowAppendsTheRest() {
        // 25 schedules are more than one page. The first page shows 20 rows, and position 20 holds
        // the "Tampilkan lebih banyak" row.
        seed(25, "0812");
        JadwalTrxActivity a = open(intent());
        assertEquals("Jadwal transaksi Budi Santoso: 25", label(a));
        List<List<String>> rows = rows(a);
        assertEquals(21, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Sekali", "S10 ke 0812", "1")));
        assertEquals(List.of("Tampilkan lebih banyak"), rows.get(20));
        // Lowers the balance first, so the check after paging shows that the load-more call also
        // stored the server's balance.
        member(a, "saldo='5'");
        tap(a, 20);
        assertEquals("1.250.000", balance(a));
        rows = rows(a);
        assertEquals(25, rows.size());
        assertTrue(rows.get(24).contains("S10 ke 0812"));
        // Reload goes back to the first page, giving 21 rows again, and one more tap on the more
        // row brings back all 25.
        shadowOf(a).clickMenuItem(R.id.base_menu_reload);
        settle();
        assertEquals(21, rows(a).size());
        tap(a, 20);
        assertEquals(25, rows(a).size());
        // This member has no schedules, so reload shows "Tidak ada data" and an empty list.
        member(a, "idmember='AG0003'");
        shadowOf(a).clickMenuItem(R.id.base_menu_reload);
        settle();
        assertEquals("Tidak ada data", label(a));
        assertEquals(0, rows(a).size());
    }

    @Test
    public void searchShowsMatchingDestinationsAndEmptyQuerySendsNothing() {
        // Two destinations are stored; the query "999" matches only 0857999, so the label count is
        // 1.
        seed(2, "0812111");
        seed(1, "0857999");
        JadwalTrxActivity a = open(intent().setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "999"));
        assertEquals("Jadwal transaksi Budi Santoso: 1", label(a));
        assertEquals(1, rows(a).size());
        assertTrue(rows(a).get(0).contains("S10 ke 0857999"));
        // Clears the shown-dialog list, so the check below sees only dialogs from the second open.
        // No progress dialog there means the empty query sent no request.
        ShadowDialog.reset();
        a = open(intent().setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
        assertEquals("", label(a));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void pickTime(View field, int h, int m) {
        // No settle here: picking a time only fills in the form.
        field.performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void tab(Dialog f, int pos) {
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out, which
        // is why callers settle after switching the trigger and before calling tab.
        RecyclerView rv = f.findViewById(R.id.dialogdetail_timeperiod);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    Intent started() {
        // Removes and returns the next started-activity intent, or null when none was started, so
        // each call reads one start only.
        return shadowOf((Application) ctx).getNextStartedActivity();
    }

    @Test
    public void createOpensPrefilledFormAndSavesTheNewSchedule() {
        SimpleDateFormat d = new SimpleDateFormat("d MMM yyyy", Locale.US), t = new SimpleDateFormat("HH:mm", Locale.US);
        // The form's default time is about five minutes ahead. The clock may pass a minute
        // boundary between this line and the form opening, so both that minute and the next one
        // are accepted.
        long soon = System.currentTimeMillis() + 300000;
        JadwalTrxActivity a = open(product("PUL10", "08123"));
        Dialog f = form();
        assertTrue(AppFixture.texts(f.getWindow().getDecorView()).containsAll(List.of("Buat Jadwal", "Pulsa 10", "PUL10", "Telkomsel", "08123")));
        String date = text(f, R.id.dialogdetail_dateinput1), time = text(f, R.id.dialogdetail_timecontainer1);
        assertTrue(date + " " + time, Set.of(d.format(soon) + " " + t.format(soon), d.format(soon + 60000) + " " + t.format(soon + 60000)).contains(date + " " + time));
        member(a, "saldo='5'");
        save(f);
        // The success alert repeats the date and time exactly as the form showed them.
        assertEquals("Jadwal dibuat|PUL10 ke 08123, Sekali: " + date + ", " + time, said(alert()));
        assertEquals("1.250.000", balance(a));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert closes the form, and the list then holds the new row only.
        assertNull(form());
        assertEquals(List.of(List.of("Sekali", date + ", " + time, "PUL10 ke 08123", "1")), rows(a));
    }

    @Test
    public void formWithoutAProductShowsTheEmptyFieldToastAndSendsNothing() {
        // "output" gives a product list under "0101" whose only entry has an empty kode, so the
        // form opens with no product code.
        open(intent().putExtra("output", "{\"0101\":[{\"kode\":\"\",\"bnama\":\"Telkomsel\",\"nama\":\"Pulsa\"}]}"));
        form().findViewById(R.id.dialogdetail_savebutton).performClick();
        AlertDialog confirm = alert();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data belum lengkap, silakan lengkapi isian.", ShadowToast.getTextOfLatestToast());
        // The confirmation is still the newest dialog, so the toast was shown and no server reply
        // alert followed it.
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void formRadioTabsSpinnersAndPickersSetWhatIsSent() {
        // Four forms cover the four modes the rows later show: A1 runs once at a picked date and
        // time, A2 weekly, A3 monthly and A4 daily.
        Dialog f = formFor("A1", "0811");
        f.findViewById(R.id.dialogdetail_dateinput1).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Next year keeps the date in the future. Month 0 is January, and the row shows it as "5
        // Jan".
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        dp.updateDate(year, 0, 5);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickTime(f.findViewById(R.id.dialogdetail_timecontainer1), 7, 5);
        save(f);
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        f = formFor("A2", "0822");
        // Switching to trigger1 and back to trigger2 must bring the weekly section (timeperiodst2)
        // back into view.
        f.findViewById(R.id.dialogdetail_trigger2).performClick();
        settle();
        tab(f, 0);
        f.findViewById(R.id.dialogdetail_trigger1).performClick();
        f.findViewById(R.id.dialogdetail_trigger2).performClick();
        settle();
        assertEquals(View.VISIBLE, f.findViewById(R.id.dialogdetail_timeperiodst2).getVisibility());
        ((Spinner) f.findViewById(R.id.dialogdetail_dayoption)).setSelection(2);
        settle();
        pickTime(f.findViewById(R.id.dialogdetail_timecontainer3), 8, 0);
        save(f);
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        f = formFor("A3", "0833");
        f.findViewById(R.id.dialogdetail_trigger2).performClick();
        settle();
        tab(f, 0);
        settle();
        ((Spinner) f.findViewById(R.id.dialogdetail_dateoption)).setSelection(14);
        settle();
        pickTime(f.findViewById(R.id.dialogdetail_timecontainer2), 9, 30);
        save(f);
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        f = formFor("A4", "0844");
        f.findViewById(R.id.dialogdetail_trigger2).performClick();
        settle();
        tab(f, 2);
        pickTime(f.findViewById(R.id.dialogdetail_timecontainer4), 21, 45);
        save(f);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // The order of rows is not checked, so containsAll is used.
        List<List<String>> rows = rows(open(intent()));
        assertTrue(rows.toString(), rows.containsAll(List.of(List.of("Harian", "Tiap hari, 21:45", "A4 ke 0844", "1"),
                List.of("Bulanan", "Tiap tanggal 15, 09:30", "A3 ke 0833", "1"),
                List.of("Mingguan", "Tiap Rabu, 08:00", "A2 ke 0822", "1"),
                List.of("Sekali", "5 Jan " + year + ", 07:05", "A1 ke 0811", "1"))));
    }

    @Test
    public void rowMenuSwitchesStatusAndCopiesTheMessage() {
        seed(1, "0812");
        JadwalTrxActivity a = open(intent());
        member(a, "saldo='5'");
        // Deactivating sets the status column (index 3) to "9", and activating sets it back to
        // "1".
        pick(a, 0, R.id.menu_nonaktifkan_jadwalorder);
        assertEquals("Jadwal dinonaktifkan|S10 ke 0812", said(alert()));
        assertEquals("1.250.000", balance(a));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("9", rows(a).get(0).get(3));
        pick(a, 0, R.id.menu_aktifkan_jadwalorder);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", rows(a).get(0).get(3));
        ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        pick(a, 0, R.id.menu_salin_pesancp);
        assertEquals("S10 ke 0812", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("S10 ke 0812 berhasil disalin", ShadowToast.getTextOfLatestToast());
        // Overwrites the clipboard first, so the long-click copy is proven on its own; its toast
        // says "telah disalin", where the menu copy says "berhasil disalin".
        clip.setPrimaryClip(ClipData.newPlainText("x", "x"));
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), row(a, 0), 0, 0);
        assertEquals("S10 ke 0812", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("S10 ke 0812 telah disalin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheRowInTheFormAndSavesItUnderItsId() {
        Dialog f = formFor("PUL10", "08123");
        pickTime(f.findViewById(R.id.dialogdetail_timecontainer1), 12, 30);
        save(f);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        JadwalTrxActivity a = open(intent());
        // Edits the schedule saved just above at 12:30.
        pick(a, 0, R.id.menu_edit_jadwalorder);
        f = form();
        List<String> shown = AppFixture.texts(f.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Ubah Jadwal", "PUL10", "08123", "12:30")));
        f.findViewById(R.id.dialogdetail_trigger2).performClick();
        settle();
        // Trigger2 with tab 2 makes the schedule daily ("Harian").
        tab(f, 2);
        save(f);
        assertEquals("Jadwal diubah|PUL10 ke 08123, Harian: Tiap hari, 12:30", said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // Still only one row, so the edit replaced the schedule under its id and did not add a new
        // one.
        assertEquals(List.of(List.of("Harian", "Tiap hari, 12:30", "PUL10 ke 08123", "1")), rows(a));
    }

    @Test
    public void deleteAsksFirstThenTheRowIsGone() {
        seed(2, "0812");
        JadwalTrxActivity a = open(intent());
        pick(a, 0, R.id.menu_hapus_jadwalorder);
        assertEquals("Konfirmasi|Apakah Anda yakin ingin melanjutkan?", said(alert()));
        // The negative button cancels; the second try, confirmed with Yes, deletes one of the two
        // rows.
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        pick(a, 0, R.id.menu_hapus_jadwalorder);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Jadwal dihapus|S10 ke 0812", said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows(a).size());
    }

    @Test
    public void refusedActionOrOrderShowsTheServersMessage() {
        seed(1, "0812");
        // Both screens list the same schedule. Once other deletes it, stale still shows the row,
        // so its action is refused and the server's message appears under "Terjadi Kesalahan".
        JadwalTrxActivity stale = open(intent());
        JadwalTrxActivity other = open(intent());
        pick(other, 0, R.id.menu_hapus_jadwalorder);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        pick(stale, 0, R.id.menu_nonaktifkan_jadwalorder);
        assertEquals("Terjadi Kesalahan|Jadwal 101 tidak ditemukan.", said(alert()));
        String out = "{\"0101\":[{\"kode\":\"X5\",\"bnama\":\"Indosat\",\"nama\":\"Pulsa 5\"},{\"kode\":\"PUL10\",\"bnama\":\"Telkomsel\",\"nama\":\"Pulsa 10\"}]}";
        // "id" selects PUL10 from the output list, so the form shows that product and not X5. No
        // "tujuan" is given, so the server refuses the save with its own message.
        open(intent().putExtra("id", "PUL10").putExtra("output", out));
        List<String> shown = AppFixture.texts(form().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Pulsa 10", "PUL10", "Telkomsel")) && !shown.contains("Pulsa 5"));
        save(form());
        assertEquals("Terjadi Kesalahan|Kode produk dan nomor tujuan harus diisi.", said(alert()));
    }

    @Test
    public void signedOutMemberGetsTheSignOutDialogWhoseButtonLogsOut() {
        JadwalTrxActivity a = open(product("PUL10", "08123"));
        // AG0404 is not accepted by the server, so the reload raises the sign-out dialog. Its
        // button starts MainActivity with logout set to true.
        member(a, "idmember='AG0404'");
        shadowOf(a).clickMenuItem(R.id.base_menu_reload);
        settle();
        String out = "Sesi berakhir|ID agen atau PIN tidak dikenali. Silakan masuk kembali.";
        assertEquals(out, said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Intent i = started();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("logout", false));
        // A known member with the PIN 9999 gets the same sign-out dialog, this time through save.
        member(a, "idmember='AG0001', pin='9999'");
        save(form());
        assertEquals(out, said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(started().getBooleanExtra("logout", false));
    }

    @Test
    public void tooOldAppOpensTheStoreListingOrElseItsWebPage() throws Exception {
        // Makes the server demand a newer app, so the first call already raises the update notice.
        app.server.requireVersion("V1003", "2");
        open(product("PUL10", "08123"));
        String notice = "Versi baru tersedia|Versi aplikasi ini tidak didukung lagi. Silakan perbarui aplikasi.";
        assertEquals(notice, said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // With activity checking off, the market link starts even though nothing resolves it.
        assertEquals("market://details?id=com.quasarix.otoreport", started().getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.quasarix.otoreport";
        // With checking on, only the web URL has a registered handler, so the screen falls back to
        // opening the store's web page.
        shadowOf((Application) ctx).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        save(form());
        assertEquals(notice, said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, started().getDataString());
    }

    @Test
    public void noReplyShowsNotFoundDialogWhoseButtonGoesHomeWithRefresh() throws Exception {
        // Binds a free port and closes it again, so the URL points at a port where nothing is
        // listening.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        setting.serverUrl = "http://localhost:" + closed.getLocalPort() + "/api";
        // Reset first, so the later check shows that the dialog's button set the flag.
        MainActivity.refreshFlag.setValue(false);
        open(intent());
        assertEquals("Perhatian|Data tidak ditemukan.", said(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MainActivity.refreshFlag.getValue());
        // This server answers every path with only "0001" and "saldo". Neither the open nor the
        // save may leave a progress dialog hanging on that reply.
        HttpServer partial = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        partial.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("{\"0001\":\"00\",\"saldo\":\"5\"}".getBytes());
            ex.close();
        });
        partial.start();
        setting.serverUrl = "http://localhost:" + partial.getAddress().getPort() + "/api";
        open(product("PUL10", "08123"));
        assertFalse(waiting());
        save(form());
        assertFalse(waiting());
        partial.stop(0);
    }

    /**
     * Walks the view tree and collects views whose resource entry name starts with
     * "homecontainer_detail_". The id > 0 check skips views without an id, which
     * getResourceEntryName cannot resolve.
     */
    static List<View> shortcuts(View v, List<View> out) {
        if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).startsWith("homecontainer_detail_")) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shortcuts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void shortcutsMenuItemsAndBackNavigation() {
        // Opens with "back" set to "main" before checking the shortcuts and back navigation.
        JadwalTrxActivity a = open(intent().putExtra("back", "main"));
        int products = 0;
        for (View s : shortcuts(a.findViewById(R.id.bs_scheduleform), new ArrayList<>())) {
            s.performClick();
            Intent i = started();
            assertNotNull(s.getResources().getResourceEntryName(s.getId()), i);
            // Product shortcuts carry modejadwal "1", and at least one shortcut must be of that
            // kind.
            if (i.hasExtra("modejadwal")) {
                assertEquals("1", i.getStringExtra("modejadwal"));
                products++;
            }
        }
        assertTrue(products > 0);
        assertEquals("Tidak ada data", label(a));
        seed(1, "0812");
        shadowOf(a).clickMenuItem(R.id.base_menu_reload);
        settle();
        assertEquals(1, rows(a).size());
        // main_viewinfo expands the bottom sheet. The first back press only collapses it, and the
        // second starts MainActivity with refreshFlag set.
        shadowOf(a).clickMenuItem(R.id.main_viewinfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomSheetBehavior sheet = BottomSheetBehavior.from(a.findViewById(R.id.bs_scheduleform));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        MainActivity.refreshFlag.setValue(false);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertNull(started());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MainActivity.refreshFlag.getValue());
        MainActivity.refreshFlag.setValue(false);
        Toolbar bar = a.findViewById(R.id.toolbar_all);
        // The toolbar's navigation button is an ImageButton child; clicking it must also go home
        // with a refresh.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MainActivity.refreshFlag.getValue());
        // Member AG0002 sees other shortcuts: the price list and transaction status are hidden and
        // QR is shown.
        app.signIn("AG0002");
        a = open(intent());
        assertEquals(View.GONE, a.findViewById(R.id.homecontainer_detail_masterharga).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.homecontainer_detail_statustrx).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.homecontainer_detail_qr).getVisibility());
    }

    void send(String... extras) {
        // The broadcast action is the package name plus ".updsts" with act "alert"; the extras are
        // passed as alternating keys and values.
        Intent i = new Intent(ctx.getPackageName() + ".updsts").putExtra("act", "alert");
        for (int n = 0; n < extras.length; n += 2) {
            i.putExtra(extras[n], extras[n + 1]);
        }
        ctx.sendBroadcast(i);
        settle();
    }

    @Test
    public void updateBroadcastShowsAlertDetailButtonOrPictureNotice() {
        open(intent());
        send("judul", "Info", "pesan", "Halo");
        assertEquals("Info|Halo", said(alert()));
        // With no idtrx the negative (detail) button is hidden. With idtrx it opens
        // StrukTransaksi, passing the id as kodedata.
        assertEquals(View.GONE, alert().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        send("judul", "Transaksi", "pesan", "Pembelian SUKSES", "idtrx", "12345");
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        Intent i = started();
        assertEquals(StrukTransaksi.class.getName(), i.getComponent().getClassName());
        assertEquals("12345", i.getStringExtra("kodedata"));
        // An image (gbc) and link (lbc) with button labels tb1 and tb2 and trgbc "1" show a
        // picture dialog whose first button opens the link in WebViewActivity.
        send("judul", "Promo", "pesan", "Diskon", "gbc", app.server.url() + "images/promo1.png", "lbc", "https://portal.example/promo",
                "tb1", "Lihat", "tb2", "Nanti", "trgbc", "1");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Promo", "Diskon", "Lihat", "Nanti"), AppFixture.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.notification_showbutton1).performClick();
        i = started();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://portal.example/promo", i.getStringExtra("target"));
        d.findViewById(R.id.notification_closebutton).performClick();
        assertFalse(d.isShowing());
        // Without the button extras the show button is gone, and tapping the photo opens the link
        // with ACTION_VIEW.
        send("judul", "Promo", "pesan", "Diskon", "gbc", app.server.url() + "images/promo1.png", "lbc", "https://portal.example/promo");
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.notification_showbutton1).getVisibility());
        d.findViewById(R.id.notification_photo).performClick();
        i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://portal.example/promo", i.getDataString());
    }

    @Test
    public void updateBroadcastShowsNothingWithAlertsTurnedOff() {
        // commit() writes synchronously, so the setting is in place before the activity starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pesanalertaktif", false).commit();
        open(intent());
        Dialog before = ShadowDialog.getLatestDialog();
        send("judul", "Info", "pesan", "Halo");
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
