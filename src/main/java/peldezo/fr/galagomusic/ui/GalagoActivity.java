/*
 * Base activity that the app's screens extend. onCreate opens the lesson database through the
 * generated DAO classes and records two orientation flags. Subclasses read lessonDao and those
 * flags after calling super.onCreate. They save edits through update, signal registered observers
 * with notifyDataChanged, and start the player, lesson or browser screens through intents.
 * onDestroy closes the open helper, so the database handles are usable only between onCreate and
 * onDestroy.
 */
package peldezo.fr.galagomusic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.dao.DaoMaster;
import peldezo.fr.galagomusic.dao.DaoSession;
import peldezo.fr.galagomusic.dao.LessonDao;
import peldezo.fr.galagomusic.domain.Lesson;

public class GalagoActivity extends ActionBarActivity {

    /**
     * Database chain built in onCreate in this order: the helper opens the writable database,
     * which backs the master, which creates the session that hands out lessonDao.
     */
    protected DaoMaster.DevOpenHelper helper;
    protected SQLiteDatabase db;
    protected DaoMaster daoMaster;
    protected DaoSession daoSession;
    protected LessonDao lessonDao;

    /**
     * Listeners that notifyDataChanged calls; callers add to the list that getObservers returns.
     */
    protected ArrayList<DataSetObserver> observers;

    protected boolean isPortrait;
    protected boolean landscapeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new DaoMaster.DevOpenHelper(this, "galago-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        lessonDao = daoSession.getLessonDao();
        observers = new ArrayList<DataSetObserver>();

        // Read from a boolean resource, so its value can differ per resource qualifier;
        // MainActivity uses it to lock the screen to portrait.
        isPortrait = getResources().getBoolean(R.bool.force_portrait);

        // Any orientation other than landscape, including an undefined one, leaves landscapeMode
        // false.
        switch (getResources().getConfiguration().orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                landscapeMode = true;
                break;
            default:
                landscapeMode = false;
        }
    }

    public ArrayList<DataSetObserver> getObservers(){
        return observers;
    }

    /**
     * Writes the lesson's current fields to its existing row; in-memory lists such as Data are not
     * touched here.
     */
    public void update(Lesson lesson){
        lessonDao.update(lesson);
    }

    /**
     * Builds a cancelable dialog whose single neutral close button dismisses it.
     */
    public void openDialog(int icon, int title, String message){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setNeutralButton(R.string.close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    protected void setCustomTitle(){
        setCustomTitle(null);
    }

    /**
     * Replaces the action bar title with the inflated titleview layout; a null title falls back to
     * the activity's own title.
     */
    protected void setCustomTitle(String title){
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.titleview, null);
        ((TextView) v.findViewById(R.id.title)).setText(title==null ? getTitle() : title);
        getSupportActionBar().setCustomView(v);
    }

    protected void setCustomTitle(int resId){
        setCustomTitle(getString(resId));
    }

    /**
     * Calls onChanged on each observer in list order, reading the field directly rather than
     * through getObservers.
     */
    protected void notifyDataChanged(){
        for (int i=0; i<observers.size(); i++){
            DataSetObserver observer = observers.get(i);
            observer.onChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper after super.onDestroy releases the database opened in onCreate.
        helper.close();
    }

    public void playOnYoutube(Lesson l){
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra(PlayerActivity.VIDEO_EXTRA, l.getYouTubeVideo());
        startActivity(intent);
    }

    public void playLesson(Lesson l){
        Intent intent = new Intent(this, LessonActivity.class);
        intent.putExtra(LessonActivity.LESSON_EXTRA, l);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; if no app can view it,
     * startActivity throws ActivityNotFoundException.
     */
    public void downloadTab(String tabUrl) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(tabUrl));
        startActivity(viewIntent);
    }
}
