// Stand-in for LiveEventBus 1.7.x by JeremyLiao (the served 1.8.0 makes get(key) generic, which the
// app's get("k").post(x) calls cannot infer): a process-wide map of event channels by key.
package com.jeremyliao.liveeventbus;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, LiveEvent<Object>> BUS = new HashMap<>();

    private LiveEventBus() {
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    /** type only fixes the value type seen by the caller; one key is one channel whatever the type. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        LiveEvent<Object> event = BUS.get(key);
        if (event == null) {
            event = new LiveEvent<>();
            BUS.put(key, event);
        }
        return (Observable<T>) (Observable<?>) event;
    }
}
