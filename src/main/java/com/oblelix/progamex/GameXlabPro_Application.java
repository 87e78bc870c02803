package com.oblelix.progamex;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;

// Feeds the splash: the click id, Adjust's attribution and its deferred deep link.
public class GameXlabPro_Application extends Application implements OnAttributionChangedListener, OnDeeplinkResponseListener {

    @Override
    public void onCreate() {
        super.onCreate();
        Adjust.addSessionCallbackParameter(GameXlabPro_Utils.GameXlabPro_User_UUID, GameXlabPro_Utils.createGameXlabPro_ClickID(this));
        AdjustConfig config = new AdjustConfig(this, GameXlabPro_Utils.GameXlabPro_ADJUST_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(this);
        config.setOnDeeplinkResponseListener(this);
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new GameXlabPro_AdjustLifecycleCallbacks());
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        GameXlabPro_Utils.saveGameXlabPro_AdjustAttribute(this, attribution.toString());
        GameXlabPro_Utils.saveGameXlabPro_Campaign(this, attribution.campaign);
    }

    @Override
    public boolean launchReceivedDeeplink(Uri deeplink) {
        GameXlabPro_Utils.saveGameXlabPro_link(this, deeplink.toString());
        return false;
    }

    private static final class GameXlabPro_AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
