package src.inpl.anatomy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the screens' tests share: starting, swiping, keys and the footer every screen has. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // The decor view covers the whole window, so ids anywhere in the screen are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A text's size in sp, which a screen's density must not change. */
    static float sp(Activity screen, int id) {
        // Pixels divided by scaledDensity. For example, 48 px at xxhdpi (3.0) gives 16 sp.
        return ((TextView) screen.findViewById(id)).getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs any posted work that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent the screen sent last, or null. */
    static Intent sent(Activity screen) {
        // Each call takes the intent off Robolectric's record, so the next call sees the one
        // before it, or null.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Checks that the screen went to the given activity and closed itself. */
    static void wentTo(Activity screen, Class<?> target) {
        assertEquals(target.getName(), sent(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    static void key(Activity screen, int code) {
        // Calls onKeyDown directly, bypassing view and window dispatch.
        screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void swipe(View view, boolean leftToRight) {
        long t = SystemClock.uptimeMillis();
        // 300 px in 40 ms is roughly 7500 px/s, well past both fling limits. Passing false moves
        // right to left, the direction anatomydescription treats as back.
        float from = leftToRight ? 100 : 400, to = leftToRight ? 400 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
    }

    /** The footer shows after a second, hides two seconds later, answers the menu key and sends the store, share and calculator intents. */
    static void checkFooter(Activity screen) {
        View footer = screen.findViewById(R.id.footer);
        // These waits must match the 1000 ms and 2000 ms delays. After the auto-hide the first
        // menu press shows the footer, so the order of these checks matters.
        idle(1000);
        assertEquals(View.VISIBLE, footer.getVisibility());
        idle(2000);
        assertEquals(View.GONE, footer.getVisibility());
        key(screen, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, footer.getVisibility());
        key(screen, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, footer.getVisibility());
        screen.findViewById(R.id.ratebtn).performClick();
        assertEquals("market://details?id=src.inpl.anatomy", sent(screen).getDataString());
        screen.findViewById(R.id.healthcalcbtn).performClick();
        assertEquals("market://details?id=com.inoesis.healthcalculator", sent(screen).getDataString());
        screen.findViewById(R.id.sharebtn).performClick();
        // Share goes through a chooser, so the send intent is the one wrapped inside it.
        Intent share = sent(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=src.inpl.anatomy"));
    }
}
