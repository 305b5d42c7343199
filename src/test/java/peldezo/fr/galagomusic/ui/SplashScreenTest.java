/*
 * Tests the splash screen's sync against a local HTTP server from Fixtures.serve, starting each
 * time from an empty database. launch builds the activity and waits through Fixtures.sync, and the
 * tests then check that MainActivity is started, the database and Data lists, or the retry view.
 * Every test must assign server, because tearDown stops it without a null check.
 */
package peldezo.fr.galagomusic.ui;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.Fixtures;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.dao.LessonDao;
import peldezo.fr.galagomusic.domain.Lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private HttpServer server;

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private GalagoSplashScreenActivity launch() throws Exception {
        // setup runs the whole activity lifecycle, which starts the sync; Fixtures.sync is then
        // called so results are in place before any assertion.
        GalagoSplashScreenActivity splash = Robolectric.buildActivity(GalagoSplashScreenActivity.class).setup().get();
        Fixtures.sync();
        return splash;
    }

    private static void assertMainStarted(GalagoSplashScreenActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows that the splash closed itself after handing over to MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void syncStoresNewLessonsAndUpdatesChangedOnes() throws Exception {
        LessonDao dao = Fixtures.dao();
        dao.insert(Fixtures.lesson(1, "1", "", false));
        dao.insert(Fixtures.lesson(2, "2", "", true));
        // Same lesson 2 but not a favorite and with a new link, to check which fields the server
        // may overwrite.
        Lesson newLink = Fixtures.lesson(2, "2", "", false);
        newLink.setYouTube("https://www.youtube.com/watch?v=changed");
        server = Fixtures.serve(200, Fixtures.lesson(1, "1", "https://tabs.example/1.pdf", false), newLink,
                Fixtures.lesson(3, "3", "", false));

        GalagoSplashScreenActivity splash = launch();

        assertMainStarted(splash);
        assertEquals(3, Data.lessons.size());
        for (Lesson lesson : Arrays.asList(Data.lessons.get(0), Fixtures.dao().load(1L))) {
            assertEquals("https://tabs.example/1.pdf", lesson.getTablature());
        }
        for (Lesson lesson : Arrays.asList(Data.lessons.get(1), Fixtures.dao().load(2L))) {
            // The stored video id is the v parameter taken from the watch URL, so
            // "...watch?v=changed" gives "changed".
            assertEquals("changed", lesson.getYouTubeVideo());
            // The server sent lesson 2 as not a favorite, yet it stays a favorite, so sync keeps
            // the local favorite flag.
            assertTrue(lesson.isFavorite());
        }
        // Only lesson 3, absent from the database before sync, is marked new.
        assertTrue(Data.lessons.get(2).isNew());
        assertFalse(Data.lessons.get(0).isNew());
        // Three rows show that known ids were updated in place rather than inserted again.
        assertEquals(3, Fixtures.dao().count());
        assertEquals(Arrays.asList(Data.lessons.get(1)), Data.favorites);
    }

    @Test
    public void offlineStartUsesStoredLessons() throws Exception {
        Fixtures.dao().insert(Fixtures.lesson(1, "1", "", true));
        server = Fixtures.serve(500);

        GalagoSplashScreenActivity splash = launch();

        assertMainStarted(splash);
        assertEquals(1, Data.lessons.size());
        // The one stored lesson is a favorite, so both lists hold exactly that lesson.
        assertEquals(Data.lessons, Data.favorites);
    }

    @Test
    public void offlineWithEmptyDatabaseShowsRetryViewAndRetryLoadsAgain() throws Exception {
        server = Fixtures.serve(500);
        GalagoSplashScreenActivity splash = launch();
        View retryView = splash.findViewById(R.id.retryView);
        assertEquals(View.VISIBLE, retryView.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.mediator).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The failing server is stopped here because tearDown stops only the server held at the
        // end of the test.
        server.stop(0);
        server = Fixtures.serve(200, Fixtures.lesson(1, "1", "", false));
        splash.findViewById(R.id.retryButton).performClick();
        // The retry view hides as soon as retry is clicked, before the new sync has finished.
        assertEquals(View.GONE, retryView.getVisibility());
        Fixtures.sync();
        assertMainStarted(splash);
        assertEquals(1, Fixtures.dao().count());
    }
}
