// Stand-in for cn.sharesdk.wework.Wework (ShareSDK WeCom platform, not served by any registry here).
package cn.sharesdk.wework;

import cn.sharesdk.framework.Platform;

public class Wework extends Platform {
    public static final String NAME = "Wework";

    public Wework() {
        super(NAME);
    }
}
