package com.quasarix.otoreport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric, its host, against the stand-in server.
 * Stores the server's member AG0001 as the signed-in member, opens MainActivity, or JadwalTrxActivity
 * with -Dscreen=schedule, prints the texts on the screen and saves target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class StartApp {
    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "main");
        AppFixture app = new AppFixture("AG0001");
        Class<? extends Activity> type = screen.equals("schedule") ? JadwalTrxActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(type).setup().get();
        AppFixture.settle();
        AppFixture.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + type.getSimpleName() + ":");
        for (String text : AppFixture.texts(root)) {
            System.out.println("  " + text);
        }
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
