// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk.slider;

import com.telvitia.creativelocker.pluginsdk.IPlugin;

public interface ISliderPlugin extends IPlugin {
    void onStartSlide();

    void onStopSlide();

    void onCancelSlide();
}
