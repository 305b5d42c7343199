/*
 * Serves as the base for lesson list adapters. It sorts the supplied list in place with the given
 * comparator and keeps it as the full list, plus a filtered list that getCount, getItem and
 * getItemId read. The filter keeps lessons whose artist or title contains the query, ignoring
 * case; a null or empty query restores the full list. Each registered observer is also added to
 * the activity's shared list. After the normal notification, the notify methods call every other
 * non-null observer in that shared list, so other adapters' views refresh too.
 */
package peldezo.fr.galagomusic.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.Filter;

import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import peldezo.fr.galagomusic.domain.Lesson;
import peldezo.fr.galagomusic.ui.GalagoActivity;

public abstract class LessonAdapter extends ArrayAdapter<Lesson> {

    protected List<Lesson> lessons;
    protected List<Lesson> filteredlessons;
    protected LayoutInflater mLayoutInflater;
    protected GalagoActivity mActivity;
    protected Filter mFilter;
    protected ArrayList<DataSetObserver> observers;
    /**
     * This field holds only the most recently registered observer, which notify skips because the
     * base notification already reached it.
     */
    protected DataSetObserver myObserver;

    public LessonAdapter(GalagoActivity a, List<Lesson> l, Comparator sortMethod){
        // A null list becomes an empty list; a non-null list is the caller's own object and is
        // sorted in place.
        lessons = (l != null) ? l : new ArrayList<Lesson>();
        mLayoutInflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        observers = a.getObservers();
        mFilter = new LessonFilter();
        mActivity = a;
        Collections.sort(lessons, sortMethod);
        // The filtered list starts as a copy, so setting it does not alter lessons.
        filteredlessons = new ArrayList<Lesson>(lessons);
    }

    @Override
    public int getCount() {
        return filteredlessons.size();
    }

    @Override
    public Lesson getItem(int position) {
        return filteredlessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the lesson itself, so it stays the same when filtering moves the
        // lesson to another position.
        return filteredlessons.get(position).getId();
    }

    protected void updateFavorite(Lesson l){
        mActivity.update(l);
    }

    public Filter getFilter() {
        return mFilter;
    }

    private class LessonFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased to match the lowercased artist and title. For example, "Ro"
            // becomes "ro" and matches the title "Rock Lesson".
            final String value = (constraint == null) ? null : constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(value != null && value.length() > 0){
                List<Lesson> filtered = new ArrayList<Lesson>(lessons.size());
                for(Lesson l : lessons){
                    if (l.getArtist().toLowerCase().contains(value) || l.getTitle().toLowerCase().contains(value)){
                        filtered.add(l);
                    }
                }
                result.count = filtered.size();
                result.values = filtered;
            }
            else{
                synchronized(this){
                    // With no query, the full list object itself is returned, so after publishing,
                    // filteredlessons and lessons are the same list.
                    result.values = lessons;
                    result.count = lessons.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter publishes results on the UI thread, so the list swap and the refresh happen
            // there.
            filteredlessons = (ArrayList<Lesson>)results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){
        super.registerDataSetObserver(observer);
        myObserver = observer;
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        myObserver = null;
        observers.remove(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        DataSetObserver observer;
        for(int i=0; i < observers.size(); i++){
            observer = observers.get(i);
            // The observer already notified by the base call, and any null entry, are skipped so
            // that no observer is called twice.
            if ( observer != myObserver && observer != null)observer.onChanged();
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        DataSetObserver observer;
        for(int i=0; i < observers.size(); i++){
            observer = observers.get(i);

            // The same skip rule applies here as in notifyDataSetChanged.
            if ( observer != myObserver && observer != null)observer.onInvalidated();
        }
    }

}
