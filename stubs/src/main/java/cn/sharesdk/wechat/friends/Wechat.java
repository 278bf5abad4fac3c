// Stand-in for cn.sharesdk.wechat.friends.Wechat (ShareSDK WeChat platform, not served by any registry here).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
