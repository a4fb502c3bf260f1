/*
 * Process-wide event bus over a serialized PublishSubject. toObservable gives a stream filtered to
 * one event class. Subscribers see only events emitted after they subscribe.
 */
package com.pridezo.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 RxJava2 PublishSubject 的事件总线
 */
public class RxBus2 {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile RxBus2 instance;
    /**
     * toSerialized allows events to be emitted from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus2 getInstance() {
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) {
                    instance = new RxBus2();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
