/*
 * Main screen that holds four swipe tabs (recent, difficulty, favorites and donate), added through
 * the inherited addTab, under the custom title view.
 */
package peldezo.fr.galagomusic.ui;

import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.os.Bundle;

import java.util.ArrayList;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.ui.fragment.DifficultyFragment;
import peldezo.fr.galagomusic.ui.fragment.FavoriteFragment;
import peldezo.fr.galagomusic.ui.fragment.GalagothonFragment;
import peldezo.fr.galagomusic.ui.fragment.RecentFragment;

/**
 * {@link MainActivity} is the main activity and represents all fragments with a {@link TabSwipeActivity}.
 */
public class MainActivity extends TabSwipeActivity {

    /**
     * Hides GalagoActivity's observers field; getObservers below returns this list instead.
     */
    protected ArrayList<DataSetObserver> observers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to sensor portrait when the force_portrait flag read in GalagoActivity
        // is true.
        if(isPortrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        observers = new ArrayList<DataSetObserver>();
        addTab(R.string.recent, RecentFragment.class, null);
        addTab(R.string.difficulty, DifficultyFragment.class, null);
        addTab(R.string.favorite, FavoriteFragment.class, null);
        addTab(R.string.donate, GalagothonFragment.class, null);

        // Called with no argument, so the title view shows the activity's own title.
        setCustomTitle();
    }


    @Override
    public ArrayList<DataSetObserver> getObservers(){
        return observers;
    }


}
