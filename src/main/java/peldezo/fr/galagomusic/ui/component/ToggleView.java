/*
 * A checkable tab item built from an inflated layout. setChecked is the one place that sets its
 * colours, and both the constructor and toggle go through it.
 */
package peldezo.fr.galagomusic.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import peldezo.fr.galagomusic.R;

/**
 * A tab of the toggle row: its title, and its icon when resIcon is not 0. A layout of 0 uses
 * R.layout.toggle_view; a custom one holds the same ids. Checked, it shows white on gala red.
 */
public class ToggleView extends LinearLayout implements Checkable {

    private TextView mTitle;
    private boolean mChecked;

    public ToggleView(Context context, CharSequence title, int resIcon, int layout) {
        super(context);
        // The view itself is the parent, so the root views of the layout become its children.
        LayoutInflater.from(context).inflate(layout == 0 ? R.layout.toggle_view : layout, this);
        // mTitle must be set before the setChecked call below, which colours it.
        mTitle = (TextView) findViewById(R.id.toggle_title);
        mTitle.setText(title);
        // With resIcon 0, the icon view keeps whatever the layout gives it.
        if (resIcon != 0) ((ImageView) findViewById(R.id.toggle_icon)).setImageResource(resIcon);
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // When unchecked the colours swap, giving gala red text on white.
        setBackgroundColor(getResources().getColor(checked ? R.color.gala_red : R.color.white));
        mTitle.setTextColor(getResources().getColor(checked ? R.color.white : R.color.gala_red));
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
