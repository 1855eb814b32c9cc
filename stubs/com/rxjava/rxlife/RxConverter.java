// Stand-in for RxLife 1.x (not served here): the converter given to Observable.as(...).
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {

    private final LifeScope scope;
    private final boolean onMain;

    RxConverter(LifeScope scope, boolean onMain) {
        this.scope = scope;
        this.onMain = onMain;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, scope, onMain);
    }
}
