// Stand-in for com.idlefish.flutterboost.FlutterBoostDelegate (FlutterBoost 3.x, not served by any registry
// here): the app's handler for opening native and Flutter pages.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
