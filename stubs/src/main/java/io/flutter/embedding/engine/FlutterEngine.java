// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter engine, not served by any registry here). There
// is no engine here: the type exists only so FlutterBoost.Callback keeps its shape; no instance is ever made.
package io.flutter.embedding.engine;

public final class FlutterEngine {
    private FlutterEngine() {
    }
}
