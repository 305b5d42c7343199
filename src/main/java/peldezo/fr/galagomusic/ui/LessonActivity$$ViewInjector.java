/*
 * Binds LessonActivity's view fields from the inflated layout and clears them in reset. Ten views
 * are looked up with findRequiredView and cast to their field types. The drawer layout and
 * navigation drawer are looked up with findOptionalView, so those two fields are null when the
 * layout lacks them.
 */
package peldezo.fr.galagomusic.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.ui.component.DMWebVideoView;

public class LessonActivity$$ViewInjector {
  /**
   * A missing required id fails with the quoted field name, and a view of the wrong type fails on
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final LessonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artistName, "field 'artistName'");
    target.artistName = (TextView) view;
    view = finder.findRequiredView(source, R.id.songName, "field 'songName'");
    target.songName = (TextView) view;
    view = finder.findRequiredView(source, R.id.difficultyRatingBar, "field 'difficultyBar'");
    target.difficultyBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = (IconTextView) view;
    // level_layout and categoryView are kept as plain Views because the activity only changes
    // their visibility.
    view = finder.findRequiredView(source, R.id.level_layout, "field 'mLevelLayout'");
    target.mLevelLayout = view;
    view = finder.findRequiredView(source, R.id.category_img, "field 'mInstrument'");
    target.mInstrument = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dmPlayer, "field 'dmPlayerView'");
    target.dmPlayerView = (DMWebVideoView) view;
    view = finder.findRequiredView(source, R.id.categoryView, "field 'categoryView'");
    target.categoryView = view;
    view = finder.findRequiredView(source, R.id.buttonDownload, "field 'download'");
    target.download = (Button) view;
    view = finder.findRequiredView(source, R.id.downloadLayout, "field 'downloadView'");
    target.downloadView = view;
    view = finder.findOptionalView(source, R.id.drawer_layout);
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findOptionalView(source, R.id.navigation_drawer);
    target.info_panel = view;
  }

  /**
   * Sets all twelve bound fields back to null, including the two optional ones.
   */
  public static void reset(LessonActivity target) {
    target.artistName = null;
    target.songName = null;
    target.difficultyBar = null;
    target.favorite = null;
    target.mLevelLayout = null;
    target.mInstrument = null;
    target.dmPlayerView = null;
    target.categoryView = null;
    target.download = null;
    target.downloadView = null;
    target.mDrawerLayout = null;
    target.info_panel = null;
  }
}
