/*
 * Builds an expandable list from Data.lessons with one group per difficulty, each time its view is
 * created; the host must be a GalagoActivity, which the adapter receives.
 */
package peldezo.fr.galagomusic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.GalagoActivity;
import peldezo.fr.galagomusic.ui.adapter.DifficultyAdapter;

/**
 * The lessons grouped by difficulty, easiest first; lessons without a difficulty are left out.
 */
public class DifficultyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TreeMap<Integer, List<Lesson>> groups = new TreeMap<Integer, List<Lesson>>();
        for (Lesson lesson : Data.lessons) {
            // Skips both null and "" difficulties.
            if (TextUtils.isEmpty(lesson.getDifficulty())) continue;
            // The difficulty must be a decimal integer. Parsing it makes the TreeMap order the
            // groups numerically, so "10" comes after "2" instead of after "1".
            Integer difficulty = Integer.valueOf(lesson.getDifficulty());
            if (!groups.containsKey(difficulty)) groups.put(difficulty, new ArrayList<Lesson>());
            groups.get(difficulty).add(lesson);
        }
        ExpandableListView list = new ExpandableListView(getActivity());
        // Example: difficulties "3", "1", "3" in Data.lessons give the groups [the "1" lesson] and
        // [both "3" lessons], each group keeping the order of the list.
        list.setAdapter(new DifficultyAdapter((GalagoActivity) getActivity(), new ArrayList<List<Lesson>>(groups.values())));
        return list;
    }
}
