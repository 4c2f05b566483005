package com.quasarix.otoreport;

import static org.junit.Assert.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import androidx.appcompat.widget.PopupMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpResCheckTest {
    static void shot(View v, int w, int h, String f) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void check() throws Exception {
        JadwalTrxActivity a = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        shot(root, 480, 800, "/tmp/shot_collapsed.png");
        BottomSheetBehavior<View> b = BottomSheetBehavior.from(a.findViewById(R.id.bs_scheduleform));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, b.getState());
        assertTrue(a.findViewById(R.id.homecontainer_saldo) instanceof ImageView);
        assertTrue(a.findViewById(R.id.homecontainer_detail_saldo) instanceof LinearLayout);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
        assertTrue(sa.clickMenuItem(R.id.main_viewinfo));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(root, 480, 800, "/tmp/shot_expanded.png");
        View d = LayoutInflater.from(a).inflate(R.layout.schedule_detail_dialog, null);
        shot(d, 480, 900, "/tmp/shot_detail.png");
        View p = LayoutInflater.from(a).inflate(R.layout.dialog_pemberitahuan, null);
        shot(p, 480, 500, "/tmp/shot_notif.png");
        LayoutInflater.from(a).inflate(R.layout.dialog_processing, null);
        LayoutInflater.from(a).inflate(R.layout.applock_prompt, null);
        for (int m : new int[]{R.menu.menu_schedule, R.menu.menu_schedule_active, R.menu.menu_schedule_disabled}) {
            android.widget.PopupMenu pm = new android.widget.PopupMenu(a, root);
            pm.getMenuInflater().inflate(m, pm.getMenu());
            assertNotNull(pm.getMenu().findItem(R.id.menu_edit_jadwalorder));
        }
    }
}
