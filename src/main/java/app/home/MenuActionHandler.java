/*
 * Maps a menu code string to a screen launch with fixed per-code extras. openMenuByCode switches
 * on the exact code: product codes fill a full extra set, modejadwal from scheduleMode included,
 * and start their target at once, while the other codes set a few extras and break to one shared
 * startActivity. Two codes that open SettingsActivity read the default shared preferences first
 * and, when applock is on with a stored passcode, defer to showPasswordDialog. That dialog
 * compares the typed text with the stored passcode and either opens settings or restarts the task
 * at MainActivity.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberInfo;

/**
 * Turns a menu code string into a started screen, with extras built from fixed per-code values and
 * the schedule mode. All launches use the held activity as both Context and caller.
 */
public class MenuActionHandler {
    /**
     * Every intent, preference read, layout inflation, string lookup and dialog in this class goes
     * through this reference. Because it is an Activity rather than a plain Context, the explicit
     * intents start without FLAG_ACTIVITY_NEW_TASK and AlertDialog has a window to attach to. The
     * screens launched from here are therefore stacked on top of this activity.
     */
    Activity activity;
    MemberInfo session;
    /**
     * This is sent as "modejadwal" by the product cases. It stays fixed for the life of this
     * handler.
     */
    String scheduleMode;
    /**
     * Starts with schedule mode "0". Use the three-argument constructor to pass a different mode.
     */
    public MenuActionHandler(Activity activity, MemberInfo session){
        // Both constructors set activity and session the same way and differ only in where
        // scheduleMode comes from. Neither openMenuByCode nor showPasswordDialog assigns a field,
        // so one handler keeps the same activity and the same mode for every call made on it.
        this.activity = activity;
        this.session = session;
        // Worked example: new MenuActionHandler(a, s).openMenuByCode("374150") starts
        // PilihKategoriActivity, and its modejadwal extra is the string "0". It is not an int, and
        // the key is present rather than absent.
        this.scheduleMode = "0";
    }
    /**
     * Product codes build a full extra set and start at once. Account, history and side-menu codes
     * set only a few extras and break to the shared launch at the end.
     */
    public void openMenuByCode(String menucode){
        // An empty code does nothing. A null code throws NullPointerException from isEmpty, so
        // callers must pass a non-null code.
        if(!menucode.isEmpty()){
            // Declared without a value. Java's definite-assignment rule makes every case that
            // breaks to the shared startActivity assign it first, and the default case returns
            // instead. A new case that breaks without creating an intent therefore fails to
            // compile rather than launching nothing at run time.
            Intent intent;
            // Each code may appear only once, because duplicate case labels do not compile.
            // Several codes still open the same screen with different extras, so check the screen
            // and every extra, not just the code, when adding or changing one.
            switch(menucode){
                // The string switch compares with equals, so matching is exact and case-sensitive.
                // " 374147" with a leading space, "0374147" and "SIDEMENU33513" all fall to
                // default and open nothing. Numeric codes are compared as text and never parsed as
                // numbers, so leading zeros or surrounding whitespace from the caller change the
                // result.
                case "374147":
                    // Product cases use four targets: IsiPulsaActivity, PilihKategoriActivity,
                    // SubKategoriActivity and PilihProdukActivity. The flowmenu sent follows the
                    // target closely. PilihKategoriActivity gets "4" except from 379489, which
                    // sends "3". SubKategoriActivity gets "7" or "6", PilihProdukActivity "2", and
                    // IsiPulsaActivity "8", "5" or "1". Picking a target for a new code also means
                    // picking a matching flowmenu.
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    // Only 374147 and 374148 send grupkategori to IsiPulsaActivity. The other
                    // IsiPulsaActivity entries omit it, so the target gets no value for that key
                    // from them.
                    intent.putExtra("grupkategori","PULSA");
                    // Both keys hold "PULSA" here, but in 374148 grupkategori is "PAKETINTERNET"
                    // while jenis is "INTERNET". The two keys are set independently, so neither
                    // can be derived from the other when a case is added or edited.
                    intent.putExtra("jenis","PULSA");
                    intent.putExtra("title","Pulsa Reguler");
                    // descnotujuan labels the destination input and varies by entry. Most send
                    // "Nomor Tujuan:", while 374150, 374175 and 374174 send "ID Pelanggan:". The
                    // bank entries send "No Rekening Tujuan:", four bill entries send "Nomor
                    // Pembayaran:", 374136 sends "No Pembayaran:", and the membership entries send
                    // "Masukkan ID:". Copying a case means checking this label as well as jenis
                    // and title.
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    // styleinput is "0" in every product case except three that send "1": 374139,
                    // 374233 and sidemenu33522.
                    intent.putExtra("styleinput","0");
                    // titlenoenduser is "Nomor HP Pembeli" in every product case but 374139, where
                    // it carries the game ID label instead. styleinputenduser follows the same
                    // split: it is "0" everywhere except in that one entry.
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    // textnoenduser uses "<br>" in some entries and a plain space in others. Both
                    // strings go to the target unchanged.
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    // titleqty, textqty and styleinputqty are identical across all product cases,
                    // except that 374139 relabels titleqty. styleinputqty is "0" in every one of
                    // them, so no entry asks its target for a different quantity style.
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // flowmenu "8" is used only here and in 374148. Other IsiPulsaActivity entries
                    // send "5" or "1". The value travels as a string, not an int.
                    intent.putExtra("flowmenu","8");
                    // subkategori "0" and an empty tujuan go out in every product case,
                    // sidemenu33522 included. Because putExtra is called for both, the target
                    // finds both keys present, and tujuan holds an empty string rather than no
                    // value.
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    // modejadwal carries scheduleMode: "0" from the two-argument constructor, or
                    // the caller's value from the three-argument one. Every product case except
                    // sidemenu33522 sends it.
                    intent.putExtra("modejadwal",scheduleMode);
                    // The start here and the return on the next line keep the shared startActivity
                    // after the switch from firing as well. If this return became a break, the
                    // same intent would be started a second time and the screen would open twice.
                    activity.startActivity(intent);
                    return;
                // Same target, flowmenu "8" and remaining extras as 374147. Only grupkategori,
                // jenis and title change. The title "Paket Data" is not built from the jenis
                // "INTERNET", so the two strings must be edited separately.
                case "374148":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("grupkategori","PAKETINTERNET");
                    intent.putExtra("jenis","INTERNET");
                    intent.putExtra("title","Paket Data");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","8");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;
                // DEPOVA is also opened by code 379489, which sends flowmenu "3". This entry sends
                // "4".
                case "374614":
                    // No PilihKategoriActivity entry sends grupkategori, while every
                    // SubKategoriActivity entry does. This intent and the others on
                    // PilihKategoriActivity therefore carry no value for that key.
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","DEPOVA");
                    intent.putExtra("title","Deposit Virtual Account");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;
                // Same IsiPulsaActivity target as 374147 and 374148, but without grupkategori and
                // with its own flowmenu value. The target receives a different flowmenu for this
                // path than for those two, even though the other labels match.
                case "374149":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","TELPSMS");
                    // The title holds the "&amp;" entity. It is passed on as written, and this
                    // class does no decoding.
                    intent.putExtra("title","Telpon &amp; SMS");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // This is the only entry with flowmenu "5".
                    intent.putExtra("flowmenu","5");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;
                // descnotujuan "ID Pelanggan:" here is shared with 374175 and 374174. Apart from
                // that label, jenis, title and the break form of textnoenduser, this entry sends
                // the same extras as the other flowmenu "4" entries on PilihKategoriActivity.
                case "374150":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PLNPRABAYAR");
                    intent.putExtra("title","Token PLN");
                    intent.putExtra("descnotujuan","ID Pelanggan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;
                // This case ends in break, so TukarPoinActivity is started by the shared launch
                // after the switch with only title and jenis. Neither modejadwal nor any flowmenu
                // is sent from here, whatever scheduleMode the handler holds.
                case "374449":
                    // TukarPoinActivity is also opened by 374235, with a different title and the
                    // same empty jenis.
                    intent = new Intent(activity, TukarPoinActivity.class);
                    intent.putExtra("title","Tukar Poin");
                    intent.putExtra("jenis","");
                    break;

                // DaftarkanAgenActivity is reached from this code, 374219 and sidemenu33516, under
                // the titles "Daftarkan", "Daftar Downline Baru" and "Daftarkan Agen". All three
                // send an empty jenis, so title is the only extra that differs between them.
                case "374444":
                    intent = new Intent(activity, DaftarkanAgenActivity.class);
                    intent.putExtra("title","Daftarkan");
                    intent.putExtra("jenis","");
                    break;

                // No component is set and no extras are added. The system chooses which installed
                // app handles the link, and that app receives only the data Uri, with nothing from
                // this handler's state.
                case "374450":
                    // This is an implicit view intent, and no handler is checked beforehand. If no
                    // installed app can open the link, startActivity throws
                    // ActivityNotFoundException. Code 374224 opens the same link.
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Uri.parse does not validate its input. The string is stored as given, and
                    // any problem with it shows up only when startActivity tries to resolve the
                    // intent.
                    intent.setData(Uri.parse("https://wa.me/6280000000001"));
                    break;

                // Despite its own jenis, this entry carries the same standard
                // PilihKategoriActivity extras as the top-up entries below it. That includes
                // flowmenu "4" and the space form of textnoenduser.
                case "374169":
                    //flash SALE
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","FLASHSALEPRIORITAS");
                    intent.putExtra("title","FLASH SALE!!!");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;


                // 374165, 374166 and 374167 differ only in jenis and title. The rest of their
                // extras, flowmenu "4" and modejadwal from scheduleMode included, are identical,
                // so a change to the shared wording has to be made in each of the three.
                case "374165":
                    //TOP UP MAXIM
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","MAXIM");
                    intent.putExtra("title","Top Up Maxim");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;


                // Only jenis and title set this entry apart from 374165 and 374167. The trailing
                // note on the modejadwal line below holds for every product case, not just this
                // one.
                case "374166":
                    //TOP UP Grab
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","GRAB");
                    intent.putExtra("title","Top Up Grab");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);//mode; jadwal pembelian
                    activity.startActivity(intent);
                    return;


                case "374167":
                    //TOP UP LINKAJA
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","LINKAJA");
                    intent.putExtra("title","Top Up Link Aja");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);//mode; jadwal pembelian
                    activity.startActivity(intent);
                    return;

                // 374171, 374140 and 374178 send the same extras on IsiPulsaActivity except jenis
                // and title. All three use the space form of textnoenduser and flowmenu "1".
                case "374171":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","SAKTINET");
                    intent.putExtra("title","Paket Internet Sakti Telkomsel");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // The IsiPulsaActivity entries for these Telkomsel packages, the e-wallets
                    // 374158 and 374156, and 447903 and 447904 all send flowmenu "1".
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The activation entries 374208, 374209, 374195, 374190, 374189, 374207, 374188
                // and 388196 share every extra except jenis and title. All of them go to
                // PilihKategoriActivity with flowmenu "4" and the space form of textnoenduser.
                case "374208":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVXL");
                    intent.putExtra("title","Aktivasi Voucher Kosong XL");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;
                case "374209":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVLAIN");
                    intent.putExtra("title","Aktivasi Voucher Kosong Lainnya");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // grupkategori "GAMELAINNYA" and jenis "GAMELAIN" are different strings.
                // descnotujuan here has no trailing colon, unlike every other label in this
                // switch. It matches titlenoenduser word for word, so both input fields carry the
                // same label text.
                case "374139":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","GAMELAINNYA");
                    intent.putExtra("jenis","GAMELAIN");
                    intent.putExtra("title","TOP UP &amp; VOUCHER GAME");
                    intent.putExtra("descnotujuan","ID GAME / PLAYER TAG");
                    // This entry sets styleinput and styleinputenduser to "1". It relabels the
                    // end-user and quantity fields for a game ID and server, while textnoenduser
                    // and textqty keep the phone and amount wording.
                    intent.putExtra("styleinput","1");
                    intent.putExtra("titlenoenduser","ID GAME / PLAYER TAG");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","1");
                    intent.putExtra("titleqty","ID SERVER");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // This entry's flowmenu "7" matches most SubKategoriActivity entries. The
                    // input-style changes above therefore travel with the same flow value as
                    // 374136 or 374180, and only the style and label extras mark this entry out.
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The label here is "No Pembayaran:", while 374177, 374176, 374184 and 374182
                // spell it "Nomor Pembayaran:". Each string reaches the target exactly as written,
                // so the two spellings arrive as two different strings.
                case "374136":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","MULTIFINANCE");
                    intent.putExtra("jenis","MULTIFINANCE");
                    intent.putExtra("title","MULTI FINANCE");
                    intent.putExtra("descnotujuan","No Pembayaran:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374140":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","SAKTICOMBO");
                    intent.putExtra("title","Paket Combo Sakti Telkomsel");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374617":
                    // This link is separate from the one used by 374450 and 374224. It gets the
                    // same unchecked implicit start, with the same ActivityNotFoundException when
                    // nothing can view it.
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Changing this string affects only 374617. The link shared by 374450 and
                    // 374224 is a separate literal in each of those two cases.
                    intent.setData(Uri.parse("https://wa.me/6280000000002"));
                    break;

                // A SubKategoriActivity entry with grupkategori "GEBYARPOIN" and jenis "POIN". It
                // is separate from the TukarPoinActivity launches of 374449 and 374235, which send
                // only title and an empty jenis.
                case "386052":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","GEBYARPOIN");
                    intent.putExtra("jenis","POIN");
                    intent.putExtra("title","GEBYAR POIN");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374178":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","SAKTINELP");
                    intent.putExtra("title","Paket Nelpon Sakti Telkomsel");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // grupkategori "VOUCHER" and jenis "VOUCHERGAME" differ. The physical voucher
                // entries further down go to PilihKategoriActivity instead and send no
                // grupkategori at all.
                case "374180":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","VOUCHER");
                    intent.putExtra("jenis","VOUCHERGAME");
                    intent.putExtra("title","VOUCHER GAME DLL");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // Grouped with the activation entries: same target, same flowmenu "4" and same
                // space form of textnoenduser. Only its jenis "ACTVV" and its title set it apart.
                case "388196":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVV");
                    intent.putExtra("title","Voucher Kosong");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The physical voucher entries 374199, 374200, 374198, 374206, 374193, 374192 and
                // 374191 all go to PilihKategoriActivity with flowmenu "4". Their jenis values mix
                // upper case with title case, as 374198 shows, and each is sent exactly as typed.
                case "374199":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    // jenis values go out exactly as written, with spaces, slashes and mixed case
                    // included. The target receives them verbatim, so editing one changes what the
                    // target is asked for.
                    intent.putExtra("jenis","VOUCHER XL/AXIS");
                    intent.putExtra("title","Voucher Fisik Axis");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374200":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","VOUCHER TELKOMSEL");
                    intent.putExtra("title","Voucher Fisik Telkomsel");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374198":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","Voucher Three");
                    intent.putExtra("title","Voucher Fisik Three");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374206":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","VOUCHER SMARTFREN");
                    intent.putExtra("title","Voucher Fisik SMARTFREN");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // jenis and title are the same string here, while 374199's jenis and title differ.
                // Neither field can be assumed to mirror the other.
                case "374193":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","VOUCHER XL");
                    intent.putExtra("title","VOUCHER XL");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374192":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","VOUCHER INDOSAT");
                    intent.putExtra("title","Voucher Fisik Indosat");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374191":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","VOUCHER LAINNYA");
                    intent.putExtra("title","Voucher Fisik Lainnya");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374195":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVAX");
                    intent.putExtra("title","Aktivasi Voucher Kosong Axis");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374190":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVTSEL");
                    intent.putExtra("title","Aktivasi Voucher Kosong Telkomsel");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374189":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVTRI");
                    intent.putExtra("title","Aktivasi Voucher Kosong Three");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374207":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVSMART");
                    intent.putExtra("title","Aktivasi Voucher Kosong Smartfren");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374188":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ACTVINDOSAT");
                    intent.putExtra("title","Aktivasi Voucher Kosong Indosat");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // jenis and title are identical in this entry, as they are in 374174, 374175,
                // 374177, 374161, 374162 and 374163. Elsewhere the two strings differ, so edit
                // both when renaming.
                case "374172":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","HALO");
                    intent.putExtra("title","HALO");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The payment-number entries 374177, 374176 and 374184 differ only in jenis and
                // title. They share "Nomor Pembayaran:" as descnotujuan and flowmenu "4".
                case "374177":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","FIF");
                    intent.putExtra("title","FIF");
                    intent.putExtra("descnotujuan","Nomor Pembayaran:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // jenis and title differ here, and the title is the longer run-together string.
                // The target receives both exactly as written.
                case "374173":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PLNPASCA");
                    intent.putExtra("title","PLNPASCABAYAR");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374176":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","HOMECREDIT");
                    intent.putExtra("title","Home Credit");
                    intent.putExtra("descnotujuan","Nomor Pembayaran:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374184":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","MNCFINANCE");
                    intent.putExtra("title","MNC FINANCE");
                    intent.putExtra("descnotujuan","Nomor Pembayaran:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // 374175 and 374174 share the "ID Pelanggan:" label with 374150 but send the space
                // form of textnoenduser, whereas 374150 sends the break form.
                case "374175":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PDAM");
                    intent.putExtra("title","PDAM");
                    intent.putExtra("descnotujuan","ID Pelanggan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374174":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","BPJS");
                    intent.putExtra("title","BPJS");
                    intent.putExtra("descnotujuan","ID Pelanggan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374187":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","INDIHOME");
                    intent.putExtra("title","INDIHOME");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // 374158 and 374156 go to IsiPulsaActivity with flowmenu "1" and the break form of
                // textnoenduser. Apart from jenis and title, their extras match.
                case "374158":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","E-COMMERCE SHOPEE");
                    intent.putExtra("title","Shopee Pay");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374156":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","E-COMMERCE OVO");
                    intent.putExtra("title","OVO");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374155":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    // The e-wallets 374155 and 374154 go to PilihKategoriActivity with flowmenu
                    // "4". 374158 and 374156 go to IsiPulsaActivity with "1".
                    intent.putExtra("jenis","E-COMMERCE DANA");
                    intent.putExtra("title","Dana");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // This entry and 374155 share target, flowmenu "4" and the break form of
                // textnoenduser. Only jenis and title tell them apart.
                case "374154":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","E-COMMERCE GOJEK");
                    intent.putExtra("title","Gojek");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // This entry sends the space form of textnoenduser, while the e-wallet entries
                // 374158, 374156, 374155 and 374154 send the break form.
                case "374168":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","BRIZZI");
                    intent.putExtra("title","Top Up Brizzi");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // A SubKategoriActivity entry with grupkategori "EMONEY" and jenis "DOMLAIN". It
                // is the only SubKategoriActivity entry that sends the break form of
                // textnoenduser. Every other entry on that target uses the space form.
                case "374157":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","EMONEY");
                    intent.putExtra("jenis","DOMLAIN");
                    intent.putExtra("title","Isi Dompet Digital Lainnya");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // grupkategori "TAGIHAN", jenis "TAGLAIN" and descnotujuan "Nomor Pembayaran:". It
                // is the one SubKategoriActivity entry using that label, since 374136 uses the
                // shorter spelling.
                case "374182":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","TAGIHAN");
                    intent.putExtra("jenis","TAGLAIN");
                    intent.putExtra("title","Tagihan Lainnya");
                    intent.putExtra("descnotujuan","Nomor Pembayaran:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The bank entries 374159, 374163, 374162, 374161 and 374164 are the only ones
                // with "No Rekening Tujuan:" as descnotujuan. They also share the break form of
                // textnoenduser, and only jenis and title change among them.
                case "374159":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","BCA");
                    intent.putExtra("title","Bank BCA");
                    intent.putExtra("descnotujuan","No Rekening Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374163":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","BRI");
                    intent.putExtra("title","BRI");
                    intent.putExtra("descnotujuan","No Rekening Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374162":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","MANDIRI");
                    intent.putExtra("title","MANDIRI");
                    intent.putExtra("descnotujuan","No Rekening Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374161":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","BNI");
                    intent.putExtra("title","BNI");
                    intent.putExtra("descnotujuan","No Rekening Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "374164":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    // jenis and title differ here: jenis is "BSI" while the title reads "Bank
                    // Lain". The title does not follow from the jenis in this entry.
                    intent.putExtra("jenis","BSI");
                    intent.putExtra("title","Bank Lain");
                    intent.putExtra("descnotujuan","No Rekening Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // grupkategori and jenis are both "STREAMING" here. 397479, the other flowmenu "6"
                // entry, also sends one string for both keys.
                case "374183":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","STREAMING");
                    intent.putExtra("jenis","STREAMING");
                    intent.putExtra("title","Pilihan Paket Streaming");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // flowmenu "6" is shared only with 397479. The other SubKategoriActivity
                    // entries send "7".
                    intent.putExtra("flowmenu","6");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // 447892 through 447896 share target, flowmenu "4" and the empty title. jenis is
                // the only extra that tells them apart, so two of them with the same jenis would
                // send identical intents.
                case "447892":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","ICONNET");
                    // The 4478xx entries send an empty title. The target receives "" for "title",
                    // not an absent extra.
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447893":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PPOB GAS");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447894":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PPOB TV");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447895":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","PPOB HP");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447896":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    // This jenis is sent exactly as spelled here. Any change must match whatever
                    // the target screen expects for it.
                    intent.putExtra("jenis","PPOP INTERNET");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // 447898, 447899 and 447900 send grupkategori without a space and jenis with one,
                // for example "BANKDAERAH" and "BANK DAERAH" here. The two keys carry different
                // strings for the same entry, and a renamed bank group has to change both.
                case "447898":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","BANKDAERAH");
                    intent.putExtra("jenis","BANK DAERAH");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // The missing space between case and the literal makes no difference to the
                // compiler. The label matches "447899" like any other.
                case"447899":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","BANKSWASTA");
                    intent.putExtra("jenis","BANK SWASTA");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447900":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","BANKDIGITAL");
                    intent.putExtra("jenis","BANK DIGITAL");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","7");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // Its jenis is a different string from the one 374614 and 379489 send.
                // PilihKategoriActivity therefore receives a distinct jenis from this entry, even
                // though it uses flowmenu "4" like 374614.
                case "447902":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","Virtual Account");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","4");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // Sends flowmenu "6" with grupkategori and jenis holding one string. This matches
                // the pattern of 374183 rather than that of the flowmenu "7" entries.
                case "397479":
                    intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori","OMNI");
                    intent.putExtra("jenis","OMNI");
                    intent.putExtra("title","OMNI");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","6");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // 447903 and 447904 reach IsiPulsaActivity with flowmenu "1" and an empty title.
                // The jenis value is the only extra that separates them from each other.
                case "447903":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","Super Seru");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                case "447904":
                    intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis","Serba 5K");
                    intent.putExtra("title","");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","1");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // HistoryTrxActivity is opened only by this code. The other history codes go to
                // HistoryMutasiActivity or HistoryInboxActivity.
                case "374242":
                    intent = new Intent(activity, HistoryTrxActivity.class);
                    intent.putExtra("title","Riwayat Transaksi");
                    intent.putExtra("jenis","");
                    // The history screens get an empty jenis and are started by the shared
                    // startActivity after the switch.
                    break;

                //#Menu SIDE
                case "sidemenu33513":
                    // Several side-menu codes open the same screens as numeric codes under
                    // different titles. The pairs are 33513 with 374234, 33514 with 374220, 33515
                    // with 374218, and 33516 with 374219 and 374444.
                    intent = new Intent(activity, VerifikasiAkunActivity.class);
                    // Side-menu codes are plain strings in the same switch as the numeric codes.
                    // One openMenuByCode call accepts either kind, and the same exact-match rule
                    // applies to both.
                    intent.putExtra("title","Verifikasi Akun");
                    intent.putExtra("jenis","");
                    break;
                // CsoActivity is also reached by 374220. Both send an empty jenis and differ only
                // in title.
                case "sidemenu33514":
                    intent = new Intent(activity, CsoActivity.class);
                    intent.putExtra("title","Customer Service");
                    intent.putExtra("jenis","");
                    break;
                case "sidemenu33515":
                    intent = new Intent(activity, TransferSaldoActivity.class);
                    intent.putExtra("title","Transfer Saldo");
                    intent.putExtra("jenis","");
                    break;
                case "sidemenu33516":
                    intent = new Intent(activity, DaftarkanAgenActivity.class);
                    intent.putExtra("title","Daftarkan Agen");
                    intent.putExtra("jenis","");
                    break;
                // ListPengirim is opened only from this side-menu code, with title and an empty
                // jenis.
                case "sidemenu33517":
                    intent = new Intent(activity, ListPengirim.class);
                    intent.putExtra("title","Pengirim Terdaftar");
                    intent.putExtra("jenis","");
                    break;
                case "sidemenu33522":
                    // This sends the same extras as code 374233 except modejadwal, so the product
                    // screen gets no schedule mode from this entry.
                    intent = new Intent(activity, PilihProdukActivity.class);
                    intent.putExtra("jenis","MEMBER");
                    intent.putExtra("title","Upgrade Status Membership");
                    intent.putExtra("descnotujuan","Masukkan ID:");
                    intent.putExtra("styleinput","1");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","2");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    // Starting and returning inside the case mirrors the other product cases. The
                    // shared launch after the switch is never reached from here.
                    activity.startActivity(intent);
                    return;

                case "374224":
                    // This is the same link as code 374450. Change both together if the contact
                    // changes.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wa.me/6280000000001"));
                    break;

                // The title "Riwayat Komisi" goes with jenis "tukarkomisi" on
                // HistoryMutasiActivity. 374230 opens TukarKomisiActivity instead, with an empty
                // jenis, so similar wording does not mean the same screen.
                case "374240":
                    intent = new Intent(activity, HistoryMutasiActivity.class);
                    intent.putExtra("title","Riwayat Komisi");
                    // HistoryMutasiActivity is reached from 374240, 374243 and 374244. They differ
                    // only in title and in the jenis value: "tukarkomisi", "tambahsaldo" or
                    // "transfersaldo".
                    intent.putExtra("jenis","tukarkomisi");
                    break;

                // This code and 374614 send the same jenis and title to the same screen. Only
                // flowmenu separates the two paths, so making those values equal would merge them
                // into one.
                case "379489":
                    intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis","DEPOVA");
                    intent.putExtra("title","Deposit Virtual Account");
                    intent.putExtra("descnotujuan","Nomor Tujuan:");
                    intent.putExtra("styleinput","0");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    // The jenis and title match code 374614, but flowmenu is "3" instead of "4".
                    // The two codes reach the same category screen with different flow values.
                    intent.putExtra("flowmenu","3");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    return;

                // Like the other HistoryMutasiActivity codes, this one uses the shared launch and
                // sends no modejadwal or flowmenu.
                case "374243":
                    intent = new Intent(activity, HistoryMutasiActivity.class);
                    intent.putExtra("title","Mutasi Saldo");
                    intent.putExtra("jenis","tambahsaldo");
                    break;

                // The title "Transfer Saldo" is also used by sidemenu33515, which opens
                // TransferSaldoActivity instead. Matching titles therefore do not mean matching
                // screens.
                case "374244":
                    intent = new Intent(activity, HistoryMutasiActivity.class);
                    intent.putExtra("title","Transfer Saldo");
                    intent.putExtra("jenis","transfersaldo");
                    break;

                // TiketDepositActivity is opened only by this code.
                case "374217":
                    intent = new Intent(activity, TiketDepositActivity.class);
                    intent.putExtra("title","Tambah Saldo via Bank");
                    intent.putExtra("jenis","");
                    break;

                // TransferSaldoActivity is reached from this code and from sidemenu33515. This
                // entry's title is the longer "Transfer Saldo ke Agen".
                case "374218":
                    intent = new Intent(activity, TransferSaldoActivity.class);
                    intent.putExtra("title","Transfer Saldo ke Agen");
                    intent.putExtra("jenis","");
                    break;

                case "374219":
                    intent = new Intent(activity, DaftarkanAgenActivity.class);
                    intent.putExtra("title","Daftar Downline Baru");
                    intent.putExtra("jenis","");
                    break;

                case "374220":
                    intent = new Intent(activity, CsoActivity.class);
                    intent.putExtra("title","Hubungi CS Messenger");
                    intent.putExtra("jenis","");
                    break;

                // StrukActivity is opened only by this code, through the shared launch with title
                // and an empty jenis.
                case "374221":
                    intent = new Intent(activity, StrukActivity.class);
                    intent.putExtra("title","Cetak Struk");
                    intent.putExtra("jenis","");
                    break;

                // ListDownlineActivity is opened only by this code. 374225 sends a different title
                // to a different screen, TransaksiDownlineActivity.
                case "374222":
                    intent = new Intent(activity, ListDownlineActivity.class);
                    intent.putExtra("title","List Downline");
                    intent.putExtra("jenis","");
                    break;

                // Worked cases: the flag true with a stored passcode "1234" shows the prompt. The
                // flag true with "" stored skips the prompt because of the isEmpty check. The flag
                // false skips it whatever is stored. getBoolean returns a primitive, so the
                // Boolean local is never null when the if unboxes it.
                case "374223":
                    // The preferences are read on every tap, so an applock change takes effect on
                    // the next menu use.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                    // A missing key reads as false, so applock stays off until it is set.
                    Boolean requirepassword = pref.getBoolean("gunakanapplock",false);
                    // A missing passcode reads as null, and that skips the dialog even when
                    // applock is on.
                    String passcode = pref.getString("setpassword",null);
                    // Only when the "gunakanapplock" flag is on and a passcode is stored under
                    // "setpassword" does settings go through showPasswordDialog. The early return
                    // means that on success the dialog, not this switch, starts SettingsActivity.
                    // With the flag off, or no stored passcode, settings open directly.
                    if(requirepassword&&(passcode!=null&&!passcode.isEmpty())){
                        showPasswordDialog();
                        // The return is required: intent has not been assigned on this path, so a
                        // break would not compile. Once the passcode matches, the dialog starts
                        // SettingsActivity itself.
                        return;
                    }
                    // Settings open here without extras, the same as the success path in
                    // showPasswordDialog.
                    intent = new Intent(activity, SettingsActivity.class);
                    // The break sends a bare SettingsActivity intent to the shared launch. No
                    // title or jenis is set for settings on this path.
                    break;

                // TransaksiDownlineActivity is opened only by this code.
                case "374225":
                    intent = new Intent(activity, TransaksiDownlineActivity.class);
                    intent.putExtra("title","Trx Downline");
                    intent.putExtra("jenis","");
                    break;

                // The locals here are named differently from those in 374223 because all cases of
                // one switch share a single block scope. Reusing pref, requirepassword or passcode
                // would be a duplicate-variable compile error.
                case "sidemenu33518":
                    // This is the same default preferences file as in 374223 and
                    // showPasswordDialog. A passcode saved there gates both settings codes at
                    // once.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    Boolean requirePassword = preferences.getBoolean("gunakanapplock",false);
                    String accessPass = preferences.getString("setpassword",null);
                    // This is the same gate as code 374223. Both entries to SettingsActivity, and
                    // the success path inside showPasswordDialog, must stay in step, or one route
                    // will open settings without the prompt.
                    if(requirePassword&&(accessPass!=null&&!accessPass.isEmpty())){
                        showPasswordDialog();
                        // This is return rather than break for the same definite-assignment reason
                        // as in 374223: intent is still unassigned on this path.
                        return;
                    }
                    intent = new Intent(activity, SettingsActivity.class);
                    break;

                case "sidemenu33519":
                    // Settings2Activity is started without extras and without the applock gate.
                    intent = new Intent(activity, Settings2Activity.class);
                    break;

                case "sidemenu33520":
                    // MainActivity is the target of both sidemenu33520 and sidemenu33521. The
                    // first sends "logout" and the second "keluar", so the target sees a different
                    // boolean key depending on which item was chosen.
                    intent = new Intent(activity, MainActivity.class);
                    // MainActivity gets "logout" as true through a plain start with no task flags,
                    // unlike sidemenu33521. Activities already on the stack stay below it.
                    intent.putExtra("logout",true);
                    break;

                case "sidemenu33521":
                    // makeRestartActivityTask already sets NEW_TASK and CLEAR_TASK, so
                    // MainActivity becomes the new root of a cleared task. The flags added next
                    // are on top of those. MainActivity receives "keluar" as true.
                    intent = Intent.makeRestartActivityTask(new Intent(activity,MainActivity.class).getComponent());
                    // CLEAR_TOP adds to the task flags set by makeRestartActivityTask. It is kept
                    // identical in all three exit intents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NO_HISTORY keeps the restarted MainActivity off the back stack once the user
                    // moves away from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // This is the only side-menu code that sends "keluar". showPasswordDialog
                    // sends the same key from both of its Cancel buttons.
                    intent.putExtra("keluar",true);
                    break;

                // WebViewActivity is opened only by this code and gets neither title nor jenis.
                // Its only extras are target and modekhusus.
                case "sidemenu33523":
                    intent = new Intent(activity, WebViewActivity.class);
                    // The address is a fixed literal. Since no other case opens WebViewActivity,
                    // changing it touches only this line.
                    intent.putExtra("target",
                            "https://portal.example/privacypolicy.php");
                    // The WebViewActivity entry sends "1" in modekhusus alongside the target
                    // address.
                    intent.putExtra("modekhusus", "1");
                    break;

                // TukarKomisiActivity is opened only here, with an empty jenis, whereas 374240
                // sends jenis "tukarkomisi" to HistoryMutasiActivity.
                case "374230":
                    intent = new Intent(activity, TukarKomisiActivity.class);
                    intent.putExtra("title","Tukar Komisi");
                    intent.putExtra("jenis","");
                    break;

                case "374233":
                    // The membership upgrade goes to PilihProdukActivity with flowmenu "2" and
                    // styleinput "1". It is the only flow that uses "2".
                    intent = new Intent(activity, PilihProdukActivity.class);
                    intent.putExtra("jenis","MEMBER");
                    intent.putExtra("title","Upgrade Status Membership");
                    intent.putExtra("descnotujuan","Masukkan ID:");
                    intent.putExtra("styleinput","1");
                    intent.putExtra("titlenoenduser","Nomor HP Pembeli");
                    intent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser","0");
                    intent.putExtra("titleqty","Tentukan Jumlah");
                    intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty","0");
                    intent.putExtra("flowmenu","2");
                    intent.putExtra("subkategori","0");
                    intent.putExtra("tujuan","");
                    intent.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(intent);
                    // The return keeps the shared launch from starting this intent a second time,
                    // as in the other product cases.
                    return;

                // VerifikasiAkunActivity is also reached by sidemenu33513. The titles differ, and
                // jenis is empty in both.
                case "374234":
                    intent = new Intent(activity, VerifikasiAkunActivity.class);
                    intent.putExtra("title","Status Verifikasi");
                    intent.putExtra("jenis","");
                    break;

                // CekSaldoActivity is opened only by this code.
                case "374215":
                    intent = new Intent(activity, CekSaldoActivity.class);
                    intent.putExtra("title","Info Akun");
                    intent.putExtra("jenis","");
                    break;

                // PriceListActivity is opened only by this code.
                case "374227":
                    intent = new Intent(activity, PriceListActivity.class);
                    intent.putExtra("title","Daftar Harga");
                    intent.putExtra("jenis","");
                    break;

                // Same TukarPoinActivity target as 374449, under a longer title.
                case "374235":
                    intent = new Intent(activity, TukarPoinActivity.class);
                    intent.putExtra("title","Tukar Poin Hadiah");
                    intent.putExtra("jenis","");
                    break;

                // HistoryInboxActivity is opened only by this code.
                case "374232":
                    intent = new Intent(activity, HistoryInboxActivity.class);
                    intent.putExtra("title","Trx via Messenger");
                    intent.putExtra("jenis","");
                    break;


                default:
                    // An unknown code lands here and nothing starts, with no message to the user.
                    return;
            }
            // This is the shared launch for every case that ends in break. Product cases start
            // their own intent and return, so an extra added after their startActivity never
            // reaches the target. Extras must be in the Intent before it is started.
            activity.startActivity(intent);
        }
    }
    /**
     * The caller's schedule mode is stored as given, null included, and passed on unchanged as
     * modejadwal.
     */
    public MenuActionHandler(Activity activity, MemberInfo session,String scheduleMode){
        // The parameter has the field's name, so the this. qualifier is what stores it into the
        // field. Without it, the line would assign the parameter to itself and leave scheduleMode
        // null. With mode "1", for example, 374148 then sends modejadwal "1".
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;
    }
    /**
     * Gates SettingsActivity behind the passcode stored under "setpassword". The only ways out are
     * opening settings or restarting to MainActivity with "keluar".
     */
    public void showPasswordDialog(){
        // Inflation uses the activity as its context, so the prompt layout is built with the
        // activity's theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null root is passed because the dialog supplies the parent. Layout params on the
        // inflated root are not applied from a parent here.
        View applockPrompt = inflater.inflate(R.layout.applock_prompt,null);
        // The builder is created on the activity, so the dialog belongs to that activity's window.
        // Nothing appears until show() at the end of this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The inflated layout is the whole body of the prompt. The builder adds only the two
        // buttons set below.
        builder.setView(applockPrompt);
        // The field is final so the click lambda can use it. Its text is read only when the button
        // is pressed.
        final EditText editText = applockPrompt.findViewById(R.id.applockpassword);
        // The dialog is not cancelable, so back or a touch outside will not close it. The user
        // leaves only by verifying (settings open) or by Cancel (the task restarts to MainActivity
        // with "keluar"). Verify sits on the negative button and Cancel on the positive one.
        builder.setCancelable(false)
                .setNegativeButton(activity.getString(R.string.txt_verifypassword), (dialogInterface, i) -> {
                    // This read happens at click time. An untouched field yields "", which never
                    // equals a stored passcode because the check below also requires the stored
                    // value to be non-empty. Example: with "1234" stored, typing "1234" opens
                    // settings, while "12345" or "" goes to the error dialog.
                    String passcodeInput = editText.getText().toString();
                    // This is the same default preferences file the two settings codes read, so
                    // the passcode checked here is the one that gated the entry.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The stored password is read when the button is pressed, not when the dialog
                    // is built. A passcode removed in between sends even correct input to the
                    // error branch.
                    String savedPassword = preferences.getString("setpassword",null);
                    // The match is exact and case-sensitive, with no trimming. A stray space in
                    // the input fails.
                    if(savedPassword!=null&&!savedPassword.isEmpty()&&passcodeInput.equals(savedPassword)){
                        // Closes the prompt before settings opens on top of the activity.
                        dialogInterface.dismiss();
                        // Success opens SettingsActivity without extras, the same as the direct
                        // path when applock is off.
                        Intent intent = new Intent(activity, SettingsActivity.class);
                        // Settings is stacked on the activity with a plain start and no flags, so
                        // back from settings returns to the activity that showed the prompt.
                        activity.startActivity(intent);
                    }
                    else{
                        // This branch covers both wrong input and a missing stored password.
                        String msg = activity.getString(R.string.txt_wrongpassword);
                        // A fresh builder is used for the error dialog. It shows after the prompt,
                        // since the click that led here also closes the prompt.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        // The title is a fixed literal, while the message and the retry label come
                        // from string resources. Only the resource strings can vary with resource
                        // configuration.
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage(msg);
                        // Cancel in the error dialog exits like the prompt's Cancel. It does not
                        // return to the prompt.
                        alertDialog.setPositiveButton("Cancel",(dialog,which)->{
                            // Closing the error dialog comes first. The restart below then clears
                            // the task and makes MainActivity its root.
                            dialog.dismiss();
                            // This is the same exit intent as code sidemenu33521 and the prompt's
                            // own Cancel. Keep all three identical so every exit path reaches
                            // MainActivity the same way.
                            Intent intent = Intent.makeRestartActivityTask(new Intent(activity,MainActivity.class).getComponent());
                            // These flags are the same as in sidemenu33521 and in the prompt's own
                            // Cancel. Together with the restart flags they leave MainActivity as
                            // the new root of a cleared task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("keluar",true);
                            activity.startActivity(intent);
                        });
                        // string resource labelling the retry button
                        alertDialog.setNegativeButton(activity.getString(R.string.retry_label),((dialog, which) -> {
                            // AlertDialog buttons close their dialog after the click, so the old
                            // prompt is already gone. Retry builds a new prompt whose input field
                            // starts empty, and it can repeat any number of times.
                            showPasswordDialog();
                        }));
                        // The error dialog is cancelable by default. Closing it by back or an
                        // outside touch starts nothing and shows no new prompt.
                        alertDialog.create().show();
                    }
                }).setPositiveButton("Cancel",(dialogInterface, i) -> {
            // Cancel on the prompt exits the same way as the error dialog's Cancel, so there is no
            // path from here to settings without the password.
            dialogInterface.dismiss();
            Intent intent = Intent.makeRestartActivityTask(new Intent(activity,MainActivity.class).getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("keluar",true);
            // This start comes after the dismiss above, so the prompt is already closing when the
            // task is cleared and MainActivity receives "keluar".
            activity.startActivity(intent);
        });
        // Each call builds and shows a new dialog. A retry therefore gives a new prompt, not the
        // reused earlier one.
        AlertDialog alertDialog =  builder.create();
        // show() returns at once, and the button lambdas run later, on a click. By the time the
        // passcode is compared, openMenuByCode and this method have both returned, so their locals
        // play no part in the check.
        alertDialog.show();
    }

}
