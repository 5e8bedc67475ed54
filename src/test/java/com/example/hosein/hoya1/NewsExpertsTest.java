/*
 * Tests the news list and detail screens and the experts section, with its job and colleague tabs,
 * detail pages and add forms. The expected rows are not written into the test; data() reads them
 * from sections of the backend's data file, so the test and the backend share one source. A '^' in
 * a column is a line break that the detail screens show as '\n'. Rows are scrolled into view
 * before they are read or tapped. Each form is checked first with a required field blank and then
 * with a nanoTime-unique value, so repeated runs add new entries.
 */
package com.example.hosein.hoya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hosein.hoya1.akhbar1.akhbar;
import com.example.hosein.hoya1.akhbar1.matn;
import com.example.hosein.hoya1.kar_hamkar.add_expert;
import com.example.hosein.hoya1.kar_hamkar.add_expert2;
import com.example.hosein.hoya1.kar_hamkar.expert;
import com.example.hosein.hoya1.kar_hamkar.expert_page;
import com.example.hosein.hoya1.kar_hamkar.first_expert;
import com.example.hosein.hoya1.kar_hamkar.job;
import com.example.hosein.hoya1.kar_hamkar.second_expert;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class NewsExpertsTest extends AppTestBase {

    /**
     * The toast both add forms show after a successful save.
     */
    private static final String SAVED = "اطلاعات شما با موفقیت ثبت شد\nمنتظر تایید بمانید";

    @Before
    public void clearReplies() {
        // These static replies persist between tests, so each test starts with them empty.
        matn.res_matn = "";
        expert_page.res_expert_page_server = "";
        job.res_job = "";
        add_expert.res_add_expert = "";
        add_expert2.res_add_expert2 = "";
    }

    @Test
    public void newsListShowsEveryItem() {
        RecyclerView rm = rows(openNews(), R.id.rm);
        List<String[]> news = data("news");
        // The list must hold exactly as many items as the "news" section has rows, and every
        // column must match.
        assertEquals(news.size(), rm.getAdapter().getItemCount());
        for (int i = 0; i < news.size(); i++) {
            String[] n = news.get(i);
            View r = row(rm, i);
            assertEquals(n[0], text(r, R.id.title));
            assertEquals(n[1], text(r, R.id.matn));
            assertEquals(n[2], text(r, R.id.date));
            assertEquals(n[3], text(r, R.id.time));
        }
    }

    @Test
    public void newsRowOpensItsDetail() {
        akhbar list = openNews();
        matn.res_matn = "خبر دیگر|||||"; // a late reply for an earlier item
        // Requests are held while the detail opens, so the stale res_matn must not be shown in
        // place of row 1's reply.
        holdRequests();
        row(rows(list, R.id.rm), 1).performClick();
        matn page = follow(list, matn.class);
        pass(100);
        releaseRequests();
        String[] n = data("news").get(1);
        waitFor(() -> n[0].equals(text(page, R.id.tmatn1)));
        assertEquals(n[1], text(page, R.id.tmatn2));
        assertEquals(n[2], text(page, R.id.tmatn3));
        assertEquals(n[3], text(page, R.id.tmatn4));
        // The body column stores line breaks as '^', which the page shows as newlines.
        assertEquals(n[5].replace("^", "\n"), text(page, R.id.tmatn5));
    }

    @Test
    public void expertsScreenHasJobAndColleagueTabs() {
        expert screen = openExperts();
        TabLayout tabs = screen.findViewById(R.id.tablayout1);
        ViewPager pager = screen.findViewById(R.id.viewpager1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("معرفی کار", tabs.getTabAt(0).getText().toString());
        assertEquals("معرفی همکار", tabs.getTabAt(1).getText().toString());
        // Index 0 holds second_expert, the job tab; selecting tab 1 moves the pager and adds
        // first_expert at index 1.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof second_expert);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(1) instanceof first_expert);
    }

    @Test
    public void colleagueListRowOpensColleaguePage() {
        expert screen = openExperts();
        ((TabLayout) screen.findViewById(R.id.tablayout1)).getTabAt(1).select();
        RecyclerView rm1 = rows(screen, R.id.rm1);
        List<String[]> colleagues = data("colleagues");
        assertEquals(colleagues.size(), rm1.getAdapter().getItemCount());
        for (int i = 0; i < colleagues.size(); i++) {
            View r = row(rm1, i);
            assertEquals(colleagues.get(i)[0], text(r, R.id.te1));
            assertEquals(colleagues.get(i)[1], text(r, R.id.te2));
        }
        // Row 2 opens that colleague's page, and the wait ends once tep1 shows column 4, the name.
        row(rm1, 2).performClick();
        expert_page page = follow(screen, expert_page.class);
        String[] c = colleagues.get(2);
        waitFor(() -> c[4].equals(text(page, R.id.tep1)));
        // age, name, unit, field, marital, city, fixed tel, mobile, cv
        int[] views = {R.id.tep2, R.id.tep1, R.id.tep4, R.id.tep3, R.id.tep6, R.id.tep5, R.id.tep8, R.id.tep7, R.id.tep9};
        // Columns 3 to 11 map to the views in the order of the comment above; for example, i = 1
        // compares c[4], the name, with tep1.
        for (int i = 0; i < views.length; i++) {
            assertEquals(c[3 + i].replace("^", "\n"), text(page, views[i]));
        }
    }

    @Test
    public void jobListRowOpensJobPage() {
        expert screen = openExperts();
        RecyclerView rm2 = rows(screen, R.id.rm2);
        List<String[]> jobs = data("jobs");
        assertEquals(jobs.size(), rm2.getAdapter().getItemCount());
        for (int i = 0; i < jobs.size(); i++) {
            View r = row(rm2, i);
            assertEquals(jobs.get(i)[0], text(r, R.id.tj1));
            assertEquals(jobs.get(i)[1], text(r, R.id.tj2));
            assertEquals(jobs.get(i)[2], text(r, R.id.tj3));
        }
        row(rm2, 1).performClick();
        job page = follow(screen, job.class);
        String[] j = jobs.get(1);
        // The job page has loaded once tjob1 shows column 4, the name.
        waitFor(() -> j[4].equals(text(page, R.id.tjob1)));
        // location, name, activity, people, field, age, tel, sex, more
        int[] views = {R.id.tjob2, R.id.tjob1, R.id.tjob3, R.id.tjob4, R.id.tjob5, R.id.tjob6, R.id.tjob8, R.id.tjob7, R.id.tjob9};
        // Columns 3 to 11 map to the views in the order of the comment above, as on the colleague
        // page.
        for (int i = 0; i < views.length; i++) {
            assertEquals(j[3 + i].replace("^", "\n"), text(page, views[i]));
        }
    }

    @Test
    public void addColleagueRefusesBlankNameThenSaves() {
        expert screen = openExperts();
        ((TabLayout) screen.findViewById(R.id.tablayout1)).getTabAt(1).select();
        // le1 belongs to the colleague tab's page, so it can be missing until that page is built.
        waitFor(() -> screen.findViewById(R.id.le1) != null);
        screen.findViewById(R.id.le1).performClick();
        add_expert form = follow(screen, add_expert.class);
        // Opening the form finishes the experts screen, and a save later returns to a new one.
        assertTrue(screen.isFinishing());

        // Only the age is filled; the blank name must be refused.
        type(form, R.id.eadd1, "40");
        refusedTenTimes(form, R.id.badd1, "لطفا نام خود را بنویسید");
        // peek reads without consuming, so a later follow() still sees the intent that the save
        // starts.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertFalse(form.isFinishing());

        type(form, R.id.eadd2, "دکتر آزمون " + System.nanoTime());
        form.findViewById(R.id.badd1).performClick();
        waitForToast(SAVED);
        follow(form, expert.class);
        assertTrue(form.isFinishing());
    }

    @Test
    public void addJobRefusesBlankTelThenSaves() {
        expert screen = openExperts();
        // le2 belongs to the job tab's page, which may not be built yet.
        waitFor(() -> screen.findViewById(R.id.le2) != null);
        screen.findViewById(R.id.le2).performClick();
        add_expert2 form = follow(screen, add_expert2.class);
        assertTrue(screen.isFinishing());

        type(form, R.id.eadd2s, "شرکت آزمون " + System.nanoTime());
        // Only the company name is filled; the blank contact field must be refused.
        refusedTenTimes(form, R.id.badd1s, "لطفا اطلاعات تماس شرکت را بنویسید");
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertFalse(form.isFinishing());

        type(form, R.id.eadd7s, "02100000000");
        form.findViewById(R.id.badd1s).performClick();
        waitForToast(SAVED);
        follow(form, expert.class);
        assertTrue(form.isFinishing());
    }

    private static akhbar openNews() {
        MainActivity home = startHome();
        home.findViewById(R.id.imgmain3).performClick();
        return follow(home, akhbar.class);
    }

    private static expert openExperts() {
        MainActivity home = startHome();
        home.findViewById(R.id.imgmain4).performClick();
        return follow(home, expert.class);
    }

    private static RecyclerView rows(Activity screen, int id) {
        // The view is looked up again inside the wait because a fragment's list may not exist yet.
        // The wait ends once at least one row is laid out.
        waitFor(() -> {
            RecyclerView r = screen.findViewById(id);
            return r != null && r.getAdapter() != null && r.getChildCount() > 0;
        });
        return screen.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition brings an off-screen row into layout, and the holder lookup returns
        // null until that happens, so the wait comes before the read.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // Takes either a whole screen or a single row view as the place to look up the id.
        TextView v = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : ((View) parent).findViewById(id);
        return v.getText().toString();
    }

    private static void type(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /** The rows of a section of the backend's data file, columns split on '|'. */
    private static List<String[]> data(String section) {
        List<String[]> rows = new ArrayList<>();
        String current = "";
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/backend/data.txt"), StandardCharsets.UTF_8)) {
                // Blank lines and lines starting with '#' are skipped, and a line in brackets
                // starts a section. Rows of the chosen section are split on '|' with limit -1 so
                // trailing empty columns are kept; for example "a|b||" gives four columns.
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[")) current = line.substring(1, line.length() - 1);
                else if (current.equals(section)) rows.add(line.split("\\|", -1));
            }
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new RuntimeException(e);
        }
        return rows;
    }
}
