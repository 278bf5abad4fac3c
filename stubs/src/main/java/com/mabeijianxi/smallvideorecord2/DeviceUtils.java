// Stand-in for com.mabeijianxi.smallvideorecord2.DeviceUtils (small-video-record2, not served by any registry
// here).
package com.mabeijianxi.smallvideorecord2;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
