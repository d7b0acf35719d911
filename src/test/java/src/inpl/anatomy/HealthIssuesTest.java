/*
 * Drives the health issues list (TestList) and the issue page (description) under Robolectric,
 * using AppTest's helpers to start screens, run the main looper, read the last intent sent and
 * dispatch keys and swipes. The data is six fixed titles in a known order; pages are opened by
 * title through the "pos" extra. Search checks wait on the filter's thread through shown,
 * translator checks drive the two spinners through translate, and page checks cover the cause and
 * remedy tables, text size, sharing, help and every way back.
 */
package src.inpl.anatomy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The health issues list, its search and translator, and the issue page. */
public class HealthIssuesTest extends AppTest {

    /**
     * Opens a page with only a "pos" extra holding the title, the same key and value a list tap
     * sends, as tappingAnIssueOpensItsPage shows.
     */
    static description page(String title) {
        return start(description.class, new Intent().putExtra("pos", title));
    }

    /** Waits for the list filter, which runs on its own thread. */
    static int shown(TestList screen, String typed) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search)).setText(typed);
        // idle(500) runs what the main looper has queued for the next half second; the loop then
        // allows the filter's thread up to 50 rounds of 20 ms of real time, about one second,
        // idling after each sleep so results posted back are applied.
        idle(500);
        for (int i = 0; i < 50 && screen.adapter.getCount() != countStarting(typed); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Returns the count even when the loop runs out, so a wrong filter fails on the caller's
        // assertion instead of hanging.
        return screen.adapter.getCount();
    }

    /**
     * Expected count by case-insensitive prefix over the six titles: "aC" matches Acidity and Acne
     * for 2, "zz" matches none, and "" matches all 6.
     */
    static int countStarting(String typed) {
        int n = 0;
        for (String title : new String[] {"Acidity", "Acne", "Cold", "Headache", "High Blood Pressure", "Kidney Stones"})
            if (title.toLowerCase().startsWith(typed.toLowerCase())) n++;
        return n;
    }

    /** Chooses a word and a language in an open translator popup and gives what it then says. */
    static String translate(View popup, int word, int language) {
        ((Spinner) popup.findViewById(R.id.selectword)).setSelection(word);
        // idle(0) after each selection runs the queued selection callbacks, so the text is read
        // only after both choices have been handled.
        idle(0);
        ((Spinner) popup.findViewById(R.id.selectlang)).setSelection(language);
        idle(0);
        return text(popup, R.id.traslatedtext);
    }

    @Test
    public void listShowsEveryIssueWithItsThumbnail() {
        TestList screen = start(TestList.class, null);
        ListView list = screen.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        // Index 5 is the last of the six rows; the thumbnail is checked by the drawable resource
        // it was created from.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("Kidney Stones", text(row, R.id.title));
        ImageView thumb = row.findViewById(R.id.list_image);
        assertEquals(R.drawable.kidneystones_img, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchNarrowsTheListByTitleStart() throws InterruptedException {
        TestList screen = start(TestList.class, null);
        View search = screen.findViewById(R.id.search);
        // The search box starts hidden; the small search button shows it and a second tap hides it
        // again at the end.
        assertEquals(View.GONE, search.getVisibility());
        screen.findViewById(R.id.listsearchsml).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        // Mixed-case input still yielding 2 shows the match ignores case.
        assertEquals(2, shown(screen, "aC"));
        assertEquals("Acidity", text(screen.adapter.getView(0, null, null), R.id.title));
        assertEquals(0, shown(screen, "zz"));
        assertEquals(6, shown(screen, ""));
        // Holds the list object on screen while all six show; after filtering to nothing, it must
        // still hold six rows, so the filter publishes a new list instead of emptying this one.
        List<?> rows = screen.adapter.data;
        assertEquals(0, shown(screen, "zz"));
        assertEquals("the filter's thread leaves the rows on screen alone", 6, rows.size());
        screen.findViewById(R.id.listsearchsml).performClick();
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void tappingAnIssueOpensItsPage() {
        TestList screen = start(TestList.class, null);
        ListView list = screen.findViewById(R.id.list);
        // Position 2 is Cold, and the extra carries the title, not the position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent intent = sent(screen);
        assertEquals(description.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cold", intent.getStringExtra("pos"));
    }

    @Test
    public void wordTranslatorPromptsAndTranslates() {
        TestList screen = start(TestList.class, null);
        screen.findViewById(R.id.listtrans).performClick();
        View popup = screen.popupView;
        Spinner words = popup.findViewById(R.id.selectword);
        // Seven entries: a prompt at index 0 followed by six words, with Doctor at index 1.
        assertEquals(7, words.getAdapter().getCount());
        assertEquals("Doctor", words.getAdapter().getItem(1));
        // Index 0 in either spinner is the prompt, so the text asks for whichever choice is still
        // missing until both are real entries.
        assertEquals("Select word and language", translate(popup, 0, 0));
        assertEquals("Select language", translate(popup, 4, 0));
        assertEquals("Fiebre", translate(popup, 3, 3));
        assertEquals("Select word", translate(popup, 0, 1));
        assertEquals("医生", translate(popup, 1, 1));
        popup.findViewById(R.id.popupexit).performClick();
        assertFalse(screen.popupWindowtrans.isShowing());
        screen.findViewById(R.id.listtrans).performClick();
        // With the popup open, the back key closes only the popup; the screen must not finish.
        key(screen, KeyEvent.KEYCODE_BACK);
        assertFalse(screen.popupWindowtrans.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void listFooterAndWaysBack() {
        TestList screen = start(TestList.class, null);
        checkFooter(screen);
        screen.findViewById(R.id.anotomybtn).performClick();
        wentTo(screen, anatomyclock.class);
        screen = start(TestList.class, null);
        screen.findViewById(R.id.backbtn).performClick();
        wentTo(screen, MainActivity.class);
        screen = start(TestList.class, null);
        key(screen, KeyEvent.KEYCODE_BACK);
        wentTo(screen, MainActivity.class);
        screen = start(TestList.class, null);
        // A left-to-right swipe on the back area sends nothing; only right-to-left returns to the
        // start screen.
        swipe(screen.findViewById(R.id.backswipe), false);
        assertNull(sent(screen));
        swipe(screen.findViewById(R.id.backswipe), true);
        wentTo(screen, MainActivity.class);
    }

    @Test
    public void pageShowsTheIssue() {
        description screen = page("Kidney Stones");
        assertEquals("Kidney Stones", text(screen, R.id.destitle));
        assertEquals("What is Kidney Stones?", text(screen, R.id.watistitle));
        assertTrue(text(screen, R.id.watisdescription).startsWith("Kidney stones are hard deposits"));
        TableLayout causes = screen.findViewById(R.id.cmntable);
        TableLayout remedies = screen.findViewById(R.id.remediestable);
        // Each table holds three rows; in the causes table, column 1 of row 1 holds the cause
        // text.
        assertEquals(3, causes.getChildCount());
        assertEquals("Too much salt", ((TextView) ((TableRow) causes.getChildAt(1)).getChildAt(1)).getText());
        assertEquals(3, remedies.getChildCount());
        TableRow third = (TableRow) remedies.getChildAt(2);
        // The remedy number sits two view groups deep inside the row's first cell and is
        // one-based, so the third row shows "3".
        assertEquals("3", ((TextView) ((ViewGroup) ((ViewGroup) third.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText());
        assertEquals("Eat watermelon", ((TextView) third.getChildAt(1)).getText());
    }

    @Test
    public void textSizeSwitchesAndRebuildsRows() {
        description screen = page("Cold");
        TextView about = screen.findViewById(R.id.watisdescription);
        TableLayout causes = screen.findViewById(R.id.cmntable);
        float normal = about.getTextSize();
        screen.findViewById(R.id.textsize).performClick();
        assertTrue(about.getTextSize() > normal);
        // Toggling text size rebuilds the table rows, and the count staying at three shows the old
        // rows are replaced, not added to.
        assertEquals(3, causes.getChildCount());
        screen.findViewById(R.id.textsize).performClick();
        assertEquals(normal, about.getTextSize(), 0.01);
        assertEquals(3, causes.getChildCount());
    }

    @Test
    public void textSizesHoldOnDenseScreens() {
        // sp divides pixel size by scaledDensity, so equal sp values before and after switching to
        // xxhdpi show the sizes follow density only.
        float about = sp(page("Cold"), R.id.watisdescription), listTitle = sp(start(TestList.class, null), R.id.listtitle);
        RuntimeEnvironment.setQualifiers("xxhdpi");
        assertEquals(about, sp(page("Cold"), R.id.watisdescription), 0.01);
        assertEquals(listTitle, sp(start(TestList.class, null), R.id.listtitle), 0.01);
    }

    @Test
    public void issueTranslatorUsesTheIssuesWordsAndKeepsTheTitle() {
        description screen = page("Kidney Stones");
        screen.findViewById(R.id.destranslator).performClick();
        View popup = screen.popupView;
        assertEquals("Kidney", ((Spinner) popup.findViewById(R.id.selectword)).getAdapter().getItem(1));
        assertEquals("Select word and language", translate(popup, 0, 0));
        // The word list comes from the open issue, with Kidney at index 1, and the pair word 2,
        // language 4 gives its translation.
        assertEquals("पथरी", translate(popup, 2, 4));
        key(screen, KeyEvent.KEYCODE_BACK);
        assertFalse(screen.popupWindow.isShowing());
        screen.findViewById(R.id.textsize).performClick();
        // After the popup and a text-size rebuild, the title and heading must still name the
        // issue.
        assertEquals("Kidney Stones", text(screen, R.id.destitle));
        assertEquals("What is Kidney Stones?", text(screen, R.id.watistitle));
        screen.findViewById(R.id.shareartical).performClick();
        Intent share = sent(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Remedies for Kidney Stones", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void helpShowsAndCloses() {
        description screen = page("Acne");
        screen.findViewById(R.id.help).performClick();
        // The help popup can be closed by its exit button and, once reopened, by the back key
        // without finishing the screen.
        screen.popupViewhelp.findViewById(R.id.helppopupexit).performClick();
        assertFalse(screen.popupWindowhelp.isShowing());
        screen.findViewById(R.id.help).performClick();
        assertTrue(screen.popupWindowhelp.isShowing());
        key(screen, KeyEvent.KEYCODE_BACK);
        assertFalse(screen.popupWindowhelp.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shareArticleSendsTheWholeIssue() {
        description screen = page("Acidity");
        screen.findViewById(R.id.shareartical).performClick();
        Intent chooser = sent(screen);
        // The share is wrapped in a chooser; the real ACTION_SEND intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Remedies for Acidity", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("What is Acidity?\n\nAcidity is a burning feeling"));
        // The body lists causes and remedies as numbered lines, such as the fourth cause and
        // second remedy.
        assertTrue(body.contains("4. Smoking and alcohol"));
        assertTrue(body.contains("2. Chew a few basil leaves"));
    }

    @Test
    public void pageFooterAndWaysBack() {
        description screen = page("Acne");
        checkFooter(screen);
        screen.findViewById(R.id.anotomybtn).performClick();
        wentTo(screen, anatomyclock.class);
        screen = page("Acne");
        screen.findViewById(R.id.backbtn).performClick();
        wentTo(screen, TestList.class);
        screen = page("Acne");
        key(screen, KeyEvent.KEYCODE_BACK);
        wentTo(screen, TestList.class);
        screen = page("Acne");
        // On this page a left-to-right swipe goes back to the list.
        swipe(screen.findViewById(R.id.desview), true);
        wentTo(screen, TestList.class);
    }
}
