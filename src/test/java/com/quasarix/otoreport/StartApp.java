/*
 * Runs as a single JUnit test, so Robolectric hosts the app with native graphics on a tall
 * 411dp-wide screen. It writes the screen's texts to stdout and a PNG under target, then stops the
 * fixture's server.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric, its host, against the stand-in server.
 * Stores the server's member AG0001 as the signed-in member, opens MainActivity, or JadwalTrxActivity
 * with -Dscreen=schedule (after saving two schedules for the member), prints the texts on the screen
 * and saves target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class StartApp {
    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "main");
        AppFixture app = new AppFixture("AG0001");
        // Any value other than "schedule" opens MainActivity, but the PNG is still named after the
        // given value.
        Class<? extends Activity> type = screen.equals("schedule") ? JadwalTrxActivity.class : MainActivity.class;
        if (type == JadwalTrxActivity.class) {
            // Input for the run: two schedules, sent through the screen's own order call as its create form does.
            for (String target : new String[]{"081234567890", "085711112222"}) {
                Intent order = new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class)
                        .putExtra("id", "S10").putExtra("tujuan", target).putExtra("namaproduk", "Pulsa 10");
                JadwalTrxActivity form = Robolectric.buildActivity(JadwalTrxActivity.class, order).setup().get();
                AppFixture.settle();
                // The reply is not checked here, unlike seed in the tests.
                form.new ScheduleOrderCall().call();
                // Each form activity is finished; the screen opened next is a new instance that
                // loads both schedules from the server.
                form.finish();
            }
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Settles twice, so work started by replies from the first round also finishes before the
        // screen is read.
        AppFixture.settle();
        AppFixture.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + type.getSimpleName() + ":");
        for (String text : AppFixture.texts(root)) {
            System.out.println("  " + text);
        }
        // The root must already be laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        app.server.stop();
    }
}
