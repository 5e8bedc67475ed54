/*
 * Exercises the centre-picking flow under Robolectric: the teb_selection hub, the uni, markaz and
 * health pick lists, and the teb1 and oh detail screens with their dial, map and web taps. The
 * picked names and the last server replies sit in public static fields of those screen classes, so
 * reset() restores them before each test, and each test sets the fields it needs before starting a
 * screen. Tests of stale-reply handling seed a reply field with a wrong value, open the screen
 * while requests are held, let 100 ms pass and only then release the requests, so the screen has
 * to wait for its own reply. The helpers wait on list adapters, the serial AsyncTask executor or
 * started intents rather than sleeping.
 */
package com.example.hosein.hoya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hosein.hoya1.marakez.First;
import com.example.hosein.hoya1.marakez.Second;
import com.example.hosein.hoya1.marakez.Third;
import com.example.hosein.hoya1.marakez.health;
import com.example.hosein.hoya1.marakez.markaz;
import com.example.hosein.hoya1.marakez.oh;
import com.example.hosein.hoya1.marakez.teb1;
import com.example.hosein.hoya1.marakez.teb_selection;
import com.example.hosein.hoya1.marakez.uni;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CentresTest extends AppTestBase {
    /**
     * Names the backend returns and toasts the screens show; every test compares them as exact
     * strings, so one changed character in a reply breaks the match.
     */
    static final String TEHRAN = "دانشگاه علوم پزشکی تهران";
    static final String BEHESHTI = "دانشگاه علوم پزشکی شهید بهشتی";
    static final String IMAM = "بیمارستان امام خمینی";
    static final String HEALTH1 = "مرکز بهداشت شماره یک";
    static final String PICK = "لطفا یک مرکز را انتخاب نمایید.";
    static final String NO_DATA = "اطلاعات این مرکز هنوز در سرور ثبت نشده است.";
    static final String WRONG = "مرکز مورد نظر را بدرستی انتخاب نمایید.";

    @Before
    public void reset() {
        // "..." is what the hub shows on a button while nothing is picked, as the first test
        // checks. The reply fields are emptied so that no test sees a reply left over from an
        // earlier one in the same JVM.
        uni.pn_uni = "...";
        markaz.pn_markaz = "...";
        health.pn_health = "...";
        uni.res_uni = "";
        markaz.res_markaz = "";
        health.res_health = "";
        oh.res_oh = "";
        First.res_first = "";
        Second.res_second = "";
        Third.res_third = "";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter holds exactly rows items and the ListView has laid out as many
     * children, so performItemClick finds a real row. After filtering, for example 3 universities
     * narrowed to 1, it waits for the filtered count as well.
     */
    private static ListView listOf(Activity a, int rows) {
        ListView list = a.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Waits until the requests sent so far have run on AsyncTask's serial executor. */
    private static void waitForSentRequests() {
        // A task queued on SERIAL_EXECUTOR runs only after every task queued before it, so when
        // the flag flips, all AsyncTask requests sent earlier have run. The one-element array lets
        // the lambda write the flag.
        boolean[] done = {false};
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /**
     * Returns the next activity the tap started, or null when it started none, which is how
     * refused taps are detected.
     */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertTapStarts(Activity a, int id, String action, String uri) {
        Intent started = tap(a, id);
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    @Test
    public void hubShowsPicksAndRefusesNextWhileNothingPicked() {
        MainActivity home = startHome();
        home.findViewById(R.id.imgmain1).performClick();
        teb_selection hub = follow(home, teb_selection.class);
        assertEquals("...", text(hub, R.id.btns1));
        assertEquals("...", text(hub, R.id.btns2));
        assertEquals("...", text(hub, R.id.bh1));
        // With nothing picked, both next buttons must start no screen and each must toast, which
        // gives two toasts in total.
        assertNull(tap(hub, R.id.btns3));
        assertEquals(PICK, ShadowToast.getTextOfLatestToast());
        assertNull(tap(hub, R.id.bh2));
        assertEquals(2, ShadowToast.shownToastCount());

        // Static picks set before start() show on the new hub's buttons, and with them the next
        // buttons open teb1 and oh.
        uni.pn_uni = TEHRAN;
        markaz.pn_markaz = IMAM;
        health.pn_health = HEALTH1;
        hub = start(teb_selection.class);
        assertEquals(TEHRAN, text(hub, R.id.btns1));
        assertEquals(IMAM, text(hub, R.id.btns2));
        assertEquals(HEALTH1, text(hub, R.id.bh1));
        assertEquals(teb1.class.getName(), tap(hub, R.id.btns3).getComponent().getClassName());
        assertEquals(oh.class.getName(), tap(hub, R.id.bh2).getComponent().getClassName());
    }

    @Test
    public void pickUniversityFromFilteredList() {
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.btns1).performClick();
        uni screen = follow(hub, uni.class);
        assertEquals(TEHRAN, listOf(screen, 3).getAdapter().getItem(0));
        ((EditText) screen.findViewById(R.id.edtsearch)).setText("شهید");
        // listOf(screen, 1) waits until the search text has narrowed the list to the single match
        // before row 0 is tapped.
        shadowOf(listOf(screen, 1)).performItemClick(0);
        assertEquals(BEHESHTI, uni.pn_uni);
        // Picking stores the name in uni.pn_uni, finishes the list and returns to a hub that shows
        // the new pick.
        assertTrue(screen.isFinishing());
        assertEquals(BEHESHTI, text(follow(screen, teb_selection.class), R.id.btns1));
    }

    @Test
    public void pickCentreOfPickedUniversity() {
        uni.pn_uni = TEHRAN;
        markaz.res_markaz = "empty"; // a late reply to a visit with no university picked
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.btns2).performClick();
        // Requests are held while markaz opens and 100 ms pass. If the screen used the stale
        // res_markaz, it would show that reply before its own; after release the list must hold
        // three centres with IMAM first.
        holdRequests();
        markaz screen = follow(hub, markaz.class);
        pass(100);
        releaseRequests();
        ListView list = listOf(screen, 3);
        assertEquals(IMAM, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(1);
        assertEquals("بیمارستان شریعتی", markaz.pn_markaz);
        assertEquals("بیمارستان شریعتی", text(follow(screen, teb_selection.class), R.id.btns2));
    }

    @Test
    public void centresWithoutUniversitySendBack() {
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.btns2).performClick();
        markaz screen = follow(hub, markaz.class);
        // Without a picked university the screen toasts, returns to the hub and finishes, and
        // pn_markaz keeps its placeholder.
        waitForToast("لطفا ابتدا دانشگاه مورد نظر را انتخاب کنید");
        follow(screen, teb_selection.class);
        assertTrue(screen.isFinishing());
        assertEquals("...", markaz.pn_markaz);
    }

    @Test
    public void centreDetailsInThreeTabsWithDialMapAndWeb() {
        markaz.pn_markaz = IMAM;
        // late replies for another centre
        First.res_first = Second.res_second = Third.res_third = "wrong";
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.btns3).performClick();
        // This uses the same hold, pass and release order as above, so none of the three tabs may
        // show the seeded "wrong" replies.
        holdRequests();
        teb1 screen = follow(hub, teb1.class);
        pass(100);
        releaseRequests();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("تماس", tabs.getTabAt(2).getText().toString());
        // The tabs fill from separate replies, so the test waits until the first tab's name, the
        // second tab's services and the third tab's web listener are all in place before reading
        // any of them.
        waitFor(() -> text(screen, R.id.t7).equals(IMAM) && text(screen, R.id.ts2).equals("اورژانس، تصویربرداری، آزمایشگاه")
                && screen.findViewById(R.id.imgt3).hasOnClickListeners());
        assertEquals("بیمارستان امام خمینی", text(screen, R.id.t7));
        assertEquals("بزرگترین مجتمع بیمارستانی کشور\nدارای بخش های تخصصی و فوق تخصصی", text(screen, R.id.t11));
        assertEquals("شبانه روزی\nنوبت دهی اینترنتی و تلفنی", text(screen, R.id.ts7));
        assertEquals("021-61190", text(screen, R.id.tt8));
        assertEquals("info@imam.example", text(screen, R.id.tt13));
        // The dial number is the shown phone 021-61190 with its dash removed.
        assertTapStarts(screen, R.id.imgt1, Intent.ACTION_DIAL, "tel:02161190");
        assertTapStarts(screen, R.id.imgt2, Intent.ACTION_VIEW, "geo:35.7079,51.3780");
        assertTapStarts(screen, R.id.imgt3, Intent.ACTION_VIEW, "http://imam.example/");
    }

    @Test
    public void centreDetailsSendBackOnEmptyOrUnknownCentre() {
        // Each pair is a centre name and the toast expected for it: one case ends in NO_DATA and
        // the other in WRONG.
        for (String[] c : new String[][] {{"درمانگاه سینا", NO_DATA}, {"مرکز ناشناخته", WRONG}}) {
            // reset() is called again because both cases run inside one test method.
            reset();
            markaz.pn_markaz = c[0];
            teb1 screen = start(teb1.class);
            waitForToast(c[1]);
            assertEquals(teb_selection.class.getName(), waitForStarted(screen).getComponent().getClassName());
            assertTrue(screen.isFinishing());
            // The other tabs' timers must take their replies before the next test's requests.
            waitForSentRequests();
            // An emptied field shows that a tab's timer consumed its reply; the next round must
            // not start while one is left.
            waitFor(() -> Second.res_second.isEmpty() && Third.res_third.isEmpty());
        }
    }

    @Test
    public void leavingCentreDetailsBeforeTheRepliesStopsEveryTab() {
        // The asserts below expect the tabs' replies to stay unconsumed in the fields once the
        // screen is gone.
        markaz.pn_markaz = "مرکز ناشناخته";
        holdRequests();
        // setup() drives the screen through create, start and resume, and it is then paused,
        // stopped and destroyed while its requests are still held.
        ActivityController<teb1> screen = Robolectric.buildActivity(teb1.class).setup();
        screen.pause().stop().destroy();
        releaseRequests();
        waitForSentRequests();
        // Leaves 1.5 s for any tab timer that was not stopped to fire.
        pass(1500);
        // No tab's timer took its reply or opened a screen from the closed one.
        assertEquals("wrong", First.res_first);
        assertEquals("wrong", Second.res_second);
        assertEquals("wrong", Third.res_third);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void pickHealthCentreFromFilteredList() {
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.bh1).performClick();
        health screen = follow(hub, health.class);
        // HEALTH1 must be first of the four rows before the search text narrows the list to one.
        assertEquals(HEALTH1, listOf(screen, 4).getAdapter().getItem(0));
        ((EditText) screen.findViewById(R.id.edtsearch)).setText("شهرری");
        shadowOf(listOf(screen, 1)).performItemClick(0);
        assertEquals("مرکز بهداشت شهرری", health.pn_health);
        assertEquals("مرکز بهداشت شهرری", ((Button) follow(screen, teb_selection.class).findViewById(R.id.bh1)).getText());
    }

    @Test
    public void healthCentreDetailsWithDialAndMap() {
        health.pn_health = HEALTH1;
        oh.res_oh = "wrong"; // a late reply for another centre
        teb_selection hub = start(teb_selection.class);
        hub.findViewById(R.id.bh2).performClick();
        holdRequests();
        oh screen = follow(hub, oh.class);
        pass(100);
        releaseRequests();
        // The test waits for both the name and the map listener, which come from the reply, before
        // reading the other fields.
        waitFor(() -> text(screen, R.id.toh1).equals(HEALTH1) && screen.findViewById(R.id.ioh3).hasOnClickListeners());
        assertEquals("دانشگاه علوم پزشکی تهران", text(screen, R.id.toh3));
        assertEquals("دکتر علی رضایی", text(screen, R.id.toh13));
        assertEquals("تهران، خیابان انقلاب", text(screen, R.id.toh5));
        assertEquals("شنبه تا چهارشنبه\n7:30 تا 14:00", text(screen, R.id.toh7));
        assertEquals("مراجعه با کارت ملی", text(screen, R.id.toh12));
        assertTapStarts(screen, R.id.ioh2, Intent.ACTION_DIAL, "tel:02166400000");
        assertTapStarts(screen, R.id.ioh3, Intent.ACTION_VIEW, "geo:35.7010,51.3910");
    }

    @Test
    public void healthDetailsSendBackOnUnknownOrEmptyCentre() {
        for (String[] c : new String[][] {{"مرکز ناشناخته", WRONG}, {"پایگاه سلامت نارمک", NO_DATA}}) {
            // oh.res_oh is cleared by hand because reset() runs only once, before the whole loop.
            oh.res_oh = "";
            health.pn_health = c[0];
            oh screen = start(oh.class);
            waitForToast(c[1]);
            follow(screen, teb_selection.class);
            assertTrue(screen.isFinishing());
        }
    }
}
