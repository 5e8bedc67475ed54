/*
 * Hub screen with two swipeable tabs, each a fragment that loads and lists entries from the
 * server. setupViewPager fills a pager adapter, and the tab strip is then bound to that pager so
 * it takes the tab titles from the adapter. The back arrow and the system back key both open
 * MainActivity and close this screen. onPause also finishes the activity, so any move away
 * destroys it and a later visit builds it again.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.hosein.hoya1.MainActivity;
import com.example.hosein.hoya1.R;

public class expert extends AppCompatActivity {
    private TabLayout tabLayout1;
    private ViewPager viewPager1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert);
        final ImageView babout=(ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts on the arrow, but finish() follows at once, so the screen
                // may close before it plays out.
                Animation anim6 = AnimationUtils.loadAnimation(expert.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(expert.this, MainActivity.class);
                startActivity(back);
                finish();
            }
        });
        viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
        // The adapter is attached before setupWithViewPager so the tab strip can read the page
        // titles when it builds its tabs.
        setupViewPager(viewPager1);
        tabLayout1 = (TabLayout) findViewById(R.id.tablayout1);
        tabLayout1.setupWithViewPager(viewPager1);
    }
    private void setupViewPager(ViewPager viewPager1) {
        // Fragments are shown in the order they are added, so second_expert is the first tab and
        // first_expert the second.
        ViewPagerAdapter_expert adapter1 = new ViewPagerAdapter_expert(getSupportFragmentManager());
        adapter1.addFragment(new second_expert(), "معرفی کار");
        adapter1.addFragment(new first_expert(), "معرفی همکار");
        viewPager1.setAdapter(adapter1);
    }
    @Override
    public void onBackPressed() {
        Intent back = new Intent(expert.this, MainActivity.class);
        startActivity(back);
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
