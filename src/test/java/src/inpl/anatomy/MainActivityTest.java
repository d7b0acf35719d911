/*
 * Checks the start screen: its two links and two swipe directions each lead to one part of the
 * app, its help popup opens and closes, and the back key asks before quitting. The quit check
 * walks every way out of the question: no, exit, back again, and yes, which alone finishes the
 * screen.
 */
package src.inpl.anatomy;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import org.junit.Test;

/** The app's start: the launcher screen, where it leads, its help and its quit question. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsAndOpensBothParts() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.healthlink).performClick();
        wentTo(main, TestList.class);
        main = start(MainActivity.class, null);
        main.findViewById(R.id.anatomiclink).performClick();
        wentTo(main, anatomyclock.class);
        main = start(MainActivity.class, null);
        // Right-to-left swipes open the health issues list and left-to-right swipes open the organ
        // clock, matching the two links.
        swipe(main.findViewById(R.id.mainView), false);
        wentTo(main, TestList.class);
        main = start(MainActivity.class, null);
        swipe(main.findViewById(R.id.mainView), true);
        wentTo(main, anatomyclock.class);
    }

    @Test
    public void helpShowsAndCloses() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.help).performClick();
        assertTrue(main.popupWindowhelp.isShowing());
        main.popupViewhelp.findViewById(R.id.helppopupexit).performClick();
        assertFalse(main.popupWindowhelp.isShowing());
    }

    @Test
    public void backAsksBeforeQuitting() {
        MainActivity main = start(MainActivity.class, null);
        key(main, KeyEvent.KEYCODE_BACK);
        assertTrue(main.popupWindowquit.isShowing());
        main.popupViewquit.findViewById(R.id.quitno).performClick();
        assertFalse(main.popupWindowquit.isShowing());
        assertFalse(main.isFinishing());
        key(main, KeyEvent.KEYCODE_BACK);
        main.popupViewquit.findViewById(R.id.popupexit).performClick();
        assertFalse(main.popupWindowquit.isShowing());
        key(main, KeyEvent.KEYCODE_BACK);
        // The quit popup's window must be focusable, FLAG_NOT_FOCUSABLE clear, so the back key
        // pressed while it shows can close it.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) main.popupViewquit.getRootView().getLayoutParams();
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Back while the question shows closes it, and the screen keeps the same PopupWindow
        // object instead of making a new one.
        PopupWindow asked = main.popupWindowquit;
        key(main, KeyEvent.KEYCODE_BACK);
        assertFalse(asked.isShowing());
        assertSame(asked, main.popupWindowquit);
        key(main, KeyEvent.KEYCODE_BACK);
        // Only the yes button finishes the screen; no, exit and back all leave it running.
        main.popupViewquit.findViewById(R.id.quityes).performClick();
        assertTrue(main.isFinishing());
    }
}
