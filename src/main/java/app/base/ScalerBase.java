/*
 * Pager pages are plain views: destroyItem casts the object back to a View, so subclasses must
 * return the page view itself from instantiateItem, the identity isViewFromObject checks.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the help pager's adapter: each page is a view added to the pager and removed when it
 * leaves.
 */
public abstract class ScalerBase extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
