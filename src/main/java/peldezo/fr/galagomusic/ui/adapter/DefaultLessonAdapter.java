/*
 * Shows lessons sorted with Lesson.BY_ID, one recycled cell per lesson with its title, artist,
 * favorite heart, new marker, play and download buttons, and difficulty rating. getView keeps a
 * PlaceHolder in each cell's tag, so a reused cell is reset and then refilled. A heart click flips
 * the lesson's favorite flag, adds the lesson to Data.favorites or removes it, passes the lesson
 * to the activity through updateFavorite, and refreshes the list.
 */
package peldezo.fr.galagomusic.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import peldezo.fr.galagomusic.Data;
import peldezo.fr.galagomusic.R;
import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.GalagoActivity;
import peldezo.fr.galagomusic.ui.placeholder.PlaceHolder;

public class DefaultLessonAdapter extends LessonAdapter {

    public DefaultLessonAdapter(GalagoActivity a, List<Lesson> l) {
        super(a, l, Lesson.BY_ID);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position indexes the filtered list from LessonAdapter, so it counts only the rows
        // currently shown.
        final Lesson l = getItem(position);
        PlaceHolder holder;

        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.cell_lesson, parent, false);
            holder = new PlaceHolder(convertView, mActivity);
            convertView.setTag(holder);
        }else{
            holder = (PlaceHolder) convertView.getTag();
            // The steps below only show the new marker and only disable buttons, never the
            // reverse, so a reused cell relies on reset to clear the previous lesson's state.
            holder.reset();
        }

        holder.songName.setText(l.getTitle());
        holder.artistName.setText(l.getArtist());
        holder.setFavorite(l.isFavorite());

        final PlaceHolder finalHolder = holder;
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is chosen from the state before the flip. An unpressed heart turns
                // red, statePressed becomes true, and the lesson becomes a favorite.
                finalHolder.favorite.setTextColor(mActivity.getResources().getColor((finalHolder.statePressed)?R.color.heart_transparent:R.color.red));
                finalHolder.statePressed = ! finalHolder.statePressed;
                l.setFavorite(finalHolder.statePressed);
                if(l.isFavorite()){
                    Data.favorites.add(l);
                }else{
                    Data.favorites.remove(l);
                }
                updateFavorite(l);
                // LessonAdapter's override also calls onChanged on the other observers in the
                // shared list.
                notifyDataSetChanged();
            }
        });
        if(l.isNew()) holder.newPict.setVisibility(View.VISIBLE);
        // Play is disabled and greyed out for lessons whose video type is 1.
        if(l.getVideoType() == 1)
        {
            holder.buttonPlay.setEnabled(false);
            holder.buttonPlay.setTextColor(mActivity.getResources().getColor(R.color.grey_light));
        }
        holder.buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.playOnYoutube(l);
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
                mActivity.downloadTab(l.getTablature());
            }
        });
        // A null or empty difficulty hides the bar. Otherwise the text is parsed as a float, so
        // "3" shows 3.0 stars.
        if(l.getDifficulty() == null || l.getDifficulty().length() == 0){
            holder.difficultyBar.setVisibility(View.GONE);
        }else{
            holder.difficultyBar.setRating(Float.valueOf(l.getDifficulty()));
            holder.difficultyBar.setVisibility(View.VISIBLE);
        }

        // A click anywhere else on the row opens the lesson through the activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.playLesson(l);
            }
        });
        return convertView;
    }
}
