// Stand-in for an outside logging helper (logging.debug.Logger) that no registry serves:
// the one member the app calls, writing to Android's log.
package logging.debug;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }
}
