// Stand-in for the analytics service: events and breadcrumbs are written to android.util.Log.
package rock.paper.scissors.download;

import android.util.Log;

import java.util.HashMap;

public class Analytics {
    public static HashMap createEvent(String name) {
        HashMap event = new HashMap();
        event.put("event", name);
        return event;
    }

    public static void report(HashMap event) {
        Log.i("Analytics", "event " + event);
    }

    public static void logBreadcrumb(String text) {
        Log.i("Analytics", "breadcrumb " + text);
    }
}
