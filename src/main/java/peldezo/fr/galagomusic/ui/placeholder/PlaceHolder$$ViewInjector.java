/*
 * Binds a PlaceHolder's widget fields to views that a ButterKnife finder looks up in a source
 * object, and clears them again. inject fills all seven fields by resource id and reset sets those
 * same seven back to null, so inject can bind them again later.
 */
package peldezo.fr.galagomusic.ui.placeholder;

import android.view.View;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import peldezo.fr.galagomusic.R;

public class PlaceHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final PlaceHolder target, Object source)
  {
    // The new-item image and difficulty bar use findOptionalView, so a layout without those ids
    // leaves the fields null instead of failing.
    View view = finder.findOptionalView(source, R.id.isNew);
    target.newPict = (ImageView) view;
    view = finder.findOptionalView(source, R.id.difficultyRatingBar);
    target.difficultyBar = (RatingBar) view;
    // Each required lookup passes a field description that the finder uses in its error when the
    // id is missing.
    view = finder.findRequiredView(source, R.id.artistName, "field 'artistName'");
    target.artistName = (TextView) view;
    view = finder.findRequiredView(source, R.id.songName, "field 'songName'");
    target.songName = (TextView) view;
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = (IconTextView) view;
    view = finder.findRequiredView(source, R.id.buttonPlay, "field 'buttonPlay'");
    target.buttonPlay = (IconTextView) view;
    view = finder.findRequiredView(source, R.id.buttonDownload, "field 'buttonDownload'");
    target.buttonDownload = (IconTextView) view;
  }
  
  public static void reset(PlaceHolder target)
  {
    target.newPict = null;
    target.difficultyBar = null;
    target.artistName = null;
    target.songName = null;
    target.favorite = null;
    target.buttonPlay = null;
    target.buttonDownload = null;
  }
}
