/*
 * Seeds two device songs into Host and builds SplashActivity; a splash that finishes in onCreate
 * is not shot, otherwise a fully set-up splash is drawn and saved. Host.next then gives the
 * activity the splash opened: MainActivity for tr, PlayerActivity for any other locale. After
 * about five seconds of real time for loading, the local player also has its first song tapped and
 * three seconds of looper time run before the last screen is saved.
 */
package com.calnebex.mucize;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches SplashActivity as a device would, in the locale given by
 * -Dlocale (default tr), follows it to the screen it opens, saves a PNG of each screen under
 * target/screens and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String locale = System.getProperty("locale", "tr");
        // Both the JVM default locale and the resource qualifiers are set, so Java formatting and
        // Android resources agree; the plus sign adds the locale to the current qualifiers.
        Locale.setDefault(new Locale(locale));
        RuntimeEnvironment.setQualifiers("+" + locale);
        Host.SONGS.add(new Object[]{1L, "Deniz", "Ada", "/sdcard/Music/deniz.mp3", 215400L});
        Host.SONGS.add(new Object[]{2L, "Yol", "Ada", "/sdcard/MucizeMuzik/yol.mp3", 187000L});
        Host.prepare(true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        if (!splash.isFinishing()) {
            // The first splash did not finish in onCreate, so a fresh one is taken through its
            // whole setup so it can be drawn.
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            shadowOf(getMainLooper()).idle();
        }
        Class<? extends Activity> type = "tr".equals(locale) ? MainActivity.class : PlayerActivity.class;
        Activity next = Host.next(splash, type);
        // Fifty rounds of idling with 100 ms sleeps give background loading about five seconds of
        // real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        if (next instanceof PlayerActivity) { // the local player: tap the first song and let it play
            ((ViewGroup) next.findViewById(R.id.songList)).getChildAt(0).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        show(next);
    }

    private static void show(Activity activity) throws Exception {
        // The file is named by the activity's simple class name, so each run overwrites the last
        // shot of that screen.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        Host.screenshot(activity, file);
        System.out.println("Screen " + activity.getClass().getSimpleName() + " (" + file + "): "
                + Host.texts(activity.getWindow().getDecorView()));
    }
}
