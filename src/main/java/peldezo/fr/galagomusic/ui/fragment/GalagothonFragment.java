/*
 * Shows a fixed layout whose donate button opens a URL taken from string resources, through the
 * host's downloadTab.
 */
package peldezo.fr.galagomusic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.ui.GalagoActivity;

/**
 * The Galagothon, with a button that opens its donation page.
 */
public class GalagothonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_galagothon, container, false);
        view.findViewById(R.id.donate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalagoActivity) getActivity()).downloadTab(getString(R.string.donate_url));
            }
        });
        return view;
    }
}
