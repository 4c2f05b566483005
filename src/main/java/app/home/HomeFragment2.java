/*
 * Builds the home screen's grid of menu tiles, each tile opening a menu by its code through one
 * shared MenuActionHandler, and keeps a scrolling info line filled from member data. Member data
 * and menu requests come from view models scoped to the host activity. Member updates pass through
 * applyMemberInfo, which stores the member, fills the info template and shows or hides tiles by
 * the member's group code, while a non-empty menu code opens that menu once and is then cleared.
 * An auto-scroll flag turned off is switched back on after three seconds by a delayed handler, and
 * onResume redraws the info line and tile visibility from the member stored last.
 */
package app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
     */
    private databinding.HomeFragmentBinding binding;

    setting settings;

    // UI Elements
    private ArrayList menuItems;
    /**
     * Non-null only while a delayed resumeAutoScroll call is pending.
     */
    private Handler refreshHandler;

    /**
     * Main-thread handler made in onViewCreated; onDestroy drops any work still queued on it.
     */
    private Handler mainHandler;

    private MemberViewModel memberViewModel;
    private MenuViewModel menuViewModel;
    private TextView infoView;
    /**
     * Group code of the member last applied; onResume uses it to decide which tiles are hidden.
     */
    private String activeFilter;

    /**
     * Pixel widths set in onCreate: screenWidth is the usable window width, halved on lower-memory
     * devices, and columnWidth is half of screenWidth.
     */
    int screenWidth, columnWidth;
    int pendingRetries = 0;

    HashMap pendingExtras = new HashMap();

    /**
     * isVisibleToUser is set true on view creation and resume, false on pause and stop, and
     * follows the auto-scroll flag in between.
     */
    boolean isVisibleToUser=false, hasLoaded=false;

    /**
     * Starts as a fresh MemberInfo and is replaced by each member accepted in applyMemberInfo; a
     * new member's group code is compared against this one's.
     */
    MemberInfo memberInfo = new MemberInfo();

    String lastName = "", lastEmail="",lastPhone="",lastCode="",lastRef="",lastStatus="", memberId="";

    /**
     * Section number read back from the "home" argument.
     */
    private int homeIndex;


    /**
     * From API level R onward the width comes from the current window bounds minus the left and
     * right system bar insets, taken whether or not the bars are showing; for example bounds 1080
     * wide with 0 side insets give 1080. Older levels return the default display's widthPixels.
     */
    public static int screenWidthOf(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Gets the size of the screen without the insets
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            // getMetrics fills this DisplayMetrics in place from the default display.
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    /**
     * Arguments travel in the fragment's Bundle, so the framework can restore them when it
     * recreates the fragment; onCreate reads them back under the same keys.
     */
    public static HomeFragment2 newInstance(int section, String memberId) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        args.putInt("home", section);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only if the fragment was built through newInstance or
        // otherwise given arguments; without them these reads throw NullPointerException.
        homeIndex = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");

        screenWidth = HomeFragment2.screenWidthOf(getActivity());
        // Example: a 1080 px width gives columnWidth 540 on a high-memory device and 270
        // otherwise, since the width is halved first.
        if (!this.isHighMemoryDevice()) {
            // memory kecil

            screenWidth = screenWidth / 2;
        }
        columnWidth = screenWidth / 2;

        // Ambil data dari Activity
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = databinding.HomeFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Initialize components
        this.settings = new setting(getActivity());
        // Marked visible as soon as the view exists, before onResume runs.
        isVisibleToUser = true;

        // Ambil data dari Activity
        menuViewModel = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);

        // Initialize Handlers
        mainHandler = new Handler(Looper.getMainLooper());

        // This one handler is shared by every tile listener and by the menu-code observer below.
        MenuActionHandler actionHandler = new MenuActionHandler(getActivity(), this.memberInfo);

        // Each MenuItem2 pairs a tile's code with its tile view; applyMemberInfo and onResume walk
        // this list in insertion order to show or hide tiles.
        menuItems = new ArrayList();

        // Each icon is loaded by resource id and resized by Glide to 144 by 144 pixels. Every tile
        // below repeats the same steps: icon, click listener, then a list entry with one fixed
        // code.
        Glide.with(getActivity()).load(R.mipmap.xxmskakunsaya).override(144, 144).into(binding.icon374215);
        LinearLayout linearLayout1 = binding.menu374215;
        linearLayout1.setOnClickListener(v -> openMenu374215(actionHandler, v));
        this.menuItems.add(new MenuItem2("374215", "", linearLayout1));

        Glide.with(getActivity()).load(R.mipmap.xxmschgpwd).override(144, 144).into(binding.icon374227);
        LinearLayout linearLayout2 = binding.menu374227;
        linearLayout2.setOnClickListener(v -> openMenu374227(actionHandler, v));
        this.menuItems.add(new MenuItem2("374227", "", linearLayout2));

        Glide.with(getActivity()).load(R.mipmap.xxmslst).override(144, 144).into(binding.icon374222);
        LinearLayout linearLayout3 = binding.menu374222;
        linearLayout3.setOnClickListener(v -> openMenu374222(actionHandler, v));
        menuItems.add(new MenuItem2("374222", "", linearLayout3));

        Glide.with(getActivity()).load(R.mipmap.xxmscatalog).override(144, 144).into(binding.icon374225);
        LinearLayout linearLayout4 = binding.menu374225;
        linearLayout4.setOnClickListener(v -> openMenu374225(actionHandler, v));
        menuItems.add(new MenuItem2("374225", "", linearLayout4));

        Glide.with(getActivity()).load(R.mipmap.xxmscart).override(144, 144).into(binding.icon374234);
        LinearLayout linearLayout5 = binding.menu374234;
        linearLayout5.setOnClickListener(v -> openMenu374234(actionHandler, v));
        menuItems.add(new MenuItem2("374234", "", linearLayout5));

        Glide.with(getActivity()).load(R.mipmap.xxmsdepo).override(144, 144).into(binding.icon374217);
        LinearLayout linearLayout6 = binding.menu374217;
        linearLayout6.setOnClickListener(v -> openMenu374217(actionHandler, v));
        this.menuItems.add(new MenuItem2("374217", "", linearLayout6));

        Glide.with(getActivity()).load(R.mipmap.xxmsuangdiri).override(144, 144).into(binding.icon379489);
        LinearLayout linearLayout7 = binding.menu379489;
        linearLayout7.setOnClickListener(v -> openMenu379489(actionHandler, v));
        this.menuItems.add(new MenuItem2("379489", "", linearLayout7));

        Glide.with(getActivity()).load(R.mipmap.xxmsuang).override(144, 144).into(binding.icon374218);
        LinearLayout linearLayout8 = binding.menu374218;
        linearLayout8.setOnClickListener(v -> openMenu374218(actionHandler, v));
        menuItems.add(new MenuItem2("374218", "", linearLayout8));

        Glide.with(getActivity()).load(R.mipmap.xxmsdownline).override(144, 144).into(binding.icon374219);
        LinearLayout linearLayout9 = binding.menu374219;
        linearLayout9.setOnClickListener(v -> openMenu374219(actionHandler, v));
        menuItems.add(new MenuItem2("374219", "", linearLayout9));

        Glide.with(getActivity()).load(R.mipmap.xxmskomisi).override(144, 144).into(binding.icon374233);
        LinearLayout linearLayout10 = binding.menu374233;
        linearLayout10.setOnClickListener(v -> openMenu374233(actionHandler, v));
        menuItems.add(new MenuItem2("374233", "", linearLayout10));

        Glide.with(getActivity()).load(R.mipmap.xxmbank).override(144, 144).into(binding.icon374235);
        LinearLayout linearLayout11 = binding.menu374235;
        linearLayout11.setOnClickListener(v -> openMenu374235(actionHandler, v));
        menuItems.add(new MenuItem2("374235", "", linearLayout11));

        Glide.with(getActivity()).load(R.mipmap.xxmswd).override(144, 144).into(binding.icon374230);
        LinearLayout linearLayout12 = binding.menu374230;
        linearLayout12.setOnClickListener(v -> openMenu374230(actionHandler, v));
        menuItems.add(new MenuItem2("374230", "", linearLayout12));

        Glide.with(getActivity()).load(R.mipmap.xxmsclm).override(144, 144).into(binding.icon374232);
        LinearLayout linearLayout13 = binding.menu374232;
        linearLayout13.setOnClickListener(v -> openMenu374232(actionHandler, v));
        menuItems.add(new MenuItem2("374232", "", linearLayout13));

        Glide.with(getActivity()).load(R.mipmap.xxmstips).override(144, 144).into(binding.icon374617);
        LinearLayout linearLayout14 = binding.menu374617;
        linearLayout14.setOnClickListener(v -> openMenu374617(actionHandler, v));
        this.menuItems.add(new MenuItem2("374617", "", linearLayout14));

        Glide.with(getActivity()).load(R.mipmap.xxmcs).override(144, 144).into(binding.icon374221);
        LinearLayout linearLayout15 = binding.menu374221;
        linearLayout15.setOnClickListener(v -> openMenu374221(actionHandler, v));
        this.menuItems.add(new MenuItem2("374221", "", linearLayout15));

        Glide.with(getActivity()).load(R.mipmap.xxmsrwd).override(144, 144).into(binding.icon374223);
        LinearLayout linearLayout16 = binding.menu374223;
        linearLayout16.setOnClickListener(v -> openMenu374223(actionHandler, v));
        this.menuItems.add(new MenuItem2("374223", "", linearLayout16));

        Glide.with(getActivity()).load(R.mipmap.xxmscek).override(144, 144).into(binding.icon374220);
        LinearLayout linearLayout17 = binding.menu374220;
        linearLayout17.setOnClickListener(v -> openMenu374220(actionHandler, v));
        this.menuItems.add(new MenuItem2("374220", "", linearLayout17));

        Glide.with(getActivity()).load(R.mipmap.xxmswaktudemo).override(144, 144).into(binding.icon374224);
        LinearLayout linearLayout18 = binding.menu374224;
        linearLayout18.setOnClickListener(v -> openMenu374224(actionHandler, v));
        // Last tile; its code matches the openMenu374224 method it calls.
        this.menuItems.add(new MenuItem2("374224", "", linearLayout18));

        // Ambil data awal
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::applyMemberInfo);

        // Memperbarui data jika ada perubahan
        menuViewModel.getMenuCode().observe(getViewLifecycleOwner(), value -> openSelected(actionHandler, value));
        // The observers use the view's lifecycle owner, so they stop when the view is destroyed
        // and a recreated view registers fresh ones. This auto-scroll observer is also the path by
        // which resumeAutoScroll's true value comes back into setAutoScroll.
        menuViewModel.getAutoScroll().observe(getViewLifecycleOwner(), this::setAutoScroll);


    }

    private void applyMemberInfo(MemberInfo memberInfo) {
        // A member with an empty id is ignored entirely: nothing is stored, and neither the tiles
        // nor the info line change.
        boolean authOK = !memberInfo.getMemberId().isEmpty();
        if (authOK) {
            // Tiles are re-evaluated only when the group code differs from the stored member's, so
            // repeated updates for the same group leave visibility alone.
            if (!this.memberInfo.getGroupCode().equals(memberInfo.getGroupCode())) {
                if (!menuItems.isEmpty()) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuItem2 menuItem = (MenuItem2) menuItems.get(i);
                        // A tile is hidden when its filter holds the group code wrapped in bars;
                        // for group "A" the token searched for is "|A|".
                        boolean hasToRemove = ApiClient.containsToken(menuItem.getFilter(), "|"+memberInfo.getGroupCode()+"|");
                        View menuView = menuItem.getView();
                        if (hasToRemove) {
                            menuView.setVisibility(View.GONE);
                        } else {
                            menuView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Stored before the info text is built, so onResume later redraws from this member.
            this.memberInfo = memberInfo;
            activeFilter = memberInfo.getGroupCode();

            // onResume also writes to infoView, and this is the only place it is assigned.
            infoView = binding.infoText;
            String infoText = memberInfo.getInfoTemplate();
            // With an empty template the info line keeps whatever it showed before. Each
            // placeholder is replaced at every occurrence; for example "Saldo [saldo]" with
            // balance "5000" becomes "Saldo 5000".
            if (!infoText.isEmpty()){
                infoText = infoText.replace("[idmember]", memberInfo.getMemberId());
                infoText = infoText.replace("[saldo]", memberInfo.getBalance());
                infoText = infoText.replace("[komisi]", memberInfo.getCommission());
                infoText = infoText.replace("[poin]", memberInfo.getPoints());
                infoText = infoText.replace("[nama]", memberInfo.getName());

                infoView.setText(infoText);
                // A TextView set to marquee scrolls its text only while selected.
                infoView.setSelected(true);

                if (!memberInfo.getGroupCode().isEmpty()){
                    activeFilter = memberInfo.getGroupCode();
                }
            }
        }

    }

    private void openSelected(MenuActionHandler actionHandler, String value) {
        // Null and empty codes are ignored. The code is cleared before the menu opens, so when the
        // stored value is delivered again, for example to the observer of a recreated view, it is
        // empty and nothing reopens.
        if (value != null && !value.equals("")) {
            menuViewModel.setMenuCode("");

            actionHandler.openMenuByCode(value);
        }
    }

    private void resumeAutoScroll() {
        // The true value reaches setAutoScroll through the observer set in onViewCreated, which
        // clears refreshHandler so a later false can schedule again.
        menuViewModel.setAutoScroll(Boolean.TRUE);
    }

    /**
     * A false value marks the home as hidden and schedules resumeAutoScroll after 3000 ms; a second
     * false while that is pending does not restart the timer. A true value cancels any pending
     * reset.
     */
    private void setAutoScroll(Boolean value) {
        // The flag must be non-null, since it is unboxed here.
        if (value.booleanValue()) {
            this.isVisibleToUser = true;
            if (this.refreshHandler != null) {
                // Passing null removes every callback and message on this handler, including the
                // pending resumeAutoScroll.
                this.refreshHandler.removeCallbacksAndMessages(null);
                this.refreshHandler = null;
            }
        } else {
            this.isVisibleToUser = false;
            if (this.refreshHandler == null) {
                // A new main-looper handler for each hidden period; it stays non-null until a true
                // value arrives, which is what stops a second false from posting again.
                this.refreshHandler = new Handler(Looper.getMainLooper());
                this.refreshHandler.postDelayed(() -> resumeAutoScroll(), 3000L);
            }
        }
    }

    /**
     * getMemoryClass gives the per-app heap limit in megabytes; a device reporting 256 counts as
     * high memory, while one reporting 96, or any device flagged low-RAM, does not.
     */
    boolean isHighMemoryDevice() {
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        boolean isLowRamDevice = am.isLowRamDevice();
        int memoryClass = am.getMemoryClass();

        return !isLowRamDevice && memoryClass >= 128;
    }

    @Override
    public void onResume() {
        // aktifkan kembali untuk object referensi yang sudah dipakai
        super.onResume();
        // Redraws from the stored member rather than waiting for an observer, so a resumed screen
        // matches the data last applied.
        this.isVisibleToUser = true;

        // Same substitution as in applyMemberInfo; this branch relies on infoView, which
        // applyMemberInfo assigns.
        String infoText = memberInfo.getInfoTemplate();
        if (!infoText.isEmpty()){
            infoText = infoText.replace("[idmember]", memberInfo.getMemberId());
            infoText = infoText.replace("[saldo]", memberInfo.getBalance());
            infoText = infoText.replace("[komisi]", memberInfo.getCommission());
            infoText = infoText.replace("[nama]", memberInfo.getName());
            infoText = infoText.replace("[poin]", memberInfo.getPoints());
            infoView.setText(infoText);

            infoView.setSelected(true);

            if (!memberInfo.getGroupCode().isEmpty()){
                activeFilter = memberInfo.getGroupCode();
            }
        }

        memberInfo.getMemberId().isEmpty();

        // jika visible , hide atau show item menu nya
        if (!memberInfo.getGroupCode().isEmpty()) {
            activeFilter = memberInfo.getGroupCode();

            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 menuItem = (MenuItem2) menuItems.get(i);
                boolean hasToRemove = ApiClient.containsToken(menuItem.getFilter(), "|"+activeFilter+"|");
                View menuView = menuItem.getView();
                if (hasToRemove) {
                    menuView.setVisibility(View.GONE);
                } else {
                    menuView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onPause() {
        // selama pause fragment home, home tidak aktif
        super.onPause();
        this.isVisibleToUser = false;
    }

    @Override
    public void onStop() {
        // selama stop fragment / berpindah dari home , home sudah tidak aktif
        super.onStop();
        this.isVisibleToUser = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isVisibleToUser = false;
        // Drops anything still queued on mainHandler once the fragment is gone. It is made with
        // the view, so a fragment whose view never existed has none.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the binding releases the view hierarchy;
        // binding must not be read again until onCreateView runs.
        binding = null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each openMenu method ignores the clicked view and passes its fixed code, the same code its
     * tile was registered with in menuItems, to the shared MenuActionHandler.
     */
    private static void openMenu374215(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374215");
    }

    private static void openMenu374227(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374227");
    }

    private static void openMenu374222(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374222");
    }

    private static void openMenu374225(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374225");
    }

    private static void openMenu374234(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374234");
    }

    private static void openMenu374217(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374217");
    }

    private static void openMenu379489(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("379489");
    }

    private static void openMenu374218(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374218");
    }

    private static void openMenu374219(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374219");
    }

    private static void openMenu374233(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374233");
    }

    private static void openMenu374235(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374235");
    }

    private static void openMenu374230(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374230");
    }

    private static void openMenu374232(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374232");
    }

    private static void openMenu374617(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374617");
    }

    private static void openMenu374221(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374221");
    }

    private static void openMenu374223(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374223");
    }

    private static void openMenu374220(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374220");
    }

    /**
     * Last tile opener; a new tile needs a method like this one plus its icon, listener and list
     * entry in onViewCreated.
     */
    private static void openMenu374224(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374224");
    }

}
