/*
 * Smoke tests for the two start screens, each signed in as AG0001. Each test builds its activity
 * through setup(), waits for replies with AppFixture.settle() and checks the result. The home test
 * checks that the five fragment classes are present, that one key view per area is shown, and that
 * the member's formatted figures appear as visible text. The schedule test checks the toolbar and
 * list, and counts views in the schedule sheet whose resource name starts with
 * homecontainer_detail_.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.MenuFragment;
import app.home.NewsFragment;
import app.home.TileFragment;

/** The two screens open for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server and freshly
     * reset static state.
     */
    private final AppFixture app = new AppFixture("AG0001");

    @After
    public void stop() {
        // Runs after every test, so no server outlives its test.
        app.server.stop();
    }

    @Test
    public void homeShowsTheFiveFragmentsAndTheMembersFigures() {
        // setup() drives the activity through create, start, resume and visible before settle()
        // waits for replies.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFixture.settle();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown.add(f.getClass());
        }
        // containsAll ignores order and extra fragments; it only requires that all five classes
        // are present.
        assertTrue(shown.containsAll(Arrays.asList(HomeFragment.class, HomeFragment2.class, MenuFragment.class, TileFragment.class, NewsFragment.class)));
        int[] shortcuts = {R.id.menu_374147, R.id.icon_374215, R.id.menu_374209, R.id.first_tile_layout, R.id.news_list};
        for (int id : shortcuts) {
            // isShown() needs the view and every ancestor visible and attached. A missing id gives
            // null here and a NullPointerException.
            assertTrue(activity.findViewById(id).isShown());
        }
        List<String> texts = AppFixture.texts(activity.getWindow().getDecorView());
        // The message is the whole collected list, so a failure prints every visible text.
        assertTrue(texts.toString(), texts.contains("1.250.000"));
        assertTrue(texts.toString(), texts.contains("12.500"));
        assertTrue(texts.toString(), texts.contains("150"));
    }

    @Test
    public void scheduleScreenShowsToolbarListAndSixtySixShortcuts() {
        JadwalTrxActivity activity = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        AppFixture.settle();
        assertNotNull(activity.findViewById(R.id.toolbar_all));
        assertNotNull(activity.findViewById(R.id.listcontent_lstorder));
        ViewGroup sheet = activity.findViewById(R.id.bs_scheduleform);
        // countShortcuts ignores visibility, so hidden shortcuts count toward 66 too.
        assertEquals(66, countShortcuts(sheet));
    }

    private static int countShortcuts(View v) {
        int n = 0;
        // Ids above zero skip NO_ID (-1). Every positive id in the tree must be a resource id,
        // because getResourceEntryName throws Resources.NotFoundException otherwise.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (name.startsWith("homecontainer_detail_")) {
            n++;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += countShortcuts(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }
}
