/*
 * Application subclass that configures the promotion helper once at process start, setting the
 * notification icon and the app-wide theme before any activity is created.
 */
package com.renrenor.game.top.best.free;

import android.app.Application;

import com.alien.game.renrenor.R;
import com.service.promotion.service.PSServicesHelper;

public class OpenFeintApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //下方设置通知中的图标
        PSServicesHelper.setAcrossPromoteNotificationIconResId(R.drawable.icon);
        
        //设置全应用的主题
        PSServicesHelper.setTopAppThemeType("green");
    }
}
