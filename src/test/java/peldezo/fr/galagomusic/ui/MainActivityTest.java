/*
 * Drives MainActivity under Robolectric over four lessons placed both in the DAO and in the shared
 * Data lists. It checks that the tab toggles and the pager stay in step, that lesson rows on the
 * Recent and Difficulty pages show their data, and that rows start the player, tablature, lesson,
 * donation and dialog flows. The tests read pager pages back through FragmentManager tags. They
 * take started intents one at a time from Robolectric's queue, so the order of clicks and reads
 * matters.
 */
package peldezo.fr.galagomusic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.Fixtures;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.dao.LessonDao;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.component.ToggleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ViewPager pager;

    /** Lessons 1 and 2 of difficulty 1, 3 without one, 4 of difficulty 3; 1 new, 2 without tablature. */
    @Before
    public void setUp() {
        Fixtures.reset();
        // The lessons go in with id 4 first, yet later checks expect the first Recent row and
        // Data.lessons.get(0) to be lesson 1, so they rely on the activity's own ordering and not
        // on insertion order.
        List<Lesson> lessons = Arrays.asList(Fixtures.lesson(4, "3", "https://tabs.example/4.pdf", false),
                Fixtures.lesson(1, "1", "https://tabs.example/1.pdf", false), Fixtures.lesson(2, "1", "", false),
                Fixtures.lesson(3, "", "https://tabs.example/3.pdf", false));
        Fixtures.dao().insertInTx(lessons);
        // The new flag is set only after insertInTx, so it holds on the in-memory object alone,
        // and it reaches the activity through Data.lessons.
        lessons.get(1).setNew(true);
        Data.lessons.addAll(lessons);
        // The activity is built only once Data.lessons is filled, so its pages are created from
        // these four lessons.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = (ViewPager) main.findViewById(R.id.viewPager);
        Fixtures.frame();
    }

    /**
     * Uses the tag that a FragmentPagerAdapter gives its fragments. A page that the pager has not
     * created yet has no fragment, so getView would then throw on null; tests move the pager next
     * to a distant page before reading it.
     */
    private View page(int position) {
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /**
     * Toggles are the children of tabsLayout in tab order, so position i is the toggle for pager
     * page i.
     */
    private ToggleView toggle(int position) {
        return (ToggleView) ((ViewGroup) main.findViewById(R.id.tabsLayout)).getChildAt(position);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start; it
     * gives null when nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void togglesAndPagesFollowEachOther() {
        String[] titles = {"Recent", "Difficulty", "Favorites", "Donate"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) toggle(i).findViewById(R.id.toggle_title)).getText());
        }
        assertEquals(4, pager.getAdapter().getCount());

        // Clicking a toggle must move the pager and uncheck the previous toggle, so exactly one
        // toggle stays checked.
        toggle(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(toggle(2).isChecked());
        assertFalse(toggle(0).isChecked());

        // Moving the pager directly must update the toggles as well, which checks the link in the
        // other direction.
        pager.setCurrentItem(1);
        assertTrue(toggle(1).isChecked());
        assertFalse(toggle(2).isChecked());
    }

    @Test
    public void recentRowShowsLessonAndActsOnIt() {
        ListView list = (ListView) page(0).findViewById(R.id.list);
        View row = list.getChildAt(0);
        assertEquals("Song 1", ((TextView) row.findViewById(R.id.songName)).getText());
        assertEquals("Artist 1", ((TextView) row.findViewById(R.id.artistName)).getText());
        // A difficulty of "1" shows as a rating of 1; the zero delta asks for an exact match.
        assertEquals(1f, ((RatingBar) row.findViewById(R.id.difficultyRatingBar)).getRating(), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.isNew).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.isNew).getVisibility());
        // Row 2 is lesson 3, which has no difficulty, so its rating bar is hidden rather than
        // showing zero.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.difficultyRatingBar).getVisibility());

        // With the pager on page 1, the neighbouring page 2 (Favorites) is created, so page(2) can
        // find it after the frame.
        pager.setCurrentItem(1);
        Fixtures.frame();
        // The Favorites list is taken before the click, so the count check below proves that the
        // list refreshes in place.
        ListView favorites = (ListView) page(2).findViewById(R.id.list);
        row.findViewById(R.id.favorite).performClick();
        assertTrue(Fixtures.dao().load(1L).isFavorite());
        assertEquals(Arrays.asList(Data.lessons.get(0)), Data.favorites);
        assertEquals(1, favorites.getCount());
        assertSame(Data.lessons.get(0), favorites.getItemAtPosition(0));

        row.findViewById(R.id.buttonPlay).performClick();
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // "video1" is the video id that the PlayerActivity intent carries for lesson 1.
        assertEquals("video1", play.getStringExtra(PlayerActivity.VIDEO_EXTRA));

        row.findViewById(R.id.buttonDownload).performClick();
        assertEquals("https://tabs.example/1.pdf", nextStarted().getDataString());
        // Row 1 is lesson 2, whose tablature is empty, so its download button is disabled.
        assertFalse(list.getChildAt(1).findViewById(R.id.buttonDownload).isEnabled());

        row.performClick();
        Intent lesson = nextStarted();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // assertSame needs the extra to be the very Lesson object from Data.lessons, not an equal
        // copy.
        assertSame(Data.lessons.get(0), lesson.getParcelableExtra(LessonActivity.LESSON_EXTRA));
    }

    @Test
    public void searchKeepsMatchingArtistsAndTitles() {
        ListView list = (ListView) page(0).findViewById(R.id.list);
        EditText search = (EditText) page(0).findViewById(R.id.search);
        // Upper-case input still matches "Artist 3", so the filter ignores case; the next query
        // matches on the song title instead.
        search.setText("ARTIST 3");
        assertEquals(1, list.getCount());
        assertEquals(3, ((Lesson) list.getItemAtPosition(0)).getId());
        search.setText("song 2");
        assertEquals(1, list.getCount());
        assertEquals(2, ((Lesson) list.getItemAtPosition(0)).getId());
        // Clearing the query brings back all four lessons.
        search.setText("");
        assertEquals(4, list.getCount());
    }

    @Test
    public void difficultyTabGroupsLessonsByDifficulty() {
        // The page's root view is the ExpandableListView itself.
        ExpandableListView list = (ExpandableListView) page(1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups only: difficulty 1 (lessons 1 and 2) and difficulty 3 (lesson 4); lesson 3
        // has no difficulty and falls in no group.
        assertEquals(2, adapter.getGroupCount());
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals(1f, ((RatingBar) group.findViewById(R.id.difficultyRatingBar)).getRating(), 0);
        // The label takes the plural for two lessons and the singular for one, as the next check
        // shows.
        assertEquals("2 lessons found", ((TextView) group.findViewById(R.id.difficulty_label)).getText());
        assertEquals("1 lesson found", ((TextView) adapter.getGroupView(1, false, null, list)
                .findViewById(R.id.difficulty_label)).getText());
        assertEquals(4, ((Lesson) adapter.getChild(1, 0)).getId());

        // Group 0, child 1 is lesson 2, so the play and favorite actions below must use lesson 2's
        // data.
        View child = adapter.getChildView(0, 1, false, null, list);
        assertEquals("Song 2", ((TextView) child.findViewById(R.id.songName)).getText());
        child.findViewById(R.id.buttonPlay).performClick();
        assertEquals("video2", nextStarted().getStringExtra(PlayerActivity.VIDEO_EXTRA));
        child.findViewById(R.id.favorite).performClick();
        assertTrue(Fixtures.dao().load(2L).isFavorite());
    }

    @Test
    public void donateOpensTheDonationPage() {
        // Page 3 sits beyond page 1's neighbours, so the pager must move before page(3) exists.
        pager.setCurrentItem(3);
        Fixtures.frame();
        page(3).findViewById(R.id.donate).performClick();
        Intent donate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals(main.getString(R.string.donate_url), donate.getDataString());
    }

    @Test
    public void openDialogShowsMessageAndCloses() {
        // The title is given as a string resource and resolves to the app name.
        main.openDialog(0, R.string.app_name, "A message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Galago Music", shadowOf(dialog).getTitle());
        assertEquals("A message", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The frame lets the dismissal take effect before isShowing is read.
        Fixtures.frame();
        assertFalse(dialog.isShowing());
    }
}
