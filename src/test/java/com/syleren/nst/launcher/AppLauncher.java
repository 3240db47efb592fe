/*
 * main runs Start through JUnitCore, prints each failure's trace and exits with 1 on failure.
 * start advances looper time and real time together, draining the application's started-activity
 * queue until an intent for HomeActivity appears. It builds HomeActivity from that intent and
 * steps until its tabs and list have content. Then it prints the visible texts and draws the decor
 * view into a bitmap.
 */
package com.syleren.nst.launcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.syleren.nst.activities.HomeActivity;
import com.syleren.nst.activities.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.NewsStubServer;

/**
 * The start command (README): starts the stub news server, launches MainActivity under
 * Robolectric, lets the start chain open HomeActivity, prints the texts that screen shows and
 * writes a PNG of it. Not a test; the inner class only runs under Robolectric's JUnit runner.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Running the nested class lets its annotations choose Robolectric's runner, native
        // graphics and a 360 by 640 dp xhdpi screen.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {

        @Test
        public void start() throws Exception {
            NewsStubServer.startForApp();
            System.out.println("Stub news server: " + System.getProperty("nst.baseUrl"));
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent home = null;
            // This allows up to 300 steps of 100 ms looper time and 50 ms sleep each, so at most
            // 30 s of looper time and about 15 s of real waiting.
            for (int i = 0; i < 300 && home == null; i++) {
                step();
                // getNextStartedActivity removes the intent it returns, so intents for other
                // activities along the way are consumed and skipped.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    home = next;
                }
            }
            if (home == null) throw new IllegalStateException("the start chain did not open HomeActivity");
            // Robolectric does not start activities from started intents itself, so HomeActivity
            // is built here with the chain's intent and its extras.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            View decor = activity.getWindow().getDecorView();
            // The loop ends once some TabLayout has tabs and some RecyclerView has children, or
            // after 300 steps. Unlike the first wait, timing out here is not an error.
            for (int i = 0; i < 300 && !(any(decor, v -> v instanceof TabLayout && ((TabLayout) v).getTabCount() > 0)
                    && any(decor, v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0)); i++) step();
            // These 20 steps add 2 s of looper time and about 1 s of real time.
            for (int i = 0; i < 20; i++) step(); // images arrive

            System.out.println("HomeActivity shows:");
            printTexts(decor);
            File png = new File(System.getProperty("nst.buildDir", "target"), "home.png");
            // A zero width or height would make createBitmap throw, so the decor must have been
            // laid out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }

        /** Runs the main looper for 100 ms of its clock, then waits for background network threads. */
        private static void step() throws InterruptedException {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        /**
         * This is a depth-first search that tests a view before its children and returns on the
         * first match.
         */
        private static boolean any(View v, Predicate<View> test) {
            if (test.test(v)) return true;
            if (!(v instanceof ViewGroup)) return false;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (any(((ViewGroup) v).getChildAt(i), test)) return true;
            }
            return false;
        }

        private static void printTexts(View v) {
            // A view that is hidden itself, hidden through an ancestor or clipped entirely is
            // skipped together with its whole subtree.
            if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // on screen only
            if (v instanceof TabLayout) {
                TabLayout tabs = (TabLayout) v;
                // Labels come from the tab model and the tab views are not descended into, so each
                // label prints once.
                for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("  tab: " + tabs.getTabAt(i).getText());
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
