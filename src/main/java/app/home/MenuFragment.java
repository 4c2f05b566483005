/*
 * Shows a set of menu shortcuts and, for a member, an auto-scrolling banner carousel.
 * onViewCreated builds the menu entries, each tying a clicked layout to a MenuActionHandler code.
 * It also observes two activity-scoped view models: member info drives applyFilter, which hides
 * entries matching the member's group code, and MenuViewModel supplies menu codes to open and an
 * auto-scroll on/off signal. A main-thread Handler runs a self-reposting loop that advances the
 * banner list. The autoScrolling flag, cleared in onPause and onStop and set in onResume, gates
 * each step without stopping that loop.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.SnapHelper;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

import databinding.MenuBinding;

public class MenuFragment extends Fragment implements View.OnClickListener
{
    int scrollIndex=0;
    setting settings;
    /**
     * Holds the MenuItem2 entries built in onViewCreated, one per menu shortcut; rebuilt with each
     * new view so the stored layouts belong to the current binding.
     */
    private ArrayList menuItems;

    /**
     * Group code last applied as a filter, set by onResume and applyFilter.
     */
    private String currentFilter;
    private MenuBinding binding;

    private int homeType;
    String memberId = "";
    /**
     * Runs the banner scroll loop on the main thread; created in onViewCreated and emptied of
     * callbacks when the view or the fragment is destroyed.
     */
    private Handler mainHandler;

    /**
     * Non-null only while a 3000 ms resume of auto-scroll is pending after a false auto-scroll
     * signal; see setAutoScroll.
     */
    private Handler autoScrollHandler;
    HashMap extras = new HashMap();
    /**
     * Both view models come from the activity scope, so other components of the same activity
     * share their values.
     */
    private MenuViewModel menuViewModel;
    private MemberViewModel memberViewModel;
    public MenuFragment()
    {
    }

    /**
     * Runs from autoScrollHandler 3000 ms after a pause; the true value comes back through the
     * MenuViewModel observer to setAutoScroll, which then drops the handler.
     */
    private void resumeAutoScroll()
    {
        menuViewModel.setAutoScroll(true); // refresh sinyal
    }
    /**
     * Gates each scroll step; the loop keeps rescheduling while this is false, so setting it back
     * to true resumes scrolling without restarting the loop.
     */
    boolean autoScrolling = false;
    boolean loaded = false;
    /**
     * Starts as an empty MemberInfo and is replaced by applyFilter once the observer delivers a
     * member with a non-empty id.
     */
    MemberInfo memberInfo = new MemberInfo();
    String searchText ="";
    String dateFilter ="";
    String typeFilter ="";
    String statusFilter = "";
    String sortOrder = "";
    String regionCode = "";
    /**
     * Stores home and memid under the keys "home" and "idmem"; onCreate reads both through
     * getArguments() with no null check, so the fragment must be created with these arguments.
     */
    public static MenuFragment newInstance(int home, String memid)
    {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", memid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching to container, because the framework adds the returned root
        // itself.
        binding = MenuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Each call posts a single scrollNext, which calls back here with the same delay, forming a
     * loop that repeats every delay milliseconds until the callbacks on mainHandler are removed.
     */
    private void scheduleScroll(int delay, LinearLayoutManager layoutManager, BannerListAdapter adapter, RecyclerView recyclerView)
    {
        mainHandler.postDelayed(() -> scrollNext(recyclerView, layoutManager, adapter, delay), delay);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Only the scrolling stops; posted steps still run and reschedule, and onResume turns
        // scrolling back on.
        autoScrolling = false;
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll loop belongs to this view; onViewCreated starts a new one with the next view.
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        this.screenWidth = getScreenWidth(getActivity());
        // halve the width on low-memory devices
        if (!hasEnoughMemory()) {
            screenWidth = screenWidth / 2;
        }
        // Example: a 1080-pixel-wide window gives itemWidth 540, or 270 on a device where
        // hasEnoughMemory is false.
        this.itemWidth = screenWidth  / 2;
        this.memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }

    int itemWidth;
    int screenWidth;

    @Override
    public void onStop()
    {
        super.onStop();
        autoScrolling = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-enables scrolling for the loop already running; no new steps are posted here.
        autoScrolling = true;
        memberInfo.getMemberId().isEmpty();
        // Re-applies the group filter of the member stored by applyFilter, so entries keep the
        // right visibility after returning to the fragment.
        if (!memberInfo.getGroupCode().isEmpty())
        {
            currentFilter =memberInfo.getGroupCode();
            for (int i = 0;i < menuItems.size();i++)
            {
                MenuItem2 menuItem = (MenuItem2)menuItems.get(i);
                // The group code is wrapped in pipes before the check, so group A7 is looked up as
                // |A7|; an entry is hidden when the check is true and shown otherwise.
                Boolean match = ApiClient.containsToken(menuItem.getFilter(), "|" + currentFilter + "|");
                View ly = menuItem.getView();
                if (match == true)
                {
                    ly.setVisibility(View.GONE);
                } else {
                    ly.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        autoScrolling = false;
        // Drops every pending scroll step. Without this the self-reposting scrollNext loop would
        // keep running after the fragment is gone. There is no handler if no view was created.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null); // stop semua scroll
        }
    }

    /**
     * Observer for member info. Members with an empty id are ignored entirely. The entry loop only
     * runs when the group code differs from the stored member's: stored B and incoming B skips it,
     * while stored B and incoming C checks every entry against |C|. In both cases the incoming
     * member then becomes the stored one.
     */
    private void applyFilter(MemberInfo info)
    {
        if (!info.getMemberId().isEmpty())
        {
            if (!memberInfo.getGroupCode().equals(info.getGroupCode()))
            {
                if (!menuItems.isEmpty())
                {
                    for (int i = 0;i < menuItems.size();i++)
                    {
                        MenuItem2 menuItem = (MenuItem2)menuItems.get(i);
                        Boolean match = ApiClient.containsToken(menuItem.getFilter(), "|" + info.getGroupCode() + "|");
                        View ly = menuItem.getView();
                        if (match == true)
                        {
                            ly.setVisibility(View.GONE);
                        } else {
                            ly.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The router built in onViewCreated keeps its own reference to the earlier memberInfo
            // object. Reassigning the field here does not change what the router holds.
            memberInfo = info;
            currentFilter = memberInfo.getGroupCode();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        this.settings = new setting(getActivity());
        // The field starts false; enabling it here lets the banner steps posted below actually
        // scroll.
        autoScrolling = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);
        // Replaced for each new view; onDestroyView has already removed the callbacks of the
        // previous one.
        mainHandler = new Handler(Looper.getMainLooper());
        // Every click listener and the menu-code observer below route through this one handler.
        MenuActionHandler router = new MenuActionHandler(getActivity(), memberInfo);
        // A fresh list each time, so entries point at this view's layouts rather than those of a
        // destroyed binding.
        menuItems = new ArrayList();
        // Each block loads the icon resized to 144 by 144 pixels, routes a click on the entry's
        // layout to its code, and registers the layout with an empty filter string so applyFilter
        // and onResume can show or hide it.
        Glide.with(getActivity()).load(R.mipmap.ic_388196).override(144, 144).into(binding.icon388196);

        LinearLayout link = binding.menu388196;
        link.setOnClickListener(v -> router.openMenuByCode("388196"));
        menuItems.add(new MenuItem2("388196","",link));

        Glide.with(getActivity()).load(R.mipmap.ic_374199).override(144, 144).into(binding.icon374199);
        link = binding.menu374199;
        link.setOnClickListener(v -> router.openMenuByCode("374199"));
        menuItems.add(new MenuItem2("374199","",link));

        Glide.with(getActivity()).load(R.mipmap.ic_374200).override(144, 144).into(binding.icon374200);
        link = binding.menu374200;
        link.setOnClickListener(v -> router.openMenuByCode("374200"));
        menuItems.add(new MenuItem2("374200","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374198).override(144, 144).into(binding.icon374198);
        link = binding.menu374198;
        link.setOnClickListener(v -> router.openMenuByCode("374198"));
        menuItems.add(new MenuItem2("374198","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374206)
                .override(144, 144)
                .into(binding.icon374206);
        link = binding.menu374206;
        link.setOnClickListener(v -> router.openMenuByCode("374206"));
        menuItems.add(new MenuItem2("374206","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374193).override(144, 144).into(binding.icon374193);
        link = binding.menu374193;
        link.setOnClickListener(v -> router.openMenuByCode("374193"));
        menuItems.add(new MenuItem2("374193","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374192).override(144, 144).into(binding.icon374192);
        link = binding.menu374192;
        link.setOnClickListener(v -> router.openMenuByCode("374192"));
        menuItems.add(new MenuItem2("374192","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374191).override(144, 144).into(binding.icon374191);
        link = binding.menu374191;
        link.setOnClickListener(v -> router.openMenuByCode("374191"));
        menuItems.add(new MenuItem2("374191","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374195).override(144, 144).into(binding.icon374195);
        link = binding.menu374195;
        link.setOnClickListener(v -> router.openMenuByCode("374195"));
        menuItems.add(new MenuItem2("374195","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374190).override(144, 144).into(binding.icon374190);
        link = binding.menu374190;
        link.setOnClickListener(v -> router.openMenuByCode("374190"));
        menuItems.add(new MenuItem2("374190","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374189).override(144, 144).into(binding.icon374189);
        link = binding.menu374189;
        link.setOnClickListener(v -> router.openMenuByCode("374189"));
        menuItems.add(new MenuItem2("374189","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374207).override(144, 144).into(binding.icon374207);
        link = binding.menu374207;
        link.setOnClickListener(v -> router.openMenuByCode("374207"));
        menuItems.add(new MenuItem2("374207","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374208).override(144, 144).into(binding.icon374208);
        link = binding.menu374208;
        link.setOnClickListener(v -> router.openMenuByCode("374208"));
        menuItems.add(new MenuItem2("374208","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374188).override(144, 144).into(binding.icon374188);
        link = binding.menu374188;
        link.setOnClickListener(v -> router.openMenuByCode("374188"));
        menuItems.add(new MenuItem2("374188","",link));
        Glide.with(getActivity()).load(R.mipmap.ic_374209).override(144, 144).into(binding.icon374209);
        link = binding.menu374209;
        link.setOnClickListener(v -> router.openMenuByCode("374209"));
        menuItems.add(new MenuItem2("374209","",link));

        // Registered only after menuItems is complete, because applyFilter loops over it; the view
        // lifecycle owner ends the observation with this view.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::applyFilter);

        // The carousel is set up only for a non-empty member id from the arguments.
        if (!memberId.isEmpty())
        {
            ArrayList data = new ArrayList();
            RecyclerView br = binding.bannerList;
            if (br !=null) {
                LinearLayoutManager lm = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                BannerListAdapter bannerAdapter = new BannerListAdapter(getActivity(), data, R.layout.banner_item, 0, menuViewModel);
                br.setLayoutManager(lm);
                br.setAdapter(bannerAdapter);
                br.setOnFlingListener(null);
                SnapHelper snap = new SnapHelper();
                snap.attachToRecyclerView(br);
                // Auto Scroll
                mainHandler.postDelayed(() -> autoScrollStep(lm, bannerAdapter, br), 500);
                // Besides the single step above, this starts the recurring loop: first step at
                // 20000 ms and every 20000 ms after. Both are posted on mainHandler, so removing
                // its callbacks stops both.
                scheduleScroll(20000, lm, bannerAdapter, br);
            }
        }
        menuViewModel.getMenuCode().observe(getViewLifecycleOwner(), code -> openSelected(router, code));
        // Pause and resume signal for the carousel; see setAutoScroll.
        menuViewModel.getAutoScroll().observe(getViewLifecycleOwner(), this::setAutoScroll);
    }

    /**
     * True only on a device not flagged low-RAM whose per-app heap class is at least 128 MB; a
     * heap class of 96 returns false and onCreate halves the width.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) (getActivity().getSystemService(Context.ACTIVITY_SERVICE));
        Boolean lowMemory = activityManager.isLowRamDevice();
        return !lowMemory && activityManager.getMemoryClass() >= 128;
    }
    public static int getScreenWidth(Activity activity) {
        // The width is the window bounds minus the left and right system-bar insets, counted even
        // while the bars are hidden; 2400 bounds with a 120-pixel bar on one side gives 2280.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30+
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else { // fallback API lama
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }
    /**
     * Advances to the position after lm.findLastCompletelyVisibleItemPosition() and wraps to 0 at the last index. With 5 items, 3
     * goes to 4 and 4 goes to 0.
     */
    private void autoScrollStep(LinearLayoutManager lm, BannerListAdapter bannerAdapter, RecyclerView br)
    {
        // Checked once, at the 500 ms mark; when scrolling is off this step is dropped, not
        // retried.
        if (!autoScrolling)
        {
            return;
        }

        // When no item is fully visible the position is -1, which is below the last index of a
        // non-empty list, so the target becomes 0.
        if (lm.findLastCompletelyVisibleItemPosition() < bannerAdapter.getItemCount() - 1)
        {
            lm.smoothScrollToPosition(br, new RecyclerView.State(), lm.findLastCompletelyVisibleItemPosition() + 1);
        }
        else if (lm.findLastCompletelyVisibleItemPosition() == bannerAdapter.getItemCount() - 1)
        {
            lm.smoothScrollToPosition(br, new RecyclerView.State(), 0);
        }
    }
    /**
     * Performs the same step as autoScrollStep, then posts the next one whenever rv is non-null; a
     * false autoScrolling only skips the scroll, so the loop keeps ticking through pauses.
     */
    private void scrollNext(RecyclerView rv,LinearLayoutManager lm, BannerListAdapter bannerAdapter, int delay)
    {
        if (autoScrolling == true)
        {
            if (rv !=null)
            {
                if (lm.findLastCompletelyVisibleItemPosition() < bannerAdapter.getItemCount() - 1)
                {
                    lm.smoothScrollToPosition(rv, new RecyclerView.State(), lm.findLastCompletelyVisibleItemPosition() + 1);
                }
                else if (lm.findLastCompletelyVisibleItemPosition() == bannerAdapter.getItemCount() - 1)
                {
                    lm.smoothScrollToPosition(rv, new RecyclerView.State(), 0);
                }
            }
        }
        if (rv !=null)
        {
            scheduleScroll(delay, lm, bannerAdapter, rv);
        }
    }
    /**
     * Null or empty codes are ignored. The stored code is reset to empty before routing, and that
     * empty value is skipped by the same check when it reaches this observer.
     */
    private void openSelected(MenuActionHandler router, String s)
    {
        if ((s != null) && (!s.equals("")))
        {
            menuViewModel.setMenuCode("");
            router.openMenuByCode(s);
        }
    }

    /**
     * False stops scrolling and starts one 3000 ms timer to resume. Further false values while it
     * is pending do not restart it, so false at 0 s and again at 2 s still resumes at 3 s. True
     * re-enables scrolling and cancels any pending timer so it cannot fire later.
     */
    private void setAutoScroll(Boolean h)
    {
        if (h)
        {
            autoScrolling = true;
            if (autoScrollHandler != null) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        }
        else {
            autoScrolling = false;
            if (autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(this::resumeAutoScroll, 3000);
            }
        }

    }
}
