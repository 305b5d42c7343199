/*
 * Two static lists that screens read and change in place, with no locking; assigning a new list
 * reaches only code that reads the field afterwards.
 */
package peldezo.fr.galagomusic;

import java.util.ArrayList;
import java.util.List;

import peldezo.fr.galagomusic.domain.Lesson;

/**
 * In-memory cache shared by the screens: the lessons loaded by the splash screen and the ones
 * marked as favourite.
 */
public class Data {

    public static List<Lesson> lessons = new ArrayList<Lesson>();
    public static List<Lesson> favorites = new ArrayList<Lesson>();
}
