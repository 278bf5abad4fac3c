// Stand-in for cn.forward "androids" utils (not served by any registry here): closing without
// throwing.
package cn.forward.androids.utils;

import java.io.Closeable;
import java.io.IOException;

public final class Util {
    private Util() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // quietly
        }
    }
}
