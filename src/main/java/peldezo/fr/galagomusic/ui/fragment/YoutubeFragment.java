/*
 * Creates a WebView that shows the YouTube embed page for the video id held in the fragment's
 * arguments.
 */
package peldezo.fr.galagomusic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Plays a YouTube video through its embed page.
 */
public class YoutubeFragment extends Fragment {

    private static final String VIDEO_ID = "videoId";

    public static YoutubeFragment newInstance(String videoId) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_ID, videoId);
        // Keeping the id in the arguments instead of a field lets it survive when the framework
        // recreates the fragment through the no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getArguments().getString(VIDEO_ID));
        return webView;
    }
}
