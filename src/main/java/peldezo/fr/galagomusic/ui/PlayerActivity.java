/*
 * Fills the window's content area with a YoutubeFragment for the video id read from the launching
 * intent.
 */
package peldezo.fr.galagomusic.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import peldezo.fr.galagomusic.ui.fragment.YoutubeFragment;

/**
 * Plays the YouTube video whose id is given in VIDEO_EXTRA, full screen.
 */
public class PlayerActivity extends ActionBarActivity {

    public static final String VIDEO_EXTRA = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on first creation avoids a second player.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, YoutubeFragment.newInstance(getIntent().getStringExtra(VIDEO_EXTRA)))
                    .commit();
        }
    }
}
