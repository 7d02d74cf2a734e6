// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public interface IPlugin {
    String getVersionName();
    int getVersionCode();
    String getName();
    String getType();
    String getPackageName();
    boolean isRequired();
    PluginView getPlugin();
    View getPluginView(Context context, Resources resources);
    void setContext(Context context);
    Context getContext();
    Resources getResources();
    void setResources(Resources resources);
    void setVisibility(int visibility);
}
