// Stand-in for LiveEventBus 1.7.x by JeremyLiao (not served here in this form): a channel over
// androidx LiveData. Each post is numbered, so an observer skips what was posted before it registered.
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class LiveEvent<T> implements Observable<T> {

    private static final class Event<T> {
        final int sequence;
        final T value;

        Event(int sequence, T value) {
            this.sequence = sequence;
            this.value = value;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MutableLiveData<Event<T>> mLiveData = new MutableLiveData<>();
    private int mSequence;

    @Override
    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(value);
        } else {
            MAIN.post(() -> dispatch(value));
        }
    }

    private void dispatch(T value) {
        mSequence++;
        mLiveData.setValue(new Event<>(mSequence, value));
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        final int registeredAt = mSequence;
        mLiveData.observe(owner, event -> {
            if (event.sequence > registeredAt) {
                observer.onChanged(event.value);
            }
        });
    }
}
