// Stand-in for RxLife 1.x (not served here): an Observable whose callbacks end with its scope.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifeScope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, LifeScope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public Disposable subscribe() {
        return subscribe(t -> { }, e -> RxJavaPlugins.onError(new OnErrorNotImplementedException(e)), () -> { });
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, e -> RxJavaPlugins.onError(new OnErrorNotImplementedException(e)), () -> { });
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, () -> { });
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        LifeObserver<T> observer = new LifeObserver<>(onNext, onError, onComplete, scope);
        subscribe(observer);
        return observer;
    }

    public void subscribe(Observer<? super T> observer) {
        if (!(observer instanceof LifeObserver)) {
            LifeObserver<T> wrapped = new LifeObserver<>(observer::onNext, observer::onError, observer::onComplete, scope);
            observer.onSubscribe(wrapped);
            observer = wrapped;
        }
        LifeObserver<? super T> life = (LifeObserver<? super T>) observer;
        if (!scope.attach(life::dispose)) {
            life.dispose();
            return;
        }
        (onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream).subscribe(life);
    }

    static final class LifeObserver<T> extends DisposableObserver<T> {

        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private final Action onComplete;
        private final LifeScope scope;

        LifeObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, LifeScope scope) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.scope = scope;
        }

        @Override
        public void onNext(T t) {
            if (isDisposed()) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isDisposed()) {
                RxJavaPlugins.onError(e);
                return;
            }
            finish();
            try {
                onError.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        }

        @Override
        public void onComplete() {
            if (isDisposed()) {
                return;
            }
            finish();
            try {
                onComplete.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        private void finish() {
            dispose();
            scope.detach();
        }
    }
}
