/*
 * Describes a vertical slider plugin to the host through ISliderPlugin, with fixed identity values
 * and a single view. getPluginView records the context and creates the SliderVerticalPluginImpl
 * view on its first call; getPlugin and setVisibility work on that cached view. The slide
 * callbacks and setResources do nothing.
 */
package com.telvitia.creativelocker.plugin.slider.vertical;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.slider.ISliderPlugin;

public class Plugin implements ISliderPlugin {

    private Context mContext;
    /**
     * Stays null until the first getPluginView call, so getPlugin returns null and setVisibility
     * does nothing before then.
     */
    private PluginView mView ;

    @Override
    public String getVersionName() {
        return "1.0";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getName() {
        return "Slider Vertical";
    }

    @Override
    public String getType() {
        return "slider_vertical";
    }

    @Override
    public String getPackageName() {
        return "com.telvitia.creativelocker.plugin.slider.vertical";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public PluginView getPlugin() {
        return mView;
    }

    @Override
    public View getPluginView(Context context, Resources resources) {
        mContext = context;
        // Later calls reuse the first view and ignore the new context and resources, though
        // mContext is still replaced.
        if (mView == null) {
            mView = new SliderVerticalPluginImpl(context, resources, this);
        }
        return mView;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Resources getResources() {
        // Returns null when no context has been set by getPluginView or setContext.
        return mContext != null ? mContext.getResources() : null;
    }

    @Override
    public void setResources(Resources resources) {
    }

    @Override
    public void setVisibility(int visibility) {
        if (mView != null)
            mView.setVisibility(visibility);
    }

    @Override
    public void onStartSlide() {
    }

    @Override
    public void onStopSlide() {
    }

    @Override
    public void onCancelSlide() {
    }
}
