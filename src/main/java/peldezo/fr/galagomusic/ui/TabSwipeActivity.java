/*
 * Provides an abstract activity that shows fragments in a swipeable pager, with a row of toggle
 * views as tabs, an underline indicator, and matching ActionBar tabs. onCreate inflates the
 * layout, binds the views, and wires one inner adapter as the pager's adapter and as the
 * page-change listener. Subclasses then call the addTab overloads, and each one hands its
 * arguments to the adapter's addTab, passing 0 for any icon or layout it does not take. The
 * adapter appends to its lists in the same step, so tab, page and toggle positions stay equal.
 * Selecting a page, clicking a toggle or selecting an ActionBar tab unchecks every toggle and then
 * checks the one at the chosen position. addTab depends on the adapter and action bar that
 * onCreate sets, so it must run after onCreate.
 */
package peldezo.fr.galagomusic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.ui.component.ToggleView;

/**
 * Activity with a swipe view and tabs in the Actionbar
 */
public abstract class TabSwipeActivity extends GalagoActivity {

    /**
     * Created in onCreate, so any addTab call made before then fails on a null adapter.
     */
    protected TabsAdapter adapter;
    /**
     * Kept so that the adapter can create ActionBar tabs for each page it adds.
     */
    private ActionBar mActionBar;
    /**
     * These fields are not private because the injector assigns them directly from outside the
     * class.
     */
    @InjectView(R.id.viewPager) ViewPager mViewPager;
    @InjectView(R.id.tabsLayout) LinearLayout mTabLayout;
    @InjectView(R.id.indicator) UnderlinePageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before inject, because the view lookups search this layout.
        setContentView(R.layout.tab_swipe_activity);
        ButterKnife.inject(this);

        mActionBar = getSupportActionBar();
        mActionBar.show();

        // The same adapter supplies the pages and also receives the page and tab callbacks that
        // keep the toggles checked.
        adapter = new TabsAdapter(this, mViewPager);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(adapter);

