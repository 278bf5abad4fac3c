// Stand-in for cn.sharesdk.onekeyshare.OnekeyShareTheme (ShareSDK one-key share UI, not served by any registry
// here).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
