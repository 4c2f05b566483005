/*
 * Prepares each Robolectric test against a BackendServer and gives the tests two helpers. The
 * constructor clears static state left by a previous test's Application, points setting's two URLs
 * at the server and, given a member id, saves that server's member as the stored user. settle()
 * alternates running the main looper with waiting on HttpClient's request pool, so that background
 * replies reach the views before the test asserts. texts() walks a view tree depth-first and
 * collects the non-empty texts of visible TextViews. Tests create the fixture before they build
 * any activity.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.HttpClient;
import com.quasarix.otoreport.library.MemberStore;
import com.quasarix.otoreport.library.setting;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

/** Starts the stand-in server, points the app's settings at it and stores its member in the user row. */
public class AppFixture {
    public final BackendServer server = BackendServer.start();

    public AppFixture(String memberId) {
        // Each test has its own Application: drop the view-model factory and the flag that hold the last one's.
        try {
            // sInstance is a private static of AndroidViewModelFactory. If reflection fails, the
            // IllegalStateException fails the test at construction.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A fresh static LiveData starting at false, so observers registered by an earlier test's
        // activity are no longer attached to it.
        MainActivity.refreshFlag = new MutableLiveData<>(false);
        setting.baseUrl = server.url();
        // The two URLs are joined with no separator, so the path depends on how url() ends.
        setting.serverUrl = server.url() + "api";
        // A null id skips sign-in and leaves the user row untouched, for tests that store their
        // own member.
        if (memberId != null) {
            signIn(memberId);
        }
    }

    /** Stores the stand-in's member as the signed-in member (the app's user row). */
    public void signIn(String memberId) {
        MemberStore store = new MemberStore(RuntimeEnvironment.getApplication());
        store.saveMember(server.memberInfo(memberId));
        store.close();
    }

    /** Runs the main looper until the background requests have answered and their replies are shown. */
    public static void settle() {
        // Reads HttpClient's private static pool by reflection; the cast fails unless that field
        // holds a ThreadPoolExecutor.
        ThreadPoolExecutor requests;
        try {
            Field executor = HttpClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            requests = (ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A wall-clock cap of 20 seconds, so a request that never answers ends the wait instead of
        // hanging the test.
        long end = System.currentTimeMillis() + 20000;
        // do-while runs the looper at least once. The 20 ms sleep lets worker threads post their
        // replies; looping continues while a request is running or main-thread work is still
        // queued.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while ((requests.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
        // Runs anything posted between the last check and the loop's exit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Pre-order traversal. A view that is not VISIBLE prunes its whole subtree, so a TextView
     * under a GONE layout is never collected; only the root's own visibility is checked, not its
     * ancestors'.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
