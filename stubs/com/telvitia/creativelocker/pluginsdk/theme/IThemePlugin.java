// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk.theme;

import android.graphics.drawable.Drawable;

/** The host's theme: its values by name, null (or -1 for a dimension) where it has none. */
public interface IThemePlugin {
    String getString(String name);

    Drawable getDrawable(String name);

    float getDimen(String name);
}
