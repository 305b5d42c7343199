/*
 * Runs the app from start to end and prints what it shows as text, asserting nothing. When the
 * splash starts no other screen, it prints the first two texts of the retry view; otherwise it
 * prints the main screen's title, its tab labels and its lesson rows.
 */
package peldezo.fr.galagomusic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import peldezo.fr.galagomusic.ui.GalagoSplashScreenActivity;
import peldezo.fr.galagomusic.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app, with Robolectric standing in for Android: it launches the splash screen as the
 * launcher would, waits for the lesson sync, opens the screen that the splash started and prints
 * what it shows. Its name keeps it out of mvn test; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Fixtures.reset();
        GalagoSplashScreenActivity splash = Robolectric.buildActivity(GalagoSplashScreenActivity.class).setup().get();
        Fixtures.sync();
        // A null intent means the splash did not move on, so the retry view is printed instead.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            ViewGroup retry = (ViewGroup) splash.findViewById(R.id.retryView);
            System.out.println("Splash screen: " + ((TextView) retry.getChildAt(0)).getText()
                    + " [" + ((TextView) retry.getChildAt(1)).getText() + "]");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets a frame pass so that the list is laid out before its rows are read.
        Fixtures.frame();
        System.out.println(((TextView) main.getSupportActionBar().getCustomView()).getText());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabsLayout);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.append(" | ").append(((TextView) tabs.getChildAt(i).findViewById(R.id.toggle_title)).getText());
        }
        // substring(1) drops the leading space, so the labels " | A | B" print as "| A | B |".
        System.out.println(labels.substring(1) + " |");
        ListView list = (ListView) main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so every row prints, not only the ones on
            // screen.
            View row = list.getAdapter().getView(i, null, list);
            RatingBar difficulty = (RatingBar) row.findViewById(R.id.difficultyRatingBar);
            System.out.println("  " + ((TextView) row.findViewById(R.id.songName)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.artistName)).getText()
                    + (difficulty.getVisibility() == View.VISIBLE ? " - difficulty " + (int) difficulty.getRating() : "")
                    + (row.findViewById(R.id.isNew).getVisibility() == View.VISIBLE ? " (new)" : ""));
        }
    }
}
