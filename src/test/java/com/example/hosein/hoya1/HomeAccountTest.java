/*
 * Tests the account and home screens: splash, the offline error screen, sign-up on login and
 * sign-in on register, the home headline, banners, drawer and dialogs, and the about, cooperation,
 * feedback, inbox and personal-inbox screens. The signed-in state lives in the "tel"
 * SharedPreferences file under the keys "tel" and "status". The last server replies live in static
 * fields of the screen classes, which resetReplies() empties before each test. home() seeds a
 * signed-in phone before starting the home screen. Sign-up builds its phone from nanoTime, so each
 * run uses a new number.
 */
package com.example.hosein.hoya1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.hosein.hoya1.login.login;
import com.example.hosein.hoya1.login.register;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeAccountTest extends AppTestBase {
    private static final String HEADLINE = "به هویا، همراه سلامت شما خوش آمدید";
    private static final String KNOWN_NAME = "کاربر نمونه";
    private static final String KNOWN_TEL = "09120000001";

    @Before
    public void resetReplies() {
        // These static fields keep values across tests in one JVM; an old value left here would be
        // taken for a fresh reply.
        MainActivity.res_main = "";
        login.res = "";
        register.res_reg = "";
        hamkari.res_hamkari = "";
        enteghad.res_enteghad = "";
        pinbox.res_pinbox = "";
    }

    /**
     * Mode 0 is the private mode; the tests seed and read the account through this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tel", 0);
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), waitForStarted(from).getComponent().getClassName());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens home with this saved phone and waits until main.php's reply is shown. */
    private static MainActivity home(String tel) {
        // status 1 marks a signed-in user, as savedStatusSkipsLogin shows. commit() writes
        // synchronously, so the screen started next reads the phone.
        prefs().edit().putString("tel", tel).putInt("status", 1).commit();
        MainActivity main = startHome();
        assertEquals(HEADLINE, text(main, R.id.tmain1));
        return main;
    }

    private static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The latest dialog must be one that the tap opened and is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void splashAsksMainThenOpensLogin() {
        splash s = start(splash.class);
        follow(s, login.class);
        // The reply splash stored is '|'-separated, with the headline first and then a banner file
        // name.
        assertTrue(MainActivity.res_main.startsWith(HEADLINE + "|banner1.png|"));
    }

    @Test
    public void offlineSplashOpensInternetErrorWhichRetriesOrExits() {
        // Setting the active network to null makes splash open internet_error instead of login,
        // and finish itself.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash s = start(splash.class);
        internet_error error = follow(s, internet_error.class);
        assertTrue(s.isFinishing());

        // bi1 retries by opening splash and finishing; bi2 only finishes and starts nothing.
        error.findViewById(R.id.bi1).performClick();
        assertOpens(error, splash.class);
        assertTrue(error.isFinishing());

        internet_error again = start(internet_error.class);
        again.findViewById(R.id.bi2).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void signUpSavesPhoneAndOpensHome() {
        // nanoTime modulo 10^9, zero-padded to nine digits after "09", gives an 11-digit phone;
        // for example 1234567890123 becomes 09567890123.
        String tel = String.format("09%09d", System.nanoTime() % 1_000_000_000L);
        login l = start(login.class);
        type(l, R.id.edtlogin1, "کاربر آزمون");
        type(l, R.id.edtlogin3, tel);
        l.findViewById(R.id.ivlogin2).performClick();
        assertOpens(l, MainActivity.class);
        assertEquals(tel, prefs().getString("tel", ""));
        assertEquals(1, prefs().getInt("status", 0));
    }

    @Test
    public void signUpRefusesWrongLengthBeforeRequestAndTakenPhone() {
        login l = start(login.class);
        type(l, R.id.edtlogin1, "کاربر آزمون");
        // A six-digit phone is refused by a toast, and no dialog appears.
        type(l, R.id.edtlogin3, "091200");
        l.findViewById(R.id.ivlogin2).performClick();
        assertEquals("لطفا شماره تلفن را صحیح وارد نمایید.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // KNOWN_TEL already has an account. The stale "ok" together with the held requests checks
        // that the screen acts only on its own reply.
        type(l, R.id.edtlogin3, KNOWN_TEL);
        login.res = "ok"; // a late reply to an earlier attempt
        holdRequests();
        l.findViewById(R.id.ivlogin2).performClick();
        pass(100);
        releaseRequests();
        waitForToast("این شماره تکراری است. لطفا شماره دیگری درج نمایید");
        assertFalse(l.isFinishing());
        assertNull(shadowOf(l).getNextStartedActivity());
        // The refused sign-up must leave status at 0.
        assertEquals(0, prefs().getInt("status", 0));
    }

    @Test
    public void savedStatusSkipsLogin() {
        // status 1 on its own, without a saved phone, is enough to skip login.
        prefs().edit().putInt("status", 1).commit();
        login l = start(login.class);
        assertOpens(l, MainActivity.class);
        assertTrue(l.isFinishing());
    }

    @Test
    public void signInFromLoginSavesPhoneAndOpensHome() {
        login l = start(login.class);
        l.findViewById(R.id.ivlogin1).performClick();
        register r = follow(l, register.class);
        type(r, R.id.rege1, KNOWN_NAME);
        type(r, R.id.rege2, KNOWN_TEL);
        r.findViewById(R.id.regb1).performClick();
        assertOpens(r, MainActivity.class);
        assertEquals(KNOWN_TEL, prefs().getString("tel", ""));
        assertEquals(1, prefs().getInt("status", 0));
    }

    @Test
    public void signInRefusesUnknownUserAndBackReturnsToLogin() {
        login l = start(login.class);
        l.findViewById(R.id.ivlogin1).performClick();
        register r = follow(l, register.class);
        type(r, R.id.rege1, "ناشناس");
        type(r, R.id.rege2, "09000000000");
        // The unknown user must be refused even though a stale "ok" is in res_reg, and no phone
        // may be saved.
        register.res_reg = "ok"; // a late reply to an earlier attempt
        holdRequests();
        r.findViewById(R.id.regb1).performClick();
        pass(100);
        releaseRequests();
        waitForToast("نام کاربری یا شماره تلفن اشتباه است");
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals("", prefs().getString("tel", ""));

        // Back from register opens login rather than only finishing.
        r.onBackPressed();
        assertOpens(r, login.class);
    }

    @Test
    public void homeShowsHeadlineBannersPhoneAndDrawer() {
        MainActivity main = home(KNOWN_TEL);
        // The ViewPager is the slider's first child, and its three pages hold the banners.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider1)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // The drawer header shows the saved phone.
        assertEquals(KNOWN_TEL, text(main, R.id.txtnav1));

        DrawerLayout draw = main.findViewById(R.id.draw);
        assertFalse(draw.isDrawerOpen(Gravity.RIGHT));
        main.findViewById(R.id.dehnaz).performClick();
        // Robolectric draws no frames, and the drawer slides in from draw().
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each poll draws the decor view once and advances the drawer's slide until it counts as
        // open.
        waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return draw.isDrawerOpen(Gravity.RIGHT);
        });
    }

    @Test
    public void homeDialogsDialShareAndExitConfirmation() {
        MainActivity main = home(KNOWN_TEL);
        Dialog alert = click(main, R.id.alert);
        alert.findViewById(R.id.balert).performClick();
        assertFalse(alert.isShowing());

        Dialog noskhe = click(main, R.id.lnav2);
        assertNotNull(noskhe.findViewById(R.id.inoskhe));
        noskhe.findViewById(R.id.bnoskhe).performClick();
        assertFalse(noskhe.isShowing());

        Dialog call = click(main, R.id.lnav6);
        // b1alert in the call dialog dials the number built into the intent.
        call.findViewById(R.id.b1alert).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+989000000000", dial.getDataString());

        main.findViewById(R.id.lnav4).performClick();
        // Share wraps an ACTION_SEND intent inside a chooser, which is unwrapped through
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // Back shows a confirmation instead of finishing. bam2 dismisses it, and lnav7 opens a
        // dialog holding bam1, which is never tapped, so home stays open.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.bam2).performClick();
        assertFalse(exit.isShowing());
        Dialog exit2 = click(main, R.id.lnav7);
        assertNotNull(exit2.findViewById(R.id.bam1));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutOpensAndGoesBackHome() {
        MainActivity main = home(KNOWN_TEL);
        main.findViewById(R.id.lnav5).performClick();
        about a = follow(main, about.class);
        a.findViewById(R.id.babout).performClick();
        assertOpens(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cooperationFormKeepsBlankPhoneThenSendsAndReturnsHome() {
        MainActivity main = home(KNOWN_TEL);
        main.findViewById(R.id.lnav1).performClick();
        hamkari h = follow(main, hamkari.class);
        type(h, R.id.eh1, "علی آزمون");
        type(h, R.id.eh2, "تهران");
        type(h, R.id.eh3, "پرستاری");
        // Repeated taps with a blank phone must each be refused with this toast, and the form
        // stays open.
        refusedTenTimes(h, R.id.bh1, "لطفا شماره تلفن خود را بنویسید");
        assertFalse(h.isFinishing());

        type(h, R.id.eh4, "09121234567");
        // Once a phone is typed, the form sends, toasts, reopens home and finishes.
        h.findViewById(R.id.bh1).performClick();
        waitForToast("اطلاعات شما با موفقیت ثبت گردید\nپس از بررسی با شما تماس گرفته خواهد شد");
        assertOpens(h, MainActivity.class);
        assertTrue(h.isFinishing());
    }

    @Test
    public void feedbackFormKeepsBlankTextThenSendsAndReturnsHome() {
        MainActivity main = home(KNOWN_TEL);
        main.findViewById(R.id.lnav3).performClick();
        enteghad e = follow(main, enteghad.class);
        type(e, R.id.ee1, "پیشنهاد");
        refusedTenTimes(e, R.id.be1, "لطفا متن مورد نظر خود را بنویسید");
        assertFalse(e.isFinishing());

        type(e, R.id.ee2, "برنامه خوبی است");
        e.findViewById(R.id.be1).performClick();
        waitForToast("نظر شما با موفقیت ثبت گردید");
        assertOpens(e, MainActivity.class);
        assertTrue(e.isFinishing());
    }

    @Test
    public void inboxListsPublicMessages() {
        MainActivity main = home(KNOWN_TEL);
        main.findViewById(R.id.inbox).performClick();
        inbox in = follow(main, inbox.class);
        RecyclerView rm = in.findViewById(R.id.rm);
        // The inbox lists exactly three public messages in the order the backend returns them.
        waitFor(() -> rm.getAdapter() != null && rm.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(((TextView) rm.getChildAt(i).findViewById(R.id.tin1)).getText().toString());
        }
        assertEquals(Arrays.asList(
                "نوبت دهی اینترنتی درمانگاه ها از شنبه آغاز می شود.",
                "واکسن آنفلوانزا در همه مراکز بهداشت موجود است.",
                "ساعت کاری مراکز در ایام تعطیل تا ساعت چهارده است."), rows);
    }

    @Test
    public void personalInboxShowsSavedPhonesMessage() {
        MainActivity main = home(KNOWN_TEL);
        main.findViewById(R.id.pinbox).performClick();
        pinbox p = follow(main, pinbox.class);
        // The personal inbox shows the message stored for the saved KNOWN_TEL.
        waitFor(() -> text(p, R.id.tpi2).equals("سلام کاربر گرامی، پرونده شما تکمیل شد.\n"
                + "لطفا برای دریافت نتیجه به مرکز مراجعه کنید."));
    }
}
