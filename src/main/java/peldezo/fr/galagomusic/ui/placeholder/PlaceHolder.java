/*
 * Holds the widgets of one song row and changes or restores how they look. The constructor binds
 * the annotated fields from the given view through ButterKnife and keeps the context for color
 * lookups. reset restores the default colors and enabled buttons, and setFavorite keeps the heart
 * color and statePressed in step.
 */
package peldezo.fr.galagomusic.ui.placeholder;

import android.content.Context;
import android.view.View;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import peldezo.fr.galagomusic.R;

public class PlaceHolder {

	@Optional
	@InjectView(R.id.isNew)
	public ImageView newPict;
	@Optional
	@InjectView(R.id.difficultyRatingBar)
	public RatingBar difficultyBar;
	@InjectView(R.id.artistName)
	public TextView artistName;
	@InjectView(R.id.songName)
	public TextView songName;
	@InjectView(R.id.favorite)
	public IconTextView favorite;
	@InjectView(R.id.buttonPlay)
	public IconTextView buttonPlay;
	@InjectView(R.id.buttonDownload)
	public IconTextView buttonDownload;
	/**
	 * Within this class, only setFavorite writes this, copying the last value it was given.
	 */
	public boolean statePressed;
	private Context mContext;

	public PlaceHolder(View view, Context context) {
		ButterKnife.inject(this, view);
		mContext = context;
	}
	
	public void reset(){
		setFavorite(false);
		// newPict is optional, so it may be null when the layout lacks that view.
		if (newPict != null)
			newPict.setVisibility(View.GONE);
		buttonDownload.setEnabled(true);
		buttonDownload.setTextColor(mContext.getResources().getColor(R.color.green));
		buttonPlay.setEnabled(true);
		buttonPlay.setTextColor(mContext.getResources().getColor(R.color.red));
	}

	public void setFavorite(boolean value) {
		// For example, true gives red and false gives heart_transparent.
		favorite
				.setTextColor(mContext.getResources().getColor((value) ? R.color.red : R.color.heart_transparent));
		statePressed = value;
	}
}
