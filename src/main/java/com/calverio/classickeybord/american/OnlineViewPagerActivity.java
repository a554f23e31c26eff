package com.calverio.classickeybord.american;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import unnamed.NetworkChecker;
import unnamed.ThemeFragment;
import unnamed.ThemeItem;
import unnamed.ThemeLoader;

/**
 * Pages through the online themes, one ThemeFragment a theme. A progress bar shows until the
 * first page's image has loaded.
 */
public class OnlineViewPagerActivity extends FragmentActivity {
    /** The open pager screen; the fragments load their images through it. */
    public static Activity activity;
    /**
     * This list stays empty when the network check fails. The pager then has no pages and the
     * progress bar stays.
     */
    ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onImageLoaded acts on this field, which holds the most recently created pager screen.
        activity = this;
        setContentView(R.layout.activity_online_view_pager);

        if (NetworkChecker.getInstance(this).isNetworkAvailable(this)) {
            // The loader makes its network calls on the calling thread (see AppConfig), so
            // onCreate waits for it.
            themes = new ThemeLoader().loadThemes(this);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return themes.size();
            }

            @Override
            public Fragment getItem(int position) {
                ThemeItem item = themes.get(position);
                ThemeFragment fragment = new ThemeFragment();
                // The store url ends in "id=" and the theme's package; the first page is mode 1.
                fragment.setData(item.imageUrl, position == 0 ? 1 : 0,
                        item.storeUrl.substring(item.storeUrl.lastIndexOf("id=") + 3));
                return fragment;
            }
        });
    }

    /** Called once the first page's image has loaded: hides the progress bar. */
    public static void onImageLoaded() {
        // onCreate must have run first, because activity is null before it.
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }
}
