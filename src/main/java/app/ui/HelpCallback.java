package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.welritia.twentyeightcardgameoffline.Help;

/**
 * Page-change listener of the Help pager: the dots and arrows follow the selected page.
 */
public final class HelpCallback implements ViewPager.OnPageChangeListener {
    public final Help help;

    public HelpCallback(Help help) {
        this.help = help;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        help.updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
