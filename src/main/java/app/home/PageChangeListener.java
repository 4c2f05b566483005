/*
 * Keeps a banner pager's dot row in step with the selected page by asking HomeFragment to rebuild
 * the dots for the page count and the new position.
 */
package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LinearLayout indicatorLayout;
    final ViewPager sliderPager;
    final HomeFragment fragment;
    final BannerAdapter adapter;

    public PageChangeListener(HomeFragment fragment, LinearLayout indicatorLayout, BannerAdapter adapter, ViewPager sliderPager) {
        this.fragment = fragment;
        this.indicatorLayout = indicatorLayout;
        this.adapter = adapter;
        this.sliderPager = sliderPager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        // Uses the adapter's current count, so every redraw matches the page total.
        fragment.buildPageDots(indicatorLayout, adapter.getCount(), i, sliderPager);
    }
}
