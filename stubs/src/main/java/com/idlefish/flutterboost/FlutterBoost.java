// Stand-in for com.idlefish.flutterboost.FlutterBoost (FlutterBoost 3.x, not served by any registry here). No
// Flutter engine is started: setup keeps the app's delegate and follows the app's activities, and open() hands
// the page to the delegate's pushFlutterRoute, which opens the container activity.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity currentActivity;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** There is no engine, so callback.onStart is called with null. */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(null);
        }
    }

    /** The activity created or resumed last and not destroyed since; null before setup. */
    public Activity currentActivity() {
        return currentActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        if (delegate == null) {
            throw new IllegalStateException("FlutterBoost.setup was not called");
        }
        delegate.pushFlutterRoute(options);
    }
}
