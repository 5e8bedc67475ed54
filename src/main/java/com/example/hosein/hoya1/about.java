/*
 * A screen that shows the about layout and leaves only to MainActivity, from its back image or
 * from the system back key. Both paths start MainActivity anew and finish this screen, so it never
 * stays on the back stack.
 */
package com.example.hosein.hoya1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class about extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        final ImageView babout = (ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(about.this, R.anim.anim6);
                babout.startAnimation(anim6);
                // The animation is started but not waited for: finish() follows at once, so the
                // screen may close before anim6 has played.
                Intent back = new Intent(about.this, MainActivity.class);
                startActivity(back);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(about.this, MainActivity.class);
        startActivity(back);
        finish();
    }
}
