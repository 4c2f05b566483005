/*
 * Tests the five home fragments inside MainActivity, with a BackendServer answering per member id.
 * Most tests call start(), which keeps a fixture the test made earlier or creates one, builds the
 * activity and settles. Helpers find a fragment by class and read a TextView in it, take the next
 * started Intent from the shadow activity, advance the paused main looper's clock, and collect
 * views whose resource names start with menu_. The shortcut test uses MenuActionHandler as the
 * expected result for each code. The banner tests read each fragment's private mainHandler to see
 * whether its auto-advance loop is scheduled.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MemberStore;
import com.quasarix.otoreport.library.setting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.MenuActionHandler;
import app.home.MemberViewModel;
import app.home.MenuFragment;
import app.home.NewsFragment;
import app.home.TileFragment;

/** The five home fragments, run through MainActivity with the stand-in server answering. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set either by start() or directly by tests that configure the server or the stored member
     * before starting.
     */
    private AppFixture app;
    private MainActivity activity;
    private ActivityController<MainActivity> home;

    @After
    public void stop() {
        app.server.stop();
    }

    private void start(String memberId) throws Exception {
        // Keeps a fixture a test already made, so start(null) reuses it; with no fixture yet, a
        // null id signs no one in.
        app = app != null ? app : new AppFixture(memberId);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        activity = home.get();
        AppFixture.settle();
    }

    /**
     * Returns the first fragment of that class in the manager's list; if there is none, the
     * AssertionError carries the class's simple name.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private View root(Class<? extends Fragment> type) {
        // requireView() throws IllegalStateException when the fragment has no view.
        return fragment(type).requireView();
    }

    private String text(Class<? extends Fragment> type, int id) {
        // Assumes the id belongs to a TextView inside that fragment's view; a missing id gives a
        // NullPointerException.
        return ((TextView) root(type).findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Each call removes and returns the oldest recorded started Intent, or null when none is
        // left. Calls therefore consume intents in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock and runs messages due within it, so the banners'
        // 20-second timers elapse instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<View> shortcuts(View v, List<View> out) {
        // Hidden views are collected too. The views are appended to out and out is returned, so
        // several roots can be gathered into one list, as the level test does.
        if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).startsWith("menu_")) {
            out.add(v);
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shortcuts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Taps every shortcut named menu_CODE and checks it opens what the menu router opens for CODE. */
    private int tapShortcuts(Class<? extends Fragment> type) {
        // A router with an empty MemberInfo; the Intent it starts for each code is the expected
        // result for that shortcut.
        MenuActionHandler router = new MenuActionHandler(activity, new MemberInfo());
        List<View> all = shortcuts(root(type), new ArrayList<>());
        for (View v : all) {
            // substring(5) drops the five characters of "menu_", so menu_374147 gives code 374147.
            String code = v.getResources().getResourceEntryName(v.getId()).substring(5);
            // The router's Intent is taken first, so the one taken after the click is the
            // shortcut's own; a null want fails on the code that opens nothing.
            router.openMenuByCode(code);
            Intent want = next();
            assertNotNull(code, want);
            assertTrue(code, v.isShown());
            v.performClick();
            Intent got = next();
            assertNotNull(code, got);
            // filterEquals compares action, data, type, component and categories but not extras,
            // so extras are compared through their string form on the next line.
            assertTrue(code + " " + got, want.filterEquals(got));
            assertEquals(code, String.valueOf(want.getExtras()), String.valueOf(got.getExtras()));
        }
        return all.size();
    }

    private static boolean marked(LinearLayout dots, int i) {
        // Assumes each child of the indicator is an ImageView. A dot counts as marked when its
        // drawable was created from R.drawable.dot_active.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_active;
    }

    @Test
    public void figuresAndInfoLinesShowTheMembersValues() throws Exception {
        start("AG0001");
        assertEquals("1.250.000", text(HomeFragment.class, R.id.text_balance));
        assertEquals("12.500", text(HomeFragment.class, R.id.text_commission));
        assertEquals("150", text(HomeFragment.class, R.id.text_points));
        // The same sentence, built from the member's name and three figures, is expected in three
        // different fragments.
        String line = "Halo Budi Santoso, saldo Anda Rp 1.250.000, komisi Rp 12.500, poin 150.";
        assertEquals(line, text(HomeFragment.class, R.id.text_running));
        assertEquals(line, text(HomeFragment2.class, R.id.info_text));
        assertEquals(line, text(NewsFragment.class, R.id.info_text));
    }

    @Test
    public void bannerSliderShowsPageDotsAndAdvancesEveryTwentySeconds() throws Exception {
        start("AG0001");
        ViewPager pager = activity.findViewById(R.id.slider_banner);
        LinearLayout dots = activity.findViewById(R.id.indicator_banner);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(marked(dots, 0));
        assertFalse(marked(dots, 1));
        // Tapping dot 2 jumps the pager to page 2 and moves the mark there.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(marked(dots, 2));
        assertFalse(marked(dots, 0));
        // With three pages the next index after 2 wraps: (2 + 1) mod 3 = 0.
        idle(20);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(marked(dots, 0));
        idle(20);
        assertEquals(1, pager.getCurrentItem());
        // After 19 of 20 seconds a touch comes, then 2 more seconds (21 in all) still show page 1,
        // so the touch restarts the countdown; the following 20 seconds reach page 2.
        idle(19);
        ImageView image = pager.findViewById(R.id.banner_image);
        // A DOWN event at (1, 1) with down time and event time 0 and no meta state.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2);
        assertEquals(1, pager.getCurrentItem());
        idle(20);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView carousel = activity.findViewById(R.id.banner_list);
        assertNotNull(carousel.getAdapter());
    }

    @Test
    public void tappingABannerOpensTheWebPageOrTheMenuOnce() throws Exception {
        start("AG0001");
        ViewPager pager = activity.findViewById(R.id.slider_banner);
        // Page 0 leads to the web view with its target extra; page 1 leads to IsiPulsaActivity
        // with jenis PULSA.
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/promo", web.getStringExtra("target"));
        pager.getChildAt(1).findViewById(R.id.banner_image).performClick();
        Intent menu = next();
        assertEquals(IsiPulsaActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("PULSA", menu.getStringExtra("jenis"));
        // No third Intent, so each tap started exactly one activity.
        assertNull(next());
    }

    private static Handler loop(Fragment f) throws Exception {
        // getDeclaredField searches only the fragment's own class, not superclasses;
        // NoSuchFieldException fails the test if the field is absent.
        Field handler = f.getClass().getDeclaredField("mainHandler");
        handler.setAccessible(true);
        return (Handler) handler.get(f);
    }

    @Test
    public void bannerLoopsStopWithTheirViewAndStartAgainWithTheNext() throws Exception {
        start("AG0001");
        Fragment banners = fragment(HomeFragment.class), carousel = fragment(MenuFragment.class);
        Handler[] loops = {loop(banners), loop(carousel)};
        FragmentManager fm = activity.getSupportFragmentManager();
        // Empty fragments replace both containers on the back stack, which destroys the two views
        // while the original fragments stay alive.
        fm.beginTransaction().replace(R.id.main_home, new Fragment()).replace(R.id.main_menu, new Fragment())
                .addToBackStack(null).commit();
        fm.executePendingTransactions();
        // The handlers captured before the replace must have nothing queued once their views are
        // gone.
        assertFalse(loops[0].hasMessagesOrCallbacks());
        assertFalse(loops[1].hasMessagesOrCallbacks());
        fm.popBackStackImmediate();
        AppFixture.settle();
        // The handlers are read again, because the restored fragments may hold new Handler
        // instances.
        assertTrue(loop(banners).hasMessagesOrCallbacks());
        assertTrue(loop(carousel).hasMessagesOrCallbacks());
        idle(20);
        // After 20 seconds the restored slider is on page 1, so its loop runs again.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.slider_banner)).getCurrentItem());
    }

    @Test
    public void fragmentsLeftBeforeTheirViewOrBannerReplyCloseQuietly() throws Exception {
        app = new AppFixture("AG0001");
        FragmentManager fm;
        synchronized (app.server) {
            // The stand-in answers only once this lock is released: the banner reply comes after the removal.
            home = Robolectric.buildActivity(MainActivity.class).setup();
            activity = home.get();
            fm = activity.getSupportFragmentManager();
            // The HomeFragment is removed before the server can answer its banner request.
            fm.beginTransaction().remove(fragment(HomeFragment.class)).commitNow();
        }
        // The reply now arrives for a fragment that is already gone; the test passes if nothing
        // throws.
        AppFixture.settle();
        for (Fragment f : new Fragment[]{HomeFragment.newInstance(0, "AG0001"), HomeFragment2.newInstance(0, "AG0001"),
                MenuFragment.newInstance(0, "AG0001"), TileFragment.newInstance(0, "AG0001")}) {
            // Added with a tag and no container, and capped at CREATED, so the view is never
            // created; the removal then checks that tearing down without a view does not throw.
            fm.beginTransaction().add(f, "created").setMaxLifecycle(f, Lifecycle.State.CREATED).commitNow();
            assertNull(f.getView());
            fm.beginTransaction().remove(f).commitNow();
        }
    }

    @Test
    public void theThreeButtonsOpenTheirScreens() throws Exception {
        start("AG0001");
        // The two arrays run in parallel: button i must open screens[i].
        int[] buttons = {R.id.button_exchange_commission, R.id.button_deposit_ticket, R.id.button_exchange_points};
        Class<?>[] screens = {TukarKomisiActivity.class, TiketDepositActivity.class, TukarPoinActivity.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void everyShortcutOpensItsCode() throws Exception {
        start("AG0001");
        // The counts pin how many menu_ shortcuts each fragment holds, so adding or removing one
        // in a layout fails here.
        assertEquals(52, tapShortcuts(HomeFragment.class));
        assertEquals(18, tapShortcuts(HomeFragment2.class));
        assertEquals(15, tapShortcuts(MenuFragment.class));
    }

    @Test
    public void theFourTilesOpenTheHistoryScreens() throws Exception {
        start("AG0001");
        int[] tiles = {R.id.first_tile_layout, R.id.second_tile_layout, R.id.third_tile_layout, R.id.fourth_tile_layout};
        // Each expected value is the short class name without its leading dot, the title and the
        // jenis. The first ends in a space, so its jenis extra is an empty string; a missing extra
        // would give "null".
        String[] want = {"HistoryTrxActivity Riwayat Transaksi ", "HistoryMutasiActivity Riwayat Komisi tukarkomisi",
                "HistoryMutasiActivity Mutasi Saldo tambahsaldo", "HistoryMutasiActivity Transfer Saldo transfersaldo"};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent got = next();
            assertEquals(want[i], got.getComponent().getShortClassName().substring(1) + " "
                    + got.getStringExtra("title") + " " + got.getStringExtra("jenis"));
        }
    }

    @Test
    public void menuFilterHidesItsCodesAndTheLevelHidesNoShortcut() throws Exception {
        start("AG0002");
        View home = root(HomeFragment.class);
        for (View v : shortcuts(home, new ArrayList<>())) {
            String name = v.getResources().getResourceEntryName(v.getId());
            // For this member every home shortcut is visible except menu_374147 and menu_374148.
            assertEquals(name, !name.equals("menu_374147") && !name.equals("menu_374148"), v.getVisibility() == View.VISIBLE);
        }
        // The new filter lists 3741470, not 374147, so 374147 reappears while 374148 stays GONE; a
        // code is only hidden when the filter lists exactly that code.
        new ViewModelProvider(activity).get(MemberViewModel.class).update("user", "menufilter='3741470|374148'", "1");
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_374147).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menu_374148).getVisibility());
        // This member's info line has its own shape: name, id and balance.
        assertEquals("Siti Rahma (AG0002): saldo Rp 87.000", text(HomeFragment2.class, R.id.info_text));
        List<View> others = shortcuts(root(HomeFragment2.class), new ArrayList<>());
        shortcuts(root(MenuFragment.class), others);
        for (int id : new int[]{R.id.first_tile_layout, R.id.second_tile_layout, R.id.third_tile_layout, R.id.fourth_tile_layout}) {
            others.add(activity.findViewById(id));
        }
        // 37 = 18 HomeFragment2 shortcuts + 15 MenuFragment shortcuts + 4 tiles, and every one of
        // them is shown for this member.
        assertEquals(37, others.size());
        for (View v : others) {
            assertTrue(v.isShown());
        }
    }

    @Test
    public void newsListShowsTheServersNewsAndOpensOneInTheWebView() throws Exception {
        start("AG0001");
        RecyclerView list = activity.findViewById(R.id.news_list);
        // Index 10 is the show-more row, whose text is "showmore"; the second text in the list is
        // the first item's summary, which begins with its title.
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> texts = AppFixture.texts(list);
        assertEquals("Tips aman bertransaksi", texts.get(0));
        assertTrue(texts.get(1), texts.get(1).startsWith("Tips aman bertransaksi. Selengkapnya"));
        assertEquals("showmore", texts.get(texts.size() - 1));
        assertFalse(activity.findViewById(R.id.nonews).isShown());
        list.getChildAt(0).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A news item's target is baseUrl + "berita/" + its id.
        assertEquals(setting.baseUrl + "berita/12", web.getStringExtra("target"));
        list.getChildAt(10).performClick();
        // Tapping show-more sends a request; settling lets its reply add items, after which index
        // 11 is news item 1.
        AppFixture.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Promo pulsa akhir pekan", AppFixture.texts(list.getChildAt(11)).get(0));
        list.getChildAt(11).performClick();
        assertEquals(setting.baseUrl + "berita/1", next().getStringExtra("target"));
    }

    @Test
    public void updateReplyShowsTheNoticeThatOpensTheStoreListing() throws Exception {
        app = new AppFixture("AG0001");
        // The server is configured before start(null) reuses this fixture, so the start reply
        // brings the "Versi baru tersedia" dialog.
        app.server.requireVersion("V1003", "2");
        start(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Versi baru tersedia", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs queued messages without moving the clock; the dialog's button handling is
        // dispatched through a message, so the Intent only appears after this.
        idle(0);
        assertEquals("market://details?id=com.quasarix.otoreport", next().getDataString());
    }

    @Test
    public void signOutReplyShowsTheNoticeThatEndsTheSession() throws Exception {
        // No sign-in; a member AG0099 is saved straight into the store, and the server's reply for
        // it ends the session.
        app = new AppFixture(null);
        try (MemberStore store = new MemberStore(RuntimeEnvironment.getApplication())) {
            store.saveMember(new MemberInfo("AG0099", "1", "k", "AGEN", "5", "0", "0", "X", "", ""));
        }
        start(null);
        // For this member the news area shows the not_news string instead of a list.
        assertEquals(activity.getString(R.string.not_news), text(NewsFragment.class, R.id.nonews));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sesi berakhir", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent intent = next();
        assertTrue(intent.getBooleanExtra("logout", false));
        // Relaunching MainActivity with the logout Intent empties the stored member id and adds no
        // fragments.
        MainActivity out = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        try (MemberStore store = new MemberStore(out)) {
            assertEquals("", store.readMember().getMemberId());
        }
        assertTrue(out.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void keluarClosesTheHome() throws Exception {
        app = new AppFixture("AG0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true);
        // With the keluar extra set to true, the activity is already finishing once setup()
        // returns.
        assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void refreshFlagShowsTheBalanceAScheduleReplyChanged() throws Exception {
        start("AG0001");
        // While the activity is stopped, the stored balance changes and the flag is raised. On
        // restart the home shows 2.000.000 and sets the flag back to false.
        home.pause().stop();
        // A view model made directly, not through ViewModelProvider, writes the new balance into
        // the stored user row.
        new MemberViewModel(activity.getApplication()).update("user", "saldo='2.000.000'", "1");
        MainActivity.refreshFlag.setValue(true);
        home.restart().resume();
        assertEquals("2.000.000", text(HomeFragment.class, R.id.text_balance));
        assertFalse(MainActivity.refreshFlag.getValue());
    }
}
