/*
 * Reuses the searchable list of RecentFragment, supplying Data.favorites in place of the full
 * lesson list.
 */
package peldezo.fr.galagomusic.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.domain.Lesson;

/**
 * The favourite lessons. The empty filter makes the adapter show Data.favorites itself, so the
 * favourites toggled on other tabs appear.
 */
public class FavoriteFragment extends RecentFragment {

    @Override
    protected List<Lesson> getLessons() {
        // The superclass's onCreateView calls this to get its list, so the adapter it builds is
        // backed by Data.favorites.
        return Data.favorites;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, because that is where adapter is assigned.
        adapter.getFilter().filter(null);
        return view;
    }
}
