/*
 * Binds the three views that TabSwipeActivity uses, looking each one up by id in the given source
 * through the finder and casting it into the matching field; reset sets those same fields back to
 * null.
 */
package peldezo.fr.galagomusic.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.viewpagerindicator.UnderlinePageIndicator;

import peldezo.fr.galagomusic.R;

public class TabSwipeActivity$$ViewInjector {

    /**
     * The quoted field name is handed to findRequiredView so that a missing id can be reported
     * against the field that needed it.
     */
    public static void inject(ButterKnife.Finder finder, final TabSwipeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.tabsLayout, "field 'mTabLayout'");
        target.mTabLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = (UnderlinePageIndicator) view;
    }

    public static void reset(TabSwipeActivity target) {
        target.mViewPager = null;
        target.mTabLayout = null;
        target.indicator = null;
    }
}
