// Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs (Flutter embedding, not served by any
// registry here): only the background mode a Flutter container is opened with.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
