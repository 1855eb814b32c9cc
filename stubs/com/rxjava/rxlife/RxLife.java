// Stand-in for RxLife 1.x (not served here): binds an RxJava2 Observable to a LifecycleOwner or View.
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

public final class RxLife {

    private RxLife() {
    }

    /** Results arrive on the main thread and stop once the owner is destroyed. */
    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(new LifeScope.OfLifecycle(owner.getLifecycle()), true);
    }

    /** Results arrive on the main thread and stop once the view is detached. */
    public static <T> RxConverter<T> asOnMain(View view) {
        return new RxConverter<>(new LifeScope.OfView(view), true);
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(new LifeScope.OfLifecycle(owner.getLifecycle()), false);
    }

    public static <T> RxConverter<T> as(View view) {
        return new RxConverter<>(new LifeScope.OfView(view), false);
    }
}
