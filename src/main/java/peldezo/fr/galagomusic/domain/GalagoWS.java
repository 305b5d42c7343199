/*
 * Wraps a Retrofit interface for GET /lessons; each getLessons call sends the request
 * synchronously and returns the decoded list, blocking the calling thread until then.
 */
package peldezo.fr.galagomusic.domain;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.GET;

/**
 * Client of the lesson web service. The system property galago.ws, when set, replaces the given
 * endpoint. A failed call throws RetrofitError.
 */
public class GalagoWS {

    interface LessonService {
        @GET("/lessons")
        List<Lesson> getLessons();
    }

    private final LessonService service;

    public GalagoWS(String endpoint) {
        // The property is read only here, so setting galago.ws later has no effect on an instance
        // already built.
        service = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("galago.ws", endpoint))
                .build()
                .create(LessonService.class);
    }

    public List<Lesson> getLessons() {
        return service.getLessons();
    }
}
