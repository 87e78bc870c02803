/*
 * Decides at launch whether to open the web screen (GameXlabPro_Activity) or the dashboard, using
 * values stored through GameXlabPro_Utils: a link, an Adjust attribution, and a campaign that
 * passes the GUID check. It also asks Adjust for the Google advertising id and stores it whenever
 * the callback fires. On the first launch it sets the first-launch flag and polls every 500 ms,
 * counting ticks against two limits. On later launches it decides once from what is already
 * stored. Each path ends in one of the two send methods, and both of them finish this activity.
 */
package com.oblelix.progamex;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.oblelix.progamex.Activity.GamesXLabPro_DashActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameXlabPro_SplashActivity extends AppCompatActivity {

    ScheduledExecutorService GameXlabPro_executorService;

    /**
     * Measured in poll ticks. Ticks fire at 0, 500, 1000 ms and so on, so tick 13 lands at 6000
     * ms, when the wait without attribution gives up.
     */
    private long GameXlabPro_APP_TIMER = 13;
    /**
     * Tick 10 lands at 4500 ms. From then on, a stored attribution decides the destination.
     */
    private long GameXlabPro_REFF_TIMER = 10;

    /**
     * Changed only by the polling task, which runs on a pool thread.
     */
    int GameXlabPro_timer = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar can return null when the theme has no action bar; the resulting
            // exception is swallowed.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        try {

            // The id is saved whenever the callback runs, independently of the polling below, so
            // it may not yet be stored when the decision is made.
            Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String googleAdId) {
                    try {
                        GameXlabPro_Utils.saveGameXlabPro_GPSADID(GameXlabPro_SplashActivity.this, googleAdId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        runGameXlabPro_ScheduledExecutorService();
    }


    public void runGameXlabPro_ScheduledExecutorService() {
        try {
            if (!GameXlabPro_Utils.isGameXlabPro_SecondOpen(this)) {
                // The flag is saved before polling starts, so the wait runs only once per install,
                // even if the app is killed during it.
                GameXlabPro_Utils.saveGameXlabPro_SecondOpen(this, true);
                // First launch: poll every 500 ms until a link or attribution arrives, or the timers run out.
                GameXlabPro_executorService = Executors.newScheduledThreadPool(5);
                GameXlabPro_executorService.scheduleAtFixedRate(() -> {
                    GameXlabPro_timer++;
                    // A stored link wins at any tick, including before tick 10.
                    if (!GameXlabPro_Utils.getGameXlabPro_link(this).isEmpty()) {
                        try {
                            // shutdown cancels later periodic runs, so only one send happens; the
                            // current run still completes.
                            GameXlabPro_executorService.shutdown();
                        } catch (Exception _e) {
                        }
                        sendToGameXlabPro_Next();
                    } else if (GameXlabPro_timer >= GameXlabPro_REFF_TIMER) {
                        // Between ticks 10 and 12, a missing attribution means nothing happens on
                        // that tick. With an attribution present, the web screen needs a non-empty
                        // campaign that also passes the GUID check; otherwise the dashboard opens.
                        if (!GameXlabPro_Utils.getGameXlabPro_AdjustAttribute(this).isEmpty()) {
                            try {
                                GameXlabPro_executorService.shutdown();
                            } catch (Exception _e) {
                            }
                            if (!GameXlabPro_Utils.getGameXlabPro_Campaign(this).isEmpty() && GameXlabPro_Utils.isValidGameXlabPro_Campaign(this)) {
                                sendToGameXlabPro_Next();
                            } else {
                                sendToGameXlabPro_Main();
                            }
                        } else if (GameXlabPro_timer >= GameXlabPro_APP_TIMER) {
                            try {
                                GameXlabPro_executorService.shutdown();
                            } catch (Exception _e) {
                            }
                            sendToGameXlabPro_Main();
                        }
                    }
                }, 0, 500, TimeUnit.MILLISECONDS);
            } else {
                // Same order of priority as the poll, but with no waiting: attribution, campaign
                // and a valid campaign are all required together.
                if (!GameXlabPro_Utils.getGameXlabPro_link(this).isEmpty()) {
                    sendToGameXlabPro_Next();
                } else {
                    if (!GameXlabPro_Utils.getGameXlabPro_AdjustAttribute(this).isEmpty() && !GameXlabPro_Utils.getGameXlabPro_Campaign(this).isEmpty() && GameXlabPro_Utils.isValidGameXlabPro_Campaign(this)) {
                        sendToGameXlabPro_Next();
                    } else {
                        sendToGameXlabPro_Main();
                    }
                }
            }
        } catch (Exception _e) {
            // Any exception on this path, including one from the preference reads, routes to the
            // dashboard.
            sendToGameXlabPro_Main();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The executor exists only on the first launch. Shutting it down here stops polling if the
        // screen is destroyed before a decision.
        if (GameXlabPro_executorService != null) {
            GameXlabPro_executorService.shutdown();
        }
    }

    public void sendToGameXlabPro_Main() {
        startActivity(new Intent(this, GamesXLabPro_DashActivity.class));
        finish();
    }

    public void sendToGameXlabPro_Next() {
        startActivity(new Intent(this, GameXlabPro_Activity.class));
        finish();
    }
}
