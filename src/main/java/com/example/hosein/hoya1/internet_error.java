/*
 * Offers a retry button that restarts splash and a button that just closes this screen. The back
 * key also closes it, and so does leaving it, since onPause finishes the activity.
 */
package com.example.hosein.hoya1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

public class internet_error extends Activity{
    Button bi1;
    Button bi2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_error);

        bi1=(Button)findViewById(R.id.bi1);
        bi2=(Button)findViewById(R.id.bi2);

        bi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // splash checks connectivity again and may return to this screen.
                Intent splash1= new Intent(internet_error.this,splash.class);
                startActivity(splash1);
                finish();

            }
        });
        bi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps this screen out of the back stack once another activity or the
        // home screen covers it.
        finish();
    }

}
