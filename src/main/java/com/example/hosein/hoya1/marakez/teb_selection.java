/*
 * Hub screen for two choices. One pair of buttons opens uni and markaz to pick names, and the next
 * button goes on to teb1; another pair opens health and, through the second next button, oh. The
 * picks live in static fields of those classes (pn_uni, pn_markaz, pn_health), so onCreate writes
 * them onto the button labels each time this screen is rebuilt. Each move finishes this activity.
 * The uni picker returns by starting a new teb_selection, which is how its choice shows up.
 */
package com.example.hosein.hoya1.marakez;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.MainActivity;
import com.example.hosein.hoya1.R;

public class teb_selection extends Activity {

    Button uniButton, markazButton, nextButton, healthButton, healthNextButton;
    TextView titleText1, titleText2, titleText3, titleText4, titleText5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.teb_selection);

        titleText1 = (TextView) findViewById(R.id.tm1);
        titleText2 = (TextView) findViewById(R.id.tm2);
        titleText3 = (TextView) findViewById(R.id.tm3);
        titleText4 = (TextView) findViewById(R.id.tm4);
        titleText5 = (TextView) findViewById(R.id.tm5);
        nextButton = (Button) findViewById(R.id.btns3);
        markazButton = (Button) findViewById(R.id.btns2);
        uniButton = (Button) findViewById(R.id.btns1);
        healthButton = (Button) findViewById(R.id.bh1);
        healthNextButton = (Button) findViewById(R.id.bh2);
        final ImageView babout = (ImageView) findViewById(R.id.babout);

        // Loaded from the app's assets and shared by the ten views below; Typeface.createFromAsset
        // throws if the file cannot be found.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "yekan.ttf");
        titleText1.setTypeface(yekan);
        titleText2.setTypeface(yekan);
        titleText3.setTypeface(yekan);
        titleText4.setTypeface(yekan);
        titleText5.setTypeface(yekan);
        uniButton.setTypeface(yekan);
        markazButton.setTypeface(yekan);
        nextButton.setTypeface(yekan);
        healthButton.setTypeface(yekan);
        healthNextButton.setTypeface(yekan);

        babout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(teb_selection.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(teb_selection.this, MainActivity.class);
                startActivity(back);
                finish();
            }
        });

        uniButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent uni1 = new Intent(teb_selection.this, uni.class);
                startActivity(uni1);
                finish();
            }
        });

        markazButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent markaz1 = new Intent(teb_selection.this, markaz.class);
                startActivity(markaz1);
                finish();
            }
        });
        // The labels show the current picks, read from statics that outlive each screen;
        // uni.pn_uni starts as "...".
        uniButton.setText(uni.pn_uni);
        markazButton.setText(markaz.pn_markaz);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only pn_markaz is checked here. "..." counts as nothing picked yet, so a toast
                // is shown and the screen stays open.
                if (markaz.pn_markaz.equals("...")) {
                    Toast.makeText(teb_selection.this, "لطفا یک مرکز را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent teb11 = new Intent(teb_selection.this, teb1.class);
                    startActivity(teb11);
                    finish();
                }
            }
        });

        healthButton.setText(health.pn_health);
        healthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent health1 = new Intent(teb_selection.this, health.class);
                startActivity(health1);
                finish();
            }
        });

        healthNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The same guard for the second path: oh sends health.pn_health with its request,
                // so it only opens once that name is something other than "...".
                if (health.pn_health.equals("...")) {
                    Toast.makeText(teb_selection.this, "لطفا یک مرکز را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent oh1 = new Intent(teb_selection.this, oh.class);
                    startActivity(oh1);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity rather than to a previous screen, because the picker screens
        // finish themselves when they move on.
        Intent back = new Intent(teb_selection.this, MainActivity.class);
        startActivity(back);
        finish();
    }
}
