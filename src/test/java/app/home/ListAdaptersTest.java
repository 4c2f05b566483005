/*
 * Robolectric tests that render each list adapter inside a real activity and check row texts,
 * colours, backgrounds, visibility and filtering. Setup installs a fresh Glide with a global
 * listener that records every image model as loaded or failed, then replaces the host activity's
 * content with a bare ListView. show attaches an adapter, and shown settles the main thread and
 * takes a snapshot of the laid-out children. Image checks wait on the recorded lists rather than
 * on the views, because Glide loads finish asynchronously.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quasarix.otoreport.AppFixture;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Each list adapter's rows in a ListView or RecyclerView of a plain screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ListAdaptersTest {
    /**
     * The AppFixture is built with a null argument; its server supplies the URL prefix the image
     * checks expect and is stopped in stop.
     */
    private final AppFixture app = new AppFixture(null);
    /**
     * Models that Glide reports as loaded or failed, in report order. They start empty in every
     * test, because JUnit creates a new instance of this class per test.
     */
    private final List<Object> loaded = new ArrayList<>();
    private final List<Object> failed = new ArrayList<>();
    private Activity activity;
    private ListView list;

    @Before
    public void open() {
        // Glide is a singleton, so it is torn down first; that makes the instance built below,
        // with the recording listener, the one the adapters use.
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(),
                new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Object> t, boolean first) {
                        failed.add(model);
                        // Returning false lets Glide carry on with its normal error or resource
                        // handling, so the views still get their drawables; the listener only
                        // records.
                        return false;
                    }

                    public boolean onResourceReady(Object r, Object model, Target<Object> t, DataSource s, boolean first) {
                        loaded.add(model);
                        return false;
                    }
                }));
        // HistoryMutasiActivity only serves as a host, and its content is replaced by the
        // ListView. The h900dp qualifier keeps the screen tall enough that every test row is laid
        // out as a child, since ListView creates children only for visible rows.
        activity = Robolectric.buildActivity(HistoryMutasiActivity.class).setup().get();
        list = new ListView(activity);
        activity.setContentView(list);
    }

    @After
    public void stop() {
        Glide.tearDown();
        app.server.stop();
    }

    /**
     * Takes alternating key and value strings; an odd count throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps the later value.
     */
    private static HashMap<String, String> row(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static ArrayList<HashMap<String, String>> rows(HashMap<String, String>... r) {
        return new ArrayList<>(Arrays.asList(r));
    }

    private View[] show(ListAdapter adapter) {
        list.setAdapter(adapter);
        return shown();
    }

    /**
     * Settles first so that pending layout and filter results are applied; the array holds only
     * the rows ListView currently shows, in display order.
     */
    private View[] shown() {
        AppFixture.settle();
        View[] v = new View[list.getChildCount()];
        for (int i = 0; i < v.length; i++) {
            v[i] = list.getChildAt(i);
        }
        return v;
    }

    /**
     * Gives up silently after 20 settles, so a load that never arrives surfaces in the following
     * assertion, which prints the recorded models.
     */
    private static void await(List<Object> models, int n) {
        for (int i = 0; i < 20 && models.size() < n; i++) {
            AppFixture.settle();
        }
    }

    private TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private String str(View row, int id) {
        return text(row, id).getText().toString();
    }

    private void colour(int colorRes, TextView t) {
        assertEquals(ContextCompat.getColor(activity, colorRes), t.getCurrentTextColor());
    }

    /**
     * Drawables inflated from the same resource share one ConstantState, so identical states prove
     * which background resource was set.
     */
    private void background(int drawableRes, View v) {
        assertSame(activity.getDrawable(drawableRes).getConstantState(), v.getBackground().getConstantState());
    }

    /**
     * Passes when the text's horizontal centre sits at the row's centre. Left plus right equals
     * twice the centre, so for a 400 px row the sum must be 400, within 1 px.
     */
    private static void centred(View row, TextView t) {
        assertEquals(row.getWidth(), t.getLeft() + t.getRight(), 1);
    }

    private static boolean bold(TextView t) {
        // Checks only the typeface style; a null typeface counts as not bold.
        return t.getTypeface() != null && t.getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void accountRowsShowTextsReferralClaimStatusColoursAndAlternateBackgrounds() {
        View[] v = show(new AccountRowAdapter(activity, rows(
                row("iddata", "nama", "setkiri", "Nama", "setkanan", "Budi"),
                row("iddata", "klaimreff", "setkiri", "Referal", "setkanan", "RF1"),
                row("iddata", "statusakun", "setkiri", "Status", "setkanan", "Aktif", "colortext", "#19862e"),
                row("iddata", "statusakun", "setkiri", "Status", "setkanan", "Baru", "colortext", "#236ca6"),
                row("iddata", "statusakun", "setkiri", "Status", "setkanan", "Blokir", "colortext", "#b53939"),
                row("iddata", "statusakun", "setkiri", "Status", "setkanan", "Lain", "colortext", "#123456"),
                row("iddata", "statusakun", "setkiri", "Status", "setkanan", "Biasa", "colortext", "-"))));
        assertEquals(7, v.length);
        assertEquals("Nama", str(v[0], R.id.setkiri));
        assertEquals("Budi", str(v[0], R.id.setkanan));
        colour(R.color.text_dark, text(v[0], R.id.setkanan));
        // An iddata of klaimreff replaces the raw right-hand text with the klaimreferal string and
        // colours it blue.
        assertEquals(activity.getString(R.string.klaimreferal), str(v[1], R.id.setkanan));
        colour(R.color.blue, text(v[1], R.id.setkanan));
        // For statusakun rows, three colortext values map to resource colours, any other value is
        // parsed as a literal colour, and a dash falls back to text_dark.
        colour(R.color.green, text(v[2], R.id.setkanan));
        colour(R.color.blue, text(v[3], R.id.setkanan));
        colour(R.color.redup, text(v[4], R.id.setkanan));
        assertEquals(Color.parseColor("#123456"), text(v[5], R.id.setkanan).getCurrentTextColor());
        colour(R.color.text_dark, text(v[6], R.id.setkanan));
        // Account rows start with the odd border at position 0, the reverse of ItemListAdapter
        // below.
        background(R.drawable.border_item_odd, v[0]);
        background(R.drawable.border_item_even, v[1]);
        background(R.drawable.border_item_odd, v[2]);
    }

    @Test
    public void itemRowsShowTextsPicturesBadgeBackgroundsAndFilter() {
        String url = app.server.url() + "images/promo1.png?v=B2";
        ItemListAdapter adapter = new ItemListAdapter(activity, rows(
                row("itemId", "1", "nama", "Pulsa", "keterangan", "Isi ulang", "catatan", "c1", "gambar", url, "baru", "1"),
                row("itemId", "2", "nama", "Token", "keterangan", "Listrik PLN", "catatan", "c2", "gambar", "Ic_374147", "baru", "0"),
                row("itemId", "3", "nama", "Game", "keterangan", "Voucher", "catatan", "c3", "gambar", "", "baru", "0")));
        View[] v = show(adapter);
        assertEquals(3, v.length);
        assertEquals("Pulsa", str(v[0], R.id.nama));
        assertEquals("Isi ulang", str(v[0], R.id.keterangan));
        assertEquals("c1", str(v[0], R.id.catatan));
        // Rows 0 and 1 have pictures, so two loads are awaited. The mipmap check shows that a name
        // like Ic_374147 is lowercased and loaded as a mipmap resource id rather than fetched as a
        // URL.
        await(loaded, 2);
        assertTrue(loaded.toString(), loaded.contains(url));
        assertTrue(loaded.toString(), loaded.contains(R.mipmap.ic_374147));
        for (int i = 0; i < 3; i++) {
            // An empty gambar hides the image wrapper, and the new badge shows only when baru
            // equals 1.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, v[i].findViewById(R.id.limagewrapper).getVisibility());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, v[i].findViewById(R.id.new_badge).getVisibility());
        }
        assertNotNull(((ImageView) v[0].findViewById(R.id.logo)).getDrawable());
        assertNotNull(((ImageView) v[1].findViewById(R.id.logo)).getDrawable());
        background(R.drawable.border_item_even, v[0]);
        background(R.drawable.border_item_odd, v[1]);
        // Filtering ignores case and matches keterangan as well as nama: LISTRIK finds the row
        // whose description holds Listrik, gAm finds Game, and an empty query restores all three
        // rows.
        adapter.getFilter().filter("LISTRIK");
        v = shown();
        assertEquals(1, v.length);
        assertEquals("Token", str(v[0], R.id.nama));
        adapter.getFilter().filter("gAm");
        assertEquals("Game", str(shown()[0], R.id.nama));
        adapter.getFilter().filter("");
        assertEquals(3, shown().length);
    }

    @Test
    public void mutasiRowsShowMoreLinkTypesDebtTagAndRecycledRowLosesCentring() {
        // The first row uses the showmore id, so it renders as a link; rows 1 to 4 cover jenis G,
        // T and 1, with and without piutang.
        ArrayList<HashMap<String, String>> data = rows(
                row("idmutasi", "showmore", "jumlah", "Lihat lainnya"),
                row("idmutasi", "11", "jumlah", "10.000", "keterangan", "Deposit", "jenis", "G"),
                row("idmutasi", "12", "jumlah", "5.000", "keterangan", "Transfer", "jenis", "T"),
                row("idmutasi", "13", "jumlah", "2.000", "keterangan", "Hutang", "jenis", "1", "piutang", "1"),
                row("idmutasi", "14", "jumlah", "1.000", "keterangan", "Lunas", "jenis", "1", "piutang", "0"));
        MutasiAdapter adapter = new MutasiAdapter(activity, data);
        View[] v = show(adapter);
        TextView more = text(v[0], R.id.jumlah);
        assertEquals(Gravity.CENTER, more.getGravity());
        colour(R.color.text_link, more);
        assertFalse(bold(more));
        centred(v[0], more);
        background(R.drawable.row_showmore, v[0]);
        int[] colours = {R.color.text_red, R.color.text_green, R.color.text_grey, R.color.text_grey};
        // Backgrounds still alternate by position (even, odd, even for rows 2 to 4). The exception
        // is the jenis G row, which takes row_marked instead of its position's style.
        int[] backgrounds = {R.drawable.row_marked, R.drawable.row_even, R.drawable.row_odd, R.drawable.row_even};
        for (int i = 1; i < 5; i++) {
            assertTrue(bold(text(v[i], R.id.jumlah)));
            colour(R.color.text_dark, text(v[i], R.id.jumlah));
            colour(colours[i - 1], text(v[i], R.id.keterangan));
            background(backgrounds[i - 1], v[i]);
        }
        // Only piutang 1 produces the bracketed tag; piutang 0 leaves the tag text empty.
        assertEquals("(" + activity.getString(R.string.piutang_label) + ")", str(v[3], R.id.tag));
        assertEquals("", str(v[4], R.id.tag));
        // Replacing the showmore row and notifying makes ListView rebind the same recycled view.
        // The adapter must then undo the centring and normal weight it set for the link, and the
        // left-edge and bold checks prove it does.
        data.set(0, row("idmutasi", "15", "jumlah", "7.000", "keterangan", "Komisi", "jenis", "T"));
        adapter.notifyDataSetChanged();
        View again = shown()[0];
        assertSame(v[0], again);
        assertEquals(again.getPaddingLeft(), text(again, R.id.jumlah).getLeft());
        assertTrue(bold(text(again, R.id.jumlah)));
    }

    @Test
    public void transactionRowsShowMoreStatusStylesAndAlternateBackgrounds() {
        View[] v = show(new TransactionAdapter(activity, rows(
                row("iddata", "1", "kode", "TRX1", "waktu", "10:00", "status", "Open", "jumlah", "10.000"),
                row("iddata", "2", "kode", "TRX2", "waktu", "11:00", "status", "Cancel", "jumlah", "5.000"),
                row("iddata", "3", "kode", "TRX3", "waktu", "12:00", "status", "Sukses", "jumlah", "2.000"),
                row("iddata", "showmore", "kode", "Lihat lainnya"))));
        assertEquals("TRX1", str(v[0], R.id.kode));
        assertEquals("10:00", str(v[0], R.id.tanggal));
        assertEquals("10.000", str(v[0], R.id.jumlah));
        // Open shows green and Cancel red, both bold; Sukses keeps text_dark at normal weight. The
        // code text is bold in every data row.
        int[] colours = {R.color.text_green, R.color.text_red, R.color.text_dark};
        for (int i = 0; i < 3; i++) {
            colour(colours[i], text(v[i], R.id.status));
            assertEquals(i < 2, bold(text(v[i], R.id.status)));
            assertTrue(bold(text(v[i], R.id.kode)));
            background(i % 2 == 0 ? R.drawable.row_even : R.drawable.row_odd, v[i]);
        }
        TextView more = text(v[3], R.id.kode);
        colour(R.color.text_link, more);
        assertEquals(Gravity.CENTER, more.getGravity());
        centred(v[3], more);
        background(R.drawable.row_showmore, v[3]);
    }

    @Test
    public void pairRowsHideLabelsAndCentreValueForDashes() {
        // PairListAdapter takes no context and is a RecyclerView adapter, so this test swaps in a
        // RecyclerView with a LinearLayoutManager instead of the shared ListView.
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new PairListAdapter(rows(row("setkiri", "Nama", "setkanan", "Budi"), row("setkiri", "--", "setkanan", "Terima kasih"))));
        activity.setContentView(rv);
        AppFixture.settle();
        View a = rv.getChildAt(0);
        View b = rv.getChildAt(1);
        assertEquals("Nama", str(a, R.id.setkiri));
        assertEquals("Budi", str(a, R.id.setkanan));
        assertTrue(text(a, R.id.setkiri).isShown() && text(a, R.id.separator).isShown());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, text(a, R.id.setkanan).getTextAlignment());
        // A setkiri of -- hides the label and the separator (GONE, not just invisible) and centres
        // the value across the row.
        assertEquals(View.GONE, text(b, R.id.setkiri).getVisibility());
        assertEquals(View.GONE, text(b, R.id.separator).getVisibility());
        assertEquals("Terima kasih", str(b, R.id.setkanan));
        assertEquals(View.TEXT_ALIGNMENT_CENTER, text(b, R.id.setkanan).getTextAlignment());
    }

    @Test
    public void prizeRowsShowTextsAndLoadThePictureFromTheHadiahFolder() {
        View[] v = show(new PrizeListAdapter(activity, rows(row("iddata", "7", "kode", "HD7", "nama", "Payung", "poin", "500", "gambar", "payung.png"))));
        assertEquals("HD7", str(v[0], R.id.prizecode));
        assertEquals("Payung", str(v[0], R.id.titleText));
        assertEquals("500", str(v[0], R.id.subtitleValue));
        // The load is expected to fail, so the failed list shows the exact model the adapter
        // built: the server URL, then images/hadiah/, then the gambar file name.
        await(failed, 1);
        assertEquals("[" + app.server.url() + "images/hadiah/payung.png]", failed.toString());
    }

    @Test
    public void channelHasTheGivenIdNameAndImportance() {
        // The channel is registered and read back through NotificationManager, so the checks see
        // what the system stored rather than the object as built.
        NotificationChannel c = ChannelFactory.createChannel("trx", "Transaksi", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(c);
        NotificationChannel got = nm.getNotificationChannel("trx");
        assertEquals("Transaksi", got.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, got.getImportance());
    }
}
