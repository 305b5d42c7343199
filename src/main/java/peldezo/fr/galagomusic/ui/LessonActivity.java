/*
 * Shows one lesson passed in by intent: title, artist, instrument, difficulty, an optional
 * tablature download, a YouTube fragment or Dailymotion player, and a favorite toggle. onCreate
 * fills the views from the lesson. A favorite click updates the lesson, Data.favorites, the
 * observers and the database. The lifecycle and back-press methods pass events to the Dailymotion
 * player when that player is in use. A menu item opens and closes the info panel in layouts that
 * have a drawer.
 */
package peldezo.fr.galagomusic.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.component.DMWebVideoView;
import peldezo.fr.galagomusic.ui.fragment.YoutubeFragment;

/**
 * A {@link LessonActivity} is the page displaying a lesson.
 * Extends {@link GalagoActivity}
 */
public class LessonActivity extends GalagoActivity {

    /**
     * Intent extra key under which playLesson stores the Parcelable lesson.
     */
    public static final String LESSON_EXTRA = "lesson";
    private Lesson mLesson;

    @InjectView(R.id.artistName) TextView artistName;
    @InjectView(R.id.songName) TextView songName;
    @InjectView(R.id.difficultyRatingBar) public RatingBar difficultyBar;
    @InjectView(R.id.favorite) IconTextView favorite;

    @InjectView(R.id.level_layout) View mLevelLayout;
    @InjectView(R.id.category_img) ImageView mInstrument;
    @InjectView(R.id.dmPlayer) DMWebVideoView dmPlayerView;
    @InjectView(R.id.categoryView) View categoryView;
    @InjectView(R.id.buttonDownload) Button download;
    @InjectView(R.id.downloadLayout) View downloadView;

    @InjectView(R.id.drawer_layout)
    @Optional
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.navigation_drawer)
    @Optional
    View info_panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_activity);
        ButterKnife.inject(this);

        // The intent must carry extras holding this key; without extras, getExtras returns null
        // and the chained call fails before any view is filled.
        mLesson = getIntent().getExtras().getParcelable(LESSON_EXTRA);

        final ActionBar actionBar =  getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        songName.setText(mLesson.getTitle());
        artistName.setText(mLesson.getArtist());
        // downloadView is only ever set visible here; for lessons without a tab it stays as the
        // layout declares it.
        if(mLesson.hasTab()){
            downloadView.setVisibility(View.VISIBLE);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadTab(mLesson.getTablature());
                }
            });
        }



        setCustomTitle(mLesson.getTitle());

        // Zero means there is no drawable, and the whole category row is hidden.
        if(mLesson.getInstrumentImgRes() == 0){
            categoryView.setVisibility(View.GONE);
        }else {
            mInstrument.setImageResource(mLesson.getInstrumentImgRes());
        }

        // A null or empty difficulty hides the level row. Otherwise the string is parsed as a
        // float: "3" gives a rating of 3.0, and a non-numeric string makes Float.valueOf throw.
        if(mLesson.getDifficulty() == null || mLesson.getDifficulty().length() <= 0){
            mLevelLayout.setVisibility(View.GONE);
        }else {
            difficultyBar.setRating(Float.valueOf(mLesson.getDifficulty()));
        }

        // Video type 0 embeds the YouTube fragment in youtube_view; any other value shows the
        // Dailymotion view.
        if(mLesson.getVideoType() == 0){
            YoutubeFragment youtubeFragment = YoutubeFragment.newInstance(mLesson.getYouTubeVideo());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.youtube_view, youtubeFragment)
                    .commit();
        }
        else{
            dmPlayerView.setVisibility(View.VISIBLE);
            dmPlayerView.setVideoId(mLesson.getDailyMotion(), true);
        }

        favorite.setTextColor(getResources().getColor(mLesson.isFavorite() ? R.color.red : R.color.heart_transparent));
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is chosen from the state before it flips on the next line, so it
                // matches the new favorite state.
                favorite.setTextColor(getResources().getColor(!mLesson.isFavorite() ? R.color.red : R.color.heart_transparent));
                mLesson.setFavorite(!mLesson.isFavorite());
                // The contains check keeps a lesson from being listed twice if it is already in
                // Data.favorites.
                if(mLesson.isFavorite() && !Data.favorites.contains(mLesson)) {
                    Data.favorites.add(mLesson);
                } else if(!mLesson.isFavorite()) {
                    Data.favorites.remove(mLesson);
                }
                // Observers are notified before the lesson row is written.
                notifyDataChanged();
                update(mLesson);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_menu, menu);
        // In landscape, the more item gets a bars icon drawn in white at action bar size.
        if(landscapeMode){
            MenuItem more = menu.findItem(R.id.more);
            more.setIcon(new IconDrawable(this, Iconify.IconValue.fa_bars).colorRes(R.color.white).actionBarSize());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ones, so default menu handling never
        // runs.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.more:
                actionDrawer();
                break;
        }
        return true;
    }

    /**
     * Uses the two optional views, which are null in layouts without a drawer.
     */
    private void actionDrawer() {
        if (mDrawerLayout.isDrawerOpen(info_panel)) {
            mDrawerLayout.closeDrawer(info_panel);
        } else {
            mDrawerLayout.openDrawer(info_panel);
        }
    }

    @Override
    public void onBackPressed() {
        // For type 1, the Dailymotion player gets the back press before the activity handles it.
        if(mLesson.getVideoType() == 1){
            dmPlayerView.handleBackPress(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Dailymotion view is paused and resumed only on Honeycomb or later, and only for type
        // 1.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mLesson.getVideoType() == 1){
                dmPlayerView.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mLesson.getVideoType() == 1){
                dmPlayerView.onResume();
            }
        }
    }
}
