/*
 * Reads the start intent and then either closes the screen, clears the stored member, or builds
 * the home screen. The order of steps matters: the logout delete runs before MemberViewModel reads
 * the row, so a signed-out start sees an empty member id and adds no fragments. The five fragments
 * each receive the member id and are added only on a fresh start. A static flag lets other code
 * ask this screen to re-read the member.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.MemberViewModel;
import app.home.MenuFragment;
import app.home.NewsFragment;
import app.home.TileFragment;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberStore;

/**
 * The launcher: the signed-in member's home, five fragments in one scrolling column. Extra
 * "logout" true ends the session, "keluar" true closes the screen; refreshFlag true reloads the
 * member.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static and shared app-wide: setting it to true on the main thread makes this screen reload
     * the member, and the observer then sets it back to false.
     */
    public static MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>(false);

    private MemberViewModel memberViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        if (intent.getBooleanExtra("logout", false)) {
            MemberStore store = new MemberStore(this);
            store.deleteMember();
            store.close();
        }
        setContentView(R.layout.activity_main);
        memberViewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        String memberId = memberViewModel.getMemberInfo().getValue().getMemberId();
        // On recreation the fragment manager restores the fragments by itself, so adding them
        // again here would create duplicates.
        if (savedInstanceState == null && !memberId.isEmpty()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_home, HomeFragment.newInstance(0, memberId))
                    .add(R.id.main_home2, HomeFragment2.newInstance(0, memberId))
                    .add(R.id.main_menu, MenuFragment.newInstance(0, memberId))
                    .add(R.id.main_tile, TileFragment.newInstance(0, memberId))
                    .add(R.id.main_news, NewsFragment.newInstance(0, memberId))
                    .commit();
        }
        refreshFlag.observe(this, refresh -> {
            if (refresh) {
                // Resetting the flag first stops a later observer, such as one registered after
                // recreation, from receiving the stale true and reloading again.
                refreshFlag.setValue(false);
                memberViewModel.reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((GlobalVariables) getApplicationContext()).setCurrentActivity(this);
    }
}
