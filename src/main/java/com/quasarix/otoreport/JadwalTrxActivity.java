/*
 * Lists a member's scheduled transactions fetched from the server, pages and searches them, and
 * lets the member create, edit, activate, deactivate or delete a schedule. Requests run through
 * HttpClient.executeAsync with one of three Callable classes. Each reply is sorted in the callback
 * and passed to the UI thread, where onDataReceived builds list rows or a result dialog appears.
 * The schedule form only writes activity fields such as productCode, transactionMode, dateValue
 * and timeValue, and ScheduleOrderCall reads them once saving is confirmed. The screen also
 * carries a bottom sheet of member-filtered menu shortcuts and a receiver that shows pushed alerts
 * while resumed.
 */
package com.quasarix.otoreport;

import app.home.ListResultListener;
import app.home.MemberViewModel;
import app.home.MenuActionHandler;
import app.home.ScheduleListAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.HttpClient;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SignedRequest;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives list results through its own ListResultListener method onDataReceived, and acts as the
 * item listener for the weekday and day-of-month spinners of the schedule form built in
 * showDetailDialog.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ListResultListener, AdapterView.OnItemSelectedListener {
    setting settings;
    private BroadcastReceiver updateReceiver;
    /**
     * Read once in onCreate from the "pesanalertaktif" preference, default true; when it is false
     * the update receiver shows no dialog for pushed alerts.
     */
    boolean alertEnabled;
    GlobalVariables globals;
    /**
     * Row maps shown by the list, each a HashMap with the keys filled in onDataReceived, plus at
     * most one trailing "showmore" row. A new list replaces it whenever a first page arrives.
     */
    ArrayList items;
    ListView listView;
    ScheduleListAdapter adapter;
    /**
     * Row count reported under "0110" by the last list reply. It is compared with the total under
     * "1001" to decide whether a show-more row is added, and it is sent as the offset when that
     * row is tapped.
     */
    int totalCount = 0;
    /**
     * Value of totalCount at the last show-more tap; set back to 0 whenever a fresh list starts,
     * so the first tap on a new list always removes its show-more row.
     */
    int previousCount = 0;
    String labelText = "";
    /**
     * Becomes "main" only when the "back" extra is exactly "main"; Back then starts MainActivity
     * instead of finishing.
     */
    String backTarget = "";
    /**
     * Static, so it is shared across instances; holds the reply of the last order or action
     * request.
     */
    static JSONObject lastResponse;
    MemberInfo session = new MemberInfo();
    /**
     * Lets the member observer run the first load or search once; later emissions only refresh
     * shortcut visibility.
     */
    boolean searchHandled = false;
    /**
     * Set to this activity in onCreate; the list callback delivers results through it.
     */
    public ListResultListener listener = null;
    /**
     * The three repeat titles in tab order: monthly, weekly, daily. selectTab maps positions 0, 1
     * and 2 to repeatType "1", "2" and "3".
     */
    private ArrayList tabTitles = new ArrayList<>();
    /**
     * "1" for a one-time schedule that needs a date and time, "2" for a repeating one; switched by
     * the form's radio buttons.
     */
    private String transactionMode = "1";
    /**
     * Day chosen in the form, in the "d MMM yyyy" pattern with Locale.US.
     */
    private String dateValue = "";
    /**
     * Repeat kind: "1" monthly, "2" weekly, "3" daily, following the tab order of tabTitles.
     * Weekly is the default.
     */
    private String repeatType = "2";
    /**
     * Time of day as hour and minute joined by ":". All four time fields of the form write here.
     */
    private String timeValue = "";
    /**
     * Weekday "1" to "7", where "1" is the first spinner entry, Monday.
     */
    private String dayValue = "";
    /**
     * Day of month "1" to "28", matching the 28 spinner entries.
     */
    private String dateOfMonth = "";
    /**
     * "B" when the form opens without a schedule type, "E" when it opens an existing row; sent
     * without encryption.
     */
    private String sourceMode = "";
    /**
     * Id of the schedule being edited or acted on; empty for a new one, so ScheduleOrderCall
     * leaves its field empty.
     */
    private String scheduleId = "";
    private String productName = "";
    private String providerName = "";
    private MemberViewModel viewModel;
    /**
     * Tab adapter for the three repeat kinds; a new one is built each time the form opens.
     */
    private SelectorAdapter repeatAdapter;
    /**
     * Shared by the date picker and the form defaults. applyDateField moves it to the chosen day,
     * so later defaults and pickers start from there.
     */
    Calendar calendar = Calendar.getInstance();
    ArrayAdapter dayAdapter, dayOfMonthAdapter;
    /**
     * Rebuilt by each showDetailDialog so the picker writes into the date field of the form shown
     * now.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * dateFormat shows days as "d MMM yyyy", timeFormat shows "HH:mm", and dateTimeParser reads
     * stored values in "yyyy-MM-dd HH:mm:ss".
     */
    SimpleDateFormat dateFormat, timeFormat, dateTimeParser;
    private BottomSheetBehavior bottomSheet;
    /**
     * Mirrors the bottom sheet state from its callback so Back and touches on the schedule area
     * collapse the sheet first.
     */
    boolean sheetExpanded = false;
    /**
     * Member's list of shortcut codes to hide, separated by "|", copied from each member emission.
     */
    private String menuFilter = "";
    MenuActionHandler router;
    /**
     * This field and the six after it hold the product and destination details of the form.
     * onCreate sets them from intent extras, showDetailDialog overwrites them, and
     * ScheduleOrderCall reads them.
     */
    private String productCode = "";
    private String destination = "";
    private String endUser = "";
    private String quantity = "";
    private String destinationNote = "";
    private String endUserTitle = "";
    private String quantityTitle = "";
    /**
     * Parsed "output" extra; its "0101" array is scanned for an entry whose "kode" equals the "id"
     * extra.
     */
    private JSONObject outputJson = null;
    private JSONArray outputArray;
    /**
     * One MenuItem2 per bottom-sheet shortcut, pairing its code with its view so the member filter
     * can hide it.
     */
    private ArrayList menuButtons;
    /**
     * Form dialog last built by showDetailDialog; null until a form has opened.
     */
    private AlertDialog dialog;
    /**
     * Filters of the last list request, written by ScheduleListCall and handed on to
     * onDataReceived so show-more keeps the same filter.
     */
    String detailA, detailB, detailC;

    /**
     * This helper and the five after it only cancel the alert whose button was pressed; they serve
     * as OK handlers of the error, fail and popup alerts.
     */
    private static void cancelActionFail(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelActionError(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelFail(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelError(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelOnly(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static void cancelPopup(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * These three helpers only show a progress dialog; callers post them with runOnUiThread so the
     * dialog appears on the UI thread.
     */
    private static void showActionProgress(AlertDialog progress) { progress.show(); }

    private static void showOrderProgress(AlertDialog progress) { progress.show(); }

    private static void showListProgress(AlertDialog progress) { progress.show(); }

    /**
     * Builds the column assignments passed to viewModel.update after a reply carrying "saldo".
     * Each value goes through DatabaseUtils.sqlEscapeString, which wraps it in single quotes and
     * doubles any quote inside, so a'b becomes 'a''b'. A missing key throws JSONException, caught
     * by the calling callback, which then only closes the progress dialog.
     */
    private static String memberUpdateValues(JSONObject r) throws JSONException {
        return "level=" + DatabaseUtils.sqlEscapeString(r.getString("level"))
                + ", saldo=" + DatabaseUtils.sqlEscapeString(r.getString("saldo"))
                + ", komisi=" + DatabaseUtils.sqlEscapeString(r.getString("komisi"))
                + ", poin=" + DatabaseUtils.sqlEscapeString(r.getString("poin"))
                + ", nama=" + DatabaseUtils.sqlEscapeString(r.getString("nama"))
                + ", flashnews=" + DatabaseUtils.sqlEscapeString(r.getString("flashnews"));
    }

    /**
     * Callable for one page of the schedule list. Its four arguments are, in order, the row offset
     * and three filter strings, as loadPage and searchDestination build them.
     */
    class ScheduleListCall implements Callable<JSONObject> {
        private ArrayList requestArgs;

        public ScheduleListCall(ArrayList args) {
            requestArgs = args;
        }

        @Override
        public JSONObject call() {
            // Session is the MemberInfo created with the activity until the member observer
            // replaces it, so the id sent is whatever the latest emission held.
            String memberId = session.getMemberId();
            ApiClient requester = new ApiClient();
            // Registration id kept in default preferences; null when none is stored.
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            // Cell data is read only when both the location permission named by ApiClient and
            // READ_PHONE_STATE are granted; otherwise cell id and area code stay 0 and both
            // operator parts stay empty.
            int locationPerm = ContextCompat.checkSelfPermission(getApplicationContext(), ApiClient.cellLocationPermission());
            int statePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            String cellMcc = "";
            String cellMnc = "";
            int cc = 0;
            int lc = 0;
            TelephonyManager telephonyManager = null;
            if (locationPerm == PackageManager.PERMISSION_GRANTED && statePerm == PackageManager.PERMISSION_GRANTED) {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Only GSM phones give a GsmCellLocation, so other phone types skip the cast and
                // keep the defaults.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        @SuppressLint("MissingPermission") GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (loc != null) {
                            cc = loc.getCid();
                            // The mask keeps the low 16 bits, so the area code always lies in
                            // 0..65535; a value of -1 would become 65535.
                            lc = loc.getLac() & 0xffff;
                            // The operator string starts with the three-digit country code and the
                            // rest is the network code, so "12345" splits into "123" and "45";
                            // shorter strings leave both empty.
                            if (networkOperator.length() >= 3) {
                                cellMcc = networkOperator.substring(0, 3);
                                cellMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            // Cell id and area code always reach the request as decimal text, "0" when nothing was
            // read.
            String cellCid = Integer.toString(cc);
            String cellLac = Integer.toString(lc);
            // The filters are stored in activity fields before the request so the result callback
            // can pass the same three values to onDataReceived.
            detailA = (String) requestArgs.get(1);
            detailB = (String) requestArgs.get(2);
            detailC = (String) requestArgs.get(3);
            // The fixed "jdwl" argument and the offset come first, then the three filters, then
            // cell id, area code, country code and network code.
            return requester.request(memberId, regId, "jdwl", (String) requestArgs.get(0), detailA, detailB, detailC, cellCid, cellLac, cellMcc, cellMnc);
        }
    }

    /**
     * Callable that saves the schedule form. It takes no arguments: when call runs it reads the
     * form state from the activity fields, so those fields must hold their final values before
     * submitScheduleOrder starts it.
     */
    class ScheduleOrderCall implements Callable<JSONObject> {

        @Override
        public JSONObject call() {
            // SignedRequest posts the map built below; list requests use ApiClient instead.
            SignedRequest requester = new SignedRequest();
            String v1001 = session.getMemberId();
            String v1011 = session.getPin();
            // Member key for the member-specific values. The pin and every form value use it,
            // while one copy of the member id, the registration id and the cell values use an
            // empty key.
            String sameKey = session.getSecretKey();
            String v1111 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            int locationPerm = ContextCompat.checkSelfPermission(getApplicationContext(), ApiClient.cellLocationPermission());
            int statePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            String cellMcc = "";
            String cellMnc = "";
            int cc = 0;
            int lc = 0;
            TelephonyManager telephonyManager = null;
            if (locationPerm == PackageManager.PERMISSION_GRANTED && statePerm == PackageManager.PERMISSION_GRANTED) {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        @SuppressLint("MissingPermission") GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (loc != null) {
                            cc = loc.getCid();
                            lc = loc.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                cellMcc = networkOperator.substring(0, 3);
                                cellMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String cellCid = Integer.toString(cc);
            String cellLac = Integer.toString(lc);
            // Keys of this map are the field codes the server reads; the names of the local
            // strings do not match those codes, so follow the put calls to see which value goes
            // where.
            HashMap data = new HashMap();
            StringCipher cipher = new StringCipher();
            // Each of these strings receives the encrypted form of one value and stays empty when
            // the value is absent.
            String K2001 = "";
            String K0201 = "";
            String K0221 = "";
            String K0101 = "";
            String N0101 = "";
            String N0111 = "";
            String K0111 = "";
            String K1111 = "";
            String K1212 = "";
            String K0112 = "";
            String K0120 = "";
            String K0102 = "";
            String K1122 = "";
            String K5001 = "";
            String K0100 = "";
            String K0121 = "";
            // values computed before a failure keep their encrypted form, later ones stay empty
            try {
                // The member id is sent twice, once encrypted with the empty key and once with the
                // member key.
                K2001 = StringCipher.bytesToHex(cipher.encrypt(v1001, ""));
                K0201 = StringCipher.bytesToHex(cipher.encrypt(v1001, sameKey));
                K0221 = StringCipher.bytesToHex(cipher.encrypt(v1111, ""));
                // An empty or null pin is put into the map unchanged; only a non-empty one is
                // encrypted.
                if (v1011 != null && !v1011.equals("")) {
                    v1011 = StringCipher.bytesToHex(cipher.encrypt(v1011, sameKey));
                }
                // Each form value is encrypted only when present; an absent value goes out as an
                // empty string under its key.
                if (scheduleId != null && !scheduleId.equals("")) {
                    K0101 = StringCipher.bytesToHex(cipher.encrypt(scheduleId, sameKey));
                }
                if (productCode != null && !productCode.equals("")) {
                    N0101 = StringCipher.bytesToHex(cipher.encrypt(productCode, sameKey));
                }
                if (destination != null && !destination.equals("")) {
                    N0111 = StringCipher.bytesToHex(cipher.encrypt(destination, sameKey));
                }
                if (endUser != null && !endUser.equals("")) {
                    K0111 = StringCipher.bytesToHex(cipher.encrypt(endUser, sameKey));
                }
                if (quantity != null && !quantity.equals("")) {
                    K1111 = StringCipher.bytesToHex(cipher.encrypt(quantity, sameKey));
                }
                if (destinationNote != null && !destinationNote.equals("")) {
                    K1212 = StringCipher.bytesToHex(cipher.encrypt(destinationNote, sameKey));
                }
                if (endUserTitle != null && !endUserTitle.equals("")) {
                    K0112 = StringCipher.bytesToHex(cipher.encrypt(endUserTitle, sameKey));
                }
                if (quantityTitle != null && !quantityTitle.equals("")) {
                    K0120 = StringCipher.bytesToHex(cipher.encrypt(quantityTitle, sameKey));
                }
                if (dateValue != null && !dateValue.equals("")) {
                    K0102 = StringCipher.bytesToHex(cipher.encrypt(dateValue, sameKey));
                }
                if (repeatType != null && !repeatType.equals("")) {
                    K1122 = StringCipher.bytesToHex(cipher.encrypt(repeatType, sameKey));
                }
                if (timeValue != null && !timeValue.equals("")) {
                    K5001 = StringCipher.bytesToHex(cipher.encrypt(timeValue, sameKey));
                }
                if (dayValue != null && !dayValue.equals("")) {
                    K0100 = StringCipher.bytesToHex(cipher.encrypt(dayValue, sameKey));
                }
                if (dateOfMonth != null && !dateOfMonth.equals("")) {
                    K0121 = StringCipher.bytesToHex(cipher.encrypt(dateOfMonth, sameKey));
                }
                // cellCid and cellLac are never empty here, so they are always encrypted; the
                // operator parts only when a cell was read.
                if (cellCid != null && !cellCid.equals("")) {
                    cellCid = StringCipher.bytesToHex(cipher.encrypt(cellCid, ""));
                }
                if (cellLac != null && !cellLac.equals("")) {
                    cellLac = StringCipher.bytesToHex(cipher.encrypt(cellLac, ""));
                }
                if (cellMcc != null && !cellMcc.equals("")) {
                    cellMcc = StringCipher.bytesToHex(cipher.encrypt(cellMcc, ""));
                }
                if (cellMnc != null && !cellMnc.equals("")) {
                    cellMnc = StringCipher.bytesToHex(cipher.encrypt(cellMnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request tag and the fixed values travel as they stand, and sourceMode and
            // transactionMode are also sent without encryption.
            data.put("D0001", "1001j");
            data.put("1001", K2001);
            data.put("1011", K0201);
            // Holds the encrypted pin, or the unchanged value when the pin was empty or null.
            data.put("1110", v1011);
            data.put("j101", sourceMode);
            data.put("1101", N0101);
            data.put("0101", N0111);
            data.put("1010", K0111);
            data.put("0100", K1111);
            // The schedule id goes under "k001", so an empty value here means a new schedule.
            data.put("k001", K0101);
            data.put("3010", transactionMode);
            data.put("3110", K0102);
            data.put("3101", K1122);
            data.put("3011", K5001);
            data.put("3001", K0100);
            data.put("3111", K0121);
            data.put("4001", K1212);
            data.put("4010", K0112);
            data.put("4110", K0120);
            data.put("1111", K0221);
            data.put("2020", cellCid);
            data.put("2121", cellLac);
            data.put("2222", cellMcc);
            data.put("1212", cellMnc);
            // Client key, name and code come from static fields of setting.
            data.put("K0101", setting.clientKey);
            data.put("N0101", setting.clientName);
            data.put("N0111", setting.clientCode);
            data.put("V1001", "11");
            data.put("V1002", "66");
            data.put("V1003", "1");
            // The reply is stored in the static lastResponse and also returned to the executeAsync
            // callback.
            lastResponse = requester.post(setting.serverUrl, data);
            return lastResponse;
        }
    }

    /**
     * Callable for the row actions. The first argument is the action letter ("A", "N" or "D" from
     * onMenuItemSelected) and the second the schedule id; both are encrypted with the member key
     * when present.
     */
    class ScheduleActionCall implements Callable<JSONObject> {
        private String firstArg;
        private String secondArg;

        public ScheduleActionCall(String first, String second) {
            firstArg = first;
            secondArg = second;
        }

        @Override
        public JSONObject call() {
            // Same member, registration and cell handling as ScheduleOrderCall, with a smaller
            // map.
            SignedRequest requester = new SignedRequest();

            String v1001 = session.getMemberId();
            String v1011 = session.getPin();
            String sameKey = session.getSecretKey();
            String v1111 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);

            int locationPerm = ContextCompat.checkSelfPermission(getApplicationContext(), ApiClient.cellLocationPermission());
            int statePerm = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            String cellMcc = "";
            String cellMnc = "";
            int cc = 0;
            int lc = 0;
            TelephonyManager telephonyManager = null;
            if (locationPerm == PackageManager.PERMISSION_GRANTED && statePerm == PackageManager.PERMISSION_GRANTED) {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        @SuppressLint("MissingPermission") GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (loc != null) {
                            cc = loc.getCid();
                            lc = loc.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                cellMcc = networkOperator.substring(0, 3);
                                cellMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String cellCid = Integer.toString(cc);
            String cellLac = Integer.toString(lc);

            HashMap data = new HashMap();
            StringCipher cipher = new StringCipher();

            String K2001 = "";
            String K0201 = "";
            String K0221 = "";
            String K0101 = "";
            String K3010 = "";

            try {
                K2001 = StringCipher.bytesToHex(cipher.encrypt(v1001, ""));
                K0201 = StringCipher.bytesToHex(cipher.encrypt(v1001, sameKey));
                K0221 = StringCipher.bytesToHex(cipher.encrypt(v1111, ""));

                if (v1011 != null && !v1011.equals("")) {
                    v1011 = StringCipher.bytesToHex(cipher.encrypt(v1011, sameKey));
                }
                // The encrypted id goes under "k001" and the encrypted action letter under "0101"
                // in the map below.
                if (secondArg != null && !secondArg.equals("")) {
                    K3010 = StringCipher.bytesToHex(cipher.encrypt(secondArg, sameKey));
                }
                if (firstArg != null && !firstArg.equals("")) {
                    K0101 = StringCipher.bytesToHex(cipher.encrypt(firstArg, sameKey));
                }
                if (cellCid != null && !cellCid.equals("")) {
                    cellCid = StringCipher.bytesToHex(cipher.encrypt(cellCid, ""));
                }
                if (cellLac != null && !cellLac.equals("")) {
                    cellLac = StringCipher.bytesToHex(cipher.encrypt(cellLac, ""));
                }
                if (cellMcc != null && !cellMcc.equals("")) {
                    cellMcc = StringCipher.bytesToHex(cipher.encrypt(cellMcc, ""));
                }
                if (cellMnc != null && !cellMnc.equals("")) {
                    cellMnc = StringCipher.bytesToHex(cipher.encrypt(cellMnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same envelope as the order request, but with the tag "1001s" and only the action
            // fields.
            data.put("D0001", "1001s");
            data.put("1001", K2001);
            data.put("1011", K0201);
            data.put("1110", v1011);
            data.put("0101", K0101);
            data.put("k001", K3010);
            data.put("1111", K0221);
            data.put("2020", cellCid);
            data.put("2121", cellLac);
            data.put("2222", cellMcc);
            data.put("1212", cellMnc);
            data.put("K0101", setting.clientKey);
            data.put("N0101", setting.clientName);
            data.put("N0111", setting.clientCode);
            data.put("V1001", "11");
            data.put("V1002", "66");
            data.put("V1003", "1");
            lastResponse = requester.post(setting.serverUrl, data);
            return lastResponse;
        }
    }

    /**
     * Back first collapses an open bottom sheet; only when the sheet is not expanded does it leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (sheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // With back=main, MainActivity is started with refreshFlag set so it reloads;
            // otherwise the normal back stack applies.
            if (backTarget.equals("main")) {
                MainActivity.refreshFlag.setValue(true);
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Packs the offset and the three filters in the order ScheduleListCall reads them and starts
     * the request. Offset "0" with empty filters asks for the first unfiltered page.
     */
    public void loadPage(String page, String arg1, String arg2, String arg3) {
        ArrayList params = new ArrayList();
        params.add(page);
        params.add(arg1);
        params.add(arg2);
        params.add(arg3);
        submitScheduleList(params);
    }

    /**
     * Builds list rows from a list reply on the UI thread and wires the row clicks. A reply whose
     * "0101" passes ApiClient.isJson and whose total under "1001" is above zero adds one row per
     * entry of that array; otherwise the list is emptied and the label shows the no-data text. A
     * JSON error skips the rest of the parsing, but the list is still redrawn.
     */
    @Override
    public void onDataReceived(JSONObject object, String detailA, String detailB, String detailC) {
        String akt_label = "";
        int max_result = 0;
        try {
            ApiClient checker = new ApiClient();
            // Row fields are renamed for the adapter and the edit form: "kode_reseller" becomes
            // "kodereseller", and "infotujuan" fills both "keterangan" and "pesancp".
            if (checker.isJson(object.getString("0101"))) {
                if (object.getInt("1001") > 0) {
                    akt_label = object.getString("0111");
                    max_result = object.getInt("1001");
                    totalCount = object.getInt("0110");
                    TextView flabel = findViewById(R.id.listcontent_label);
                    flabel.setText(akt_label);
                    // larger pages append to the current list
                    if (totalCount <= 20) {
                        items = new ArrayList();
                        adapter = new ScheduleListAdapter(this, items);
                        // A fresh list: the count from the last show-more tap no longer applies
                        previousCount = 0;
                    }
                    JSONArray jsonArray = object.getJSONArray("0101");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject e = jsonArray.getJSONObject(i);
                            HashMap map = new HashMap();
                            map.put("iddata", e.getString("id"));
                            map.put("kodereseller", e.getString("kode_reseller"));
                            map.put("keterangan", e.getString("infotujuan"));
                            map.put("pesancp", e.getString("infotujuan"));
                            map.put("jenisjadwal", e.getString("jenistxt"));
                            map.put("waktujadwal", e.getString("infowaktu"));
                            map.put("jenis", e.getString("jenis"));
                            map.put("frekuensi", e.getString("frekuensi"));
                            map.put("tanggal", e.getString("tanggal"));
                            map.put("tgl", e.getString("tgl"));
                            map.put("hari", e.getString("hari"));
                            map.put("status", e.getString("status"));
                            map.put("kodeproduk", e.getString("kodeproduk"));
                            map.put("tujuan", e.getString("tujuan"));
                            map.put("qty", e.getString("qty"));
                            map.put("enduser", e.getString("enduser"));
                            map.put("namaproduk", e.getString("namaproduk"));
                            map.put("namaprovider", e.getString("namaprovider"));
                            map.put("descnotujuan", e.getString("descnotujuan"));
                            map.put("textnoenduser", e.getString("textnoenduser"));
                            map.put("textqty", e.getString("textqty"));
                            items.add(map);
                        }
                    }
                } else {
                    // Zero rows: a new empty list replaces the old one, and totalCount 0 keeps the
                    // show-more row out and attaches the empty adapter below.
                    items = new ArrayList();
                    adapter = new ScheduleListAdapter(this, items);
                    totalCount = 0;
                    TextView flabel = findViewById(R.id.listcontent_label);
                    flabel.setText(getString(R.string.nodata_data));
                }
            } else {
                items = new ArrayList();
                adapter = new ScheduleListAdapter(this, items);
                totalCount = 0;
                TextView flabel = findViewById(R.id.listcontent_label);
                flabel.setText(getString(R.string.nodata_data));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Shared tail for every branch: the show-more row, the redraw and the listeners are set
        // after parsing, whatever the outcome.
        listView = findViewById(R.id.listcontent_lstorder);
        // The show-more row is added only for a non-empty list shorter than the total: count 40 of
        // 45 adds it, 45 of 45 does not. Its other fields are empty so the adapter can bind it
        // like any row, and its label is the more_data text.
        if (totalCount > 0 && totalCount < max_result) {
            HashMap map = new HashMap();
            map.put("iddata", "showmore");
            map.put("kodereseller", "");
            map.put("keterangan", "");
            map.put("pesancp", "");
            map.put("keterangan2", "");
            map.put("jenisjadwal", getString(R.string.more_data));
            map.put("waktujadwal", "");
            map.put("jenis", "");
            map.put("frekuensi", "");
            map.put("tanggal", "");
            map.put("tgl", "");
            map.put("hari", "");
            map.put("status", "");
            map.put("kodeproduk", "");
            map.put("tujuan", "");
            map.put("qty", "");
            map.put("enduser", "");
            map.put("namaproduk", "");
            map.put("namaprovider", "");
            map.put("descnotujuan", "");
            map.put("textnoenduser", "");
            map.put("textqty", "");
            items.add(map);
        }
        adapter.notifyDataSetChanged();

        // The parameters are copied into locals so the click listener keeps the filters of the
        // reply that installed it.
        String sd1 = detailA;
        String sd2 = detailB;
        String sd3 = detailC;

        // A long press copies the row's message text to the clipboard and confirms with a toast;
        // returning true stops it from counting as a click too.
        listView.setOnItemLongClickListener((ar, v, position, arg) -> {
            TextView valuetext = v.findViewById(R.id.listval_pesan);
            String donetext = valuetext.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("dikopi", donetext);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), donetext + " " + getApplicationContext().getString(R.string.copied_message), Toast.LENGTH_SHORT).show();
            return true;
        });
        // A tap on the show-more row asks for the next rows at offset totalCount with the same
        // filters; any other row opens a popup menu chosen by its "status": "9" uses
        // menu_schedule_disabled, "1" menu_schedule_active, anything else menu_schedule.
        listView.setOnItemClickListener((ar, v, position, e) -> {
            final ArrayList lstorders = items;
            // The row kind is read from the listval_uid view of the tapped row, not from its map.
            String valuetext = ((TextView) v.findViewById(R.id.listval_uid)).getText().toString();
            final HashMap entry = (HashMap) lstorders.get(position);
            if (valuetext.equals("showmore")) {
                loadPage(Integer.toString(totalCount), sd1, sd2, sd3);
                // The show-more row is removed only when the count changed since the previous tap:
                // with previousCount 0 and totalCount 20 it is removed, and previousCount becomes
                // 20.
                if (previousCount != totalCount) {
                    items.remove(position);
                }
                previousCount = totalCount;
                adapter.notifyDataSetChanged();
            } else {
                TextView menutext = v.findViewById(R.id.listval_detail);
                PopupMenu popup = new PopupMenu(getApplicationContext(), menutext);
                if (((String) entry.get("status")).equals("9")) {
                    popup.getMenuInflater().inflate(R.menu.menu_schedule_disabled, popup.getMenu());
                } else if (((String) entry.get("status")).equals("1")) {
                    popup.getMenuInflater().inflate(R.menu.menu_schedule_active, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_schedule, popup.getMenu());
                }
                popup.show();
                // The listener gets the list captured at the tap, so the position refers to the
                // rows the user saw.
                popup.setOnMenuItemClickListener(item -> onMenuItemSelected(lstorders, position, item));
            }
        });
        // Only a fresh list needs attaching; appended pages reuse the adapter already set, which
        // notifyDataSetChanged above has redrawn.
        if (totalCount <= 20) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Sets up the toolbar, member observer, bottom-sheet shortcuts, form adapters and formats,
     * then reads the product extras; when they name a product, the schedule form opens at once.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_schedule);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        globals = (GlobalVariables) getApplicationContext();
        // Registers this activity as the current one in the application object; onResume does it
        // again after every return.
        globals.setCurrentActivity(this);
        settings = new setting(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // The toolbar arrow always goes to MainActivity with refreshFlag set, whatever the back
        // extra says.
        toolbar.setNavigationOnClickListener(v -> {
            MainActivity.refreshFlag.setValue(true);
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
        });

        Intent host = getIntent();
        if (host.getStringExtra("back") != null) {
            if (host.getStringExtra("back").equals("main")) {
                backTarget = "main";
            }
        }
        if (Intent.ACTION_SEARCH.equals(host.getAction())) {
            searchHandled = false;
        }
        viewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        // LiveData delivers only after the activity has started, so by the first call menuButtons
        // is already filled further down in onCreate. An emission with an empty member id changes
        // no shortcut and loads nothing.
        viewModel.getMemberInfo().observe(this, member -> {
            session = member;
            if (!member.getMemberId().isEmpty()) {
                menuFilter = member.getMenuFilter();
                // entries listed in the member's hidden-menu filter are not shown
                for (int m = 0; m < menuButtons.size(); m++) {
                    MenuItem2 menu = (MenuItem2) menuButtons.get(m);
                    // The filter is wrapped in "|" on both sides before the check, so
                    // "374614|374169" is tested as "|374614|374169|".
                    if (ApiClient.isListed(menu.getCode(), "|" + menuFilter + "|")) {
                        menu.getView().setVisibility(View.GONE);
                    } else {
                        menu.getView().setVisibility(View.VISIBLE);
                    }
                }
                // The first load waits for a member id because every request sends it; the flag
                // keeps later emissions from loading again.
                if (!searchHandled) {
                    searchHandled = true;
                    if (Intent.ACTION_SEARCH.equals(host.getAction())) {
                        // A search intent runs searchDestination with its query instead of loading
                        // the first page.
                        String query = host.getStringExtra(SearchManager.QUERY);
                        searchDestination(query);
                    } else {
                        loadPage("0", "", "", "");
                    }
                }
            }
        });
        // Routes shortcut codes to their screens; it receives the session held at this moment.
        router = new MenuActionHandler(this, session, "1");
        menuButtons = new ArrayList();
        // Each shortcut follows one pattern: Glide loads its icon scaled to 144 by 144 pixels, a
        // click passes its code to router.openMenuByCode, and a MenuItem2 records the code and
        // view so the member observer can hide it. The remaining shortcuts repeat this with their
        // own views and codes.
        Glide.with(this).load(R.drawable.ic_home_menu).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_kategori));
        LinearLayout menu_base_0 = (LinearLayout) findViewById(R.id.homecontainer_detail_kategori);
        menu_base_0.setOnClickListener(v -> router.openMenuByCode("374614"));
        MenuItem2 menu_0 = new MenuItem2("374614", "", menu_base_0); menuButtons.add(menu_0);

        Glide.with(this).load(R.drawable.ic_credit_card).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_saldo));
        LinearLayout menu_base_1 = (LinearLayout) findViewById(R.id.homecontainer_detail_saldo);
        menu_base_1.setOnClickListener(v -> router.openMenuByCode("374169"));
        MenuItem2 menu_1 = new MenuItem2("374169", "", menu_base_1); menuButtons.add(menu_1);

        Glide.with(this).load(R.drawable.ic_menu_masterharga).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_masterharga));
        LinearLayout menu_base_2 = (LinearLayout) findViewById(R.id.homecontainer_detail_masterharga);
        menu_base_2.setOnClickListener(v -> router.openMenuByCode("374147"));
        MenuItem2 menu_2 = new MenuItem2("374147", "", menu_base_2); menuButtons.add(menu_2);

        Glide.with(this).load(R.drawable.ic_check_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_statustrx));
        LinearLayout menu_base_3 = (LinearLayout) findViewById(R.id.homecontainer_detail_statustrx);
        menu_base_3.setOnClickListener(v -> router.openMenuByCode("374148"));
        MenuItem2 menu_3 = new MenuItem2("374148", "", menu_base_3); menuButtons.add(menu_3);

        Glide.with(this).load(R.drawable.ic_bc_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_laporanbc));
        LinearLayout menu_base_4 = (LinearLayout) findViewById(R.id.homecontainer_detail_laporanbc);
        menu_base_4.setOnClickListener(v -> router.openMenuByCode("374149"));
        MenuItem2 menu_4 = new MenuItem2("374149", "", menu_base_4); menuButtons.add(menu_4);

        Glide.with(this).load(R.drawable.ic_book_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_buku));
        LinearLayout menu_base_5 = (LinearLayout) findViewById(R.id.homecontainer_detail_buku);
        menu_base_5.setOnClickListener(v -> router.openMenuByCode("374150"));
        MenuItem2 menu_5 = new MenuItem2("374150", "", menu_base_5); menuButtons.add(menu_5);

        Glide.with(this).load(R.drawable.iconnews_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_informasi));
        LinearLayout menu_base_6 = (LinearLayout) findViewById(R.id.homecontainer_detail_informasi);
        menu_base_6.setOnClickListener(v -> router.openMenuByCode("386052"));
        MenuItem2 menu_6 = new MenuItem2("386052", "", menu_base_6); menuButtons.add(menu_6);

        Glide.with(this).load(R.drawable.ic_chat_menu).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_chatonline));
        LinearLayout menu_base_7 = (LinearLayout) findViewById(R.id.homecontainer_detail_chatonline);
        menu_base_7.setOnClickListener(v -> router.openMenuByCode("374154"));
        MenuItem2 menu_7 = new MenuItem2("374154", "", menu_base_7); menuButtons.add(menu_7);

        Glide.with(this).load(R.drawable.ic_profile_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_profil));
        LinearLayout menu_base_8 = (LinearLayout) findViewById(R.id.homecontainer_detail_profil);
        menu_base_8.setOnClickListener(v -> router.openMenuByCode("374158"));
        MenuItem2 menu_8 = new MenuItem2("374158", "", menu_base_8); menuButtons.add(menu_8);

        Glide.with(this).load(R.drawable.ic_edit_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_gantipassword));
        LinearLayout menu_base_9 = (LinearLayout) findViewById(R.id.homecontainer_detail_gantipassword);
        menu_base_9.setOnClickListener(v -> router.openMenuByCode("374156"));
        MenuItem2 menu_9 = new MenuItem2("374156", "", menu_base_9); menuButtons.add(menu_9);

        Glide.with(this).load(R.drawable.ic_autoprefix_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_autoprefix));
        LinearLayout menu_base_10 = (LinearLayout) findViewById(R.id.homecontainer_detail_autoprefix);
        menu_base_10.setOnClickListener(v -> router.openMenuByCode("374155"));
        MenuItem2 menu_10 = new MenuItem2("374155", "", menu_base_10); menuButtons.add(menu_10);

        Glide.with(this).load(R.drawable.ic_notifikasi_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_notifikasi));
        LinearLayout menu_base_11 = (LinearLayout) findViewById(R.id.homecontainer_detail_notifikasi);
        menu_base_11.setOnClickListener(v -> router.openMenuByCode("374165"));
        MenuItem2 menu_11 = new MenuItem2("374165", "", menu_base_11); menuButtons.add(menu_11);

        Glide.with(this).load(R.drawable.ic_ponsel_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_ponsel));
        LinearLayout menu_base_12 = (LinearLayout) findViewById(R.id.homecontainer_detail_ponsel);
        menu_base_12.setOnClickListener(v -> router.openMenuByCode("374166"));
        MenuItem2 menu_12 = new MenuItem2("374166", "", menu_base_12); menuButtons.add(menu_12);

        Glide.with(this).load(R.drawable.ic_email_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_email));
        LinearLayout menu_base_13 = (LinearLayout) findViewById(R.id.homecontainer_detail_email);
        menu_base_13.setOnClickListener(v -> router.openMenuByCode("374167"));
        MenuItem2 menu_13 = new MenuItem2("374167", "", menu_base_13); menuButtons.add(menu_13);

        Glide.with(this).load(R.drawable.ic_menu_perusahaan).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_perusahaan));
        LinearLayout menu_base_14 = (LinearLayout) findViewById(R.id.homecontainer_detail_perusahaan);
        menu_base_14.setOnClickListener(v -> router.openMenuByCode("374168"));
        MenuItem2 menu_14 = new MenuItem2("374168", "", menu_base_14); menuButtons.add(menu_14);

        Glide.with(this).load(R.drawable.ic_info_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_panduan));
        LinearLayout menu_base_15 = (LinearLayout) findViewById(R.id.homecontainer_detail_panduan);
        menu_base_15.setOnClickListener(v -> router.openMenuByCode("374157"));
        MenuItem2 menu_15 = new MenuItem2("374157", "", menu_base_15); menuButtons.add(menu_15);

        Glide.with(this).load(R.drawable.ic_komisi_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_riwayatkomisi));
        LinearLayout menu_base_16 = (LinearLayout) findViewById(R.id.homecontainer_detail_riwayatkomisi);
        menu_base_16.setOnClickListener(v -> router.openMenuByCode("374187"));
        MenuItem2 menu_16 = new MenuItem2("374187", "", menu_base_16); menuButtons.add(menu_16);

        Glide.with(this).load(R.drawable.ic_tv_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_tontonvidio));
        LinearLayout menu_base_17 = (LinearLayout) findViewById(R.id.homecontainer_detail_tontonvidio);
        menu_base_17.setOnClickListener(v -> router.openMenuByCode("374172"));
        MenuItem2 menu_17 = new MenuItem2("374172", "", menu_base_17); menuButtons.add(menu_17);

        Glide.with(this).load(R.drawable.ic_sosial_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_jejaringsosial));
        LinearLayout menu_base_18 = (LinearLayout) findViewById(R.id.homecontainer_detail_jejaringsosial);
        menu_base_18.setOnClickListener(v -> router.openMenuByCode("374173"));
        MenuItem2 menu_18 = new MenuItem2("374173", "", menu_base_18); menuButtons.add(menu_18);

        Glide.with(this).load(R.drawable.ic_web_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_website));
        LinearLayout menu_base_19 = (LinearLayout) findViewById(R.id.homecontainer_detail_website);
        menu_base_19.setOnClickListener(v -> router.openMenuByCode("374174"));
        MenuItem2 menu_19 = new MenuItem2("374174", "", menu_base_19); menuButtons.add(menu_19);

        Glide.with(this).load(R.drawable.ic_menu_rekeningbank_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_rekeningbank));
        LinearLayout menu_base_20 = (LinearLayout) findViewById(R.id.homecontainer_detail_rekeningbank);
        menu_base_20.setOnClickListener(v -> router.openMenuByCode("374175"));
        MenuItem2 menu_20 = new MenuItem2("374175", "", menu_base_20); menuButtons.add(menu_20);

        Glide.with(this).load(R.drawable.ic_menu_rekeninglain).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_rekeninglain));
        LinearLayout menu_base_21 = (LinearLayout) findViewById(R.id.homecontainer_detail_rekeninglain);
        menu_base_21.setOnClickListener(v -> router.openMenuByCode("374176"));
        MenuItem2 menu_21 = new MenuItem2("374176", "", menu_base_21); menuButtons.add(menu_21);

        Glide.with(this).load(R.drawable.ic_menu_rekeninge).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_rekeningelektronik));
        LinearLayout menu_base_22 = (LinearLayout) findViewById(R.id.homecontainer_detail_rekeningelektronik);
        menu_base_22.setOnClickListener(v -> router.openMenuByCode("374177"));
        MenuItem2 menu_22 = new MenuItem2("374177", "", menu_base_22); menuButtons.add(menu_22);

        Glide.with(this).load(R.drawable.ic_menu_download_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_download));
        LinearLayout menu_base_23 = (LinearLayout) findViewById(R.id.homecontainer_detail_download);
        menu_base_23.setOnClickListener(v -> router.openMenuByCode("374184"));
        MenuItem2 menu_23 = new MenuItem2("374184", "", menu_base_23); menuButtons.add(menu_23);

        Glide.with(this).load(R.drawable.ic_report_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_transaksi));
        LinearLayout menu_base_24 = (LinearLayout) findViewById(R.id.homecontainer_detail_transaksi);
        menu_base_24.setOnClickListener(v -> router.openMenuByCode("374136"));
        MenuItem2 menu_24 = new MenuItem2("374136", "", menu_base_24); menuButtons.add(menu_24);

        Glide.with(this).load(R.drawable.ic_gift_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_promosi));
        LinearLayout menu_base_25 = (LinearLayout) findViewById(R.id.homecontainer_detail_promosi);
        menu_base_25.setOnClickListener(v -> router.openMenuByCode("447892"));
        MenuItem2 menu_25 = new MenuItem2("447892", "", menu_base_25); menuButtons.add(menu_25);

        Glide.with(this).load(R.drawable.ic_hadiah_bintang_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_poinhadiah));
        LinearLayout menu_base_26 = (LinearLayout) findViewById(R.id.homecontainer_detail_poinhadiah);
        menu_base_26.setOnClickListener(v -> router.openMenuByCode("447893"));
        MenuItem2 menu_26 = new MenuItem2("447893", "", menu_base_26); menuButtons.add(menu_26);

        Glide.with(this).load(R.drawable.ic_social_leaderboard_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_topmember));
        LinearLayout menu_base_27 = (LinearLayout) findViewById(R.id.homecontainer_detail_topmember);
        menu_base_27.setOnClickListener(v -> router.openMenuByCode("447894"));
        MenuItem2 menu_27 = new MenuItem2("447894", "", menu_base_27); menuButtons.add(menu_27);

        Glide.with(this).load(R.drawable.ic_social_member_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_member));
        LinearLayout menu_base_28 = (LinearLayout) findViewById(R.id.homecontainer_detail_member);
        menu_base_28.setOnClickListener(v -> router.openMenuByCode("447895"));
        MenuItem2 menu_28 = new MenuItem2("447895", "", menu_base_28); menuButtons.add(menu_28);

        Glide.with(this).load(R.drawable.ic_menu_profit_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_rekapkeuntungan));
        LinearLayout menu_base_29 = (LinearLayout) findViewById(R.id.homecontainer_detail_rekapkeuntungan);
        menu_base_29.setOnClickListener(v -> router.openMenuByCode("447896"));
        MenuItem2 menu_29 = new MenuItem2("447896", "", menu_base_29); menuButtons.add(menu_29);

        Glide.with(this).load(R.drawable.ic_menu_jadwalorder).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_jadwalorder));
        LinearLayout menu_base_30 = (LinearLayout) findViewById(R.id.homecontainer_detail_jadwalorder);
        menu_base_30.setOnClickListener(v -> router.openMenuByCode("374182"));
        MenuItem2 menu_30 = new MenuItem2("374182", "", menu_base_30); menuButtons.add(menu_30);

        Glide.with(this).load(R.drawable.ic_facebook_black).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_fb));
        LinearLayout menu_base_31 = (LinearLayout) findViewById(R.id.homecontainer_detail_fb);
        menu_base_31.setOnClickListener(v -> router.openMenuByCode("374159"));
        MenuItem2 menu_31 = new MenuItem2("374159", "", menu_base_31); menuButtons.add(menu_31);

        Glide.with(this).load(R.drawable.ic_whatsapp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_wa));
        LinearLayout menu_base_32 = (LinearLayout) findViewById(R.id.homecontainer_detail_wa);
        menu_base_32.setOnClickListener(v -> router.openMenuByCode("374163"));
        MenuItem2 menu_32 = new MenuItem2("374163", "", menu_base_32); menuButtons.add(menu_32);

        Glide.with(this).load(R.drawable.ic_line_black).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_line));
        LinearLayout menu_base_33 = (LinearLayout) findViewById(R.id.homecontainer_detail_line);
        menu_base_33.setOnClickListener(v -> router.openMenuByCode("374162"));
        MenuItem2 menu_33 = new MenuItem2("374162", "", menu_base_33); menuButtons.add(menu_33);

        Glide.with(this).load(R.drawable.ic_menu_question_answer_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_contact));
        LinearLayout menu_base_34 = (LinearLayout) findViewById(R.id.homecontainer_detail_contact);
        menu_base_34.setOnClickListener(v -> router.openMenuByCode("374161"));
        MenuItem2 menu_34 = new MenuItem2("374161", "", menu_base_34); menuButtons.add(menu_34);

        Glide.with(this).load(R.drawable.ic_telegram_black).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_telegram));
        LinearLayout menu_base_35 = (LinearLayout) findViewById(R.id.homecontainer_detail_telegram);
        menu_base_35.setOnClickListener(v -> router.openMenuByCode("374164"));
        MenuItem2 menu_35 = new MenuItem2("374164", "", menu_base_35); menuButtons.add(menu_35);

        Glide.with(this).load(R.drawable.ic_menu_follow).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_follow));
        LinearLayout menu_base_36 = (LinearLayout) findViewById(R.id.homecontainer_detail_follow);
        menu_base_36.setOnClickListener(v -> router.openMenuByCode("447898"));
        MenuItem2 menu_36 = new MenuItem2("447898", "", menu_base_36); menuButtons.add(menu_36);

        Glide.with(this).load(R.drawable.ic_menu_membership).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_membership));
        LinearLayout menu_base_37 = (LinearLayout) findViewById(R.id.homecontainer_detail_membership);
        menu_base_37.setOnClickListener(v -> router.openMenuByCode("447899"));
        MenuItem2 menu_37 = new MenuItem2("447899", "", menu_base_37); menuButtons.add(menu_37);

        Glide.with(this).load(R.drawable.ic_menu_komisi).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_komisi));
        LinearLayout menu_base_38 = (LinearLayout) findViewById(R.id.homecontainer_detail_komisi);
        menu_base_38.setOnClickListener(v -> router.openMenuByCode("447900"));
        MenuItem2 menu_38 = new MenuItem2("447900", "", menu_base_38); menuButtons.add(menu_38);

        Glide.with(this).load(R.drawable.ic_menu_poin_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_poin));
        LinearLayout menu_base_39 = (LinearLayout) findViewById(R.id.homecontainer_detail_poin);
        menu_base_39.setOnClickListener(v -> router.openMenuByCode("447902"));
        MenuItem2 menu_39 = new MenuItem2("447902", "", menu_base_39); menuButtons.add(menu_39);

        Glide.with(this).load(R.drawable.ic_equalizer_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_statuschannel));
        LinearLayout menu_base_40 = (LinearLayout) findViewById(R.id.homecontainer_detail_statuschannel);
        menu_base_40.setOnClickListener(v -> router.openMenuByCode("374139"));
        MenuItem2 menu_40 = new MenuItem2("374139", "", menu_base_40); menuButtons.add(menu_40);

        Glide.with(this).load(R.drawable.ic_menu_role_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_leveluser));
        LinearLayout menu_base_41 = (LinearLayout) findViewById(R.id.homecontainer_detail_leveluser);
        menu_base_41.setOnClickListener(v -> router.openMenuByCode("374183"));
        MenuItem2 menu_41 = new MenuItem2("374183", "", menu_base_41); menuButtons.add(menu_41);

        Glide.with(this).load(R.drawable.ic_menu_laporancp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_laporancp));
        LinearLayout menu_base_42 = (LinearLayout) findViewById(R.id.homecontainer_detail_laporancp);
        menu_base_42.setOnClickListener(v -> router.openMenuByCode("374180"));
        MenuItem2 menu_42 = new MenuItem2("374180", "", menu_base_42); menuButtons.add(menu_42);

        Glide.with(this).load(R.drawable.ic_facebook).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_group));
        LinearLayout menu_base_43 = (LinearLayout) findViewById(R.id.homecontainer_detail_group);
        menu_base_43.setOnClickListener(v -> router.openMenuByCode("374140"));
        MenuItem2 menu_43 = new MenuItem2("374140", "", menu_base_43); menuButtons.add(menu_43);

        Glide.with(this).load(R.drawable.ic_superbell_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_pengumuman));
        LinearLayout menu_base_44 = (LinearLayout) findViewById(R.id.homecontainer_detail_pengumuman);
        menu_base_44.setOnClickListener(v -> router.openMenuByCode("374171"));
        MenuItem2 menu_44 = new MenuItem2("374171", "", menu_base_44); menuButtons.add(menu_44);

        Glide.with(this).load(R.drawable.ic_menu_database_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_database));
        LinearLayout menu_base_45 = (LinearLayout) findViewById(R.id.homecontainer_detail_database);
        menu_base_45.setOnClickListener(v -> router.openMenuByCode("374178"));
        MenuItem2 menu_45 = new MenuItem2("374178", "", menu_base_45); menuButtons.add(menu_45);

        Glide.with(this).load(R.drawable.ic_menu_website).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_addwebsite));
        LinearLayout menu_base_46 = (LinearLayout) findViewById(R.id.homecontainer_detail_addwebsite);
        menu_base_46.setOnClickListener(v -> router.openMenuByCode("397479"));
        MenuItem2 menu_46 = new MenuItem2("397479", "", menu_base_46); menuButtons.add(menu_46);

        Glide.with(this).load(R.drawable.ic_category_black_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_addtabs));
        LinearLayout menu_base_47 = (LinearLayout) findViewById(R.id.homecontainer_detail_addtabs);
        menu_base_47.setOnClickListener(v -> router.openMenuByCode("447903"));
        MenuItem2 menu_47 = new MenuItem2("447903", "", menu_base_47); menuButtons.add(menu_47);

        Glide.with(this).load(R.drawable.ic_darkmode_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_modegelap));
        LinearLayout menu_base_48 = (LinearLayout) findViewById(R.id.homecontainer_detail_modegelap);
        menu_base_48.setOnClickListener(v -> router.openMenuByCode("447904"));
        MenuItem2 menu_48 = new MenuItem2("447904", "", menu_base_48); menuButtons.add(menu_48);

        Glide.with(this).load(R.drawable.ic_funnel_network_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_jaringanreseller));
        LinearLayout menu_base_49 = (LinearLayout) findViewById(R.id.homecontainer_detail_jaringanreseller);
        menu_base_49.setOnClickListener(v -> router.openMenuByCode("388196"));
        MenuItem2 menu_49 = new MenuItem2("388196", "", menu_base_49); menuButtons.add(menu_49);

        Glide.with(this).load(R.drawable.icon_product_channel_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_productchannel));
        LinearLayout menu_base_50 = (LinearLayout) findViewById(R.id.homecontainer_detail_productchannel);
        menu_base_50.setOnClickListener(v -> router.openMenuByCode("374199"));
        MenuItem2 menu_50 = new MenuItem2("374199", "", menu_base_50); menuButtons.add(menu_50);

        Glide.with(this).load(R.drawable.ic_custom_product_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_customproduct));
        LinearLayout menu_base_51 = (LinearLayout) findViewById(R.id.homecontainer_detail_customproduct);
        menu_base_51.setOnClickListener(v -> router.openMenuByCode("374200"));
        MenuItem2 menu_51 = new MenuItem2("374200", "", menu_base_51); menuButtons.add(menu_51);

        Glide.with(this).load(R.drawable.ic_filter_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_filterisiprefix));
        LinearLayout menu_base_52 = (LinearLayout) findViewById(R.id.homecontainer_detail_filterisiprefix);
        menu_base_52.setOnClickListener(v -> router.openMenuByCode("374198"));
        MenuItem2 menu_52 = new MenuItem2("374198", "", menu_base_52); menuButtons.add(menu_52);

        Glide.with(this).load(R.drawable.ic_manage_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_edittrxreseller));
        LinearLayout menu_base_53 = (LinearLayout) findViewById(R.id.homecontainer_detail_edittrxreseller);
        menu_base_53.setOnClickListener(v -> router.openMenuByCode("374206"));
        MenuItem2 menu_53 = new MenuItem2("374206", "", menu_base_53); menuButtons.add(menu_53);

        Glide.with(this).load(R.drawable.ic_menu_fastpurchase_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_customlabel));
        LinearLayout menu_base_54 = (LinearLayout) findViewById(R.id.homecontainer_detail_customlabel);
        menu_base_54.setOnClickListener(v -> router.openMenuByCode("374193"));
        MenuItem2 menu_54 = new MenuItem2("374193", "", menu_base_54); menuButtons.add(menu_54);

        Glide.with(this).load(R.drawable.ic_round_switch_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_templatelabel));
        LinearLayout menu_base_55 = (LinearLayout) findViewById(R.id.homecontainer_detail_templatelabel);
        menu_base_55.setOnClickListener(v -> router.openMenuByCode("374192"));
        MenuItem2 menu_55 = new MenuItem2("374192", "", menu_base_55); menuButtons.add(menu_55);

        Glide.with(this).load(R.drawable.ic_settings_port_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_servicereseller));
        LinearLayout menu_base_56 = (LinearLayout) findViewById(R.id.homecontainer_detail_servicereseller);
        menu_base_56.setOnClickListener(v -> router.openMenuByCode("374191"));
        MenuItem2 menu_56 = new MenuItem2("374191", "", menu_base_56); menuButtons.add(menu_56);

        Glide.with(this).load(R.drawable.ic_find_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_welcomeontrx));
        LinearLayout menu_base_57 = (LinearLayout) findViewById(R.id.homecontainer_detail_welcomeontrx);
        menu_base_57.setOnClickListener(v -> router.openMenuByCode("374195"));
        MenuItem2 menu_57 = new MenuItem2("374195", "", menu_base_57); menuButtons.add(menu_57);

        Glide.with(this).load(R.drawable.ic_activity_reseller_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_activityreseller));
        LinearLayout menu_base_58 = (LinearLayout) findViewById(R.id.homecontainer_detail_activityreseller);
        menu_base_58.setOnClickListener(v -> router.openMenuByCode("374190"));
        MenuItem2 menu_58 = new MenuItem2("374190", "", menu_base_58); menuButtons.add(menu_58);

        Glide.with(this).load(R.drawable.ic_notification_mirror_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_promosipopup));
        LinearLayout menu_base_59 = (LinearLayout) findViewById(R.id.homecontainer_detail_promosipopup);
        menu_base_59.setOnClickListener(v -> router.openMenuByCode("374189"));
        MenuItem2 menu_59 = new MenuItem2("374189", "", menu_base_59); menuButtons.add(menu_59);

        Glide.with(this).load(R.drawable.ic_phone_format_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_phoneformat));
        LinearLayout menu_base_60 = (LinearLayout) findViewById(R.id.homecontainer_detail_phoneformat);
        menu_base_60.setOnClickListener(v -> router.openMenuByCode("374207"));
        MenuItem2 menu_60 = new MenuItem2("374207", "", menu_base_60); menuButtons.add(menu_60);

        Glide.with(this).load(R.drawable.ic_auto_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_autocheck));
        LinearLayout menu_base_61 = (LinearLayout) findViewById(R.id.homecontainer_detail_autocheck);
        menu_base_61.setOnClickListener(v -> router.openMenuByCode("374208"));
        MenuItem2 menu_61 = new MenuItem2("374208", "", menu_base_61); menuButtons.add(menu_61);

        Glide.with(this).load(R.drawable.ic_menu_qris_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_qr));
        LinearLayout menu_base_62 = (LinearLayout) findViewById(R.id.homecontainer_detail_qr);
        menu_base_62.setOnClickListener(v -> router.openMenuByCode("374188"));
        MenuItem2 menu_62 = new MenuItem2("374188", "", menu_base_62); menuButtons.add(menu_62);

        Glide.with(this).load(R.drawable.ic_notification_dontdisturb_24dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_stopnotif));
        LinearLayout menu_base_63 = (LinearLayout) findViewById(R.id.homecontainer_detail_stopnotif);
        menu_base_63.setOnClickListener(v -> router.openMenuByCode("374209"));
        MenuItem2 menu_63 = new MenuItem2("374209", "", menu_base_63); menuButtons.add(menu_63);

        Glide.with(this).load(R.drawable.ic_format_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_buatkomponen));
        LinearLayout menu_base_64 = (LinearLayout) findViewById(R.id.homecontainer_detail_buatkomponen);
        menu_base_64.setOnClickListener(v -> router.openMenuByCode("379489"));
        MenuItem2 menu_64 = new MenuItem2("379489", "", menu_base_64); menuButtons.add(menu_64);

        Glide.with(this).load(R.drawable.ic_qr_code_48dp).override(144, 144).into((ImageView) findViewById(R.id.homecontainer_cetakstruk));
        LinearLayout menu_base_65 = (LinearLayout) findViewById(R.id.homecontainer_detail_cetakstruk);
        menu_base_65.setOnClickListener(v -> router.openMenuByCode("374233"));
        MenuItem2 menu_65 = new MenuItem2("374233", "", menu_base_65); menuButtons.add(menu_65);

        // Read once here, so changing the preference takes effect only when the activity is
        // created again.
        alertEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        // A touch on the schedule area collapses an open sheet and hides the keyboard; returning
        // false lets the touch reach the view as usual.
        findViewById(R.id.sc_scheduleorder).setOnTouchListener((v, event) -> {
            if (sheetExpanded) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bs_scheduleform));
        // While expanded the sheet cannot be dragged, so only the collapse button, Back or a touch
        // on the schedule area closes it; every other state allows dragging again.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetExpanded = true;
                } else {
                    bottomSheet.setDraggable(true);
                    sheetExpanded = false;
                }
            }
        });
        findViewById(R.id.scheduledialog_buttoncollapse).setOnClickListener(v -> bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED));

        // An empty list and adapter exist from the start, so onDataReceived can append or notify
        // even before a first page arrives.
        items = new ArrayList();
        adapter = new ScheduleListAdapter(this, items);

        // Order matters: positions 0, 1 and 2 are the monthly, weekly and daily tabs that
        // selectTab turns into repeat types "1", "2" and "3".
        tabTitles.add(getApplicationContext().getString(R.string.text_repeat_monthly));
        tabTitles.add(getApplicationContext().getString(R.string.text_repeat_weekly));
        tabTitles.add(getApplicationContext().getString(R.string.text_repeat_dayly));
        // Monday comes first, so spinner position 0 is weekday "1" and Sunday at position 6 is
        // "7".
        List<String> dayItems = new ArrayList<>();
        dayItems.add(getApplicationContext().getString(R.string.text_monday));
        dayItems.add(getApplicationContext().getString(R.string.text_tuesday));
        dayItems.add(getApplicationContext().getString(R.string.text_wednesday));
        dayItems.add(getApplicationContext().getString(R.string.text_thursday));
        dayItems.add(getApplicationContext().getString(R.string.text_friday));
        dayItems.add(getApplicationContext().getString(R.string.text_saturday));
        dayItems.add(getApplicationContext().getString(R.string.text_sunday));

        dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dayItems);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only days 1 to 28 are offered; showDetailDialog falls back to day 1 when the calendar is
        // on the 29th or later.
        String[] doms = {"   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ",
                "   9 ", "  10  ", "  11  ", "  12  ", "  13  ",
                "  14  ", "  15  ", "  16  ", "  17  ", "  18  ", "  19  ", "  20  ", "  21  ", "  22  ",
                "  23  ", "  24  ", "  25  ", "  26  ", "  27  ", "  28  "};
        dayOfMonthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, doms);
        dayOfMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // All three formats use Locale.US, so the shown text and the stored pattern read by
        // dateTimeParser do not depend on the device language.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A new screen starts counting show-more taps from zero.
        previousCount = 0;

        listener = this;
        // Each extra falls back to an empty string, so later equals calls on these fields do not
        // meet a missing value.
        if (host.hasExtra("id")) {
            productCode = host.getStringExtra("id");
        } else {
            productCode = "";
        }
        if (host.hasExtra("namaproduk")) {
            productName = host.getStringExtra("namaproduk");
        } else {
            productName = "";
        }
        if (host.hasExtra("namaprovider")) {
            providerName = host.getStringExtra("namaprovider");
        } else {
            providerName = "";
        }
        if (host.hasExtra("tujuan")) {
            destination = host.getStringExtra("tujuan");
        } else {
            destination = "";
        }
        if (host.hasExtra("qty")) {
            quantity = host.getStringExtra("qty");
        } else {
            quantity = "";
        }
        if (host.hasExtra("enduser")) {
            endUser = host.getStringExtra("enduser");
        } else {
            endUser = "";
        }
        if (host.hasExtra("descnotujuan")) {
            destinationNote = host.getStringExtra("descnotujuan");
        } else {
            destinationNote = "";
        }
        if (host.hasExtra("titleqty")) {
            quantityTitle = host.getStringExtra("titleqty");
        } else {
            quantityTitle = "";
        }
        if (host.hasExtra("titlenoenduser")) {
            endUserTitle = host.getStringExtra("titlenoenduser");
        } else {
            endUserTitle = "";
        }
        // An "output" extra opens the form once for each entry of its "0101" array whose "kode"
        // equals the id extra, using that entry's "bnama" and "nama" as provider and product
        // names; a parse error only prints the stack trace.
        if (host.hasExtra("output") && !host.getStringExtra("output").equals("")) {
            try {
                outputJson = new JSONObject(host.getStringExtra("output"));
                outputArray = outputJson.getJSONArray("0101");
                if (outputArray.length() > 0) {
                    for (int i = 0; i < outputArray.length(); i++) {
                        JSONObject productObject = outputArray.getJSONObject(i);
                        if (productCode.equals(productObject.getString("kode"))) {
                            showDetailDialog("", productObject.getString("kode"), productObject.getString("bnama"), productObject.getString("nama"), destination, quantity, endUser, destinationNote, quantityTitle, endUserTitle, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (host.hasExtra("id") && host.hasExtra("tujuan") && !host.getStringExtra("id").equals("") && !host.getStringExtra("tujuan").equals("")) {
            showDetailDialog("", productCode, providerName, productName, destination, quantity, endUser, destinationNote, quantityTitle, endUserTitle, "", "", "", "", "");
        }
    }

    /**
     * Shows a non-cancelable progress dialog and runs ScheduleListCall through executeAsync. The
     * callback picks one outcome from the reply and posts it to the UI thread, where each dialog
     * helper dismisses the progress first.
     */
    private void submitScheduleList(ArrayList payload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_processing);
        // This local progress dialog hides the form field of the same name inside the method; any
        // open form stays as it was.
        AlertDialog dialog = builder.create();
        JadwalTrxActivity.this.runOnUiThread(() -> JadwalTrxActivity.showListProgress(dialog));

        HttpClient requester = new HttpClient();
        requester.executeAsync(new JadwalTrxActivity.ScheduleListCall(payload), result -> {
            final StringCipher cipher = new StringCipher();
            try {
                // getString throws JSONException when "0001" is missing, which lands in the catch
                // and only closes the progress. The later branches are reached when "0001" exists
                // but "saldo" is absent or JSON null, or when the reply is null.
                if (result != null && result.getString("0001") != null && !result.isNull("saldo")) {
                    // A reply with a balance first refreshes the stored member row, then delivers
                    // the list with the filters saved by ScheduleListCall.
                    viewModel.update("user", memberUpdateValues(result), "1");
                    JadwalTrxActivity.this.runOnUiThread(() -> {
                        dialog.dismiss();
                        listener.onDataReceived(result, detailA, detailB, detailC);
                    });
                } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                    String msg1 = new String(cipher.decrypt(result.getString("0101"), ""));
                    String msg2 = new String(cipher.decrypt(result.getString("0102"), ""));
                    String msg3 = new String(cipher.decrypt(result.getString("0103"), ""));
                    JadwalTrxActivity.this.runOnUiThread(() -> showLinkDialog(dialog, msg1, msg2, msg3));
                } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
                    // Only code "04" is handled in this branch; its two decrypted messages become
                    // title and body of the logout alert.
                    if (result.getString("0001").equals("04")) {
                        String messageData1 = new String(cipher.decrypt(result.getString("0101"), ""));
                        String messageData2 = new String(cipher.decrypt(result.getString("0102"), ""));
                        JadwalTrxActivity.this.runOnUiThread(() -> {
                            showLogoutAlert(dialog, messageData1, messageData2);
                        });
                    }
                } else {
                    // A null reply also ends here, since every branch above requires a non-null
                    // result.
                    JadwalTrxActivity.this.runOnUiThread(() -> showNotFoundDialog(dialog));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JadwalTrxActivity.this.runOnUiThread(dialog::dismiss);
            }
        });
    }

    /**
     * Same flow as the list request, for saving the form. Code "00" shows the saved dialog, whose
     * OK closes the form and reloads the first page; "01" shows the decrypted "0101" text, or the
     * no-data message when it is absent.
     */
    private void submitScheduleOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_processing);
        AlertDialog dialog = builder.create();
        JadwalTrxActivity.this.runOnUiThread(() -> JadwalTrxActivity.showOrderProgress(dialog));
        HttpClient requester = new HttpClient();
        requester.executeAsync(new JadwalTrxActivity.ScheduleOrderCall(), result -> {
            final StringCipher cipher = new StringCipher();
            try {
                if (result != null && result.getString("0001") != null && !result.isNull("saldo")) {
                    viewModel.update("user", memberUpdateValues(result), "1");
                    String sCode = result.getString("0001");
                    if (sCode.equals("00")) {
                        // On success "0101" holds the message body and "1001" the title, both
                        // decrypted with the empty key; the dialog gets the title first.
                        String encodedMessage = result.getString("0101");
                        String msg1 = new String(cipher.decrypt(encodedMessage, ""));
                        String encodedTitle = result.getString("1001");
                        String msg2 = new String(cipher.decrypt(encodedTitle, ""));
                        JadwalTrxActivity.this.runOnUiThread(() -> showSavedDialog(dialog, msg2, msg1));
                    } else if (sCode.equals("01")) {
                        String msg1;
                        if (!result.isNull("0101")) {
                            msg1 = new String(cipher.decrypt(result.getString("0101"), ""));
                        } else {
                            msg1 = getApplicationContext().getString(R.string.nodata_message);
                        }
                        JadwalTrxActivity.this.runOnUiThread(() -> showErrorDialog(dialog, msg1));
                    }
                } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                    String msg1 = new String (cipher.decrypt(result.getString("0101"), ""));
                    String msg2 = new String(cipher.decrypt(result.getString("0102"), ""));
                    String msg3 = new String(cipher.decrypt(result.getString("0103"), ""));
                    JadwalTrxActivity.this.runOnUiThread(() -> showUpdateDialog(dialog, msg1, msg2, msg3));
                } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
                    if (result.getString("0001").equals("04")) {
                        String msg1 = new String(cipher.decrypt(result.getString("0101"), ""));
                        String msg2 = new String(cipher.decrypt(result.getString("0102"), ""));
                        JadwalTrxActivity.this.runOnUiThread(() -> showLoginDialog(dialog, msg1, msg2));
                    }
                } else {
                    // Any other reply, null included, shows the fail dialog with the decrypted
                    // "0101" text when present, or the no-data message.
                    String msg1;
                    if (result != null && !result.isNull("0101")) {
                        msg1 = new String(cipher.decrypt(result.getString("0101"), ""));
                    } else {
                        msg1 = getApplicationContext().getString(R.string.nodata_message);
                    }
                    JadwalTrxActivity.this.runOnUiThread(() -> showFailDialog(dialog, msg1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JadwalTrxActivity.this.runOnUiThread(dialog::dismiss);
            }
        });
    }

    /**
     * Same flow for activate, deactivate and delete: first is the action letter and second the
     * schedule id, both handed to ScheduleActionCall.
     */
    private void submitScheduleAction(String first, String second) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_processing);
        AlertDialog dialog = builder.create();
        JadwalTrxActivity.this.runOnUiThread(() -> JadwalTrxActivity.showActionProgress(dialog));
        HttpClient requester = new HttpClient();
        requester.executeAsync(new JadwalTrxActivity.ScheduleActionCall(first, second), mObject -> {
            final StringCipher cipher = new StringCipher();
            try {
                if (mObject != null && mObject.getString("0001") != null && !mObject.isNull("saldo")) {
                    // The stored member row is refreshed before the result dialog, as for the
                    // other two requests.
                    viewModel.update("user", memberUpdateValues(mObject), "1");
                    String sCode = mObject.getString("0001");
                    if (sCode.equals("00")) {
                        String encodedMessage = mObject.getString("0101");
                        String msg1 = new String(cipher.decrypt(encodedMessage, ""));
                        String encodedTitle = mObject.getString("1001");
                        String msg2 = new String(cipher.decrypt(encodedTitle, ""));
                        // The action letter is passed on so that showActionDoneDialog's OK can close
                        // the form only after a delete.
                        JadwalTrxActivity.this.runOnUiThread(() -> showActionDoneDialog(dialog, msg2, msg1, first));
                    } else if (sCode.equals("01")) {
                        String msg1;
                        if (!mObject.isNull("0101")) {
                            msg1 = new String(cipher.decrypt(mObject.getString("0101"), ""));
                        } else {
                            msg1 = getApplicationContext().getString(R.string.nodata_message);
                        }
                        JadwalTrxActivity.this.runOnUiThread(() -> showActionErrorDialog(dialog, msg1));
                    }
                } else if (mObject != null && !mObject.isNull("0101") && !mObject.isNull("0102") && !mObject.isNull("0103")) {
                    String msg1 = new String(cipher.decrypt(mObject.getString("0101"), ""));
                    String msg2 = new String(cipher.decrypt(mObject.getString("0102"), ""));
                    String msg3 = new String(cipher.decrypt(mObject.getString("0103"), ""));
                    JadwalTrxActivity.this.runOnUiThread(() -> showLinkDialog(dialog, msg1, msg2, msg3));
                } else if (mObject != null && !mObject.isNull("0001") && !mObject.isNull("0101") && !mObject.isNull("0102")) {
                    if (mObject.getString("0001").equals("04")) {
                        String msg1 = new String(cipher.decrypt(mObject.getString("0101"), ""));
                        String msg2 = new String(cipher.decrypt(mObject.getString("0102"), ""));
                        JadwalTrxActivity.this.runOnUiThread(() -> {
                            showLogoutAlert(dialog, msg1, msg2);
                        });
                    }
                } else {
                    // Any other reply, null included, shows the action fail dialog with the
                    // decrypted "0101" text when present, or the no-data message.
                    String msg1;
                    if (mObject != null && !mObject.isNull("0101")) {
                        msg1 = new String(cipher.decrypt(mObject.getString("0101"), ""));
                    } else {
                        msg1 = getApplicationContext().getString(R.string.nodata_message);
                    }
                    JadwalTrxActivity.this.runOnUiThread(() -> showActionFailDialog(dialog, msg1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JadwalTrxActivity.this.runOnUiThread(dialog::dismiss);
            }
        });
    }

    /**
     * Every result helper below first dismisses the progress dialog it is given, then shows a new
     * alert. The error and fail alerts close with OK and change nothing else.
     */
    private void showActionFailDialog(AlertDialog progress, String msg) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(R.string.alert_error)
                .setMessage(msg)
                .setPositiveButton("OK", (d, w) -> cancelActionFail(d, w)).show();
    }

    /**
     * Logout alert: title and message come from the reply, and its close button starts
     * MainActivity with the logout extra set to true.
     */
    private void showLogoutAlert(AlertDialog progress, String message1, String message2) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(message1)
                .setMessage(message2)
                .setPositiveButton(R.string.close_label, (d, w) -> {
                    restartToLoginAfterAlert(d, w);
                }).show();
    }

    /**
     * Store dialog: its button label comes from the reply, and pressing it opens the store page
     * for this package.
     */
    private void showLinkDialog(AlertDialog progress, String message1, String message2, String message3) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(message1)
                .setMessage(message2)
                .setPositiveButton(message3, (d, w) -> openPlayStoreFromAlert(d, w)).show();
    }

    /**
     * Action result: OK goes to onActionDoneOk with the action letter, which decides whether the
     * form closes too.
     */
    private void showActionDoneDialog(AlertDialog progress, String msg, String label, String req) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(msg)
                .setMessage(label)
                .setPositiveButton("OK", (d, w) -> {
                    onActionDoneOk(req, d, w);
                }).show();
    }

    private void showActionErrorDialog(AlertDialog progress, String msg) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(R.string.alert_error)
                .setMessage(msg)
                .setPositiveButton("OK", (d, w) -> cancelActionError(d, w)).show();
    }

    private void showFailDialog(AlertDialog progress, String msg) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(R.string.alert_error)
                .setMessage(msg)
                .setPositiveButton("OK", (d, w) -> cancelFail(d, w)).show();
    }

    /**
     * Store dialog for save replies; it behaves like showLinkDialog.
     */
    private void showUpdateDialog(AlertDialog progress, String message1, String message2, String message3) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(message1)
                .setMessage(message2)
                .setPositiveButton(message3, (d, w) -> openPlayStoreFromUpdate(d, w)).show();
    }

    private void showErrorDialog(AlertDialog progress, String msg) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(R.string.alert_error)
                .setMessage(msg)
                .setPositiveButton("OK", (d, w) -> cancelError(d, w)).show();
    }

    /**
     * Logout alert for save replies; it behaves like showLogoutAlert.
     */
    private void showLoginDialog(AlertDialog progress, String message1, String message2) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(message1)
                .setMessage(message2)
                .setPositiveButton(R.string.close_label, (d, w) -> {
                    restartToLogin(d, w);
                }).show();
    }

    /**
     * Saved dialog: OK closes the form and reloads the list from the first page.
     */
    private void showSavedDialog(AlertDialog progress, String msg, String lab) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(msg)
                .setMessage(lab)
                .setPositiveButton("OK", (d, w) -> {
                    reloadAfterOk(d, w);
                }).show();
    }

    /**
     * No-data dialog for list requests; its button starts MainActivity with refreshFlag set.
     */
    private void showNotFoundDialog(AlertDialog progress) {
        progress.dismiss();
        new AlertDialog.Builder(JadwalTrxActivity.this)
                .setTitle(R.string.alert_attention)
                .setMessage(R.string.nodata_message)
                .setPositiveButton(R.string.home_label, (d, w) -> {
                    restartToMain(d, w);
                }).show();
    }

    /**
     * Search goes through the system search. The searchable info points at this activity, and both
     * listeners return false so SearchView keeps its default handling; the query then arrives as
     * an ACTION_SEARCH intent, which onCreate handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu toolMenu) {
        getMenuInflater().inflate(R.menu.search_menu, toolMenu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = toolMenu.findItem(R.id.search_all);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText textView = searchView.findViewById(R.id.search_src_text);
        int clr = ContextCompat.getColor(JadwalTrxActivity.this, R.color.menu_icon_dark);
        textView.setHintTextColor(clr);
        textView.setTextColor(clr);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.keyword_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * Sends the query as the first filter, in the form "tujuan=" followed by the query, at offset
     * 0; an empty query sends nothing, so the list stays empty.
     */
    private void searchDestination(String extLabel) {
        ArrayList params = new ArrayList();
        if (!extLabel.equals("")) {
            params.add("0");
            params.add("tujuan=" + extLabel);
            params.add("");
            params.add("");
            submitScheduleList(params);
        }
    }

    /**
     * Handles the row popup. Activate, deactivate and delete store the row id in scheduleId and
     * send action "A", "N" or "D", delete only after a yes in the confirmation. Edit opens the
     * form with every stored field of the row; copy puts its "pesancp" text on the clipboard.
     * Every item, listed or not, reports the click as handled.
     */
    private boolean onMenuItemSelected(ArrayList listView, final int position, MenuItem item) {
        final HashMap entry = (HashMap) listView.get(position);
        switch (item.getItemId()) {
            case R.id.menu_aktifkan_jadwalorder:
                scheduleId = (String) entry.get("iddata");
                submitScheduleAction("A", scheduleId);
                return true;
            case R.id.menu_salin_pesancp:
                String text =  (String) entry.get("pesancp");
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("dikopi", text);
                clip.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), text + " " + getApplicationContext().getString(R.string.copied_lastreport), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.menu_edit_jadwalorder:
                // Passing the row's "jenis" as itemType makes showDetailDialog treat this as an
                // existing schedule with its own id, frequency, date and days.
                showDetailDialog((String) entry.get("iddata"), (String) entry.get("kodeproduk"), (String) entry.get("namaprovider"),
                        (String) entry.get("namaproduk"), (String) entry.get("tujuan"), (String) entry.get("qty"),
                        (String) entry.get("enduser"), (String) entry.get("descnotujuan"), (String) entry.get("textqty"),
                        (String) entry.get("textnoenduser"), (String) entry.get("jenis"), (String) entry.get("frekuensi"),
                        (String) entry.get("tanggal"), (String) entry.get("tgl"), (String) entry.get("hari"));
                return true;
            case R.id.menu_hapus_jadwalorder:
                AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
                builder.setTitle(R.string.confirmation_label);
                builder.setMessage(R.string.confirmation_label2);
                builder.setPositiveButton(R.string.yes_label, (d, w) -> {
                    scheduleId = (String) entry.get("iddata");
                    submitScheduleAction("D", scheduleId);
                });
                builder.setNegativeButton(R.string.no_label, (d, w) -> d.cancel());
                builder.show();
                return true;
            case R.id.menu_nonaktifkan_jadwalorder:
                scheduleId = (String) entry.get("iddata");
                submitScheduleAction("N", scheduleId);
                return true;
            default:
                return true;
        }
    }

    /**
     * Tries the store app through the market scheme first; when no activity handles that, the
     * store's web page for the same package opens instead.
     */
    private void openPlayStoreFromUpdate(DialogInterface d, int w) {
        d.cancel();
        final String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Same as openPlayStoreFromUpdate; used by the list and action store dialogs.
     */
    private void openPlayStoreFromAlert(DialogInterface d, int w) {
        d.cancel();
        final String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Used by the no-data dialog; MainActivity gets refreshFlag set before it starts.
     */
    private void restartToMain(DialogInterface d, int w) {
        d.cancel();
        MainActivity.refreshFlag.setValue(true);
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainIntent);
    }

    /**
     * This helper and restartToLoginAfterAlert both start MainActivity with the boolean "logout"
     * extra set to true.
     */
    private void restartToLogin(DialogInterface d, int w) {
        d.cancel();
        Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
        loginIntent.putExtra("logout", true);
        startActivity(loginIntent);
    }

    private void restartToLoginAfterAlert(DialogInterface d, int w) {
        d.cancel();
        Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
        loginIntent.putExtra("logout",true);
        startActivity(loginIntent);
    }

    /**
     * Reached only from the saved dialog, so the dialog field holds the form just submitted;
     * closing it before the reload returns the user to the refreshed list.
     */
    private void reloadAfterOk(DialogInterface d, int w) {
        d.cancel();
        dialog.dismiss();
        loadPage("0", "", "", "");
    }

    /**
     * Cancel button of the form; nothing is sent and the form state fields keep their values until
     * the next form opens.
     */
    private void dismissPopup(View v) {
        dialog.dismiss();
    }

    /**
     * Tab click handler: highlights the chosen tab, sets repeatType to "1", "2" or "3" for
     * positions 0, 1 and 2, and shows only the matching panel of the three. Any other position
     * changes only the highlight.
     */
    private void selectTab(final LinearLayout s1, final LinearLayout s2, final LinearLayout s3, int position, String item, View v) {
        repeatAdapter.setSelectedIndex(position);
        repeatAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                repeatType = "1";
                s1.setVisibility(View.VISIBLE);
                s2.setVisibility(View.GONE);
                s3.setVisibility(View.GONE);
                break;
            case 1:
                repeatType = "2";
                s1.setVisibility(View.GONE);
                s2.setVisibility(View.VISIBLE);
                s3.setVisibility(View.GONE);
                break;
            case 2:
                repeatType = "3";
                s1.setVisibility(View.GONE);
                s2.setVisibility(View.GONE);
                s3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * DatePicker months start at 0 like Calendar.MONTH, so month 0 is January and no conversion is
     * needed before formatting.
     */
    private void applyDateField(EditText field, DatePicker view, final int y, final int m, final int d) {
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        // This changes the shared calendar, so the next date picker opens on the chosen day, and
        // the weekday and day-of-month defaults in showDetailDialog derive from it. Locale.US
        // keeps the month abbreviation in English whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        dateValue = dateFormat.format (calendar.getTimeInMillis());
        field.setText(dateValue);
    }

    /**
     * Hour and minute are joined without padding, so 9 and 5 give "9:5"; showTimeDialogField1
     * splits at ":" and parses that back to 9 and 5. The other three variants do the same for
     * their own fields.
     */
    private void applyTimeField1(EditText field, TimePicker view, final int h, final int m) {
        timeValue = h + ":" + m;
        field.setText(timeValue);
    }

    private void applyTimeField2(EditText field, TimePicker view, final int h, final int m) {
        timeValue = h + ":" + m;
        field.setText(timeValue);
    }

    private void applyTimeField3(EditText field, TimePicker view, final int h, final int m) {
        timeValue = h + ":" + m;
        field.setText(timeValue);
    }

    private void applyTimeField4(EditText field, TimePicker view, final int h, final int m) {
        timeValue = h + ":" + m;
        field.setText(timeValue);
    }

    /**
     * The minimum is one second before now, so today stays selectable while earlier days do not.
     * The picker opens on the shared calendar's day and reports through dateSetListener.
     */
    private void showDatePicker(View v) {
        DatePickerDialog dialog = new DatePickerDialog(JadwalTrxActivity.this,
                dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * The field holds hour and minute joined by ":", set by showDetailDialog or applyTimeField1,
     * so the split yields the picker's start values. false selects the 12-hour display; the picked
     * hour still arrives as 0 to 23.
     */
    private void showTimeDialogField1(EditText field, View v) {
        String se = field.getText().toString();
        String[] parts = se.split(":");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        TimePickerDialog dialog = new TimePickerDialog(JadwalTrxActivity.this,
                (picker, hour, minute) -> {
                    JadwalTrxActivity.this.applyTimeField1(field, picker, hour, minute);
                }, h, m, false);
        dialog.show();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as showTimeDialogField1, for the second time field.
     */
    private void showTimeDialogField2(EditText field, View v) {
        String se = field.getText().toString();
        String[] parts = se.split(":");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        TimePickerDialog dialog = new TimePickerDialog(JadwalTrxActivity.this,
                (picker, hour, minute) -> {
                    JadwalTrxActivity.this.applyTimeField2(field, picker, hour, minute);
                }, h, m, false);
        dialog.show();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as showTimeDialogField1, for the third time field.
     */
    private void showTimeDialogField3(EditText field, View v) {
        String se = field.getText().toString();
        String[] parts = se.split(":");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        TimePickerDialog dialog = new TimePickerDialog(JadwalTrxActivity.this,
                (picker, hour, minute) -> {
                    JadwalTrxActivity.this.applyTimeField3(field, picker, hour, minute);
                }, h, m, false);
        dialog.show();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as showTimeDialogField1, for the fourth time field.
     */
    private void showTimeDialogField4(EditText field, View v) {
        String se = field.getText().toString();
        String[] parts = se.split(":");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        TimePickerDialog dialog = new TimePickerDialog(JadwalTrxActivity.this,
                (picker, hour, minute) -> {
                    JadwalTrxActivity.this.applyTimeField4(field, picker, hour, minute);
                }, h, m, false);
        dialog.show();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Confirmation before saving. The save goes out only when a mode is set, the form edits an id
     * or names a product, and either a one-time schedule ("1") has a date and time or a repeating
     * one ("2") has a repeat type and time; otherwise a toast asks for the empty fields. Because
     * && binds tighter than ||, the last group reads as one-time-with-date-and-time or
     * repeating-with-type-and-time.
     */
    private void showConfirmDialog(final String actionReq, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation_label);
        builder.setMessage(R.string.confirmation_label2);
        builder.setPositiveButton(R.string.yes_label, (d, w) -> {
            if (!transactionMode.equals("") && (!actionReq.equals("") || !productCode.equals(""))
                    && (transactionMode.equals("1") && !dateValue.equals("") && !timeValue.equals("")
                    || transactionMode.equals("2") && !repeatType.equals("") && !timeValue.equals(""))) {
                submitScheduleOrder();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.emptyfield_message), Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(R.string.no_label, (d, w) ->
                d.cancel()
        );
        builder.show();
    }

    /**
     * Fills the form state and builds the schedule dialog. An empty itemType means a new schedule:
     * mode "1", sourceMode "B", no id. Otherwise the row's type, id and frequency are reused and
     * sourceMode is "E". Missing weekday and day of month come from the shared calendar, and a
     * missing date from the clock five minutes ahead.
     */
    private void showDetailDialog(String itemId, String itemCode, String itemProvider, String itemName, String itemTarget, String itemQty, String itemEndUser, String itemTargetDesc, String itemQtyTitle, String itemEndUserTitle, String itemType, String itemFrequency, String itemDate, String itemDayOfMonth, String itemWeekday) {
        productCode = itemCode;
        destination = itemTarget;
        quantity = itemQty;
        endUser = itemEndUser;
        destinationNote = itemTargetDesc;
        quantityTitle = itemQtyTitle;
        endUserTitle = itemEndUserTitle;
        if (itemType.equals("")) {
            sourceMode = "B";
            transactionMode = "1";
            scheduleId = "";
        } else {
            sourceMode = "E";
            transactionMode = itemType;
            scheduleId = itemId;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(JadwalTrxActivity.this);
        // The form is kept in the dialog field. dismissPopup, reloadAfterOk and onActionDoneOk close
        // it through that field.
        dialog = builder.create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.schedule_detail_dialog, null);
        TextView detailProductName = dialogLayout.findViewById(R.id.dialogdetail_productname);
        TextView detailProductCode = dialogLayout.findViewById(R.id.dialogdetail_productcode);
        TextView detailProductProvider = dialogLayout.findViewById(R.id.dialogdetail_providername);
        TextView detailTitle = dialogLayout.findViewById(R.id.dialogdetail_title);
        TextView detailDestinationNote = dialogLayout.findViewById(R.id.dialogdetail_destinationnote);
        TextView detailDestinationCode = dialogLayout.findViewById(R.id.dialogdetail_destinationcode);
        TextView detailQuantityTitle = dialogLayout.findViewById(R.id.dialogdetail_quantitytitle);
        TextView detailQuantityCode = dialogLayout.findViewById(R.id.dialogdetail_quantitycode);
        TextView detailEndUserTitle = dialogLayout.findViewById(R.id.dialogdetail_endusertitle);
        TextView detailEndUserCode = dialogLayout.findViewById(R.id.dialogdetail_enduserid);
        LinearLayout detailQuantityLayout = dialogLayout.findViewById(R.id.dialogdetail_quantitylayout);
        LinearLayout detailEndUserLayout = dialogLayout.findViewById(R.id.dialogdetail_enduserlayout);

        // Quantity "0" counts as no quantity, so the block is hidden for "" and "0" alike; the end
        // user block needs only a non-empty value.
        if (!quantity.equals("") && !quantity.equals("0")) {
            detailQuantityLayout.setVisibility(View.VISIBLE);
            detailQuantityTitle.setText(quantityTitle);
            detailQuantityCode.setText(quantity);
        } else {
            detailQuantityLayout.setVisibility(View.GONE);
        }
        if (!endUser.equals("")) {
            detailEndUserLayout.setVisibility(View.VISIBLE);
            detailEndUserTitle.setText(endUserTitle);
            detailEndUserCode.setText(endUser);
        } else {
            detailEndUserLayout.setVisibility(View.GONE);
        }
        detailDestinationNote.setText(destinationNote);
        detailDestinationCode.setText(destination);
        detailProductName.setText(itemName);
        detailProductCode.setText(productCode);
        detailProductProvider.setText(itemProvider);

        final LinearLayout panel_1 = dialogLayout.findViewById(R.id.dialogdetail_panel1);
        final LinearLayout panel_2 = dialogLayout.findViewById(R.id.dialogdetail_panel2);
        final LinearLayout rlt_tabs1 = dialogLayout.findViewById(R.id.dialogdetail_timeperiodst1);
        final LinearLayout rlt_tabs2 = dialogLayout.findViewById(R.id.dialogdetail_timeperiodst2);
        final LinearLayout rlt_tabs3 = dialogLayout.findViewById(R.id.dialogdetail_timeperiodst3);
        RecyclerView container = dialogLayout.findViewById(R.id.dialogdetail_timeperiod);
        repeatAdapter = new SelectorAdapter(tabTitles, ( ind,  v, ui) -> {
            {
                selectTab(rlt_tabs1, rlt_tabs2, rlt_tabs3, ind, v, ui);
            }
        });
        // weekday spinner index 0 is Monday
        if (itemWeekday.equals("")) {
            // Calendar numbers Sunday 1 through Saturday 7. Subtracting 2 gives Monday 0, and
            // Sunday's -1 becomes 6, so Monday is stored as "1" and Sunday as "7".
            int offset = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (offset == -1) {
                offset = 6;
            }
            itemWeekday = String.valueOf(offset + 1);
        }
        dayValue = itemWeekday;
        Spinner dayOptions =  dialogLayout.findViewById(R.id.dialogdetail_dayoption);
        Spinner dateOptions = dialogLayout.findViewById(R.id.dialogdetail_dateoption);
        dayOptions.setAdapter(dayAdapter);
        // Spinner positions are one less than the stored values; onItemSelected adds the one back.
        dayOptions.setSelection(Integer.parseInt(dayValue) - 1);
        dayOptions.setOnItemSelectedListener(this);
        if (itemDayOfMonth.equals("")) {
            // Days 29 to 31 fall back to offset 0: on the 30th the offset is 29, above 27, so the
            // default becomes "1".
            int offset = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            if (offset > 27) {
                offset = 0;
            }
            itemDayOfMonth = String.valueOf(offset + 1);
        }
        dateOfMonth = itemDayOfMonth;
        dateOptions.setAdapter(dayOfMonthAdapter);
        dateOptions.setSelection(Integer.parseInt(dateOfMonth) - 1);
        dateOptions.setOnItemSelectedListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        container.setLayoutManager(manager);
        container.setItemAnimator(new DefaultItemAnimator());
        container.setAdapter(repeatAdapter);
        RadioGroup radioButtonBox = dialogLayout.findViewById(R.id.dialogdetail_triggerbuttons);
        RadioButton radioImmediately = dialogLayout.findViewById(R.id.dialogdetail_trigger1);
        RadioButton radioAutomatic = dialogLayout.findViewById(R.id.dialogdetail_trigger2);
        // A one-time schedule shows the date panel and uses index 100, outside tab positions 0 to
        // 2, as the selection, with all three repeat panels hidden.
        if (transactionMode.equals("1")) {
            radioImmediately.setChecked(true);
            radioAutomatic.setChecked(false);
            panel_1.setVisibility(View.VISIBLE);
            panel_2.setVisibility(View.GONE);
            repeatAdapter.setSelectedIndex(100);
            repeatAdapter.notifyDataSetChanged();
            rlt_tabs1.setVisibility(View.GONE);
            rlt_tabs2.setVisibility(View.GONE);
            rlt_tabs3.setVisibility(View.GONE);
        } else {
            radioAutomatic.setChecked(true);
            radioImmediately.setChecked(false);
            panel_1.setVisibility(View.GONE);
            panel_2.setVisibility(View.VISIBLE);
            // A repeating schedule without a stored frequency starts on the weekly tab; a stored
            // "1", "2" or "3" selects tab 0, 1 or 2 and shows its panel.
            if (itemFrequency.equals("")) {
                repeatType = "2";
                repeatAdapter.setSelectedIndex(1);
                rlt_tabs1.setVisibility(View.GONE);
                rlt_tabs2.setVisibility(View.VISIBLE);
                rlt_tabs3.setVisibility(View.GONE);
            } else {
                repeatType = itemFrequency;
                int creptype = Integer.parseInt(itemFrequency);
                repeatAdapter.setSelectedIndex(creptype - 1);
                if (itemFrequency.equals("1")) {
                    rlt_tabs1.setVisibility(View.VISIBLE);
                    rlt_tabs2.setVisibility(View.GONE);
                    rlt_tabs3.setVisibility(View.GONE);
                }
                if (itemFrequency.equals("2")) {
                    rlt_tabs1.setVisibility(View.GONE);
                    rlt_tabs2.setVisibility(View.VISIBLE);
                    rlt_tabs3.setVisibility(View.GONE);
                }
                if (itemFrequency.equals("3")) {
                    rlt_tabs1.setVisibility(View.GONE);
                    rlt_tabs2.setVisibility(View.GONE);
                    rlt_tabs3.setVisibility(View.VISIBLE);
                }
            }
            repeatAdapter.notifyDataSetChanged();
        }
        // Switching to one-time leaves repeatType as it was, while switching to repeating resets
        // it to weekly ("2") and selects tab 1.
        radioButtonBox.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dialogdetail_trigger1) {
                    transactionMode = "1";
                    panel_1.setVisibility(View.VISIBLE);
                    panel_2.setVisibility(View.GONE);
                    repeatAdapter.setSelectedIndex(100);
                    repeatAdapter.notifyDataSetChanged();
                    rlt_tabs1.setVisibility(View.GONE);
                    rlt_tabs2.setVisibility(View.GONE);
                } else {
                    transactionMode = "2";
                    repeatType = "2";
                    panel_1.setVisibility(View.GONE);
                    panel_2.setVisibility(View.VISIBLE);
                    repeatAdapter.setSelectedIndex(1);
                    repeatAdapter.notifyDataSetChanged();
                    rlt_tabs1.setVisibility(View.GONE);
                    rlt_tabs2.setVisibility(View.VISIBLE);
                }
                // The daily panel is hidden in both cases, since neither choice selects the daily
                // tab.
                rlt_tabs3.setVisibility(View.GONE);
            }
        });

        EditText detailDate = dialogLayout.findViewById(R.id.dialogdetail_dateinput1);
        EditText detailTime1 = dialogLayout.findViewById(R.id.dialogdetail_timecontainer1);
        EditText detailTime2 = dialogLayout.findViewById(R.id.dialogdetail_timecontainer2);
        EditText detailTime3 = dialogLayout.findViewById(R.id.dialogdetail_timecontainer3);
        EditText detailTime4 = dialogLayout.findViewById(R.id.dialogdetail_timecontainer4);
        // a new schedule defaults to five minutes from now
        if (itemDate.equals("")) {
            // For a new schedule both values come from five minutes ahead: dateValue keeps the day
            // and itemDate, reused as the time, keeps hour and minute. Near midnight the day shown
            // is already the next one.
            dateValue =  dateFormat.format(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
            itemDate = timeFormat.format(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
        } else {
            Date datetimeval = null;
            try {
                // Stored dates are read with the pattern "yyyy-MM-dd HH:mm:ss". An unparsable
                // value throws RuntimeException, and no form appears.
                datetimeval = dateTimeParser.parse (itemDate);
                // An edited schedule shows the stored day as "d MMM yyyy" and its time as "HH:mm",
                // so a stored hour 14 and minute 30 appear as "14:30".
                dateValue =  dateFormat.format(datetimeval);
                itemDate = timeFormat.format (datetimeval);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        // All four time fields start with the same value and all write timeValue, so the last time
        // picked in any of them is the one saved.
        timeValue = itemDate;
        detailDate.setText(dateValue);
        detailTime1.setText(timeValue);
        detailTime2.setText(timeValue);
        detailTime3.setText(timeValue);
        detailTime4.setText(timeValue);
        // Rebuilt per form so the date picker writes into this form's date field.
        dateSetListener = (view, year, month, day) -> {
            applyDateField(detailDate, view, year, month, day);
        };
        detailDate.setOnClickListener(v -> showDatePicker(v));
        detailTime1.setOnClickListener(v -> showTimeDialogField1(detailTime1, v));
        detailTime2.setOnClickListener(v -> showTimeDialogField2(detailTime2, v));
        detailTime3.setOnClickListener(v -> showTimeDialogField3(detailTime3, v));
        detailTime4.setOnClickListener(v -> showTimeDialogField4(detailTime4, v));

        Button cancelButton = dialogLayout.findViewById(R.id.dialogdetail_cancelbutton);
        Button saveButton = dialogLayout.findViewById(R.id.dialogdetail_savebutton);
        // An empty item id titles the form for creation; any id titles it for an existing
        // schedule.
        if (itemId.equals("")) {
            detailTitle.setText(R.string.label_createdata);
        } else {
            detailTitle.setText(R.string.label_roomcontent);
        }
        cancelButton.setOnClickListener(v -> dismissPopup(v));
        // Save first asks for confirmation; itemId lets the check accept an existing schedule even
        // without a product code.
        saveButton.setOnClickListener(v -> showConfirmDialog(itemId, v));

        dialog.setView(dialogLayout);
        dialog.show();
    }

    /**
     * Spinner positions start at 0, so position p stores p + 1: weekday position 0 stores "1" and
     * day position 27 stores "28". The shown text is recoloured to black_background on every pick.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.dialogdetail_dayoption) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_background));
            dayValue = String.valueOf(position + 1);
        } else if (parent.getId() == R.id.dialogdetail_dateoption) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_background));
            dateOfMonth = String.valueOf(position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * The info item expands the shortcut sheet; reload fetches the first page with no filter,
     * which drops an active search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.main_viewinfo:
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                return true;
            case R.id.base_menu_reload:
                loadPage("0", "", "", "");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the result alert; after a delete it also closes the form if one exists. Every action
     * then reloads the first page.
     */
    private void onActionDoneOk(String request, DialogInterface d, int w) {
        d.cancel();
        if (request.equals("D")) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        loadPage("0", "", "", "");
    }

    /**
     * onPause and onStop both unregister the receiver; clearing the field makes the second call
     * skip it, since unregistering the same receiver twice throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * A new receiver is built on every resume and removed on pause, so pushed alerts appear only
     * while this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                String intentAction = received.getAction();
                // Only this package's ".updsts" action with act "alert" and both judul and pesan
                // is handled; nothing shows when alertEnabled is false.
                if (intentAction.equals(getPackageName() + ".updsts")) {
                    if (received.getStringExtra("act").equals("alert") && received.getStringExtra("judul") != null && received.getStringExtra("pesan") != null) {
                        if (alertEnabled) {
                            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // Clears the notification with id 0 before the message is shown in a
                            // dialog here.
                            notificationManager.cancel(0);
                            final String npesan = received.getStringExtra("pesan");
                            String lowerMessage = npesan.toLowerCase();
                            AlertDialog.Builder alertBuilder;
                            // A numeric idtrx other than "0" and a success word in the lower-cased
                            // message add a second button, which opens StrukTransaksi with that id
                            // as kodedata.
                            if (received.getStringExtra("idtrx") != null && StringUtils.isNumeric(received.getStringExtra("idtrx")) && !received.getStringExtra("idtrx").equals("0") && (lowerMessage.contains("sukses") || lowerMessage.contains("berhasil") || lowerMessage.contains("success"))) {
                                alertBuilder = new AlertDialog.Builder(JadwalTrxActivity.this)
                                        .setTitle(received.getStringExtra("judul"))
                                        .setMessage(npesan)
                                        .setPositiveButton("OK", (d, w) -> JadwalTrxActivity.cancelOnly(d, w))
                                        .setNegativeButton(getApplicationContext().getString(R.string.trxdetail_label), (d, w) -> {
                                            Intent dialogIntent = new Intent(getApplicationContext(), StrukTransaksi.class);
                                            dialogIntent.putExtra("kodedata", received.getStringExtra("idtrx"));
                                            startActivity(dialogIntent);
                                            d.cancel();
                                        });
                            } else if (received.getStringExtra("gbc") != null && !received.getStringExtra("gbc").equals("")) {
                                    String img_gbc = "";
                                    if (received.getStringExtra("gbc") != null) {
                                        img_gbc = received.getStringExtra("gbc");
                                    }
                                    String img_lbc = "";
                                    if (received.getStringExtra("lbc") != null) {
                                        img_lbc = received.getStringExtra("lbc");
                                    }
                                    String img_tb1 = "";
                                    if (received.getStringExtra("tb1") != null) {
                                        img_tb1 = received.getStringExtra("tb1");
                                    }
                                    String img_tb2 = "";
                                    if (received.getStringExtra("tb2") != null) {
                                        img_tb2 = received.getStringExtra("tb2");
                                    }
                                    // trgbc defaults to "2", so without it the link opens through
                                    // ACTION_VIEW rather than WebViewActivity.
                                    String img_trgbc = "2";
                                    if (received.getStringExtra("trgbc") != null) {
                                        img_trgbc = received.getStringExtra("trgbc");
                                    }
                                    // This local dialog hides the form field of the same name;
                                    // closing it leaves any open form untouched.
                                    final Dialog dialog = new Dialog(JadwalTrxActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_pemberitahuan);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setCancelable(false);

                                    final Button fcol_btnimp = dialog.findViewById(R.id.notification_showbutton1);
                                    final Button fcol_btnclo = dialog.findViewById(R.id.notification_closebutton);
                                    final ImageView fcol_photo = dialog.findViewById(R.id.notification_photo);
                                    final TextView fcol_namedisplay = dialog.findViewById(R.id.noderm_namedisplay);
                                    final TextView fcol_strukmsg = dialog.findViewById(R.id.notification_message);

                                    fcol_namedisplay.setText(received.getStringExtra("judul"));
                                    fcol_strukmsg.setText(npesan);

                                    fcol_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(JadwalTrxActivity.this).load(img_gbc).into(fcol_photo);
                                    // The image becomes clickable only when a link lbc is given. A
                                    // trgbc of "1" opens the link in WebViewActivity; any other
                                    // value hands it to ACTION_VIEW.
                                    if (!img_lbc.equals("")) {
                                        final String gbc_trgbc = img_trgbc;
                                        final String gbc_lbc = img_lbc;
                                        fcol_photo.setOnClickListener(v -> {
                                            Intent openIntent;
                                            if (gbc_trgbc.equals("1")) {
                                                openIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                                                openIntent.putExtra("target", gbc_lbc);
                                            } else {
                                                openIntent = new Intent(Intent.ACTION_VIEW);
                                                openIntent.setData(Uri.parse(gbc_lbc));
                                            }
                                            startActivity(openIntent);
                                        });
                                    }
                                    // The extra button needs both its label tb1 and the link;
                                    // otherwise it is hidden.
                                    if (!img_tb1.equals("") && !img_lbc.equals("")) {
                                        fcol_btnimp.setText(img_tb1);
                                        fcol_btnimp.setVisibility(View.VISIBLE);
                                        final String gbc_trgbc = img_trgbc;
                                        final String gbc_lbc = img_lbc;
                                        fcol_btnimp.setOnClickListener(v -> {
                                            Intent openIntent;
                                            if (gbc_trgbc.equals("1")) {
                                                openIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                                                openIntent.putExtra("target", gbc_lbc);
                                            } else {
                                                openIntent = new Intent(Intent.ACTION_VIEW);
                                                openIntent.setData(Uri.parse(gbc_lbc));
                                            }
                                            startActivity(openIntent);
                                        });
                                    } else {
                                        fcol_btnimp.setVisibility(View.GONE);
                                    }

                                    // tb2 replaces the close button's label only when given; the
                                    // layout's own label stays otherwise.
                                    if (!img_tb2.equals("")) {
                                        fcol_btnclo.setText(img_tb2);
                                    }
                                    fcol_btnclo.setOnClickListener(v -> {
                                        dialog.cancel();
                                    });
                                    dialog.show();
                                    return;
                            } else {
                                // Any other alert is a plain dialog with title, message and an OK
                                // that only cancels it.
                                alertBuilder = new AlertDialog.Builder(JadwalTrxActivity.this)
                                        .setTitle(received.getStringExtra("judul"))
                                        .setMessage(npesan)
                                        .setPositiveButton("OK", (d, w) -> cancelPopup(d, w));
                            }
                            alertBuilder.show();
                        }
                    }
                }
            }
        };
        // Registration errors are caught and only printed, so the screen keeps working without
        // alerts.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the
                // system. Android 13 is the first to honour it.
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Earlier versions export the receiver: only senders holding this app's signature
                // permission (declared in the manifest) reach it.
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also unregisters on stop, covering a stop that follows a pause whose unregister already
     * cleared the field.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }
}
