package com.twotoasters.clusterkraf;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010037;
        public static final int adSizes=0x7f010038;
        public static final int adUnitId=0x7f010039;
        public static final int mapType=0x7f01012b;
        public static final int cameraBearing=0x7f01012c;
        public static final int cameraTargetLat=0x7f01012d;
        public static final int cameraTargetLng=0x7f01012e;
        public static final int cameraTilt=0x7f01012f;
        public static final int cameraZoom=0x7f010130;
        public static final int uiCompass=0x7f010132;
        public static final int uiRotateGestures=0x7f010133;
        public static final int uiScrollGestures=0x7f010134;
        public static final int uiTiltGestures=0x7f010135;
        public static final int uiZoomControls=0x7f010136;
        public static final int uiZoomGestures=0x7f010137;
        public static final int useViewLifecycle=0x7f010138;
        public static final int zOrderOnTop=0x7f010139;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020142;
        public static final int ic_plusone_medium_off_client=0x7f0201ad;
        public static final int ic_plusone_small_off_client=0x7f0201ae;
        public static final int ic_plusone_standard_off_client=0x7f0201af;
        public static final int ic_plusone_tall_off_client=0x7f0201b0;
    }
    public static final class id {
        public static final int terrain=0x7f100063;
        public static final int hybrid=0x7f100061;
        public static final int none=0x7f100029;
        public static final int normal=0x7f100025;
        public static final int satellite=0x7f100062;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0e000c;
    }
    public static final class string {
        public static final int app_name=0x7f090269;
        public static final int common_google_play_services_enable_button=0x7f09003b;
        public static final int common_google_play_services_enable_text=0x7f09003c;
        public static final int common_google_play_services_enable_title=0x7f09003d;
        public static final int common_google_play_services_install_button=0x7f09003e;
        public static final int common_google_play_services_install_title=0x7f090040;
        public static final int common_google_play_services_unknown_issue=0x7f090042;
        public static final int common_google_play_services_unsupported_text=0x7f090043;
        public static final int common_google_play_services_update_button=0x7f090044;
        public static final int common_google_play_services_update_text=0x7f090045;
        public static final int common_google_play_services_update_title=0x7f090046;
        public static final int common_signin_button_text=0x7f09004a;
        public static final int common_signin_button_text_long=0x7f09004b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c000c;
        public static final int AppTheme=0x7f0c00ad;
    }
    public static final class styleable {
        /** Attributes that can be set on an {@link com.google.android.gms.ads.AdView AdView}.
           @attr ref ads:adSize
           @attr ref ads:adSizes
           @attr ref ads:adUnitId
         */
        public static final int[] AdsAttrs={ 0x7f010037, 0x7f010038, 0x7f010039 };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        /** Attributes that can be set on a {@link com.google.android.gms.maps.MapFragment MapFragment}.
         */
        public static final int[] MapAttrs={ 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141 };
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_uiCompass=7;
        public static final int MapAttrs_uiRotateGestures=8;
        public static final int MapAttrs_uiScrollGestures=9;
        public static final int MapAttrs_uiTiltGestures=10;
        public static final int MapAttrs_uiZoomControls=11;
        public static final int MapAttrs_uiZoomGestures=12;
        public static final int MapAttrs_useViewLifecycle=13;
        public static final int MapAttrs_zOrderOnTop=14;
    };
}
