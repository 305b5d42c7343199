/*
 * Lists lessons through a LessonAdapter and refilters it with the search field's whole text on
 * every edit. Subclasses choose the list by overriding getLessons, which onCreateView calls once,
 * when it builds the adapter.
 */
package peldezo.fr.galagomusic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.GalagoActivity;
import peldezo.fr.galagomusic.ui.adapter.DefaultLessonAdapter;
import peldezo.fr.galagomusic.ui.adapter.LessonAdapter;

/**
 * The lessons under a search field that filters them by artist or title.
 */
public class RecentFragment extends Fragment {

    /**
     * Null until onCreateView runs; subclasses use it only after calling super.onCreateView.
     */
    protected LessonAdapter adapter;

    protected List<Lesson> getLessons() {
        return Data.lessons;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, container, false);
        // The host must be a GalagoActivity, which the adapter receives.
        adapter = new DefaultLessonAdapter((GalagoActivity) getActivity(), getLessons());
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        ((EditText) view.findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's full current text, not just the typed characters, so each
                // keystroke replaces the previous filter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Shows the changes made on the lesson screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume in the fragment lifecycle, so adapter is set here.
        // Refreshing picks up changes made in place on the shared lists.
        adapter.notifyDataSetChanged();
    }
}
