/*
 * Checks the online pager and its ThemeFragment pages. The pager opens with no pages, since the
 * theme loader returns nothing here, so addPage puts a page on the screen by hand, using a bundled
 * asset image and a theme package name. The tests wait for that image to load, follow the page's
 * store link, and recreate the screen to see that the page keeps its data.
 */
package com.calverio.classickeybord.american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.ThemeFragment;
import unnamed.ThemeLoader;

@RunWith(RobolectricTestRunner.class)
public class OnlineViewPagerActivityTest {

    /** Shows the first page of the ocean theme on the pager screen. */
    static ThemeFragment addPage(OnlineViewPagerActivity pager) {
        ThemeFragment page = new ThemeFragment();
        // Mode 1 is the mode OnlineViewPagerActivity gives the page at position 0, so this page is
        // the one that hides the progress bar.
        page.setData("file:///android_asset/themes/theme1.png", 1, "com.calverio.classickeybord.ocean");
        // The page goes into android.R.id.content rather than into the ViewPager.
        pager.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // executePendingTransactions creates the page's view at once, so callers can read it
        // straight away.
        pager.getSupportFragmentManager().executePendingTransactions();
        return page;
    }

    @Test
    public void pagerOpensWithTheLoadersEmptyResult() {
        OnlineViewPagerActivity pager = Home.open(OnlineViewPagerActivity.class, "Online themes");
        assertEquals(0, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        // With no themes there are no pages, and the bar stays visible because no first page loads
        // an image.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.progressBar).getVisibility());

        // the service's address and credentials are hidden strings that this build does not decode
        ThemeLoader loader = new ThemeLoader();
        // Both loader calls are expected to return empty results rather than throw.
        assertTrue(loader.loadThemesByCategory(pager, "All/All").isEmpty());
        assertEquals(0, loader.getImageUrls("ocean").length);
    }

    @Test
    public void themePageShowsItsImageAndOpensItsStorePage() throws Exception {
        OnlineViewPagerActivity pager = Home.open(OnlineViewPagerActivity.class, "Online themes");
        ThemeFragment page = addPage(pager);

        View shadow = page.getView().findViewById(R.id.shadowLayout);
        // The image may finish after the page is created, so the loop idles the main looper in 250
        // ms steps, with short sleeps, until the shadow layout is visible or 10 seconds have
        // passed.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadow.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, shadow.getVisibility());
        assertNotNull(((ImageView) page.getView().findViewById(R.id.imageView1)).getDrawable());
        // The image loaded on the first page calls OnlineViewPagerActivity.onImageLoaded, which
        // hides the bar.
        assertEquals(View.GONE, pager.findViewById(R.id.progressBar).getVisibility());

        ((View) shadow.getParent()).performClick();
        Intent store = shadowOf(pager).getNextStartedActivity();
        // A tap on the shadow layout's parent opens the store's details page, with the package
        // name given to setData after id=.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calverio.classickeybord.ocean",
                store.getDataString());
    }

    @Test
    public void themePageKeepsItsThemeWhenRecreated() {
        // setup() brings the screen up to visible, so recreate() can destroy it and rebuild it
        // from saved state.
        ActivityController<OnlineViewPagerActivity> controller =
                Robolectric.buildActivity(OnlineViewPagerActivity.class, Home.tap("Online themes")).setup();
        addPage(controller.get());

        OnlineViewPagerActivity recreated = controller.recreate().get();
        // The fragment manager restores the page in its container, and its store link must still
        // carry the package given to setData, so the fragment has to keep that value across
        // recreation.
        ThemeFragment restored = (ThemeFragment) recreated.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((View) restored.getView().findViewById(R.id.shadowLayout).getParent()).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.calverio.classickeybord.ocean",
                shadowOf(recreated).getNextStartedActivity().getDataString());
    }
}
