/*
 * Backs a ViewPager with two parallel lists that only addFragment fills, and always together.
 * Index i of fragments therefore matches index i of titles, and a pager position maps straight to
 * that index.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs' pages of a screen: each fragment with its tab title, in the order they are added.
 */
public class ViewPagerAdapter_expert extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter_expert(FragmentManager manager) {
        super(manager);
    }

    /**
     * Nothing here notifies the pager, so pages added after setAdapter are not announced to it.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
