/*
 * Copies the splash screen's three required views from the inflated layout into the activity's
 * fields, casting each one, and reset sets them back to null.
 */
package peldezo.fr.galagomusic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import peldezo.fr.galagomusic.R;

public class GalagoSplashScreenActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, so all three ids must
   * exist in the layout that the activity inflates.
   */
  public static void inject(ButterKnife.Finder finder, final GalagoSplashScreenActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retryView, "field 'retryView'");
    target.retryView = view;
    view = finder.findRequiredView(source, R.id.retryButton, "field 'retryButton'");
    target.retryButton = (Button) view;
    view = finder.findRequiredView(source, R.id.mediator, "field 'mediator'");
    target.mediator = (ImageView) view;
  }

  public static void reset(GalagoSplashScreenActivity target) {
    target.retryView = null;
    target.retryButton = null;
    target.mediator = null;
  }
}
