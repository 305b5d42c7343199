/*
 * Shows lessons in an expandable list, one group per inner list. Each group header shows a rating
 * taken from the group's first lesson and a count of the group's lessons. Children are lesson
 * cells with a favorite heart and play and download buttons. Observers registered here are also
 * added to the activity's observer list. Play and download use this class's own helpers, which
 * start PlayerActivity with the lesson's YouTube video extra or open the tablature URL with
 * ACTION_VIEW.
 */
package peldezo.fr.galagomusic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.GalagoActivity;
import peldezo.fr.galagomusic.ui.PlayerActivity;
import peldezo.fr.galagomusic.ui.placeholder.PlaceHolder;

public class DifficultyAdapter extends BaseExpandableListAdapter {

	/**
	 * getGroupView reads element 0 of each inner list, so every group shown must hold at least one
	 * lesson.
	 */
	private List<List<Lesson>> groups;
	private Context mContext;
    private GalagoActivity mActivity;
	private LayoutInflater inflater;
	/**
	 * The list comes from the activity and is added to as observers register here.
	 */
	private ArrayList<DataSetObserver> observers;

	public DifficultyAdapter(GalagoActivity act, List<List<Lesson>> m) {
		groups = m;
        mActivity = act;
        // The application context is used for strings, colours and the player intent; it is not an
        // activity, which is why playLesson adds FLAG_ACTIVITY_NEW_TASK.
        mContext = mActivity.getApplicationContext();
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		observers = act.getObservers();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public List<Lesson> getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Lesson getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int nGroupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The header is inflated fresh on each call; convertView is not reused.
		View difficultyView = inflater.inflate(R.layout.difficulty_cell, parent,false);
		int count = getChildrenCount(nGroupPosition);
		RatingBar difficulty = (RatingBar) difficultyView.findViewById(R.id.difficultyRatingBar);
		// The first lesson's difficulty text is parsed as an integer, so "4" shows four stars.
		difficulty.setRating(Integer.valueOf(groups.get(nGroupPosition).get(0).getDifficulty()));
		TextView tv = (TextView) difficultyView.findViewById(R.id.difficulty_label);
		// A count of 1 uses the singular string; any other count is formatted into the plural
		// string, for example 5.
		tv.setText(count == 1 ? mContext.getString(R.string.found1lesson) :  mContext.getString(R.string.foundlessons, count));
		return difficultyView;
	}

	@Override
	public View getChildView(int nGroupPosition, int nChildPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final Lesson l = groups.get(nGroupPosition).get(nChildPosition);
		PlaceHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_difficulty_lesson, parent, false);
            holder = new PlaceHolder(convertView, mContext);
			convertView.setTag(holder);
		}else{
            holder = (PlaceHolder) convertView.getTag();
            // Reset runs before refilling because the steps below only disable buttons, never
            // re-enable them.
            holder.reset();
        }

		holder.songName.setText(l.getTitle());
		holder.artistName.setText(l.getArtist());
		holder.setFavorite(l.isFavorite());
        final PlaceHolder finalHolder = holder;
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new colour comes from the state before the flip. Here only the lesson and
                // the activity are updated, and Data.favorites is not touched.
                finalHolder.favorite.setTextColor(mContext.getResources().getColor((finalHolder.statePressed)?R.color.heart_transparent:R.color.red));
                finalHolder.statePressed = ! finalHolder.statePressed;
                l.setFavorite(finalHolder.statePressed);
                mActivity.update(l);
                notifyDataSetChanged();
            }
        });
		if(l.getVideoType() == 1)
		{
			holder.buttonPlay.setEnabled(false);
			holder.buttonPlay.setTextColor(mActivity.getResources().getColor(R.color.grey_light));
		}
		holder.buttonPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The play button goes through this adapter's own playLesson, which starts
				// PlayerActivity directly.
				playLesson(l);
			}
		});
		if(!l.hasTab())
		{
			holder.buttonDownload.setEnabled(false);
			holder.buttonDownload.setTextColor(mActivity.getResources().getColor(R.color.grey_light));
		}
		holder.buttonDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadTab(l.getTablature());
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row click goes to the activity's playLesson rather than the local helper.
				mActivity.playLesson(l);
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// The observer goes into both the base adapter's set and the activity's list, and
		// unregister removes it from both.
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		observers.remove(observer);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	protected void playLesson(Lesson l){
		Intent lessonIntent = new Intent(mContext, PlayerActivity.class);
		lessonIntent.putExtra(PlayerActivity.VIDEO_EXTRA, l.getYouTubeVideo());
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
		// context.
		lessonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(lessonIntent);
	}

	protected void downloadTab(String url){
		// The URL is parsed as given, and the view intent is started from the activity.
		Intent tab = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mActivity.startActivity(tab);		
	}

}
