// Stand-in for the host's plugin SDK, which can't be had. The host receives ACTION_UNLOCK.
package com.telvitia.creativelocker.pluginsdk.util;

import android.content.Context;
import android.content.Intent;

public class Utils {
    public static final String ACTION_UNLOCK = "com.telvitia.creativelocker.action.UNLOCK";

    public static void sendUnlockIntent(Context context) {
        context.sendBroadcast(new Intent(ACTION_UNLOCK));
    }
}
