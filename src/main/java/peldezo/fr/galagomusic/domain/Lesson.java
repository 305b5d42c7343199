/*
 * Holds one lesson as it is stored in LESSON, decoded from the web service and passed between
 * screens in a Parcel. Equality and the hash cover only the fields the web service provides, so a
 * lesson that is fetched again can be matched with its stored copy. A few helpers derive values
 * for the screens: the YouTube video id, whether a tablature exists, and the instrument's
 * drawable.
 */
package peldezo.fr.galagomusic.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;

import peldezo.fr.galagomusic.R;

/**
 * Entity mapped to table LESSON. isNew is not persisted: the splash screen sets it on lessons
 * first seen in a sync.
 */
public class Lesson implements Parcelable {

    private long id;
    private String title;
    private String artist;
    private String difficulty;
    private String instrument;
    private String youTube;
    private String dailyMotion;
    private String tablature;
    private int videoType;
    private boolean favorite;

    /**
     * transient keeps Gson from writing or reading it, and neither LessonDao nor the Parcel code
     * carries it, so a lesson sent to another screen arrives with isNew false.
     */
    private transient boolean isNew;

    public static final Comparator<Lesson> BY_ID = new Comparator<Lesson>() {
        @Override
        public int compare(Lesson l1, Lesson l2) {
            // Compares explicitly instead of subtracting, because casting the long difference to
            // an int could give the wrong sign; ids 1 and 2 give -1.
            return l1.id < l2.id ? -1 : (l1.id == l2.id ? 0 : 1);
        }
    };

    public Lesson() {
    }

    public Lesson(long id, String title, String artist, String difficulty, String instrument, String youTube, String dailyMotion, String tablature, int videoType, boolean favorite) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.difficulty = difficulty;
        this.instrument = instrument;
        this.youTube = youTube;
        this.dailyMotion = dailyMotion;
        this.tablature = tablature;
        this.videoType = videoType;
        this.favorite = favorite;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getYouTube() {
        return youTube;
    }

    public void setYouTube(String youTube) {
        this.youTube = youTube;
    }

    public String getDailyMotion() {
        return dailyMotion;
    }

    public void setDailyMotion(String dailyMotion) {
        this.dailyMotion = dailyMotion;
    }

    public String getTablature() {
        return tablature;
    }

    public void setTablature(String tablature) {
        this.tablature = tablature;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The video id, after "v=" in the YouTube URL.
     */
    public String getYouTubeVideo() {
        return youTube.substring(youTube.indexOf("v=") + 2);
    }

    public boolean hasTab() {
        // False for a null or empty tablature; true for anything else, even a string of spaces.
        return !TextUtils.isEmpty(tablature);
    }

    /**
     * 0 when the instrument has no image.
     */
    public int getInstrumentImgRes() {
        // Matches are exact and case-sensitive, so "Guitar" gets 0.
        if ("guitar".equals(instrument)) return R.drawable.guitar;
        if ("bass".equals(instrument)) return R.drawable.bass;
        return 0;
    }

    /**
     * Compares what the web service sends; favorite and isNew are left out.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Lesson)) return false;
        Lesson l = (Lesson) o;
        // TextUtils.equals treats two nulls as equal, so two lessons that both lack a Dailymotion
        // id still match.
        return id == l.id && videoType == l.videoType
                && TextUtils.equals(title, l.title) && TextUtils.equals(artist, l.artist)
                && TextUtils.equals(difficulty, l.difficulty) && TextUtils.equals(instrument, l.instrument)
                && TextUtils.equals(youTube, l.youTube) && TextUtils.equals(dailyMotion, l.dailyMotion)
                && TextUtils.equals(tablature, l.tablature);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal lessons hash alike in sets and
        // maps.
        return Arrays.hashCode(new Object[]{id, title, artist, difficulty, instrument, youTube, dailyMotion, tablature, videoType});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // The seven strings travel as one array in this order, and createFromParcel reads s[0] to
        // s[6] in the same order.
        dest.writeStringArray(new String[]{title, artist, difficulty, instrument, youTube, dailyMotion, tablature});
        dest.writeInt(videoType);
        // Written as 1 or 0; any other value would read back as false.
        dest.writeInt(favorite ? 1 : 0);
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            long id = in.readLong();
            String[] s = in.createStringArray();
            // Java evaluates arguments left to right, so the first readInt is videoType and the
            // second is the favourite flag, matching the order they were written.
            return new Lesson(id, s[0], s[1], s[2], s[3], s[4], s[5], s[6], in.readInt(), in.readInt() == 1);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