        indicator.setViewPager(mViewPager);
        // The adapter is also the indicator's page-change listener, so it hears page selections
        // through the indicator as well.
        indicator.setOnPageChangeListener(adapter);
        // Fading is turned off so the underline stays visible, and it is drawn in the gala_red
        // colour.
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.gala_red));
    }

    /**
     * Add a tab without an icon
     * @param resTitle
     * @param clss
     * @param args
     */
    protected void addTab(int resTitle, Class<? extends Fragment> clss, Bundle args){
        // A title resource is resolved to text here; the icon and layout are both passed as 0.
        adapter.addTab(getString(resTitle), 0, clss, args, 0);
    }

    /**
     * Add a tab without an icon and with custom layout
     * @param resTitle
     * @param clss
     * @param args
     */
    protected void addTab(int resTitle, Class<? extends Fragment> clss, Bundle args, int layout){
        adapter.addTab(getString(resTitle), 0, clss, args, layout);
    }

    /**
     * Add a tab without an icon
     * @param title
     * @param clss
     * @param args
     */
    protected void addTab(CharSequence title, Class<? extends Fragment> clss, Bundle args){
        adapter.addTab(title, 0, clss, args, 0);
    }

    /**
     * Add a tab without an icon and with custom layout
     * @param title
     * @param clss
     * @param args
     */
    protected void addTab(CharSequence title, Class<? extends Fragment> clss, Bundle args, int layout){
        adapter.addTab(title, 0, clss, args, layout);
    }



    /**
     * Add a tab with an icon
     * @param resTitle
     * @param resIcon
     * @param clss
     * @param args
     */
    protected void addTab(int resTitle, int resIcon, Class<? extends Fragment> clss, Bundle args){
        // Only the layout is passed as 0; the icon resource goes to ToggleView unchanged.
        adapter.addTab(getString(resTitle), resIcon, clss, args, 0);
    }

    /**
     * Add a tab with an icon and with custom layout
     * @param resTitle
     * @param resIcon
     * @param clss
     * @param args
     */
    protected void addTab(int resTitle, int resIcon, Class<? extends Fragment> clss, Bundle args, int layout){
        adapter.addTab(getString(resTitle), resIcon, clss, args, layout);
    }

    /**
     * Add a tab with an icon
     * @param title
     * @param resIcon
     * @param clss
     * @param args
     */
    protected void addTab(CharSequence title, int resIcon, Class<? extends Fragment> clss, Bundle args){
        adapter.addTab(title, resIcon, clss, args, 0);
    }

    /**
     * Add a tab with an icon and with custom layout
     * @param title
     * @param resIcon
     * @param clss
     * @param args
     */
    protected void addTab(CharSequence title, int resIcon, Class<? extends Fragment> clss, Bundle args, int layout){
        adapter.addTab(title, resIcon, clss, args, layout);
    }

    /**
     * Tabs Adapter for the swipe view. (Custom FragmentPagerAdapter for custom layout)
     */
    private class TabsAdapter extends FragmentPagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

        /**
         * mTabs and mToogleTabs are both appended in addTab, so index i in either list is pager
         * page i.
         */
        private List<TabInfo> mTabs = new ArrayList<TabInfo>();
        private List<ToggleView> mToogleTabs = new ArrayList<ToggleView>();
        /**
         * TabInfo does not override equals or hashCode, so this map looks toggles up by object
         * identity.
         */
        private HashMap<TabInfo, ToggleView> mTabMap = new HashMap<TabInfo, ToggleView>();

        public TabsAdapter(ActionBarActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // The tag is the TabInfo that addTab attached, and it is used to find the page index.
            TabInfo tag = (TabInfo) tab.getTag();
            for(ToggleView tv : mToogleTabs){
                tv.setChecked(false);
            }
            // The loop compares by identity. For example, if the third TabInfo matches, its toggle
            // is checked and the pager moves to page 2.
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i) == tag) {
                    mTabMap.get(tag).setChecked(true);
                    mViewPager.setCurrentItem(i);
                }
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Clearing every toggle first ensures only the toggle for the new page stays checked.
            for(ToggleView tv : mToogleTabs){
                tv.setChecked(false);
            }
            // Page index i is also the toggle index, because both lists grow together. For
            // example, swiping to page 1 checks the second toggle.
            mToogleTabs.get(i).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        /**
         * Holds what getItem needs to build the page fragment later: the fragment class and its
         * arguments.
         */
        private class TabInfo {
            public final Class<? extends Fragment> fragmentClass;
            public final Bundle args;

            public TabInfo(Class<? extends Fragment> fragmentClass, Bundle args) {
                this.fragmentClass = fragmentClass;
                this.args = args;
            }
        }

        /**
         * Registers one page: it creates an ActionBar tab and a toggle view, stores the TabInfo
         * and toggle at the same new index, and then refreshes the pager.
         */
        public void addTab(CharSequence title, int resIcon, Class<? extends Fragment> clss, Bundle args, int layout) {
             TabInfo info = new TabInfo(clss, args);
             final ActionBar.Tab tab = mActionBar.newTab();
             tab.setText(title);
             tab.setTabListener(this);
             tab.setTag(info);

            final ToggleView toggleTab = new ToggleView(getBaseContext(), title, resIcon, layout);
            // A zero width with weight 1 gives each toggle an equal share of the row. With four
            // tabs, each toggle takes a quarter of the width.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            lp.weight = 1f;

            // These three additions must stay together; if one is skipped, page and toggle indexes
            // drift apart and onPageSelected checks the wrong toggle.
            mTabs.add(info);
            mToogleTabs.add(toggleTab);
            mTabMap.put(info, toggleTab);

            mActionBar.addTab(tab);

            toggleTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(ToggleView t : mToogleTabs){
                        t.setChecked(false);
                    }
                    // The loop finds this toggle's position by identity, which is the page to
                    // show.
                    for (int i = 0; i < mToogleTabs.size(); i++) {
                        if (mToogleTabs.get(i) == toggleTab) {
                            mViewPager.setCurrentItem(i);
                            toggleTab.setChecked(true);
                        }
                    }
                }
            });
            mTabLayout.addView(toggleTab, lp);
            // This makes the pager read the new getCount, so the added page becomes reachable.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            // The pager calls this when it needs a page fragment, which is built by class name
            // with the stored arguments.
            TabInfo info = mTabs.get(i);
            return Fragment.instantiate(TabSwipeActivity.this, info.fragmentClass.getName(), info.args);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }
    }
}
