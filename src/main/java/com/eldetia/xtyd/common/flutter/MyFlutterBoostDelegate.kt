/*
 * Handles FlutterBoost's page requests. A native route is logged with its page name and arguments,
 * and then matched by name. A Flutter route is opened as a new FlutterBoostActivity, which is
 * launched from the activity FlutterBoost reports as current.
 */
package com.eldetia.xtyd.common.flutter

import android.content.Intent
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class MyFlutterBoostDelegate : FlutterBoostDelegate {
    override fun pushNativeRoute(options: FlutterBoostRouteOptions?) {
        logE(this, "pushNativeRoute", "${options?.pageName()},${options?.arguments()}")

        // The page name is read again here. A null options object gives a null name, which matches
        // no branch.
        when (options?.pageName()) {
            "native/correct_detail" -> {

            }
        }

    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        // Builds the intent on a cached engine with a transparent background. With
        // destroyEngineWithActivity(false), the engine stays alive after this page closes. The
        // uniqueId, page name and arguments pass through unchanged.
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(FlutterBoost.instance().currentActivity())
        // The same current activity that built the intent also starts it, so the new page opens on
        // top of that activity.
        FlutterBoost.instance().currentActivity().startActivity(intent)
    }

}
