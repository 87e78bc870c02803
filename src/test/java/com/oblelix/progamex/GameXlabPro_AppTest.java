package com.oblelix.progamex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.oblelix.progamex.Activity.GamesXLabPro_DashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameXlabPro_AppTest {

    private static final String GUID = "0f8fad5b-d9cb-469f-a165-70867728950e";
    private final GameXlabPro_Application app = (GameXlabPro_Application) RuntimeEnvironment.getApplication();

    private GameXlabPro_SplashActivity launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends GameXlabPro_SplashActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(GameXlabPro_SplashActivity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview_GameXlabProWeb)).getLastLoadedUrl();
    }

    private static String encoded(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Test
    public void laterOpenRoutesBySavedLinkAttributionAndCampaign() throws ClassNotFoundException {
        GameXlabPro_Utils.saveGameXlabPro_SecondOpen(app, true);
        GameXlabPro_Utils.saveGameXlabPro_Campaign(app, GUID + "_summer");
        assertEquals(GamesXLabPro_DashActivity.class.getName(), nextScreen(launch()));
        GameXlabPro_Utils.saveGameXlabPro_AdjustAttribute(app, "tracker");
        assertEquals(GameXlabPro_Activity.class.getName(), nextScreen(launch()));
        GameXlabPro_Utils.saveGameXlabPro_Campaign(app, "summer_" + GUID);
        assertEquals(GamesXLabPro_DashActivity.class.getName(), nextScreen(launch()));
        GameXlabPro_Utils.saveGameXlabPro_link(app, "progamex://promo");
        GameXlabPro_SplashActivity splash = launch();
        assertEquals(GameXlabPro_Activity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenWaitsForALinkThenTheTimers() throws Exception {
        GameXlabPro_SplashActivity splash = launch();
        assertTrue(GameXlabPro_Utils.isGameXlabPro_SecondOpen(app));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Thread.sleep(7500);
        assertEquals(GamesXLabPro_DashActivity.class.getName(), nextScreen(splash));

        GameXlabPro_Utils.saveGameXlabPro_SecondOpen(app, false);
        splash = launch();
        GameXlabPro_Utils.saveGameXlabPro_link(app, "progamex://promo");
        Thread.sleep(1500);
        assertEquals(GameXlabPro_Activity.class.getName(), nextScreen(splash));
    }

    @Test
    public void webScreenLoadsThePersonalisedLinkAndIgnoresBack() {
        GameXlabPro_Utils.saveGameXlabPro_Campaign(app, GUID + "_summer sale");
        GameXlabPro_Utils.saveGameXlabPro_GPSADID(app, "gps-1");
        GameXlabPro_Utils.saveGameXlabPro_AdjustAttribute(app, "tt:a&b");
        GameXlabPro_Utils.saveGameXlabPro_link(app, "progamex://promo?id=7");
        Activity web = Robolectric.buildActivity(GameXlabPro_Activity.class).setup().get();
        assertEquals("https://games-portal.example?naming=" + encoded(GUID + "_summer sale") + "&gps_adid=gps-1&adid="
                + Adjust.getAdid() + "&package=com.oblelix.progamex&click_id=" + GameXlabPro_Utils.getGameXlabPro_ClickId(app)
                + "&adjust_attribution=tt%3Aa%26b&deeplink=progamex%3A%2F%2Fpromo%3Fid%3D7", loadedUrl(web));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
    }

    @Test
    public void offlineErrorViewStaysUntilRetryFindsANetwork() {
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(connectivityManager);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        Activity web = Robolectric.buildActivity(GameXlabPro_Activity.class).setup().get();
        View error = web.findViewById(R.id.layout_error_GameXlabPro);
        View retry = web.findViewById(R.id.button_retry_GameXlabPro);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(loadedUrl(web));
        retry.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(loadedUrl(web));
        connectivity.setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(GameXlabPro_Utils.myGameXlabPro_Link(app), loadedUrl(web));
    }

    @Test
    public void failedNonHttpLinkIsHandedToAnotherAppOverTheDashboard() {
        Activity web = Robolectric.buildActivity(GameXlabPro_Activity.class).setup().get();
        WebView view = web.findViewById(R.id.webview_GameXlabProWeb);
        WebResourceError failed = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_UNSUPPORTED_SCHEME; }
            public CharSequence getDescription() { return "net::ERR_UNKNOWN_URL_SCHEME"; }
        };
        shadowOf(view).getWebViewClient().onReceivedError(view, request("https://games-portal.example/x"), failed);
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
        shadowOf(view).getWebViewClient().onReceivedError(view, request("market://details?id=game"), failed);
        Intent handedOn = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals(Uri.parse("market://details?id=game"), handedOn.getData());
        assertEquals(GamesXLabPro_DashActivity.class.getName(), nextScreen(web));
        assertTrue(web.isFinishing());
    }

    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getReturnType() == boolean.class ? method.getName().equals("isForMainFrame") : null);
    }

    @Test
    public void campaignIsValidOnlyWithAGuidFirstSegment() {
        String[] valid = {GUID + "_summer", "{" + GUID + "}_summer"};
        String[] invalid = {"summer_" + GUID, ""};
        for (String campaign : valid) {
            GameXlabPro_Utils.saveGameXlabPro_Campaign(app, campaign);
            assertTrue(campaign, GameXlabPro_Utils.isValidGameXlabPro_Campaign(app));
        }
        for (String campaign : invalid) {
            GameXlabPro_Utils.saveGameXlabPro_Campaign(app, campaign);
            assertFalse(campaign, GameXlabPro_Utils.isValidGameXlabPro_Campaign(app));
        }
    }

    @Test
    public void dashboardShowsItsGameTiles() {
        Activity dash = Robolectric.buildActivity(GamesXLabPro_DashActivity.class).setup().get();
        for (int tile : new int[]{R.id.gameimg1, R.id.gameimg2, R.id.gameimg3, R.id.gameimg4}) {
            assertTrue(dash.findViewById(tile).isShown());
        }
    }

    @Test
    public void applicationFeedsClickIdAttributionAndDeepLinkToTheSplash() throws ClassNotFoundException {
        String clickId = GameXlabPro_Utils.getGameXlabPro_ClickId(app);
        assertFalse(clickId.isEmpty());
        assertEquals(clickId, GameXlabPro_Utils.createGameXlabPro_ClickID(app));
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "network";
        attribution.campaign = GUID + "_summer";
        app.onAttributionChanged(attribution);
        GameXlabPro_Utils.saveGameXlabPro_SecondOpen(app, true);
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(GameXlabPro_Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(app.launchReceivedDeeplink(Uri.parse("progamex://promo?id=7")));
        String url = loadedUrl(Robolectric.buildActivity(GameXlabPro_Activity.class, next).setup().get());
        assertTrue(url, url.contains("naming=" + encoded(attribution.campaign) + "&"));
        assertTrue(url, url.contains("&click_id=" + clickId + "&adjust_attribution=" + encoded(attribution.toString()) + "&"));
        assertTrue(url, url.endsWith("&deeplink=" + encoded("progamex://promo?id=7")));
    }
}
