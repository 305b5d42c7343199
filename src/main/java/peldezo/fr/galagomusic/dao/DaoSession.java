/*
 * Each session builds its own LessonDao from a copy of the master's configuration, so the identity
 * scope chosen for the session belongs to that session alone.
 */
package peldezo.fr.galagomusic.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import peldezo.fr.galagomusic.domain.Lesson;

/**
 * Holds the DAO of each entity, sharing one identity scope for this session.
 */
public class DaoSession extends AbstractDaoSession {

    private final LessonDao lessonDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's configuration untouched for the
        // next session.
        DaoConfig lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        lessonDao = new LessonDao(lessonDaoConfig, this);

        registerDao(Lesson.class, lessonDao);
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }
}
