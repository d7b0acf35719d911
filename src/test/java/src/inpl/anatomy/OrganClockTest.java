/*
 * Tests the organ clock (anatomyclock), the organ list (anatomylist) and the organ page
 * (anatomydescription) under Robolectric. ampmAt shifts the default time zone so the clock starts
 * at a chosen local hour, and secondAngle gives the expected second-hand rotation. organPage opens
 * a page with the exact intent a list tap sends, so page tests see real extras. The list holds
 * twelve organs in a fixed order, and each screen is checked for its footer, its text sizes and
 * every way in or out.
 */
package src.inpl.anatomy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The organ clock, the organ list and the organ page. */
public class OrganClockTest extends AppTest {

    static String ampmAt(int hour) {
        TimeZone local = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset from -12 to 11 that makes local time the wanted hour. Example:
        // wanting 0 at UTC 15 gives (0-15+36)%24-12 = 9, and Etc/GMT-9 is UTC+9, since Etc zone
        // names invert the sign, so 15+9 wraps to 0.
        int offset = (hour - utcHour + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
        try {
            return text(start(anatomyclock.class, null), R.id.ampmbar);
        } finally {
            // The original zone is restored even if starting the screen fails, so later tests keep
            // the real zone.
            TimeZone.setDefault(local);
        }
    }

    static int secondAngle() {
        // Six degrees per second, so second 30 gives 180.
        return Calendar.getInstance().get(Calendar.SECOND) * 6;
    }

    /** The organ page as the list opens it, for the organ in that row. */
    static anatomydescription organPage(int row) {
        anatomylist organs = start(anatomylist.class, null);
        ListView list = organs.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The page receives exactly the intent the list sent, so it gets the same extras a real
        // tap gives.
        return start(anatomydescription.class, sent(organs));
    }

    @Test
    public void clockShowsAmPmAndTurnsTheSecondNeedle() throws InterruptedException {
        assertEquals("AM", ampmAt(0));
        assertEquals("PM", ampmAt(12));
        int before = secondAngle();
        ImageView needle = start(anatomyclock.class, null).findViewById(R.id.sechand);
        // The second can change while the clock starts, so the needle may match the angle read
        // before or after.
        assertTrue(Arrays.asList((float) before, (float) secondAngle()).contains(needle.getRotation()));
        // Thread.sleep moves the real clock a second, and idle(1000) then runs the clock's queued
        // update in looper time.
        Thread.sleep(1000);
        before = secondAngle();
        idle(1000);
        assertTrue(Arrays.asList((float) before, (float) secondAngle()).contains(needle.getRotation()));
    }

    @Test
    public void clockLeadsToTheListAndHome() {
        anatomyclock clock = start(anatomyclock.class, null);
        clock.findViewById(R.id.btntolist).performClick();
        wentTo(clock, anatomylist.class);
        clock = start(anatomyclock.class, null);
        swipe(clock.findViewById(R.id.mainview), true);
        wentTo(clock, anatomylist.class);
        clock = start(anatomyclock.class, null);
        swipe(clock.findViewById(R.id.mainview), false);
        wentTo(clock, MainActivity.class);
        clock = start(anatomyclock.class, null);
        key(clock, KeyEvent.KEYCODE_BACK);
        wentTo(clock, MainActivity.class);
    }

    @Test
    public void listShowsTheTwelveOrgans() {
        ListView list = start(anatomylist.class, null).findViewById(R.id.list);
        // Twelve rows, with Kidney at index 7.
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(7, null, list);
        assertEquals("Kidney", text(row, R.id.title));
        ImageView thumb = row.findViewById(R.id.list_image);
        assertEquals(R.drawable.kidney_img, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listTextSizesHoldOnDenseScreens() {
        anatomylist organs = start(anatomylist.class, null);
        float title = sp(organs, R.id.listtitle), head = sp(organs, R.id.listdeshead);
        RuntimeEnvironment.setQualifiers("xxhdpi");
        organs = start(anatomylist.class, null);
        assertEquals(title, sp(organs, R.id.listtitle), 0.01);
        assertEquals(head, sp(organs, R.id.listdeshead), 0.01);
    }

    @Test
    public void tappingAnOrganOpensItsPage() {
        anatomylist organs = start(anatomylist.class, null);
        ListView list = organs.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        Intent intent = sent(organs);
        assertEquals(anatomydescription.class.getName(), intent.getComponent().getClassName());
        // The id extra is one-based: row 11 sends "12", together with Liver's subtitle,
        // description and tip.
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals("Liver", intent.getStringExtra("title"));
        assertEquals("1 AM - 3 AM", intent.getStringExtra("subtitle"));
        assertTrue(intent.getStringExtra("description").startsWith("The liver cleans the blood"));
        assertEquals("Sleep deeply and avoid alcohol late at night.", intent.getStringExtra("tip"));
    }

    @Test
    public void listFooterAndWaysOut() {
        anatomylist organs = start(anatomylist.class, null);
        checkFooter(organs);
        organs.findViewById(R.id.healthissuebtn).performClick();
        wentTo(organs, TestList.class);
        organs = start(anatomylist.class, null);
        organs.findViewById(R.id.backbtn).performClick();
        wentTo(organs, MainActivity.class);
        organs = start(anatomylist.class, null);
        key(organs, KeyEvent.KEYCODE_BACK);
        wentTo(organs, anatomyclock.class);
        organs = start(anatomylist.class, null);
        // A left-to-right swipe on the back area sends nothing; right-to-left returns to the
        // clock.
        swipe(organs.findViewById(R.id.backswipe), true);
        assertNull(sent(organs));
        swipe(organs.findViewById(R.id.backswipe), false);
        wentTo(organs, anatomyclock.class);
    }

    @Test
    public void pageShowsTheOrganAndSwitchesTextSize() {
        anatomydescription page = organPage(0);
        assertEquals("Lungs", text(page, R.id.destitle));
        assertTrue(text(page, R.id.anatomydescription).startsWith("The lungs take in oxygen"));
        assertEquals("Breathe deeply in fresh air and keep warm in the early hours.", text(page, R.id.tip));
        TextView about = page.findViewById(R.id.anatomydescription), tip = page.findViewById(R.id.tip);
        float normal = about.getTextSize();
        page.findViewById(R.id.textsize).performClick();
        assertTrue(about.getTextSize() > normal);
        // The toggle applies the same size to description and tip and restores both to the
        // original on the second tap.
        assertEquals(about.getTextSize(), tip.getTextSize(), 0.01);
        page.findViewById(R.id.textsize).performClick();
        assertEquals(normal, about.getTextSize(), 0.01);
        assertEquals(normal, tip.getTextSize(), 0.01);
    }

    @Test
    public void pageSharesTheOrgan() {
        anatomydescription page = organPage(4);
        page.findViewById(R.id.shareartical).performClick();
        Intent chooser = sent(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The body carries the organ's title, time range, description, tip and the app's store
        // link.
        for (String part : new String[] {"Heart", "11 AM - 1 PM", "The heart pumps blood", "Keep calm, eat a light lunch", "details?id=src.inpl.anatomy"})
            assertTrue(part, body.contains(part));
    }

    @Test
    public void pageFooterAndWaysBack() {
        anatomydescription page = organPage(2);
        checkFooter(page);
        page.findViewById(R.id.healthissuebtn).performClick();
        wentTo(page, TestList.class);
        page = organPage(2);
        page.findViewById(R.id.backbtn).performClick();
        wentTo(page, anatomylist.class);
        page = organPage(2);
        key(page, KeyEvent.KEYCODE_BACK);
        wentTo(page, anatomylist.class);
        page = organPage(2);
        // On the organ page a left-to-right fling does nothing, and only right-to-left returns to
        // the list.
        swipe(page.findViewById(R.id.desview), true);
        assertNull(sent(page));
        swipe(page.findViewById(R.id.desview), false);
        wentTo(page, anatomylist.class);
    }
}
