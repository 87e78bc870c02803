/*
 * Static helpers around one private SharedPreferences file holding the campaign, link, advertising
 * id, Adjust attribution, click id and first-launch flag. Save methods write with apply and do
 * nothing on a null context; getters fall back to an empty string, or to false for the flag.
 * myGameXlabPro_Link combines the stored values with Adjust.getAdid() into the query URL that the
 * web screen loads. isValidGameXlabPro_Campaign supplies the GUID test the splash screen uses. A
 * connectivity check and MD5-based click id creation complete the set.
 */
package com.oblelix.progamex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.adjust.sdk.Adjust;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameXlabPro_Utils {

    /**
     * Keys inside the preference file named by GameXlabPro_PREF_SETTINGS_NAME; every getter and
     * setter here reads or writes that same file.
     */
    public static final String GameXlabPro_PREF_KEY_CAMPAIGN = "GameXlabPro_pref_campaign";
    public static final String GameXlabPro_PREF_KEY_LINK = "GameXlabPro_pref_link";

    public static final String GameXlabPro_PREF_KEY_GPS_ADID = "GameXlabPro_pref_gps_adid";

    public static final String GameXlabPro_PREF_KEY_SECOND_TIME = "GameXlabPro_pref_second_time";
    public static final String GameXlabPro_PREF_SETTINGS_NAME = "GameXlabPro_pref_settings";
    public static final String GameXlabPro_ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    public static final String GameXlabPro_EVENT_TOKEN = "YOUR_ADJUST_EVENT_TOKEN";
    public static final String GameXlabPro_PREF_KEY_ADJUST_ATTRIBUTE = "GameXlabPro_pref_adjust_attribute";
    public static final String GameXlabPro_END_POINT = "games-portal.example";
    public static final String GameXlabPro_PARAM_FIREBASE_INSTANCE_ID = "firebase_instance_id";
    /**
     * Preference key under which the click id is saved and read.
     */
    public static final String GameXlabPro_User_UUID = "user_uuid";
    public static final String GameXlabPro_EVENT_PARAM_KEY = "eventValue";
    /**
     * apply updates the in-memory copy at once and writes to disk later, so an
     * isGameXlabPro_SecondOpen call right after already sees the new value.
     */
    public static void saveGameXlabPro_SecondOpen(Context context, boolean time) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(GameXlabPro_Utils.GameXlabPro_PREF_KEY_SECOND_TIME, time);
        editor.apply();
    }


    /**
     * Empty until the Adjust advertising id callback has stored a value.
     */
    public static String getGameXlabPro_GPSADID(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        return pref.getString(GameXlabPro_PREF_KEY_GPS_ADID, "");
    }

    /**
     * The value is stored under the "user_uuid" key, which is also where getGameXlabPro_ClickId
     * reads it.
     */
    public static void saveGameXlabPro_ClickId(Context context, String click_id) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(GameXlabPro_User_UUID, click_id);
            editor.apply();
        }
    }

    public static void saveGameXlabPro_AdjustAttribute(Context context, String attribute) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(GameXlabPro_Utils.GameXlabPro_PREF_KEY_ADJUST_ATTRIBUTE, attribute);
            editor.apply();
        }
    }

    /**
     * Empty until something calls saveGameXlabPro_AdjustAttribute; the splash screen treats empty
     * as "no attribution yet".
     */
    public static String getGameXlabPro_AdjustAttribute(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        return pref.getString(GameXlabPro_PREF_KEY_ADJUST_ATTRIBUTE, "");
    }

    /**
     * Returns the stored id when there is one; otherwise it hashes a random UUID joined with the
     * current millisecond time into 32 hex characters and saves the result. If MD5 is unavailable,
     * the empty result is saved and the next call tries again.
     */
    public static String createGameXlabPro_ClickID(Context context) {
        String click_id = getGameXlabPro_ClickId(context);
        if (click_id == null || click_id.isEmpty()) {
            String uuid = UUID.randomUUID().toString();
            click_id = md5_GameXlabPro(uuid + new Date().getTime());
            saveGameXlabPro_ClickId(context, click_id);
        }
        return click_id;
    }

    public static String getGameXlabPro_ClickId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        return pref.getString(GameXlabPro_User_UUID, "");
    }

    public static void saveGameXlabPro_Campaign(Context context, String campaign) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(GameXlabPro_PREF_KEY_CAMPAIGN, campaign);
            editor.apply();
        }
    }

    /**
     * Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters. Masking
     * with 0xFF avoids sign extension, so byte -1 becomes 255 and prints as "ff". getBytes uses
     * the platform default charset.
     */
    private static String md5_GameXlabPro(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {
                buffer.append(String.format("%02x", 0xFF & messageDigest[i]));
            }

            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    public static void saveGameXlabPro_link(Context context, String link) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(GameXlabPro_PREF_KEY_LINK, link);
            editor.apply();
        }
    }

    /**
     * Returns the raw stored campaign; callers that need the GUID check call
     * isValidGameXlabPro_Campaign separately.
     */
    public static String getGameXlabPro_Campaign(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        return pref.getString(GameXlabPro_PREF_KEY_CAMPAIGN, "");
    }

    public static String getGameXlabPro_link(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        return pref.getString(GameXlabPro_PREF_KEY_LINK, "");
    }

    public static String myGameXlabPro_Link(Context context) {

        String link = "";
        try {
             link = "https://" + GameXlabPro_END_POINT + "?";
             // URLEncoder turns spaces into "+" and leaves "_" and "-" unchanged, so a campaign "a
             // b_c" becomes "a+b_c".
             link += "naming=" + URLEncoder.encode(getGameXlabPro_Campaign(context), "utf-8");
            link += "&gps_adid=" + getGameXlabPro_GPSADID(context);

            link += "&adid=" + Adjust.getAdid();
            link += "&package=com.oblelix.progamex";
            link += "&click_id=" + getGameXlabPro_ClickId(context);
            link += "&adjust_attribution=" + URLEncoder.encode(getGameXlabPro_AdjustAttribute(context), "utf-8");
            link += "&deeplink=" + URLEncoder.encode(getGameXlabPro_link(context), "utf-8");
        } catch (Exception e) {
        }

        return link;
    }

    /**
     * The campaign is split on "_" and only the first piece is tested. Given
     * "123e4567-e89b-12d3-a456-426614174000_promo", the first piece matches and the result is
     * true. "promo_x" gives false, and an empty campaign splits into one empty piece and also
     * gives false.
     */
    public static boolean isValidGameXlabPro_Campaign(Context context) {
        try {
            String campaign = getGameXlabPro_Campaign(context);
            String[] split_campaign = campaign.split("_");
            // The first campaign segment must be a GUID, optionally wrapped in braces.
            if (split_campaign.length > 0 && !split_campaign[0].isEmpty()) {
                Pattern pattern = Pattern.compile("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$");
                Matcher matcher = pattern.matcher(split_campaign[0]);
                if (matcher.matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean hasGameXlabPro_InternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both connected and connecting count as online. No connectivity service or no active
        // network gives false.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo()!=null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static boolean isGameXlabPro_SecondOpen(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GameXlabPro_PREF_SETTINGS_NAME, Context.MODE_PRIVATE);
        // False until the splash screen's first launch stores true.
        return pref.getBoolean(GameXlabPro_PREF_KEY_SECOND_TIME, false);
    }

    /**
     * Called from the Adjust advertising id callback; the id is then read back by
     * myGameXlabPro_Link.
     */
    public static void saveGameXlabPro_GPSADID(Context context, String adid) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(GameXlabPro_Utils.GameXlabPro_PREF_SETTINGS_NAME,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(GameXlabPro_PREF_KEY_GPS_ADID, adid);
            editor.apply();
        }
    }
}
