/*
 * A WebView that plays a Dailymotion video by loading the embed URL for its id, with JavaScript
 * turned on for the embed page.
 */
package peldezo.fr.galagomusic.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Plays a Dailymotion video through its embed page.
 */
public class DMWebVideoView extends WebView {

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setVideoId(String id, boolean autoPlay) {
        loadUrl("https://www.dailymotion.com/embed/video/" + id + "?autoplay=" + (autoPlay ? 1 : 0));
    }

    /**
     * Stops the video before the activity goes back.
     */
    public void handleBackPress(Activity activity) {
        // Replacing the page unloads the embed player, which ends playback.
        loadUrl("about:blank");
    }
}
