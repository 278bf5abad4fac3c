// Stand-in for LiveEventBus 1.7.x by JeremyLiao (not served here in this form: the served 1.8.0 has a
// generic one-argument get): one event channel of the bus.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface Observable<T> {

    /** Delivers value to the observers on the main thread. */
    void post(T value);

    /** The observer gets the values posted after this call, while owner is at least STARTED. */
    void observe(LifecycleOwner owner, Observer<T> observer);
}
