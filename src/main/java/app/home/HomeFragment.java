/*
 * Shows a home screen of menu tiles, the member's balance, commission and points, a scrolling info
 * line and an auto-advancing banner pager. Member data arrives through MemberViewModel. It fills
 * the text views and hides the tiles that the member's menu filter lists, and onResume re-applies
 * the last data received. Banners come from an asynchronous HomeDataRequest whose JSON reply
 * either fills the pager and its page dots or opens an update or logout dialog. A task that
 * re-posts itself on mainHandler moves the pager forward while the autoScroll flag is set.
 * MenuViewModel carries pending menu codes and an auto-scroll switch; a false switch pauses
 * scrolling until a three-second timer turns it back on.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.HttpClient;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares View.OnClickListener, but its own onClick does nothing; every tile, button and page dot
 * gets its own listener instead.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Usable window width in pixels from getScreenWidth, halved in onCreate when isHighEndDevice
     * returns false.
     */
    int screenWidth;
    /**
     * Half of screenWidth; with a 1080-pixel width on a low-end device, screenWidth becomes 540
     * and this becomes 270.
     */
    int itemWidth;
    setting settings;
    /**
     * Gate read on every banner tick: while false the tick still re-posts itself but leaves the
     * pager where it is. onViewCreated and onResume set it; onPause, onStop, onDestroy and
     * setAutoScrollEnabled(false) clear it.
     */
    boolean autoScroll = false;
    /**
     * Main-looper handler that carries the banner loop; a new one is made for each view, and both
     * view and fragment teardown clear its queue.
     */
    private Handler mainHandler;
    boolean paused = false;
    /**
     * Non-null only while a three-second resume is pending, which keeps at most one resume timer
     * alive at a time.
     */
    private Handler autoScrollHandler;
    /**
     * Starts as an empty instance so onResume has something to read before the first member update;
     * onMemberInfoChanged replaces it whole.
     */
    MemberInfo memberInfo = new MemberInfo();
    String extraText1 = "";
    String extraText2 = "";
    String extraText3 = "";
    String extraText4 = "";
    String extraText5 = "";
    String extraText6 = "";
    /**
     * Built once per view with whatever memberInfo instance is current at that moment; every tile
     * click and pending menu code goes through it.
     */
    MenuActionHandler router;

    private FragmentHomeBinding binding;
    private MenuViewModel menuViewModel;
    private MemberViewModel memberViewModel;
    String memberId = "";
    /**
     * Holds one MenuItem2 per tile, in the order onViewCreated adds them; the filter loops cast
     * each element back to MenuItem2.
     */
    private ArrayList menuItems;
    /**
     * Copy of the menu filter from the latest member data handled here.
     */
    private String visibleFilter;
    /**
     * marqueeText is first assigned in onMemberInfoChanged from binding.textRunning; the other
     * three are assigned in onViewCreated.
     */
    private TextView marqueeText, balanceText, commissionText, pointsText;
    /**
     * Read from the "home" argument and used only to choose the banner request code.
     */
    private int homeMode;

    /**
     * The argument keys "home" and "idmem" must stay in step with the reads in onCreate.
     */
    public static HomeFragment newInstance(int h, String memId) {
        // The arguments bundle is kept by the framework and handed back when it re-creates the
        // fragment, so values passed here outlive a restart.
        HomeFragment mainFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", h);
        args.putString("idmem", memId);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    /**
     * A public no-argument constructor lets the framework re-create the fragment; any data must
     * travel through the arguments bundle from newInstance.
     */
    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null here, so the fragment must be created through
        // newInstance. An empty member id later skips the banner request.
        homeMode = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        // Example: a 1080-pixel window on a device that isHighEndDevice rejects gives a
        // screenWidth of 540 and an itemWidth of 270; on a high-end device the two values are 1080
        // and 540.
        screenWidth = getScreenWidth(getActivity());
        if (!isHighEndDevice()) {
            screenWidth /= 2;
        }
        itemWidth = screenWidth/2;

        // The provider is scoped to the activity, so this MemberViewModel is the same instance
        // that any other caller using the activity's provider receives.
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is valid from here until onDestroyView sets it to null; reaching binding
        // views outside that window fails.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops any tick that is already queued from moving the pager.
        autoScroll = false;
        // The banner loop always reposts itself, so removing every callback here is what ends it;
        // clearing the flag alone would leave it ticking against the old pager. There is no
        // handler if no view was created.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner loop ticks against this view's pager; onViewCreated loads the banners and
        // starts a new loop with the next view.
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only stops the pager from advancing; the loop stays scheduled, so onResume can restart
        // movement just by setting the flag again.
        autoScroll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No new task is posted here; the existing loop picks up the flag on its next tick.
        autoScroll = true;
        // Rebuilds the info line from the cached memberInfo. With the template "[nama]: [saldo]",
        // name "A" and balance "10", the text becomes "A: 10". Placeholders missing from the
        // template are left alone, and unknown ones stay as literal text.
        if (!memberInfo.getInfoTemplate().isEmpty()) {
            String extraText = memberInfo.getInfoTemplate();
            extraText = extraText.replace("[idmember]", memberInfo.getMemberId());
            extraText = extraText.replace("[saldo]", memberInfo.getBalance());
            extraText = extraText.replace("[komisi]", memberInfo.getCommission());
            extraText = extraText.replace("[nama]", memberInfo.getName());
            extraText = extraText.replace("[poin]", memberInfo.getPoints());
            marqueeText.setText(extraText);
            // A TextView's marquee only scrolls while the view is selected, so the text would stay
            // static without this call.
            marqueeText.setSelected(true);
            if (!memberInfo.getMenuFilter().isEmpty()) {
                visibleFilter = memberInfo.getMenuFilter();
            }
        }
        // The initial empty MemberInfo has an empty id, so the figures stay untouched until
        // onMemberInfoChanged has stored real data.
        if (!memberInfo.getMemberId().isEmpty()) {
            balanceText.setText(memberInfo.getBalance());
            commissionText.setText(memberInfo.getCommission());
            pointsText.setText(memberInfo.getPoints());
        }
        // Re-applies tile visibility so that it matches the cached filter each time the fragment
        // resumes.
        if (!memberInfo.getMenuFilter().isEmpty()) {
            visibleFilter = memberInfo.getMenuFilter();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 menu = (MenuItem2)menuItems.get(i);
                // The filter is wrapped in pipes before the check, so "374147|374148" is passed as
                // "|374147|374148|". A tile is hidden when isListed returns true for its code and
                // shown otherwise.
                boolean res = ApiClient.isListed(menu.getCode(), "|"+visibleFilter+"|");
                View view = menu.getView();
                if (res) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        autoScroll = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fresh settings object is made for each view.
        settings = new setting(getActivity());
        // Set before the banners load, so the loop they start advances at once.
        autoScroll = true;
        // Activity-scoped like memberViewModel, so menu codes and auto-scroll switches set
        // elsewhere in the activity reach this fragment.
        menuViewModel = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);
        // onDestroy clears callbacks on this handler, so it has to exist by then.
        mainHandler = new Handler(Looper.getMainLooper());
        // The router receives the memberInfo object current at this point. Later member updates
        // replace the field with a new object, not this one.
        router = new MenuActionHandler(getActivity(), memberInfo);
        // A new list for each view, so tiles from an earlier view are never filtered again.
        menuItems = new ArrayList();
        // These three must be bound before the member observer can fire, because
        // onMemberInfoChanged writes to them.
        balanceText = binding.textBalance;
        commissionText = binding.textCommission;
        pointsText = binding.textPoints;
        // LiveData delivers only once the view lifecycle owner is at least started, which is after
        // this method returns, so menuItems already holds every tile when the first update
        // arrives.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::onMemberInfoChanged);

        // Banners are requested only when a member id came in the arguments.
        if (!memberId.isEmpty()) {
            String idpage;
            if (homeMode == 0) {
                idpage = "648";
            } else {
                idpage = "648";
            }
            // Passes the request code, the pager and its dot row, a 20000 ms interval between
            // automatic page changes, and a width of 180 for the banner adapter.
            loadBanners(idpage, binding.sliderBanner, binding.indicatorBanner, 20000, 180);
        }
        // These three buttons start their activities directly instead of going through the router.
        binding.buttonExchangeCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(intent);
            }
        });
        binding.buttonDepositTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(intent);
            }
        });
        binding.buttonExchangePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TukarPoinActivity.class);
                startActivity(intent);
            }
        });
        // Each tile follows the same steps: Glide loads its icon at 144 by 144 pixels into its
        // ImageView, its layout gets a click listener bound to that tile's code, and a MenuItem2
        // with the same code is added to menuItems.
        Glide.with(getActivity())
                .load(R.mipmap.ic_374444)
                .override(144, 144)
                .into(binding.iconMenu374444);
        LinearLayout linearlayout = binding.menu374444;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374444(view);
            }
        });
        // The code given to MenuItem2 must match the code that the tile's click handler opens.
        // Filtering finds views by this code, so a mismatch would hide or show the wrong tile.
        menuItems.add(new MenuItem2("374444", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374449)
                .override(144, 144)
                .into(binding.iconMenu374449);
        linearlayout = binding.menu374449;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374449(view);
            }
        });
        menuItems.add(new MenuItem2("374449", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374450)
                .override(144, 144)
                .into(binding.iconMenu374450);
        linearlayout = binding.menu374450;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374450(view);
            }
        });
        menuItems.add(new MenuItem2("374450", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374614)
                .override(144, 144)
                .into(binding.iconMenu374614);
        linearlayout = binding.menu374614;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374614(view);
            }
        });
        menuItems.add(new MenuItem2("374614", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374169)
                .override(144, 144)
                .into(binding.iconMenu374169);
        linearlayout = binding.menu374169;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374169(view);
            }
        });
        menuItems.add(new MenuItem2("374169", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374147)
                .override(144, 144)
                .into(binding.iconMenu374147);
        linearlayout = binding.menu374147;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374147(view);
            }
        });
        menuItems.add(new MenuItem2("374147", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374148)
                .override(144, 144)
                .into(binding.iconMenu374148);
        linearlayout = binding.menu374148;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374148(view);
            }
        });
        menuItems.add(new MenuItem2("374148", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374149)
                .override(144, 144)
                .into(binding.iconMenu374149);
        linearlayout = binding.menu374149;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374149(view);
            }
        });
        menuItems.add(new MenuItem2("374149", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374150)
                .override(144, 144)
                .into(binding.iconMenu374150);
        linearlayout = binding.menu374150;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374150(view);
            }
        });
        menuItems.add(new MenuItem2("374150", "", linearlayout));
        // This tile's handler sits elsewhere among the trackClick methods; only the code has to
        // match, not the position.
        Glide.with(getActivity())
                .load(R.mipmap.ic_386052)
                .override(144, 144)
                .into(binding.iconMenu386052);
        linearlayout = binding.menu386052;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick386052(view);
            }
        });
        menuItems.add(new MenuItem2("386052", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374154)
                .override(144, 144)
                .into(binding.iconMenu374154);
        linearlayout = binding.menu374154;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374154(view);
            }
        });
        menuItems.add(new MenuItem2("374154", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374158)
                .override(144, 144)
                .into(binding.iconMenu374158);
        linearlayout = binding.menu374158;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374158(view);
            }
        });
        menuItems.add(new MenuItem2("374158", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374156)
                .override(144, 144)
                .into(binding.iconMenu374156);
        linearlayout = binding.menu374156;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374156(view);
            }
        });
        menuItems.add(new MenuItem2("374156", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374155)
                .override(144, 144)
                .into(binding.iconMenu374155);
        linearlayout = binding.menu374155;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374155(view);
            }
        });
        menuItems.add(new MenuItem2("374155", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374165)
                .override(144, 144)
                .into(binding.iconMenu374165);
        linearlayout = binding.menu374165;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374165(view);
            }
        });
        menuItems.add(new MenuItem2("374165", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374166)
                .override(144, 144)
                .into(binding.iconMenu374166);
        linearlayout = binding.menu374166;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374166(view);
            }
        });
        menuItems.add(new MenuItem2("374166", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374167)
                .override(144, 144)
                .into(binding.iconMenu374167);
        linearlayout = binding.menu374167;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374167(view);
            }
        });
        menuItems.add(new MenuItem2("374167", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374168)
                .override(144, 144)
                .into(binding.iconMenu374168);
        linearlayout = binding.menu374168;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374168(view);
            }
        });
        menuItems.add(new MenuItem2("374168", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374157)
                .override(144, 144)
                .into(binding.iconMenu374157);
        linearlayout = binding.menu374157;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374157(view);
            }
        });
        menuItems.add(new MenuItem2("374157", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374187)
                .override(144, 144)
                .into(binding.iconMenu374187);
        linearlayout = binding.menu374187;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374187(view);
            }
        });
        menuItems.add(new MenuItem2("374187", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374172)
                .override(144, 144)
                .into(binding.iconMenu374172);
        linearlayout = binding.menu374172;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374172(view);
            }
        });
        menuItems.add(new MenuItem2("374172", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374173)
                .override(144, 144)
                .into(binding.iconMenu374173);
        linearlayout = binding.menu374173;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374173(view);
            }
        });
        menuItems.add(new MenuItem2("374173", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374174)
                .override(144, 144)
                .into(binding.iconMenu374174);
        linearlayout = binding.menu374174;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374174(view);
            }
        });
        menuItems.add(new MenuItem2("374174", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374175)
                .override(144, 144)
                .into(binding.iconMenu374175);
        linearlayout = binding.menu374175;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374175(view);
            }
        });
        menuItems.add(new MenuItem2("374175", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374176)
                .override(144, 144)
                .into(binding.iconMenu374176);
        linearlayout = binding.menu374176;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374176(view);
            }
        });
        menuItems.add(new MenuItem2("374176", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374177)
                .override(144, 144)
                .into(binding.iconMenu374177);
        linearlayout = binding.menu374177;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374177(view);
            }
        });
        menuItems.add(new MenuItem2("374177", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374184)
                .override(144, 144)
                .into(binding.iconMenu374184);
        linearlayout = binding.menu374184;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374184(view);
            }
        });
        menuItems.add(new MenuItem2("374184", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374136)
                .override(144, 144)
                .into(binding.iconMenu374136);
        linearlayout = binding.menu374136;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374136(view);
            }
        });
        menuItems.add(new MenuItem2("374136", "", linearlayout));
        // The same pattern continues; a new tile needs its layout and icon in the binding, a
        // trackClick method and a MenuItem2 entry.
        Glide.with(getActivity())
                .load(R.mipmap.ic_447892)
                .override(144, 144)
                .into(binding.iconMenu447892);
        linearlayout = binding.menu447892;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447892(view);
            }
        });
        menuItems.add(new MenuItem2("447892", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447893)
                .override(144, 144)
                .into(binding.iconMenu447893);
        linearlayout = binding.menu447893;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447893(view);
            }
        });
        menuItems.add(new MenuItem2("447893", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447894)
                .override(144, 144)
                .into(binding.iconMenu447894);
        linearlayout = binding.menu447894;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447894(view);
            }
        });
        menuItems.add(new MenuItem2("447894", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447895)
                .override(144, 144)
                .into(binding.iconMenu447895);
        linearlayout = binding.menu447895;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447895(view);
            }
        });
        menuItems.add(new MenuItem2("447895", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447896)
                .override(144, 144)
                .into(binding.iconMenu447896);
        linearlayout = binding.menu447896;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447896(view);
            }
        });
        menuItems.add(new MenuItem2("447896", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374182)
                .override(144, 144)
                .into(binding.iconMenu374182);
        linearlayout = binding.menu374182;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374182(view);
            }
        });
        menuItems.add(new MenuItem2("374182", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374159)
                .override(144, 144)
                .into(binding.iconMenu374159);
        linearlayout = binding.menu374159;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374159(view);
            }
        });
        menuItems.add(new MenuItem2("374159", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374163)
                .override(144, 144)
                .into(binding.iconMenu374163);
        linearlayout = binding.menu374163;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374163(view);
            }
        });
        menuItems.add(new MenuItem2("374163", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374162)
                .override(144, 144)
                .into(binding.iconMenu374162);
        linearlayout = binding.menu374162;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374162(view);
            }
        });
        menuItems.add(new MenuItem2("374162", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374161)
                .override(144, 144)
                .into(binding.iconMenu374161);
        linearlayout = binding.menu374161;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374161(view);
            }
        });
        menuItems.add(new MenuItem2("374161", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374164)
                .override(144, 144)
                .into(binding.iconMenu374164);
        linearlayout = binding.menu374164;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374164(view);
            }
        });
        menuItems.add(new MenuItem2("374164", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447898)
                .override(144, 144)
                .into(binding.iconMenu447898);
        linearlayout = binding.menu447898;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447898(view);
            }
        });
        menuItems.add(new MenuItem2("447898", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447899)
                .override(144, 144)
                .into(binding.iconMenu447899);
        linearlayout = binding.menu447899;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447899(view);
            }
        });
        menuItems.add(new MenuItem2("447899", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447900)
                .override(144, 144)
                .into(binding.iconMenu447900);
        linearlayout = binding.menu447900;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447900(view);
            }
        });
        menuItems.add(new MenuItem2("447900", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447902)
                .override(144, 144)
                .into(binding.iconMenu447902);
        linearlayout = binding.menu447902;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447902(view);
            }
        });
        menuItems.add(new MenuItem2("447902", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374139)
                .override(144, 144)
                .into(binding.iconMenu374139);
        linearlayout = binding.menu374139;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374139(view);
            }
        });
        menuItems.add(new MenuItem2("374139", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374183)
                .override(144, 144)
                .into(binding.iconMenu374183);
        linearlayout = binding.menu374183;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374183(view);
            }
        });
        menuItems.add(new MenuItem2("374183", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374180)
                .override(144, 144)
                .into(binding.iconMenu374180);
        linearlayout = binding.menu374180;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374180(view);
            }
        });
        menuItems.add(new MenuItem2("374180", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374140)
                .override(144, 144)
                .into(binding.iconMenu374140);
        linearlayout = binding.menu374140;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374140(view);
            }
        });
        menuItems.add(new MenuItem2("374140", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374171)
                .override(144, 144)
                .into(binding.iconMenu374171);
        linearlayout = binding.menu374171;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374171(view);
            }
        });
        menuItems.add(new MenuItem2("374171", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_374178)
                .override(144, 144)
                .into(binding.iconMenu374178);
        linearlayout = binding.menu374178;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick374178(view);
            }
        });
        menuItems.add(new MenuItem2("374178", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_397479)
                .override(144, 144)
                .into(binding.iconMenu397479);
        linearlayout = binding.menu397479;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick397479(view);
            }
        });
        menuItems.add(new MenuItem2("397479", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447903)
                .override(144, 144)
                .into(binding.iconMenu447903);
        linearlayout = binding.menu447903;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447903(view);
            }
        });
        menuItems.add(new MenuItem2("447903", "", linearlayout));
        Glide.with(getActivity())
                .load(R.mipmap.ic_447904)
                .override(144, 144)
                .into(binding.iconMenu447904);
        linearlayout = binding.menu447904;
        linearlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trackClick447904(view);
            }
        });
        menuItems.add(new MenuItem2("447904", "", linearlayout));
        // Registered after every tile exists. Because LiveData replays its current value to a new
        // observer, a code still pending from before this view opens as soon as the view starts.
        menuViewModel.getMenuCode().observe(getViewLifecycleOwner(), this::openSelected);
        // Switch values from MenuViewModel control the autoScroll flag and the three-second resume
        // timer.
        menuViewModel.getAutoScroll().observe(getViewLifecycleOwner(), this::setAutoScrollEnabled);
    }

    /**
     * Ignores any update whose member id is empty, so an empty placeholder never clears figures
     * already on screen.
     */
    private void onMemberInfoChanged(MemberInfo info) {
        if (!info.getMemberId().isEmpty()) {
            // Tile visibility is recomputed only when the new filter differs from the previous one
            // and tiles exist. Otherwise the existing visibility stays, and onResume re-applies it
            // later.
            if (!memberInfo.getMenuFilter().equals(info.getMenuFilter()) && !menuItems.isEmpty()) {
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem2 menu = (MenuItem2) menuItems.get(i);
                    // The same pipe wrapping as in onResume: the filter "A|B" is checked as
                    // "|A|B|".
                    boolean res = ApiClient.isListed(menu.getCode(), "|" + info.getMenuFilter() + "|");
                    View view = menu.getView();
                    if (res) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The whole object is replaced, so onResume and later comparisons use this update.
            memberInfo = info;
            visibleFilter = memberInfo.getMenuFilter();
            balanceText.setText(memberInfo.getBalance());
            commissionText.setText(memberInfo.getCommission());
            pointsText.setText(memberInfo.getPoints());
            // Bound here rather than in onViewCreated, so onResume can only use the marquee once
            // an update with a member id has arrived.
            marqueeText = binding.textRunning;
            // The same placeholder substitution as in onResume. An empty template leaves the
            // previous marquee text in place.
            if (!memberInfo.getInfoTemplate().isEmpty()) {
                String extraText = memberInfo.getInfoTemplate();
                extraText = extraText.replace("[idmember]", memberInfo.getMemberId());
                extraText = extraText.replace("[saldo]", memberInfo.getBalance());
                extraText = extraText.replace("[komisi]", memberInfo.getCommission());
                extraText = extraText.replace("[poin]", memberInfo.getPoints());
                extraText = extraText.replace("[nama]", memberInfo.getName());
                marqueeText.setText(extraText);
                // Selecting the view starts the marquee scroll.
                marqueeText.setSelected(true);
                if (!memberInfo.getMenuFilter().isEmpty()) {
                    visibleFilter = memberInfo.getMenuFilter();
                }
            }
        }
    }

    /**
     * Opens a menu from a code pushed through menuViewModel; null is ignored and an empty string
     * means nothing is pending.
     */
    private void openSelected(String code) {
        // LiveData can hold null before any code is set, so the null case returns first.
        if (code == null) return;

        if (!code.isEmpty()) {
            // The code is cleared before the menu opens, so a later observer, for example on the
            // next view, does not receive the same code again and reopen it. The "" that this
            // posts comes back here and is skipped by the isEmpty check.
            menuViewModel.setMenuCode("");
            router.openMenuByCode(code);
        }
    }

    /**
     * A false value pauses the pager and starts one three-second timer that calls
     * resumeAutoScroll. That call sets the ViewModel back to true, which arrives here and cancels
     * and drops the timer handler. Further false values while the timer is pending do not restart
     * it, so scrolling resumes three seconds after the first pause.
     */
    private void setAutoScrollEnabled(Boolean s) {
        // Unboxes the Boolean, so the ViewModel has to post a non-null value.
        if (s) {
            autoScroll = true;
            if (autoScrollHandler != null) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        } else {
            autoScroll = false;
            if (autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> {
                    resumeAutoScroll();
                }, 3000);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each trackClick method ignores its view argument and passes its fixed code to
     * router.openMenuByCode. The code must match the one recorded for the same tile in
     * onViewCreated.
     */
    private void trackClick374147(View view) {
        router.openMenuByCode("374147");
    }

    private void trackClick374444(View view) {
        router.openMenuByCode("374444");
    }

    private void trackClick374148(View view) {
        router.openMenuByCode("374148");
    }

    private void trackClick386052(View view) {
        router.openMenuByCode("386052");
    }

    private void trackClick374149(View view) {
        router.openMenuByCode("374149");
    }

    private void trackClick374154(View view) {
        router.openMenuByCode("374154");
    }

    private void trackClick374150(View view) {
        router.openMenuByCode("374150");
    }

    private void trackClick374158(View view) {
        router.openMenuByCode("374158");
    }

    private void trackClick374156(View view) {
        router.openMenuByCode("374156");
    }

    private void trackClick374155(View view) {
        router.openMenuByCode("374155");
    }

    private void trackClick374165(View view) {
        router.openMenuByCode("374165");
    }

    private void trackClick374166(View view) {
        router.openMenuByCode("374166");
    }

    private void trackClick374167(View view) {
        router.openMenuByCode("374167");
    }

    private void trackClick374168(View view) {
        router.openMenuByCode("374168");
    }

    private void trackClick374157(View view) {
        router.openMenuByCode("374157");
    }

    private void trackClick374449(View view) {
        router.openMenuByCode("374449");
    }

    private void trackClick374450(View view) {
        router.openMenuByCode("374450");
    }

    private void trackClick374172(View view) {
        router.openMenuByCode("374172");
    }

    private void trackClick374173(View view) {
        router.openMenuByCode("374173");
    }

    private void trackClick374174(View view) {
        router.openMenuByCode("374174");
    }

    private void trackClick374175(View view) {
        router.openMenuByCode("374175");
    }

    private void trackClick374176(View view) {
        router.openMenuByCode("374176");
    }

    private void trackClick374177(View view) {
        router.openMenuByCode("374177");
    }

    private void trackClick374184(View view) {
        router.openMenuByCode("374184");
    }

    private void trackClick374136(View view) {
        router.openMenuByCode("374136");
    }

    private void trackClick447892(View view) {
        router.openMenuByCode("447892");
    }

    private void trackClick447893(View view) {
        router.openMenuByCode("447893");
    }

    private void trackClick447894(View view) {
        router.openMenuByCode("447894");
    }

    private void trackClick447895(View view) {
        router.openMenuByCode("447895");
    }

    private void trackClick447896(View view) {
        router.openMenuByCode("447896");
    }

    private void trackClick374182(View view) {
        router.openMenuByCode("374182");
    }

    private void trackClick374159(View view) {
        router.openMenuByCode("374159");
    }

    private void trackClick374163(View view) {
        router.openMenuByCode("374163");
    }

    private void trackClick374162(View view) {
        router.openMenuByCode("374162");
    }

    private void trackClick374161(View view) {
        router.openMenuByCode("374161");
    }

    private void trackClick374164(View view) {
        router.openMenuByCode("374164");
    }

    /**
     * Wired to the fourth tile in onViewCreated even though it sits late in this group.
     */
    private void trackClick374614(View view) {
        router.openMenuByCode("374614");
    }

    private void trackClick447898(View view) {
        router.openMenuByCode("447898");
    }

    private void trackClick447899(View view) {
        router.openMenuByCode("447899");
    }

    private void trackClick447900(View view) {
        router.openMenuByCode("447900");
    }

    private void trackClick447902(View view) {
        router.openMenuByCode("447902");
    }

    private void trackClick374139(View view) {
        router.openMenuByCode("374139");
    }

    private void trackClick374183(View view) {
        router.openMenuByCode("374183");
    }

    private void trackClick374180(View view) {
        router.openMenuByCode("374180");
    }

    private void trackClick374140(View view) {
        router.openMenuByCode("374140");
    }

    private void trackClick374171(View view) {
        router.openMenuByCode("374171");
    }

    private void trackClick374178(View view) {
        router.openMenuByCode("374178");
    }

    private void trackClick397479(View view) {
        router.openMenuByCode("397479");
    }

    private void trackClick447903(View view) {
        router.openMenuByCode("447903");
    }

    private void trackClick447904(View view) {
        router.openMenuByCode("447904");
    }

    private void trackClick374187(View view) {
        router.openMenuByCode("374187");
    }

    /**
     * The last handler; the order of these methods has no effect, because each one is reached only
     * through its own tile's listener.
     */
    private void trackClick374169(View view) {
        router.openMenuByCode("374169");
    }

    /**
     * Runs off the fragment through HttpClient.executeAsync and builds one banner request. It
     * reads the fragment's activity and memberId when call() runs, so the activity must still be
     * attached then.
     */
    class HomeDataRequest implements Callable<JSONObject> {
        private String requestCode;
        public HomeDataRequest(String reqType) {
            requestCode = reqType;
        }
        @Override
        public JSONObject call() {
            // The registration id comes from default shared preferences and is null when it has
            // never been stored.
            ApiClient apiClient = new ApiClient();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String regID = sharedPref.getString("regID", null);

            // The cell values keep these defaults, 0 and empty strings, whenever permission, phone
            // type, operator or location is unavailable.
            int mCellId = 0;
            int mLAC = 0;
            String mMCC = "";
            String mMNC = "";

            // Both permissions must be granted before cell data is read; getCellLocation throws
            // SecurityException without location permission, fine location from Android 10 on.
            if (ContextCompat.checkSelfPermission(getActivity(), ApiClient.cellLocationPermission()) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Reached only with both permissions granted, which getCellLocation requires.
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) { // only GSM
                    String networkOperator = tm.getNetworkOperator();
                    // An empty operator string means no registered network, so no cell data is
                    // read.
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                        if (location != null) {
                            mCellId = location.getCid();
                            // Keeps only the low 16 bits, so a reported -1 is sent as 65535.
                            mLAC = location.getLac() & 0xffff;
                            // Extract MCC and MNC from operator string
                            if (networkOperator.length() >= 3) {
                                mMCC = networkOperator.substring(0, 3); // Country code - first 3 digits
                                mMNC = networkOperator.substring(3);    // Mobile Network Code - remaining digits
                            }
                        }
                    }
                }
            }

            // The request takes every cell value as a string, so a missing cell is sent as "0".
            String mCID = Integer.toString(mCellId);
            String mLACs = Integer.toString(mLAC);

            return apiClient.request(memberId, regID, "sldr2", "", "paralel", requestCode, "", mCID, mLACs, mMCC, mMNC);
        }
    }

    /**
     * Starts the request asynchronously and hands the reply to showBannersOnUi. The itemWidth
     * parameter shadows the field, so the width passed by the caller is the one used.
     */
    private void loadBanners(String requestCode, ViewPager sliderPager, LinearLayout indicatorLayout, int scrollTimeInMillis, int itemWidth) {
        HttpClient httpClient = new HttpClient();
        httpClient.executeAsync(new HomeDataRequest(requestCode), resultObj -> {
            showBannersOnUi(sliderPager, itemWidth, indicatorLayout, scrollTimeInMillis, resultObj);
        });
    }

    private void showBannersOnUi(ViewPager sliderPager, int itemWidth, LinearLayout indicatorLayout, int scrollTimeInMillis, JSONObject resultObj) {
        // A reply that arrives after the fragment left, or after its view went, has nothing to
        // show on.
        if (getView() == null) {
            return;
        }
        // The view work is posted to the UI thread whatever thread delivered the reply.
        getActivity().runOnUiThread(() -> {
            StringCipher stringCipher = new StringCipher();
            try {
                // There are three exclusive outcomes. Banners load when "0001" is present and
                // "0102" is absent. An update dialog opens when "0101", "0102" and "0103" are all
                // present. A logout dialog opens when "0001" equals "04" with "0101" and "0102"
                // present but not "0103". Any other reply shows nothing.
                if (resultObj != null && !resultObj.isNull("0001") && resultObj.isNull("0102")) {
                    String bannersText = resultObj.getString("0101");
                    ApiClient apiClient = new ApiClient();
                    // "0101" is first checked as text through isJson before it is read as an
                    // array. "1001" must hold a count above zero, and a missing count throws
                    // JSONException, which the catch below swallows.
                    if (apiClient.isJson(bannersText)) {
                        int bannerCount = resultObj.getInt("1001");
                        if (bannerCount > 0) {
                            ArrayList bannerList = new ArrayList();
                            JSONArray banners = resultObj.getJSONArray("0101");

                            if (banners.length() > 0) {
                                for (int l = 0; l < banners.length(); l++) {
                                    JSONObject banner = banners.getJSONObject(l);
                                    HashMap map = new HashMap();
                                    // Each banner becomes a map with the keys gambar, jenis and
                                    // link, the last copied from linkweb. A banner missing any of
                                    // the three fields throws and stops the whole load.
                                    map.put("gambar", banner.getString("gambar"));
                                    map.put("jenis", banner.getString("jenis"));
                                    map.put("link", banner.getString("linkweb"));
                                    bannerList.add(map);
                                }
                            }

                            // When a pager is present, the adapter is set, the dots are drawn for
                            // page 0, a listener keeps the dots in step, and the auto-scroll loop
                            // is scheduled on mainHandler. Each successful load starts another
                            // loop, and only the teardown methods clear them.
                            if (sliderPager != null) {
                                // The adapter also receives menuViewModel, the same ViewModel
                                // whose menu code and auto-scroll switch this fragment observes.
                                BannerAdapter adapter = new BannerAdapter(getActivity(), bannerList, itemWidth, menuViewModel);
                                sliderPager.setAdapter(adapter);
                                sliderPager.setCurrentItem(0);
                                if (indicatorLayout != null) {
                                    // The dots are drawn for the first page before the listener is
                                    // attached, because setCurrentItem(0) on a fresh adapter does
                                    // not report a page selection.
                                    buildPageDots(indicatorLayout, adapter.getCount(), 0, sliderPager);
                                    sliderPager.addOnPageChangeListener(new PageChangeListener(this, indicatorLayout, adapter, sliderPager));

                                }

                                // Mulai auto scroll dengan Handler
                                scheduleAutoScroll(scrollTimeInMillis, sliderPager, adapter);
                            }
                        }
                    }
                } else if (resultObj != null && !resultObj.isNull("0101") && !resultObj.isNull("0102")
                        && !resultObj.isNull("0103")) {
                    // All three texts go through StringCipher before display, and the dialog's
                    // only button opens the app's store listing.
                    String title = new String(stringCipher.decrypt(resultObj.getString("0101"), ""));
                    String msg = new String(stringCipher.decrypt(resultObj.getString("0102"), ""));
                    String buttonText = new String(stringCipher.decrypt(resultObj.getString("0103"), ""));
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle(title)
                            .setMessage(msg)
                            .setPositiveButton(buttonText, (dialog, which) -> openPlayStore(dialog, which));
                    builder.show();
                } else if (resultObj != null && !resultObj.isNull("0001")) {
                    // A logout dialog needs the status "04"; any other status, or a missing title
                    // or message, falls through without a dialog.
                    if (!resultObj.isNull("0101") && !resultObj.isNull("0102") && resultObj.getString("0001").equals("04")) {
                        String title = new String(stringCipher.decrypt(resultObj.getString("0101"), ""));
                        String msg = new String(stringCipher.decrypt(resultObj.getString("0102"), ""));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setTitle(title)
                                .setMessage(msg)
                                .setPositiveButton(R.string.ok_label, (dialog, which) -> logoutAndOpenMain(dialog, which));
                        builder.show();
                    }
                }
            } catch (JSONException e) {
                // Malformed or incomplete replies end here, so the screen stays as it was with no
                // banners and no dialog.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Posts a single delayed tick; the repetition comes from autoScrollBanner posting the next
     * tick.
     */
    private void scheduleAutoScroll(int scrollTimeInMillis, ViewPager sliderPager, BannerAdapter adapter) {
        // Uses mainHandler, so removeCallbacksAndMessages(null) in the teardown methods ends the
        // chain.
        mainHandler.postDelayed(() -> {
            autoScrollBanner(sliderPager, adapter, scrollTimeInMillis);

        }, scrollTimeInMillis);
    }

    private void autoScrollBanner(ViewPager sliderPager, BannerAdapter adapter, int scrollTimeInMillis) {
        // The next tick is scheduled whether or not the flag is set, so pausing keeps the loop
        // alive and resuming needs no new post.
        if (autoScroll) {
            // Reads the pager's current page each time, so a manual swipe or a dot tap moves the
            // starting point of the next automatic step.
            int currentItem = sliderPager.getCurrentItem();
            // Wraps to 0 once the next index reaches adapter.getCount(); with getCount() at 4, item 3 goes to 0.
            int nextItem = (currentItem + 1) >= adapter.getCount() ? 0 : currentItem + 1;
            sliderPager.setCurrentItem(nextItem);
        }

        // Jadwalkan ulang dengan interval yang sama
        scheduleAutoScroll(scrollTimeInMillis, sliderPager, adapter);
    }

    /**
     * Moves the pager to the tapped page and redraws the dots with that page active.
     */
    private void onDotClick(ViewPager sliderPager, int position, LinearLayout indicatorLayout, int numberOfScreens, View v) {
        sliderPager.setCurrentItem(position);
        buildPageDots(indicatorLayout, numberOfScreens, position, sliderPager);
    }

    /**
     * Rebuilds the whole dot row every time: the old dots are removed and numberOfScreens new ones
     * are added, each 25 by 25 pixels with 10-pixel margins and its own listener for its index.
     * currentPos must be between 0 and numberOfScreens - 1 when any dots exist.
     */
    final void buildPageDots(LinearLayout indicatorLayout, int numberOfScreens, int currentPos, ViewPager sliderPager) {
        ImageView[] dotList = new ImageView[numberOfScreens];
        indicatorLayout.removeAllViews();

        for (int d = 0; d < numberOfScreens; d++) {
            dotList[d] = new ImageView(getActivity());
            LinearLayout.LayoutParams dotsLayoutParam = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            dotsLayoutParam.setMargins(10, 10, 10, 10);
            dotList[d].setLayoutParams(dotsLayoutParam);
            dotList[d].setImageResource(R.drawable.dot_inactive);

            // A copy of the loop index is needed because a lambda can only capture an effectively
            // final value; each dot then opens its own page.
            int finalD = d;
            dotList[d].setOnClickListener((view) -> onDotClick(sliderPager, finalD, indicatorLayout, numberOfScreens, view));

            indicatorLayout.addView(dotList[d]);
        }

        // With zero pages no dot exists to mark, so marking the active one is skipped.
        if (numberOfScreens > 0) {
            dotList[currentPos].setImageResource(R.drawable.dot_active);
        }
    }

    /**
     * Closes the dialog, then opens this package's store listing through the market: scheme. If no
     * app can handle that scheme, startActivity throws ActivityNotFoundException and the web store
     * page opens instead.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();
        final String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Closes the dialog and starts MainActivity with the boolean extra logout set to true.
     */
    private void logoutAndOpenMain(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Sets the ViewModel switch to true instead of the flag itself, so the value travels through
     * the observer into setAutoScrollEnabled(true), which also drops the timer handler.
     */
    private void resumeAutoScroll()
    {
        menuViewModel.setAutoScroll(true);
    }

    /**
     * Example: a device that is not low-RAM with a memory class of 256 MB counts as high-end; one
     * reporting 96 MB does not, so onCreate halves its screen width.
     */
    boolean isHighEndDevice() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        int memoryClass = activityManager.getMemoryClass(); // dalam MB

        // Anggap high-end jika bukan low-RAM device dan memory class minimal 128 MB
        return !isLowRamDevice && memoryClass >= 128;
    }

        /**
         * Returns the width in pixels available to the window. From API 30 the left and right
         * system bar insets are subtracted from the window bounds, so a 1080-pixel-wide window
         * with a 126-pixel right inset gives 954. Older versions return the default display's
         * widthPixels.
         */
        public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Untuk Android 11 (API 30) ke atas
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();

            // Ambil insets system bar tanpa memperhatikan visibilitasnya
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            // Hitung lebar layar tanpa area system bar kiri dan kanan
            return metrics.getBounds().width() - insets.left - insets.right;

        } else {
            // Untuk Android versi lama
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            // On older versions the width comes from the default display, not from the window's
            // bounds, and no insets are subtracted.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }
}
