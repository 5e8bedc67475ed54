/*
 * Builds a three-tab pager whose pages are the First, Second and Third fragments, tied to a
 * TabLayout that takes its labels from the adapter's titles. Leaving always goes to teb_selection,
 * from the back image or the system back key, by starting it anew and finishing this screen.
 */
package com.example.hosein.hoya1.marakez;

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

import com.example.hosein.hoya1.R;
import com.example.hosein.hoya1.kar_hamkar.ViewPagerAdapter_expert;

/**
 * The picked centre's details in three tabs, one fragment each.
 */
public class teb1 extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teb1);
        final ImageView babout = (ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(teb1.this, R.anim.anim6);
                babout.startAnimation(anim6);
                // The animation starts but finish() follows at once, so it may not be seen, and
                // teb_selection is started fresh rather than resumed.
                Intent back = new Intent(teb1.this, teb_selection.class);
                startActivity(back);
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter_expert adapter = new ViewPagerAdapter_expert(getSupportFragmentManager());
        // The order of adding sets the tab order: positions 0, 1 and 2 map to First, Second and
        // Third.
        adapter.addFragment(new First(), "معرفی");
        adapter.addFragment(new Second(), "خدمات");
        adapter.addFragment(new Third(), "تماس");
        viewPager.setAdapter(adapter);
        // Every tab stays created, so each fragment's request runs once and its views stay filled.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // This runs after setAdapter, so the tabs are built from the three pages and their titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(teb1.this, teb_selection.class);
        startActivity(back);
        finish();
    }
}
