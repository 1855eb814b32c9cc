// Stand-in for RxLife 1.x (not served here): what ends a subscription: a Lifecycle's destroy or a View's detach.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

abstract class LifeScope {

    /** Calls onEnd when the scope ends; false if it has already ended. */
    abstract boolean attach(Runnable onEnd);

    abstract void detach();

    static final class OfLifecycle extends LifeScope implements GenericLifecycleObserver {
        private final Lifecycle lifecycle;
        private Runnable onEnd;

        OfLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        boolean attach(Runnable onEnd) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return false;
            }
            this.onEnd = onEnd;
            lifecycle.addObserver(this);
            return true;
        }

        @Override
        void detach() {
            lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                detach();
                onEnd.run();
            }
        }
    }

    static final class OfView extends LifeScope implements View.OnAttachStateChangeListener {
        private final View view;
        private Runnable onEnd;

        OfView(View view) {
            this.view = view;
        }

        @Override
        boolean attach(Runnable onEnd) {
            this.onEnd = onEnd;
            view.addOnAttachStateChangeListener(this);
            return true;
        }

        @Override
        void detach() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            detach();
            onEnd.run();
        }
    }
}
