/*
 * Test helpers that prepare what the app needs before a screen starts. serve points galago.ws at a
 * local HTTP server, reset clears the shared lists, and dao opens the app's database. sync and
 * frame move the background threads and the main thread forward, so that assertions see the work
 * finished.
 */
package peldezo.fr.galagomusic;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import peldezo.fr.galagomusic.dao.DaoMaster;
import peldezo.fr.galagomusic.dao.LessonDao;
import peldezo.fr.galagomusic.domain.Lesson;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a lesson web service on 127.0.0.1 reached through galago.ws, the app's database,
 * lessons, and waiting for the app's background work.
 */
public class Fixtures {

    /** Answers GET /lessons with the status and the lessons as JSON. */
    public static HttpServer serve(final int status, Lesson... lessons) throws IOException {
        // Gson leaves out the transient isNew and all static fields, so the JSON holds only what
        // the web service sends.
        final byte[] body = new Gson().toJson(Arrays.asList(lessons)).getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lessons", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property must be set before any GalagoWS is built, because GalagoWS reads the
        // endpoint only in its constructor.
        System.setProperty("galago.ws", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** A DAO on the app's database, with a session of its own. */
    public static LessonDao dao() {
        // Each call opens a new session with an empty identity scope, so load reads the row from
        // the database instead of returning an instance cached by an earlier call.
        return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "galago-db", null)
                .getWritableDatabase()).newSession().getLessonDao();
    }

    public static Lesson lesson(long id, String difficulty, String tablature, boolean favorite) {
        return new Lesson(id, "Song " + id, "Artist " + id, difficulty, "guitar",
                "https://www.youtube.com/watch?v=video" + id, null, tablature, 0, favorite);
    }

    /**
     * Empties the app's caches, and has frames wait for the clock: the splash's flip animation
     * restarts itself forever, so frames that come at once would never let the main looper idle.
     */
    public static void reset() {
        ShadowChoreographer.setPaused(true);
        Data.lessons = new ArrayList<Lesson>();
        Data.favorites = new ArrayList<Lesson>();
    }

    /**
     * Waits for the AsyncTasks started so far, then runs what they posted to the main thread, past
     * the frame that a view waiting to be drawn holds it behind.
     */
    public static void sync() throws Exception {
        FutureTask<Void> barrier = new FutureTask<Void>(() -> { }, null);
        // SERIAL_EXECUTOR runs tasks one at a time, in order, so the barrier runs only after every
        // task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(barrier);
        // Throws a TimeoutException if that work takes longer than 20 seconds.
        barrier.get(20, TimeUnit.SECONDS);
        frame();
    }

    /** Lets the clock reach the next frame, so that the views are laid out and drawn. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
