/*
 * Shows a paged news list plus a one-line member banner inside a host activity. onCreate reads the
 * "home" and "idmem" arguments and takes the activity-scoped MemberViewModel; onViewCreated then
 * starts observing it, fires the first news request and fills the banner. loadNews hands a
 * NewsRequest to HttpClient, and each JSON reply lands in handleNewsResponse, which starts a fresh
 * list and adapter for a first page or appends to the current one. newsItems, newsAdapter,
 * totalCount and lastCount are shared by that handler and the click handler, where a "showmore"
 * row asks for the next page.
 */
package app.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.DetailNews;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.HttpClient;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.setting;

import databinding.NewsBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements View.OnClickListener {

    String      memberId = "", memberLevel = "";
    /**
     * Last value of the reply's "0110" field; handleNewsResponse uses it to tell a first page (10
     * or less) from a later one, and a show-more tap sends it as the next offset.
     */
    int         totalCount;
    /**
     * The totalCount seen at the previous show-more tap, so the tapped row is removed only once
     * per new count.
     */
    int         lastCount;
    String      infoTemplate    = "", commissionValue = "",
                balanceValue    = "", pointsValue     = "",
                nameValue       = "", memberKey       = "";
    MemberInfo  memberInfo      = new MemberInfo();
    boolean     infoLoaded      = false;
    String      extraText1 = "", extraText2 = "", extraText3 = "", extraText4 = "", extraText5 = "", extraText6 = "";
    setting settings;

    private NewsBinding binding;
    private MemberViewModel memberViewModel;
    private int                 homeIndex;
    private TextView            infoText;
    /**
     * Raw list of HashMap rows, one per news item, shown by the adapter built in
     * handleNewsResponse; onNewsItemClick reads a row's "link" by its adapter position.
     */
    private ArrayList    newsItems;
    private NewsAdapter  newsAdapter;
    private RecyclerView newsList;

    /**
     * Each call sends a new asynchronous request for the news from offset on ("" for the first
     * page), and the result goes to handleNewsResponse. Nothing here stops two requests from
     * overlapping.
     */
    private void loadNews(String offset) {

            new HttpClient().executeAsync(
                    new NewsRequest(offset),
                    this::handleNewsResponse
            );

    }

    /**
     * Handles a tap on a list row. The row's txNews1 text decides the action: "showmore" loads
     * more, anything else opens the item's page.
     */
    private void onNewsItemClick(HashMap item, View view, int position) {
        Intent navigationIntent;
        String title = ((TextView) view.findViewById(R.id.txNews1)).getText().toString();
        // The link comes from newsItems by position, not from the item argument, so positions must
        // match the list the adapter shows.
        String link = (String) ((HashMap) newsItems.get(position)).get("link");
        if (title.equals("showmore")) {
            // Uses the count from the last reply as offset. Example: after a reply with "0110" =
            // 10 and lastCount 0, this sends "10", removes the show-more row and sets lastCount to
            // 10; a second tap before a new count arrives sends "10" again but keeps the row. The
            // reply comes later, so the notify below only shows the removal.
            loadNews(Integer.toString(totalCount));
            if (lastCount != totalCount) {
                newsItems.remove(position);
            }
            lastCount = totalCount;
            newsAdapter.notifyDataSetChanged();
        } else {
            if (Integer.parseInt("11") >= 9) {
                // Opens the item in WebViewActivity, with the link appended to setting.baseUrl as
                // the "target" extra.
                navigationIntent = new Intent(getActivity(), WebViewActivity.class);
                navigationIntent.putExtra("target", setting.baseUrl + link);
            } else {
                navigationIntent = new Intent(getActivity(), DetailNews.class);
                navigationIntent.putExtra("data", (Serializable) newsItems.get(position));
            }
            startActivity(navigationIntent);
        }
    }

    /**
     * Turns a news reply into rows. Returns at once when the reply is null or has no value under
     * "0101". A reply counts as news only when ApiClient.isJson accepts the "0101" string and
     * "1001" is above zero; otherwise the empty-news text is shown.
     */
    private void handleNewsResponse(JSONObject response) {
        try {
            if (response == null || response.isNull("0101")) {
                return;
            }

            try {
                if (new ApiClient().isJson(response.getString("0101"))
                        && response.getInt("1001") > 0) {
                    String title = response.getString("0111");
                    String info = response.getString("1110");
                    int currentCount = response.getInt("1001");
                    totalCount = response.getInt("0110");
                    // A total of 10 or less is treated as a first page: a new list and adapter
                    // replace the old ones and the adapter is attached below. Example: "0110" = 10
                    // builds a new adapter; a later reply with 20 appends to the existing list and
                    // only notifies.
                    if (totalCount <= 10) {
                        newsItems = new ArrayList();
                        newsAdapter = new NewsAdapter(
                                getActivity(),
                                newsItems,
                                (item, view, position) -> onNewsItemClick(item, view, position)
                        );
                    }

                    JSONArray newsArray = response.getJSONArray("0101");
                    if (newsArray.length() > 0) {
                        getActivity().findViewById(R.id.nonews).setVisibility(View.GONE);
                        // Copies seven fields of each array element into a HashMap under the keys
                        // the adapter reads; a missing field throws JSONException, which ends the
                        // loop with the rows added so far kept.
                        for (int index = 0; index < newsArray.length(); index++) {
                            JSONObject item = newsArray.getJSONObject(index);
                            HashMap newsItem = new HashMap();
                            newsItem.put("idnews", item.getString("id"));
                            newsItem.put("img", item.getString("img"));
                            newsItem.put("judul", item.getString("title"));
                            newsItem.put("isi", item.getString("description"));
                            newsItem.put("isicrop", item.getString("isicrop"));
                            newsItem.put("tanggal", item.getString("entrydate"));
                            newsItem.put("link", item.getString("link"));
                            newsItems.add(newsItem);
                        }
                    } else {
                        TextView emptyView = getActivity().findViewById(R.id.nonews);
                        emptyView.setText(getActivity().getString(R.string.not_news));
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    newsItems = new ArrayList();
                    TextView emptyView = getActivity().findViewById(R.id.nonews);
                    emptyView.setText(getActivity().getString(R.string.not_news));
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException jsonException) {
                // Parse errors are only logged; the adapter is still notified below.
                jsonException.printStackTrace();
            }

            // Runs after each reply that passed the first check, including the empty-news
            // branches; any other exception in this method, such as from a view lookup, is caught
            // by the outer handler and logged.
            newsAdapter.notifyDataSetChanged();
            if (totalCount <= 10) {
                newsList.setAdapter(newsAdapter);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the news request, with the page offset as its first argument. Cell id, area code,
     * MCC and MNC are sent only when both permissions are granted, the phone is GSM, the operator
     * is non-empty and a cell location exists.
     */
    class NewsRequest implements Callable {
        /**
         * Page start passed on to ApiClient.request; "" asks for the first page.
         */
        private final String offset;

        NewsRequest(String offset) {
            this.offset = offset;
        }

        @Override
        public JSONObject call() {
            ApiClient apiClient = new ApiClient();
            // regId is the stored "regID" preference, or null if none was stored.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String regId = prefs.getString("regID", null);
            if (ContextCompat.checkSelfPermission(getActivity(), ApiClient.cellLocationPermission()) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (location != null) {
                            int cid = location.getCid();
                            // Keeps only the low 16 bits of the area code, so for example -1
                            // becomes 65535.
                            int lac = location.getLac() & 0xffff;
                            String mcc = "";
                            String mnc = "";
                            // Splits the operator string after three characters, so "12345" gives
                            // MCC "123" and MNC "45"; a string shorter than three leaves both
                            // empty.
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                            String cidString = Integer.toString(cid);
                            String lacString = Integer.toString(lac);
                            return apiClient.request(memberKey, regId, "nws", offset, "", "", "", cidString, lacString, mcc, mnc);
                        }
                    }
                }
            }

            // Without a GSM cell location, cell id and area code are sent as zero
            return apiClient.request(memberKey, regId, "nws", offset, "", "", "", "0", "0", "", "");
        }
    }

    /**
     * Takes each member value published by MemberViewModel. A value with an empty member id is
     * ignored and leaves the fields as they were. Otherwise the id and group code are stored and,
     * when the banner view exists and a template is set, its [idmember], [saldo], [komisi], [poin]
     * and [nama] placeholders are filled in and shown.
     */
    private void applyMemberInfo(MemberInfo info) {
        if (info.getMemberId().isEmpty()) {
            return;
        }

        // memberInfo is replaced here, so onViewCreated later reads the latest member instead of
        // the empty MemberInfo the field starts with.
        memberInfo = info;
        memberId = info.getMemberId();
        memberLevel = info.getGroupCode();
        if (infoText != null && !info.getInfoTemplate().isEmpty()) {
            infoTemplate = info.getInfoTemplate();
            infoTemplate = infoTemplate.replace("[idmember]", info.getMemberId());
            infoTemplate = infoTemplate.replace("[saldo]", info.getBalance());
            infoTemplate = infoTemplate.replace("[komisi]", info.getCommission());
            infoTemplate = infoTemplate.replace("[poin]", info.getPoints());
            infoTemplate = infoTemplate.replace("[nama]", info.getName());
            infoText.setText(infoTemplate);
            infoText.setSelected(true);
        }

        if (!infoLoaded) {
            infoLoaded = true;
        }
    }

    /**
     * Stores page and key under "home" and "idmem", which onCreate reads back; a fragment created
     * without these arguments fails in onCreate.
     */
    public static NewsFragment newInstance(int page, String key) {
        NewsFragment fragment = new NewsFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("home", page);
        bdl.putString("idmem", key);
        fragment.setArguments(bdl);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // settings is created here, so it exists only once a view is being built.
        settings = new setting(getActivity());
        binding = NewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String infoTextValue = "";

        // A fresh list per view; handleNewsResponse replaces it again on a first-page reply.
        newsItems   = new ArrayList();
        newsList    = binding.newsList;
        // LiveData delivers to a view-lifecycle observer only once that lifecycle has started,
        // which is after this method, so infoText set a few lines below is already there when
        // applyMemberInfo first runs.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::applyMemberInfo);
        loadNews("");
        infoText    = binding.infoText;
        // Fills the banner from the last accepted member value if it has a template. If not, it
        // falls back on infoTemplate and the balance, commission, points and name fields, and
        // returns without touching the banner when that template or memberId is empty.
        if (!memberInfo.getInfoTemplate().isEmpty()) {
            infoTextValue = memberInfo.getInfoTemplate();
            infoTextValue = infoTextValue.replace("[idmember]", memberInfo.getMemberId());
            infoTextValue = infoTextValue.replace("[saldo]", memberInfo.getBalance());
            infoTextValue = infoTextValue.replace("[komisi]", memberInfo.getCommission());
            infoTextValue = infoTextValue.replace("[poin]", memberInfo.getPoints());
            infoTextValue = infoTextValue.replace("[nama]", memberInfo.getName());
        } else if (infoTemplate == null || infoTemplate.equals("") || memberId.isEmpty()) {
            return;
        } else {
            // infoTemplate itself is overwritten with the filled text, so its placeholders are
            // gone on later runs.
            infoTemplate = infoTemplate.replace("[idmember]", memberId);
            infoTemplate = infoTemplate.replace("[saldo]", balanceValue);
            infoTemplate = infoTemplate.replace("[komisi]", commissionValue);
            infoTemplate = infoTemplate.replace("[poin]", pointsValue);
            infoTemplate = infoTemplate.replace("[nama]", nameValue);
            infoTextValue = infoTemplate;
        }

        infoText.setText(infoTextValue);
        infoText.setSelected(true);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; with none, this line throws.
        homeIndex = getArguments().getInt("home");
        memberKey = getArguments().getString("idmem");

        // Scoped to the activity, so every fragment of that activity asking for MemberViewModel
        // this way gets the same instance, as TileFragment does.
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }
}
