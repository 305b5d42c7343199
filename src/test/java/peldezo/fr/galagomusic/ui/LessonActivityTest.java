/*
 * Drives LessonActivity with lessons that reach it through a parcelled intent. The tests check
 * what it shows for a YouTube lesson and for a Dailymotion lesson, that the favourite button
 * updates both the database and Data.favorites, and that the tablature, menu and home actions
 * work. A last test checks the embed URL that PlayerActivity loads.
 */
package peldezo.fr.galagomusic.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.Fixtures;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.Lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    @Before
    public void setUp() {
        // Each test starts with empty shared lists, because the activity changes Data.favorites.
        Fixtures.reset();
    }

    /** Opens the lesson screen with the lesson parcelled, as it reaches the screen on a device. */
    private static LessonActivity open(Lesson lesson) {
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra(LessonActivity.LESSON_EXTRA, lesson).writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before the intent can be read back.
        parcel.setDataPosition(0);
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Lets a frame pass so that the views and fragments are laid out before the assertions.
        Fixtures.frame();
        return activity;
    }

    private static String loadedUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    @Test
    public void youTubeLessonShowsPlaysAndKeepsFavorite() {
        Lesson lesson = Fixtures.lesson(1, "2", "https://tabs.example/1.pdf", true);
        // The lesson is stored and added to both shared lists, so the favourite click below has a
        // row to update and an entry to remove.
        Fixtures.dao().insert(lesson);
        Data.lessons.add(lesson);
        Data.favorites.add(lesson);
        LessonActivity activity = open(lesson);

        assertEquals("Song 1", ((TextView) activity.findViewById(R.id.songName)).getText());
        assertEquals("Artist 1", ((TextView) activity.findViewById(R.id.artistName)).getText());
        assertEquals(2f, ((RatingBar) activity.findViewById(R.id.difficultyRatingBar)).getRating(), 0);
        assertEquals(R.drawable.guitar, shadowOf(((ImageView) activity.findViewById(R.id.category_img))
                .getDrawable()).getCreatedFromResId());
        // The stored URL ends with "v=video1", so the embed page uses "video1".
        assertEquals("https://www.youtube.com/embed/video1",
                loadedUrl(activity.getSupportFragmentManager().findFragmentById(R.id.youtube_view).getView()));
        assertEquals(View.GONE, activity.findViewById(R.id.dmPlayer).getVisibility());

        activity.findViewById(R.id.favorite).performClick();
        // Fixtures.dao opens a fresh session, so this reads the row back from the database instead
        // of returning the inserted instance.
        assertFalse(Fixtures.dao().load(1L).isFavorite());
        assertTrue(Data.favorites.isEmpty());

        activity.findViewById(R.id.buttonDownload).performClick();
        // The download button starts an activity whose data is the tablature URL.
        assertEquals("https://tabs.example/1.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.more);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // One second of clock time lets the drawer's opening animation run before the drawer is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what drawing a frame calls, to move the sliding drawer
        assertTrue(drawer.isDrawerVisible(activity.findViewById(R.id.navigation_drawer)));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailymotionLessonPlaysInTheDailymotionPlayer() {
        // A lesson with videoType 1, a Dailymotion id and no YouTube URL, with an empty difficulty
        // and tablature and no instrument; the test expects the level, category and download
        // sections to be hidden.
        Lesson lesson = new Lesson(5, "Blues", "Galago", "", null, null, "x2b4cde", "", 1, false);
        LessonActivity activity = open(lesson);

        View player = activity.findViewById(R.id.dmPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // autoplay=1 is the URL setVideoId builds when autoPlay is true.
        assertEquals("https://www.dailymotion.com/embed/video/x2b4cde?autoplay=1", loadedUrl(player));
        assertEquals(View.GONE, activity.findViewById(R.id.level_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.categoryView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.downloadLayout).getVisibility());
    }

    @Test
    public void playerLoadsTheVideoItWasGiven() {
        // PlayerActivity is started straight from an intent carrying the video id extra; it needs
        // no lesson and no stored data.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra(PlayerActivity.VIDEO_EXTRA, "abc123")).setup().get();
        assertEquals("https://www.youtube.com/embed/abc123",
                loadedUrl(player.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()));
    }
}
