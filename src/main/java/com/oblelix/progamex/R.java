package com.oblelix.progamex;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099695, ic_launcher_background = 2131099765, purple_200 = 2131100250,
                purple_500 = 2131100251, purple_700 = 2131100252, teal_200 = 2131100266, teal_700 = 2131100267,
                white = 2131100273;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg = 2131230856, bgwithlogo = 2131230857, ic_launcher_background = 2131230952,
                ic_launcher_foreground = 2131230953, img = 2131230961, img_1 = 2131230962, img_2 = 2131230963,
                img_3 = 2131230964, logo_bg = 2131230965, play_btn = 2131231008, splashscreen = 2131231013;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FastRide_web = 2131361797, adViewMaxgames = 2131361865, btnalrt_frp = 2131361902,
                btnplay = 2131361903, button_retry_GameXlabPro = 2131361905,
                gameimg1 = 2131362066, gameimg2 = 2131362067, gameimg3 = 2131362068, gameimg4 = 2131362069,
                layoutBottom = 2131362107, layoutFrame1 = 2131362108, layoutFrame2 = 2131362109,
                layoutFrame3 = 2131362110, layoutFrame4 = 2131362111, layoutTop = 2131362112,
                layout_error_GameXlabPro = 2131362113, lenear1 = 2131362117, lyuteror_frp = 2131362124,
                webview_GameXlabProWeb = 2131362389;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_games_webview = 2131558428, activity_gameslab_dash = 2131558429,
                activity_gameslab_webview = 2131558430, activity_main = 2131558431;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472, ic_launcher_foreground = 2131689473,
                ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int alertTitle = 2131886107, app_name = 2131886109, default_web_client_id = 2131886120,
                error_internet = 2131886122, gcm_defaultSenderId = 2131886177,
                google_api_key = 2131886178, google_app_id = 2131886179, google_crash_reporting_api_key = 2131886180,
                google_storage_bucket = 2131886181,
                intertial_ads = 2131886184, no_internet_connection = 2131886258, project_id = 2131886264,
                rewarded_ad = 2131886265, try_again_btn = 2131886268;

        private string() {
        }
    }

    public static final class style {
        public static final int SplashTheme = 2131952024, Theme_GameXlabPro = 2131952189,
                Theme_ShapableImageView = 2131952263;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688, data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
