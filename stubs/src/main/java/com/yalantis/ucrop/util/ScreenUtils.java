// Stand-in for uCrop's ScreenUtils (not served by any registry here; PictureSelector's bundled uCrop
// lacks it): screen metrics, computed by PictureSelector's ScreenUtils (served).
package com.yalantis.ucrop.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return com.luck.picture.lib.tools.ScreenUtils.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return com.luck.picture.lib.tools.ScreenUtils.getScreenWidth(context);
    }
}
