/*
 * Shows a full-screen WebView that loads the URL built by GameXlabPro_Utils.myGameXlabPro_Link, or
 * an error layout with a retry button when there is no connectivity. onCreate inflates the layout
 * and calls initGameXlabPro_webconfig, which configures the WebView, installs its clients and
 * starts the first load through lets_load_GameXlabPro. A main-frame load error for a non-http URL
 * sends the user to the dashboard and passes that URL to another app. The lifecycle callbacks
 * forward pause and resume to the WebView and tear it down on destroy.
 */
package com.oblelix.progamex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.oblelix.progamex.Activity.GamesXLabPro_DashActivity;

public class GameXlabPro_Activity extends AppCompatActivity {

    /**
     * Looked up again on each call to showGameXlabPro_ErrorView; it stays null until the first
     * offline load.
     */
    Button GameXlabPro_button_retry;
    /**
     * Made visible when a load is skipped for lack of connectivity, and hidden again by the retry
     * click before the next attempt.
     */
    LinearLayout errorLayout_GameXlabPro;

    /**
     * onPause, onResume and onDestroy all dereference this field, so initGameXlabPro_webconfig
     * must run in onCreate before any of them.
     */
    private WebView webview_GameXlabPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_webview);
        // Must come after setContentView, because the views are found by id inside this call.
        initGameXlabPro_webconfig();

    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }
    public void initGameXlabPro_webconfig() {

        webview_GameXlabPro = findViewById(R.id.webview_GameXlabProWeb);
        errorLayout_GameXlabPro = findViewById(R.id.layout_error_GameXlabPro);
        // JavaScript and DOM storage are enabled, and the wide viewport with overview mode scales
        // the page to the screen width.
        webview_GameXlabPro.getSettings().setJavaScriptEnabled(true);
        webview_GameXlabPro.getSettings().setUseWideViewPort(true);
        webview_GameXlabPro.getSettings().setLoadWithOverviewMode(true);
        webview_GameXlabPro.getSettings().setDomStorageEnabled(true);

        webview_GameXlabPro.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The CookieManager is shared, so this setting applies to every WebView in the process,
        // not only this one.
        CookieManager.getInstance().setAcceptCookie(true);

        webview_GameXlabPro.setWebChromeClient(new WebChromeClient());
        webview_GameXlabPro.setVisibility(View.VISIBLE);
        // The client must be installed before the first load so that errors from that load reach
        // onReceivedError.
        webview_GameXlabPro.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A custom scheme the WebView cannot load, such as market: or intent:, arrives
                // here as an error. Errors on http(s) URLs and on sub-frames are ignored and leave
                // the page as it is.
                String _url = request.getUrl().toString();
                // A page link with a non-http scheme goes back to the dashboard and is handed to an external app.
                if (!_url.startsWith("http") && request.isForMainFrame()){
                    // The dashboard starts first so it sits beneath the external app. If no app
                    // can handle the URL, startActivity throws, the catch still finishes this
                    // screen, and the dashboard is left showing.
                    Intent dashIntent = new Intent(GameXlabPro_Activity.this, GamesXLabPro_DashActivity.class);
                    GameXlabPro_Activity.this.startActivity(dashIntent);
                    try {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(_url));
                        GameXlabPro_Activity.this.startActivity(viewIntent);
                        GameXlabPro_Activity.this.finish();
                    } catch (Exception _e) {
                        GameXlabPro_Activity.this.finish();
                    }
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads keep the default result of false, so the WebView loads every link
                // itself. The String form is the one used on older API levels.
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        lets_load_GameXlabPro();
    }

    /**
     * Runs on the first load and on every retry. When offline, the WebView is left untouched and
     * only the error layout is shown.
     */
    protected void lets_load_GameXlabPro(){

        if (GameXlabPro_Utils.hasGameXlabPro_InternetConnected(this)) {
            // The URL is rebuilt on every attempt, so it picks up any values the splash screen or
            // the Adjust callback stored in the meantime.
            webview_GameXlabPro.loadUrl(GameXlabPro_Utils.myGameXlabPro_Link(this));
        } else {
           showGameXlabPro_ErrorView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page first stops the current page's scripts and media before the view is
        // released.
        webview_GameXlabPro.loadUrl("about:blank");
        webview_GameXlabPro.destroy();
    }
    public void showGameXlabPro_ErrorView() {

        errorLayout_GameXlabPro.setVisibility(View.VISIBLE);
        GameXlabPro_button_retry = findViewById(R.id.button_retry_GameXlabPro);
        // The listener is replaced on each call. A retry while still offline simply brings the
        // layout back.
        GameXlabPro_button_retry.setOnClickListener(v -> {
            errorLayout_GameXlabPro.setVisibility(View.GONE);
            lets_load_GameXlabPro();
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's own processing while the activity is not in the foreground;
        // onResume reverses this.
        webview_GameXlabPro.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview_GameXlabPro.onResume();
    }
}
