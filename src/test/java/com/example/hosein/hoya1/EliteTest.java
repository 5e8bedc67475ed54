/*
 * Tests the expert-question section: the group form that sends a question and returns home,
 * refusal of a blank question, the info dialog, the list of elite members, the answered-question
 * list and the search by subject. To see exactly what the form sends, the ask test routes the
 * app's HTTP through a local recording proxy set in the http.proxyHost and http.proxyPort system
 * properties. The proxy records group.php form bodies and forwards each request to the backend on
 * 127.0.0.1. The expected rows are fixed arrays that must match the backend's data in adapter
 * order.
 */
package com.example.hosein.hoya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hosein.hoya1.nokhbe.answer;
import com.example.hosein.hoya1.nokhbe.group;
import com.example.hosein.hoya1.nokhbe.group_list;
import com.example.hosein.hoya1.nokhbe.search.search;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1600dp-tall screen lets each RecyclerView lay out all of its rows at once, so rows() can wait
 * for the child count to equal the full count, and assertRow finds every holder without scrolling.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class EliteTest extends AppTestBase {

    static final String HEADLINE = "به هویا، همراه سلامت شما خوش آمدید";
    /**
     * Name and title of each elite member, in the order the list shows them.
     */
    static final String[][] ELITE = {
            {"دکتر علی محمدی", "عضو هیئت علمی دانشگاه علوم پزشکی تهران"},
            {"دکتر فاطمه رحیمی", "متخصص قلب و عروق"},
            {"دکتر حسن نوری", "متخصص اطفال"}};
    /**
     * Each answer is name, subject, question, answer. The first two share the subject the search
     * test uses, which is why that search expects exactly those two rows.
     */
    static final String[][] ANSWERS = {
            {"علی رضایی", "دیابت", "آیا بیماران دیابتی می توانند روزه بگیرند؟", "با نظر پزشک و کنترل قند خون، در بیشتر موارد می توانند."},
            {"سارا محمدی", "دیابت", "بهترین زمان اندازه گیری قند خون کی است؟", "ناشتا و دو ساعت پس از غذا."},
            {"حسین کریمی", "فشار خون", "مصرف نمک روزانه چقدر باشد؟", "کمتر از پنج گرم در روز."},
            {"زهرا نوری", "تغذیه کودکان", "از چه سنی می توان به کودک غذای کمکی داد؟", "از پایان شش ماهگی."}};

    @Before
    public void reset() {
        group.res_group = "";
    }

    @Test
    public void askingAQuestionSendsTheFormAndReturnsHome() throws Exception {
        MainActivity home = startHome();
        home.findViewById(R.id.imgmain2).performClick();
        group screen = follow(home, group.class);
        // nanoTime makes the question differ between runs, so the recorded request is told apart
        // from questions saved earlier.
        String question = "سوال " + System.nanoTime();
        text(screen, R.id.egroup2, "مریم");
        text(screen, R.id.egroup1, "دیابت");
        text(screen, R.id.egroup3, question);

        List<String> sent = new ArrayList<>();
        HttpServer proxy = recordingProxy(sent);
        // Only requests opened while these properties are set go through the proxy. The finally
        // block clears them and stops the proxy even when the toast never comes.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
        try {
            screen.findViewById(R.id.bgroup3).performClick();
            waitForToast("سوال شما با موفقیت ثبت شد\nمنتظر پاسخ بمانید");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
        // Each recorded entry is the path plus the decoded form body, so a one-element list proves
        // one request, with name, subject and question in that order.
        assertEquals(List.of("http://qa-portal.example/app/group.php?name=مریم&subject=دیابت&question=" + question), sent);
        assertTrue(screen.isFinishing());
        MainActivity home2 = follow(screen, MainActivity.class);
        // The home screen that is reopened must load its headline again.
        waitFor(() -> HEADLINE.equals(((TextView) home2.findViewById(R.id.tmain1)).getText().toString()));
    }

    @Test
    public void blankQuestionIsRefusedAndTheFormStays() {
        group screen = start(group.class);
        text(screen, R.id.egroup2, "مریم");
        text(screen, R.id.egroup1, "دیابت");
        screen.findViewById(R.id.bgroup3).performClick();
        // A blank question is refused with a toast, the form stays open, no screen starts and the
        // typed name is kept.
        waitForToast("لطفا سوال خود را بنویسید");
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("مریم", ((EditText) screen.findViewById(R.id.egroup2)).getText().toString());
    }

    @Test
    public void infoDialogShowsAndDismisses() {
        group screen = start(group.class);
        screen.findViewById(R.id.alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.balert).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eliteListShowsEveryMember() {
        group screen = start(group.class);
        screen.findViewById(R.id.bgroup1).performClick();
        group_list list = follow(screen, group_list.class);
        // rows() also checks the adapter's count, so an extra member that is not laid out would
        // still fail the test.
        RecyclerView rm = rows(list, R.id.rm, ELITE.length);
        for (int i = 0; i < ELITE.length; i++) {
            assertRow(rm, i, ELITE[i], R.id.tlist1, R.id.tlist2);
        }
    }

    @Test
    public void answeredQuestionsAreListed() {
        group screen = start(group.class);
        screen.findViewById(R.id.bgroup2).performClick();
        answer list = follow(screen, answer.class);
        RecyclerView rm = rows(list, R.id.rm, ANSWERS.length);
        for (int i = 0; i < ANSWERS.length; i++) {
            assertRow(rm, i, ANSWERS[i], R.id.ta1, R.id.ta2, R.id.ta3, R.id.ta4);
        }
    }

    @Test
    public void searchShowsOnlyAnswersOfThatSubject() {
        answer answers = start(answer.class);
        answers.findViewById(R.id.eans1).performClick();
        search screen = follow(answers, search.class);
        // Opening search shows a hint toast and finishes the answer list.
        assertEquals("جستجو بر اساس موضوع", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isFinishing());

        text(screen, R.id.esearch, "دیابت");
        screen.findViewById(R.id.bsearch).performClick();
        RecyclerView rsearch = rows(screen, R.id.rsearch, 2);
        for (int i = 0; i < 2; i++) {
            String[] a = ANSWERS[i];
            // A search row shows subject, question, answer, name, so each ANSWERS row is reordered
            // to match the ids.
            assertRow(rsearch, i, new String[] {a[1], a[2], a[3], a[0]},
                    R.id.subject, R.id.question, R.id.answer, R.id.name);
        }

        // A search with no match replaces the adapter. Waiting for a new adapter object shows that
        // the second reply has arrived. Idling the main looper for 100 ms then lets the layout
        // drop the old rows before both counts are checked to be zero.
        RecyclerView.Adapter<?> before = rsearch.getAdapter();
        text(screen, R.id.esearch, "سرطان");
        screen.findViewById(R.id.bsearch).performClick();
        waitFor(() -> rsearch.getAdapter() != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rsearch.getAdapter().getItemCount());
        assertEquals(0, rsearch.getChildCount());

        // The back button returns to a new answer list and finishes search.
        screen.findViewById(R.id.babout).performClick();
        follow(screen, answer.class);
        assertTrue(screen.isFinishing());
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * The test waits for the adapter and for exactly count laid-out rows, then checks that the
     * adapter holds no more than that.
     */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView view = screen.findViewById(id);
        waitFor(() -> view.getAdapter() != null && view.getChildCount() == count);
        assertEquals(count, view.getAdapter().getItemCount());
        return view;
    }

    /**
     * expected[i] is compared with the view ids[i], so both must follow the same order, and the
     * row must be laid out for its holder to be found.
     */
    private static void assertRow(RecyclerView list, int position, String[] expected, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            TextView cell = list.findViewHolderForAdapterPosition(position).itemView.findViewById(ids[i]);
            assertEquals(expected[i], cell.getText().toString());
        }
    }

    /** A proxy that records group.php requests (url?form) and passes it on to the backend. */
    private static HttpServer recordingProxy(List<String> sent) throws Exception {
        // Port 0 takes any free port, which the test reads back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is read in full once so that it can be both recorded and resent.
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only group.php calls are recorded; the form body is URL-decoded so the test can
            // compare the typed non-ASCII text directly.
            if (ex.getRequestURI().getPath().endsWith("group.php")) synchronized (sent) {
                sent.add(ex.getRequestURI() + "?" + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + ex.getRequestURI().getRawPath())
                    .openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(ex.getRequestMethod());
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Responses of status 400 or above carry their body on the error stream, so the
            // backend's status and body are passed on as they are.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                in.transferTo(reply);
            }
            // The reply is fully buffered, so its exact length can be sent in the headers.
            ex.sendResponseHeaders(code, reply.size());
            try (OutputStream out = ex.getResponseBody()) {
                reply.writeTo(out);
            }
        });
        server.start();
        return server;
    }
}
