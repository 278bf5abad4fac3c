// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK, not served by any registry here): hands out the
// platforms the app names and keeps the last share that reached them, so it can be read back.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wework.Wework;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Platform.ShareParams lastShareParams;

    /** Returns null for a platform name this stand-in does not know. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (Wework.NAME.equals(name)) {
                platform = new Wework();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    static synchronized void recordShare(Platform.ShareParams params) {
        lastShareParams = params;
    }

    /** The params of the last share, or null before any share. */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
