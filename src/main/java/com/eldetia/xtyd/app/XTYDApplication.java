package com.eldetia.xtyd.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.eldetia.xtyd.common.flutter.MyFlutterBoostDelegate;
import com.eldetia.xtyd.manager.BuglyManager;
import com.idlefish.flutterboost.FlutterBoost;

import java.io.File;

public class XTYDApplication extends Application {

    /**
     * Set at the start of onCreate; null before the application has been created.
     */
    public static XTYDApplication instance;

    /**
     * The external cache directory, or the internal one when external storage is unavailable.
     * Set in onCreate.
     */
    public static File cacheDirFile;

    public static XTYDApplication getInstance() {
        return instance;
    }

    public static File getCacheDirFile() {
        return cacheDirFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File externalCacheDir = getExternalCacheDir();
        cacheDirFile = externalCacheDir != null ? externalCacheDir : getCacheDir();
        Utils.init(this);
        // Upgrade dialog texts and layout.
        new BuglyManager().diy();
        // Flutter pages open through FlutterBoost; native routes go to MyFlutterBoostDelegate.
        FlutterBoost.instance().setup(this, new MyFlutterBoostDelegate(), null);
    }
}
