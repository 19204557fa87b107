/*
 * Configures the splash screen that leads into the calculator activity: its image, no full-screen
 * mode, no fallback activity, and a display time that depends on AppState.
 */
package com.evvelix.procalc;

import com.evvelix.splashscreen.SplashScreenListener;
import com.evvelix.util.AppState;
import com.visualisationsystems.procalc.R;

class SplashConfig implements SplashScreenListener
{
    final ProCalcApplication application;

    SplashConfig(ProCalcApplication application) {
        this.application = application;
    }

    @Override
    public int getDisplayTime() {
        // AppState.shouldShowSplash decides whether the time is 4000 or 0.
        if (AppState.shouldShowSplash(application)) {
            return 4000;
        }
        else {
            return 0;
        }
    }

    @Override
    public int getSplashImage() {
        return R.drawable.splash2016;
    }

    @Override
    public int getBackgroundColor() {
        return -1;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public Class getNextActivity() {
        // After the splash, control passes to ProCalcActivity.
        return ProCalcActivity.class;
    }

    @Override
    public Class getFallbackActivity() {
        // Null means no fallback activity is supplied.
        return null;
    }
}
