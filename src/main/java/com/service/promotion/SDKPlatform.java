/*
 * Holds static settings for the promotion service (server URL templates, asset names and a publish
 * flag) and builds the hot-game URL from the current theme and the app's package name.
 */
package com.service.promotion;

import android.content.Context;
import android.text.TextUtils;

import com.service.promotion.service.PSServicesHelper;
import com.service.promotion.util.apk.ApkUtil;

public class SDKPlatform {
    public static final String SERVERURL = "http://www.promo-service.example/services";
    
    
    /**
     * Placeholders are filled in order: package name (%s), an integer item id (%d), then theme
     * (%s).
     */
    public static final String SERVER_URL_TOPAPP 
    = "http://www.promo-service.example/topapp.aspx?currentpn=%s&itemid=%d&theme=%s";
    /**
     * The theme comes first, then the package name; getHotGameUrl passes its arguments in this
     * order.
     */
    public static final String SERVER_URL_HOT_GAME 
    = "http://www.promo-service.example/game/?theme=%s&currentpn=%s";
    
    public static final String DEFAULT_ASSETS_SKIP_BUTTON_NAME 
    = "default_splash_window_skip_btn_bg.png";
    public static String ASSETS_FILE_NAME_TEST_JSON = "test_json";
    
    /**
     * Starts true and can be changed only through setPublishState.
     */
    private static boolean sPublish = true;
    public static boolean getPublishState() {
        return sPublish;
    }
    
    public static void setPublishState(boolean publish) {
        sPublish = publish;
        TextUtils.isEmpty("");
    }
    

    public static String getHotGameUrl(Context context) {
        return String.format(SERVER_URL_HOT_GAME, 
                PSServicesHelper.getTopAppThemeType(),
                ApkUtil.getPackageName(context));
    }
}
