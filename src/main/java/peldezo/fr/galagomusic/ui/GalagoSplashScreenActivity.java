/*
 * Splash screen that fetches the lesson list from the web service while a logo flips, merges it
 * into the local database and the shared Data lists, then opens MainActivity. onResume starts a
 * LoadingLessonTask and onPause cancels it. The task's background step loads the flip animations
 * and starts them, and onAnimationEnd keeps them alternating. When the fetch fails or returns
 * nothing, stored lessons are used instead. Only an empty database shows the retry view, whose
 * button starts a fresh task.
 */
package peldezo.fr.galagomusic.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.GalagoWS;
import peldezo.fr.galagomusic.domain.Lesson;

public class GalagoSplashScreenActivity extends GalagoActivity implements Animation.AnimationListener {

    private static final String TAG = GalagoSplashScreenActivity.class.getSimpleName();

    @InjectView(R.id.mediator) ImageView mediator;
    @InjectView(R.id.retryButton) Button retryButton;
    @InjectView(R.id.retryView) View retryView;

    /**
     * Stays false through the first flip-in, so the first image swap happens only after a full
     * in-out cycle.
     */
    private boolean needChange = false;
    /**
     * Which side of the logo is showing; toggled on each swap.
     */
    private boolean front = true;
    private LoadingLessonTask loadingLessonTask;
    private Animation flipin, flipout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.inject(this);
    }

    /**
     * A new task is created on every resume because an AsyncTask instance can run only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadingLessonTask = new LoadingLessonTask();
        loadingLessonTask.execute();
    }

    private void launchMainActivity(){
        startActivity(new Intent(GalagoSplashScreenActivity.this, MainActivity.class));
        finish();
    }

    /**
     * cancel(true) interrupts the background fetch; a cancelled task skips onPostExecute, so
     * MainActivity is not launched after the screen has gone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        loadingLessonTask.cancel(true);
    }

    private class LoadingLessonTask extends AsyncTask<Void, Void, Boolean> {

        private List<Lesson> lessons;
        private List<Lesson> favorites = new ArrayList<Lesson>();

        /**
         * Returns true only when the service gives a non-null, non-empty list. A RetrofitError is
         * logged and returns false, which onPostExecute treats like an empty response.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean loaded = false;

            flipin = AnimationUtils.loadAnimation(GalagoSplashScreenActivity.this, R.anim.flip_in);
            flipout = AnimationUtils.loadAnimation(GalagoSplashScreenActivity.this, R.anim.flip_out);

            flipin.setAnimationListener(GalagoSplashScreenActivity.this);
            flipout.setAnimationListener(GalagoSplashScreenActivity.this);

            // Views may only be touched on the UI thread, so the first flip is posted there from
            // the background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediator.startAnimation(flipin);
                }
            });

            GalagoWS service = new GalagoWS("https://www.lessons.example");

            try{
                lessons = service.getLessons();
            } catch(RetrofitError e){
                Log.e(TAG, e.getMessage()+e.getStackTrace().toString());
                return false;
            }

            loaded = (lessons != null && lessons.size()>0);

            return loaded;
        }

        /**
         * Runs on the UI thread, so all the database work below happens there. Example: remote ids
         * 1 and 2 against a stored id 1 whose content differs puts lesson 1 in toUpdates, while
         * lesson 2 is flagged new, cached and inserted.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if(result) {

                ArrayList<Lesson> toUpdates = new ArrayList<Lesson>();

                /*
                    New Lesson : not in the local DB
                    Lesson to Update : same id as a local lesson, but with different content
                 */

                Data.lessons = lessonDao.loadAll();
                for (Lesson updLesson : lessons) {
                    if (!Data.lessons.contains(updLesson)) { // not in DB: maybe new lesson or modification
                        boolean update = false;
                        for (Lesson lesson : Data.lessons) { // new lesson or update
                            if (updLesson.getId() == lesson.getId()) { // same id, so lesson is in DB but got modifications
                                update = true;
                            }
                        }
                        if (update) {
                            toUpdates.add(updLesson);
                        } else { // lesson is new
                            updLesson.setNew(true);
                            // Add the Lesson to the global cache
                            Data.lessons.add(updLesson);
                            try {
                                // Insert the new lesson; on failure fall back to replacing it
                                lessonDao.insert(updLesson);
                            } catch (SQLiteException e) {
                                // After a failed insert, the row with this id is replaced first.
                                // Then each cached lesson with the same id is removed from the
                                // cache, deleted and inserted again.
                                Log.e(TAG, "insert: " + e.getMessage().toString() + "\nneedupdate :" + update + "\nlesson : " + updLesson.toString());

                                lessonDao.insertOrReplace(updLesson);

                                // Iterates over a copy because the body removes items from
                                // Data.lessons, which would break an iterator over the live list.
                                for (Lesson lesson : new ArrayList<Lesson>(Data.lessons)) {
                                    if (lesson.getId() == updLesson.getId()) {
                                        // Remove from the Data cache
                                        Data.lessons.remove(lesson);
                                        try {
                                            // delete and insert again
                                            lessonDao.delete(lesson);
                                            lessonDao.insert(updLesson);
                                            if (!Data.lessons.contains(updLesson)) {
                                                Data.lessons.add(updLesson);
                                            }
                                        } catch (SQLiteException se) {
                                            // Only a failure in this second attempt is shown to
                                            // the user; the first insert error is only logged.
                                            Toast.makeText(GalagoSplashScreenActivity.this, R.string.error_database, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                            }

                        }
                    }

                }

                // Update YouTube and Tablature for lessons
                for (Lesson updLesson : toUpdates) {
                    // Each cached lesson with a matching id is deleted and reinserted with the
                    // YouTube and tablature values from toUpdates. A failure is logged and the loop
                    // moves on to the next lesson.
                    for (Lesson lesson : Data.lessons) {
                        if (updLesson.getId() == lesson.getId()) {
                            try {
                                lessonDao.delete(lesson);
                                // Only the YouTube and tablature values are copied; other changed
                                // fields of the remote lesson are not stored.
                                lesson.setYouTube(updLesson.getYouTube());
                                lesson.setTablature(updLesson.getTablature());
                                lessonDao.insert(lesson);
                            }catch (SQLiteException e) {
                                Log.e(TAG, "update: " + e.getMessage().toString());
                            }

                        }
                    }
                }
                // Favorites are rebuilt from the merged cache before MainActivity reads Data.
                checkFavorite();
                launchMainActivity();

            } else {
                // Falls back to lessons stored by an earlier run; this branch covers both a failed
                // fetch and an empty one.
                Data.lessons = lessonDao.loadAll();
                if(Data.lessons.size() > 0){
                    checkFavorite();
                    launchMainActivity();
                } else {
                    // With nothing to show, the retry view is made visible, and the logo animation
                    // is stopped and hidden below.
                    retryView.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mediator.setVisibility(View.VISIBLE);
                            mediator.startAnimation(flipin);
                            retryView.setVisibility(View.GONE);
                            // Replaces the field so that onPause cancels the task now running.
                            loadingLessonTask = new LoadingLessonTask();
                            loadingLessonTask.execute();
                        }
                    });
                    mediator.clearAnimation();
                    mediator.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Adds every favorite lesson to this task's own list and publishes that list as
         * Data.favorites; the new task made by each retry starts from an empty list.
         */
        private void checkFavorite(){
            for(Lesson lesson: Data.lessons){
                if(lesson.isFavorite()){
                    favorites.add(lesson);
                }
            }
            Data.favorites = favorites;
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Ping-pongs the two animations: the end of flipout starts flipin and sets needChange, and the
     * end of flipin may swap the image and then starts flipout. Trace: flipin ends with no swap,
     * flipout ends and sets needChange, flipin ends and shows the back, flipout ends, flipin ends
     * and shows the front.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == flipin){
            if(needChange){
                if(front){
                    mediator.setImageResource(R.drawable.galago_back);
                    front = false;
                } else {
                    mediator.setImageResource(R.drawable.galago_front);
                    front = true;
                }
            }
            mediator.clearAnimation();
            mediator.setAnimation(flipout);
            mediator.startAnimation(flipout);
        }
        if(animation == flipout){
            mediator.clearAnimation();
            mediator.setAnimation(flipin);
            mediator.startAnimation(flipin);
            needChange = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
