/*
 * Maps Lesson objects to rows of the LESSON table for greenDAO. The static methods create and drop
 * the table, bindValues writes an entity into an insert or update statement, the readEntity
 * methods rebuild one from a cursor row, and the key methods use the id held in _id. Column
 * positions are fixed: cursor offsets 0 to 9 and statement indexes 1 to 10 follow the order of
 * Properties, so a new column has to be added in all of these places together.
 */
package peldezo.fr.galagomusic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import peldezo.fr.galagomusic.domain.Lesson;

/**
 * DAO for table LESSON.
 */
public class LessonDao extends AbstractDao<Lesson, Long> {

    public static final String TABLENAME = "LESSON";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; it maps to _id, declared INTEGER PRIMARY KEY, so SQLite uses it
         * as the row id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(2, String.class, "artist", false, "ARTIST");
        public final static Property Difficulty = new Property(3, String.class, "difficulty", false, "DIFFICULTY");
        public final static Property Instrument = new Property(4, String.class, "instrument", false, "INSTRUMENT");
        public final static Property YouTube = new Property(5, String.class, "youTube", false, "YOU_TUBE");
        public final static Property DailyMotion = new Property(6, String.class, "dailyMotion", false, "DAILY_MOTION");
        public final static Property Tablature = new Property(7, String.class, "tablature", false, "TABLATURE");
        public final static Property VideoType = new Property(8, int.class, "videoType", false, "VIDEO_TYPE");
        /**
         * Stored as an INTEGER column holding 1 or 0.
         */
        public final static Property Favorite = new Property(9, boolean.class, "favorite", false, "FAVORITE");
    }

    public LessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as DevOpenHelper.onCreate passes it, the statement fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LESSON' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'ARTIST' TEXT," + // 2: artist
                "'DIFFICULTY' TEXT," + // 3: difficulty
                "'INSTRUMENT' TEXT," + // 4: instrument
                "'YOU_TUBE' TEXT," + // 5: youTube
                "'DAILY_MOTION' TEXT," + // 6: dailyMotion
                "'TABLATURE' TEXT," + // 7: tablature
                "'VIDEO_TYPE' INTEGER NOT NULL ," + // 8: videoType
                "'FAVORITE' INTEGER NOT NULL );"); // 9: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LESSON'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Lesson entity) {
        // Clearing first matters because null strings are skipped below: an index left unbound is
        // written as NULL instead of keeping a value from the statement's previous use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String[] texts = {entity.getTitle(), entity.getArtist(), entity.getDifficulty(), entity.getInstrument(),
                entity.getYouTube(), entity.getDailyMotion(), entity.getTablature()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Statement indexes are 1-based and the id takes 1, so texts[i] goes to i + 2:
                // title at 2, tablature at 8.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(9, entity.getVideoType());
        // A favourite lesson binds 1 and any other binds 0; readEntity turns every non-zero value
        // back into true.
        stmt.bindLong(10, entity.isFavorite() ? 1L : 0L);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected Lesson readEntity(Cursor cursor, int offset) {
        Lesson entity = new Lesson();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Lesson entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setArtist(cursor.getString(offset + 2));
        entity.setDifficulty(cursor.getString(offset + 3));
        entity.setInstrument(cursor.getString(offset + 4));
        entity.setYouTube(cursor.getString(offset + 5));
        entity.setDailyMotion(cursor.getString(offset + 6));
        entity.setTablature(cursor.getString(offset + 7));
        entity.setVideoType(cursor.getInt(offset + 8));
        entity.setFavorite(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Lesson entity, long rowId) {
        // _id is the row id, so the row id returned by the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Lesson entity) {
        // id is a primitive long, so the key is null only for a null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
