/*
 * Shows four fixed menu tiles, each opening its menu code through a MenuActionHandler when tapped.
 * onCreate measures the screen and takes the activity-scoped MemberViewModel; onViewCreated builds
 * the tiles and then observes member info, a requested menu code and an auto-scroll flag from
 * MenuViewModel. Member updates and onResume hide or show each tile by testing its filter against
 * the member's group code. setAutoScroll and resumeAutoScroll use a delayed main-thread handler to
 * turn a false auto-scroll value back to true after three seconds, and the lifecycle callbacks
 * keep the resumed flag current.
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;

import databinding.TileBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class TileFragment extends Fragment implements View.OnClickListener {

    String      memberId ="";
    setting settings;
    /**
     * Usable width, halved on devices that isHighEndDevice rejects; cardWidth is half of it.
     */
    int     screenWidth;
    int     cardWidth;
    int     counter=0;
    HashMap cache   = new HashMap();
    /**
     * True from view creation or onResume until onPause, onStop or onDestroy, and also switched by
     * setAutoScroll.
     */
    boolean resumed = false;
    boolean loading = false;
    MemberInfo memberInfo = new MemberInfo();
    String          extraText1 = "", extraText2="", extraText3="", extraText4="", extraText5="", extraText6="";

    private MemberViewModel memberViewModel;
    private MenuViewModel   menuViewModel;
    private TileBinding binding;
    private int     homeIndex;
    private Handler mainHandler;
    /**
     * Non-null only while a delayed resumeAutoScroll is pending.
     */
    private Handler refreshHandler;
    /**
     * MenuItem2 entries for the four tiles, first to fourth; filled in onViewCreated before any
     * observer is attached.
     */
    private ArrayList tileItems;
    private String    lastGroupCode;

    /**
     * On API 30 and newer, the width is the window bounds minus the left and right system-bar
     * insets, counted even when the bars are hidden; for example 1080 px bounds with no side
     * insets give 1080. Older versions return the default display's widthPixels.
     */
    public static int getScreenWidth(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = mActivity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }
    private static void onFirstTileClick(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374242");
    }

    private static void onSecondTileClick(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374240");
    }

    private static void onThirdTileClick(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374243");
    }

    private static void onFourthTileClick(MenuActionHandler actionHandler, View view) {
        actionHandler.openMenuByCode("374244");
    }

    private void applyMemberInfo(MemberInfo info) {
        if (info.getMemberId().isEmpty()) {
            return;
        }

        // Rechecks the tiles only when the group code differs from the member stored before. Each
        // tile is hidden when its filter contains the group wrapped in bars, for example "|A|" for
        // group A, and shown otherwise.
        if (!memberInfo.getGroupCode().equals(info.getGroupCode()) && !tileItems.isEmpty()) {
            for (int index = 0; index < tileItems.size(); index++) {
                MenuItem2 tileItem = (MenuItem2) tileItems.get(index);
                boolean hideTile = ApiClient.containsToken(
                        tileItem.getFilter(),
                        "|" + info.getGroupCode() + "|"
                );
                View tileView = tileItem.getView();
                if (hideTile) {
                    tileView.setVisibility(View.GONE);
                } else {
                    tileView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Must stay after the comparison above, which needs the previous member.
        memberInfo = info;
        lastGroupCode = info.getGroupCode();
    }

    /**
     * Opens the menu code MenuViewModel publishes; an empty or null code does nothing.
     */
    private void openSelected(MenuActionHandler actionHandler, String code) {
        if (code == null || code.equals("")) {
            return;
        }

        // Clearing the code first means the observer next sees "", which returns at the check
        // above, so a view built later is not handed the old code and does not open that menu
        // again.
        menuViewModel.setMenuCode("");
        actionHandler.openMenuByCode(code);
    }

    private void resumeAutoScroll() {
        menuViewModel.setAutoScroll(true);
    }

    /**
     * A true value marks the fragment resumed and cancels any pending delayed resume. A false
     * value schedules at most one resumeAutoScroll after 3000 ms, because later false values find
     * refreshHandler non-null and schedule nothing.
     */
    private void setAutoScroll(Boolean autoScroll) {
        if (autoScroll) {
            resumed = true;
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
            return;
        }

        resumed = false;
        if (refreshHandler == null) {
            refreshHandler = new Handler(Looper.getMainLooper());
            // resumeAutoScroll sets autoScroll to true. When that value reaches the observer registered
            // in onViewCreated, the first branch clears refreshHandler.
            refreshHandler.postDelayed(() -> resumeAutoScroll(), 3000);
        }
    }

    /**
     * The page and key are stored under "home" and "idmem", the keys onCreate reads back.
     */
    public static TileFragment newInstance(int page, String key) {
        TileFragment fragment = new TileFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("home", page);
        bdl.putString("idmem", key);
        fragment.setArguments(bdl);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Drops every callback and message still queued on mainHandler, which exists only once
        // a view was created.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree, so it is dropped with the view and is usable only
        // between onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        memberInfo.getMemberId().isEmpty();

        // Reapplies tile visibility from the stored member's group code, since applyMemberInfo
        // does so only when the code changes; nothing happens until a member with a group code has
        // been accepted.
        if (!memberInfo.getGroupCode().isEmpty()) {
            lastGroupCode = memberInfo.getGroupCode();
            for (int index = 0; index < tileItems.size(); index++) {
                MenuItem2 tileItem = (MenuItem2) tileItems.get(index);
                boolean hideTile = ApiClient.containsToken(
                        tileItem.getFilter(),
                        "|" + lastGroupCode + "|"
                );
                View tileView = tileItem.getView();
                if (hideTile) {
                    tileView.setVisibility(View.GONE);
                } else {
                    tileView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        settings = new setting(getActivity());
        resumed = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // The handler receives the MemberInfo object the field holds at this point;
        // applyMemberInfo later assigns a new object to the field.
        MenuActionHandler actionHandler = new MenuActionHandler(getActivity(), memberInfo);
        tileItems = new ArrayList<>();

        // Each tile gets its icon loaded by Glide, a click listener bound to its menu code, and an
        // entry in tileItems with that code, an empty filter and its layout view.
        com.bumptech.glide.Glide.with(getActivity())
                .load(R.mipmap.ic_374242)
                .into(binding.firstTileImage);
        binding.firstTileLayout.setOnClickListener(view1 -> onFirstTileClick(actionHandler, view1));
        tileItems.add(new MenuItem2(
                "374242",
                "",
                binding.firstTileLayout
        ));

        com.bumptech.glide.Glide.with(getActivity())
                .load(R.mipmap.ic_374240)
                .into(binding.secondTileImage);
        binding.secondTileLayout.setOnClickListener(view1 -> onSecondTileClick(actionHandler, view1));
        tileItems.add(new MenuItem2(
                "374240",
                "",
                binding.secondTileLayout
        ));

        com.bumptech.glide.Glide.with(getActivity())
                .load(R.mipmap.ic_374243)
                .into(binding.thirdTileImage);
        binding.thirdTileLayout.setOnClickListener(view1 -> onThirdTileClick(actionHandler, view1));
        tileItems.add(new MenuItem2(
                "374243",
                "",
                binding.thirdTileLayout
        ));

        com.bumptech.glide.Glide.with(getActivity())
                .load(R.mipmap.ic_374244)
                .into(binding.fourthTileImage);
        binding.fourthTileLayout.setOnClickListener(view1 -> onFourthTileClick(actionHandler, view1));
        tileItems.add(new MenuItem2(
                "374244",
                "",
                binding.fourthTileLayout
        ));

        // Observers are attached last, so the first member value already finds all four tiles in
        // tileItems and menuViewModel is set.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::applyMemberInfo);
        menuViewModel.getMenuCode().observe(getViewLifecycleOwner(), result -> openSelected(actionHandler, result));
        menuViewModel.getAutoScroll().observe(getViewLifecycleOwner(), this::setAutoScroll);
    }

    /**
     * True when the system does not flag the device as low-RAM and the app's memory class is at
     * least 128 MB.
     */
    boolean isHighEndDevice(){
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return ! am.isLowRamDevice()
                && am.getMemoryClass() >=128;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeIndex = getArguments().getInt("home");
        memberId  = getArguments().getString("idmem");

        // For a width of 1080 px: when isHighEndDevice is true the width stays 1080 and
        // cardWidth is 540. Otherwise the width is 540 and cardWidth is 270.
        screenWidth = TileFragment.getScreenWidth(getActivity());
        //If Low RAM is true ;  screenWidth will divide 2; 
        screenWidth = isHighEndDevice()?screenWidth:screenWidth/2 ;
        cardWidth  = screenWidth / 2;
        // The same activity-scoped MemberViewModel instance that NewsFragment obtains.
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);

    }

}
