/*
 * Builds the home screen: a navigation drawer that opens from the right, four tile images and
 * inbox links that open other screens, and an animated headline over a banner slider filled from
 * the server. onCreate wires the click handlers and shows a toast when internet() finds no
 * connected network. It also puts the stored "tel" value in the drawer header, then starts
 * main_server and a one-second Timer. The timer switches to the UI thread with runOnUiThread and
 * waits for the static res_main to become non-empty. It then hands that value to word() to set the
 * headline and banners, clears it and stops. Back presses and the last drawer entry both go
 * through the exit dialog in backButtonHandler.
 */
package com.example.hosein.hoya1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.akhbar1.akhbar;
import com.example.hosein.hoya1.kar_hamkar.expert;
import com.example.hosein.hoya1.marakez.teb_selection;
import com.example.hosein.hoya1.nokhbe.group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class MainActivity extends AppCompatActivity {

    /**
     * Public and static so code outside this activity can place the server's reply here; the timer
     * in onCreate treats any non-empty value as that reply. Being static, it outlives the
     * activity, which is why the timer empties it after use.
     */
    public static String res_main="";

    BannerSlider slider1;
    LinearLayout lnav1,
                 lnav2,
                 lnav3,
                 lnav4,
                 lnav5,
                 lnav6,
                 lnav7;

    DrawerLayout draw;
    ImageView imgmain1,
              imgmain2,
              imgmain3,
              imgmain4,
              alert,
              dehnaz,
              inbox;
    TextView tmain1,
             txtnav1;
    LinearLayout pinbox;
    NavigationView nav;
    SharedPreferences sp1;
    /**
     * Filled by word() and handed to slider1; since it is a field, a second call of word() would
     * add its banners after the first ones.
     */
    List<Banner> array = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav);

        pinbox=(LinearLayout)findViewById(R.id.pinbox);

        lnav1=(LinearLayout)findViewById(R.id.lnav1);
        lnav2=(LinearLayout)findViewById(R.id.lnav2);
        lnav3=(LinearLayout)findViewById(R.id.lnav3);
        lnav4=(LinearLayout)findViewById(R.id.lnav4);
        lnav5=(LinearLayout)findViewById(R.id.lnav5);
        lnav6=(LinearLayout)findViewById(R.id.lnav6);
        lnav7=(LinearLayout)findViewById(R.id.lnav7);

        txtnav1 =(TextView)findViewById(R.id.txtnav1);
        tmain1=(TextView)findViewById(R.id.tmain1);
        dehnaz = (ImageView) findViewById(R.id.dehnaz);

        alert =(ImageView)findViewById(R.id.alert);
        imgmain1 =(ImageView)findViewById(R.id.imgmain1);
        imgmain2 =(ImageView)findViewById(R.id.imgmain2);
        imgmain3 =(ImageView)findViewById(R.id.imgmain3);
        imgmain4 =(ImageView)findViewById(R.id.imgmain4);
        inbox=(ImageView)findViewById(R.id.inbox);

        slider1 =(BannerSlider)findViewById(R.id.slider1);
        draw =(DrawerLayout)findViewById(R.id.draw);
        nav =(NavigationView) findViewById(R.id.nav);

        // Only warns; the screen still loads and main_server is still started when offline.
        if (!internet()) {
            Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت", Toast.LENGTH_LONG).
                    show();
        }
        
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5= AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                alert.startAnimation(anim5);

                final Dialog dialog=new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Non-cancelable, so back presses and outside taps leave the dialog open and its
                // button is the only way to close it; the other dialogs here work the same way.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_main);

                Button balert =(Button)dialog.findViewById(R.id.balert);

                balert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        lnav1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Most navigation handlers call finish() after starting the target, so those
                // screens must start MainActivity again to come back, as enteghad does.
                Intent hamkari=new Intent(MainActivity.this,hamkari.class);
                startActivity(hamkari);
                finish();
            }
        });

        lnav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the drawer, which opens from the right edge, before the dialog appears
                // over the home screen.
                draw.closeDrawer(Gravity.RIGHT);

                final Dialog dialog=new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_noskhe);

                Button balert =(Button)dialog.findViewById(R.id.bnoskhe);

                balert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        lnav3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent enteghad=new Intent(MainActivity.this,com.example.hosein.hoya1.enteghad.class);
                startActivity(enteghad);
                finish();
            }
        });

        lnav4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ShareApp returns a chooser wrapping the share intent, or null if building it
                // threw.
                startActivity(ShareApp("اشتراک گذاری برنامه"));
            }
        });

        lnav5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent c= new Intent(MainActivity.this, com.example.hosein.hoya1.about.class);
                startActivity(c);
                finish();
            }
        });

        lnav6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                draw.closeDrawer(Gravity.RIGHT);

                final Dialog dialog=new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_call);

                Button b1alert =(Button)dialog.findViewById(R.id.b1alert);
                Button b2alert =(Button)dialog.findViewById(R.id.b2alert);

                b2alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                b1alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // places the call, so no call permission is involved.
                        Intent tamas = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + "+989000000000" ));
                        startActivity(tamas);
                    }
                });
                dialog.show();
            }
        });

        lnav7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same exit confirmation as the back button.
                backButtonHandler();
            }
        });

        imgmain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                imgmain1.startAnimation(anim5);

                // Each tile plays anim5 on itself, starts its screen at once, then finishes this
                // activity.
                Intent teb_selection = new Intent(MainActivity.this, teb_selection.class);
                startActivity(teb_selection);
                finish();
            }
        });

        imgmain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                imgmain2.startAnimation(anim5);

                Intent group = new Intent(MainActivity.this, group.class);
                startActivity(group);
                finish();
            }
        });

        imgmain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                imgmain3.startAnimation(anim5);

                Intent akhbar = new Intent(MainActivity.this, akhbar.class);
                startActivity(akhbar);
                finish();
            }
        });

        imgmain4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                imgmain4.startAnimation(anim5);

                Intent expert = new Intent(MainActivity.this, expert.class);
                startActivity(expert);
                finish();
            }
        });

        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                inbox.startAnimation(anim5);

                // The local Intent named inbox hides the inbox ImageView field here, while
                // inbox.class is a class literal and so names the class inbox, not either
                // variable; pinbox.class below works the same way.
                Intent inbox = new Intent(MainActivity.this, inbox.class);
                startActivity(inbox);
                finish();
            }
        });

        pinbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent p = new Intent(MainActivity.this, pinbox.class);
                startActivity(p);
                finish();
            }
        });

        dehnaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim5 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim5);
                dehnaz.startAnimation(anim5);

                // dehnaz is the only control in this class that opens the drawer, using the same
                // right edge as the closeDrawer(Gravity.RIGHT) calls.
                draw.openDrawer(Gravity.RIGHT);
            }
        });

        // MODE_PRIVATE keeps the file private to this app. The value defaults to "" so the drawer
        // header stays blank until a value is stored.
        sp1 = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
        String s = sp1.getString("tel", "");
        txtnav1.setText(s);

        // The two "%" arguments are passed as given; this class reads the reply only through
        // res_main, which the timer below checks.
        main_server m=new main_server("http://backend.example/app/main.php","%","%");
        m.execute();

        final Timer tm =new Timer();
        // First run after 1 ms, then every 1000 ms on the Timer's own thread; views may only be
        // touched on the UI thread, so the check is posted with runOnUiThread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!MainActivity.res_main.equals("")){

                            word(res_main);

                            // Emptied before cancel so a later MainActivity, which shares this
                            // static field, starts its own wait from an empty value instead of
                            // reusing this reply.
                            MainActivity.res_main="";

                            tm.cancel();
                        }
                    }
                });
            }
        },1,1000);

        // anim1 runs on the headline at start-up regardless of the server reply; word() later
        // replaces its text.
        Animation a1= AnimationUtils.loadAnimation(this,R.anim.anim1);
        tmain1.startAnimation(a1);
    }

    @Override
    public void onBackPressed() {

        backButtonHandler();
    }
    /**
     * Shared by onBackPressed and the last drawer entry. The dialog is non-cancelable, so one of
     * its two buttons must be pressed: bam1 finishes the activity and ends the process with
     * System.exit(0), and bam2 only closes the dialog.
     */
    public void backButtonHandler() {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_exit);

        Button bam1 =(Button)dialog.findViewById(R.id.bam1);
        Button bam2 =(Button)dialog.findViewById(R.id.bam2);

        bam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
            }
        });

        bam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Builds an ACTION_SEND intent whose stream is the app's own installed APK, found through
     * publicSourceDir and typed as an Android package archive, wrapped in a chooser titled
     * Subject. Any exception, such as NameNotFoundException from getApplicationInfo, is logged and
     * null is returned.
     */
    public Intent ShareApp(String Subject) {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), 0);
            File srcFile = new File(ai.publicSourceDir);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/vnd.android.package-archive");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(srcFile));
            Intent shareIntent = Intent.createChooser(share, Subject);
            return shareIntent;
        } catch (Exception e) {
            Log.e("ShareApp", e.getMessage());
        }
        return null;
    }

    // Response is '|'-separated: first the headline text, then up to five banner image names
    private void word(String temp){

        // c counts the '|' separators seen so far and f marks where the current segment starts.
        // Text after the last '|' is never read, so a reply must end with '|'. Example:
        // "Hi|a.jpg|b.jpg|" sets the headline to "Hi" and adds banners for a.jpg and b.jpg, while
        // "Hi|a.jpg" sets only the headline. An empty segment such as in "||" gives an empty
        // headline or a URL ending in "/main/".
        int k, f=0, c=0;
        String t;

        for(k=0; k<temp.length(); k++){
            if(temp.charAt(k)=='|'){
                t=temp.substring(f,k);
                if(c==0){
                    tmain1.setText(t);
                }

                if(c==1){
                    // Segments 1 to 5 each become a RemoteBanner whose URL is the fixed image path
                    // plus the segment text as given, with no encoding.
                    array.add(new RemoteBanner("http://backend.example/app/pic/main/"+t));
                }
                if(c==2){
                    array.add(new RemoteBanner("http://backend.example/app/pic/main/"+t));
                }
                if(c==3){
                    array.add(new RemoteBanner("http://backend.example/app/pic/main/"+t));
                }
                if(c==4){
                    array.add(new RemoteBanner("http://backend.example/app/pic/main/"+t));
                }
                if(c==5){
                    array.add(new RemoteBanner("http://backend.example/app/pic/main/"+t));
                }
                c++;
                f=k+1;
            }
        }

        // FIT_XY stretches each banner to fill the slider without keeping its aspect ratio.
        for(k=0;k< array.size();k++){
            array.get(k).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        slider1.setBanners(array);
    }
    /**
     * True only when an active network exists and reports connected; a null from
     * getActiveNetworkInfo, as when there is no network, gives false.
     */
    public boolean internet() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();

        if (netinfo != null && netinfo.isConnected()) {
            result = true;
        }
        return result;
    }
}
