/*
 * Serves seven help page layouts to a pager through ScalerBase's getCount and instantiateItem,
 * inflating each page with the Help activity's inflater and adding it to the container. It also
 * scales sizes given for a 1280-wide design to the current screen width.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.welritia.twentyeightcardgameoffline.Help;
import com.welritia.twentyeightcardgameoffline.R;

import app.base.ScalerBase;
import app.ui2.GameDialogs;

/**
 * Supplies the help pager's pages, one layout per dot. The last page's Play button starts a game
 * through PlayClickListener.
 */
public final class HelpScaler extends ScalerBase {
    public final Help help;
    public static final int[] pageLayouts = {R.layout.help_page_1, R.layout.help_page_2,
            R.layout.help_page_3, R.layout.help_page_4, R.layout.help_page_5, R.layout.help_page_6,
            R.layout.help_page_7};

    public HelpScaler(Help help) {
        this.help = help;
    }

    /**
     * Multiplying before dividing keeps precision in integer math: 100 on a 720-wide screen gives
     * 72000 / 1280 = 56, with the fraction dropped. A very large designPixel times a wide screen
     * could overflow int.
     */
    public static int scaleToScreen(int designPixel) {
        return (designPixel * GameDialogs.screenWidth) / 1280;
    }

    @Override
    public int getCount() {
        return pageLayouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With attachToRoot false, the page is added exactly once, by addView below, and is then
        // returned.
        View page = help.getLayoutInflater().inflate(pageLayouts[position], container, false);
        // Only the last page, position 6, has a help_play button wired to a listener.
        if (position == pageLayouts.length - 1) {
            page.findViewById(R.id.help_play).setOnClickListener(new PlayClickListener(this));
        }
        container.addView(page);
        return page;
    }
}
