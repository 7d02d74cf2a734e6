// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk.util;

import android.util.Log;

public class TLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
