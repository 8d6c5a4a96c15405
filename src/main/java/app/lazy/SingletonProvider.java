/*
 * Wraps a delegate provider so that its result is computed once and cached, and every later get
 * call on any thread shares it. The UNINITIALIZED sentinel marks the not-yet-computed state. The
 * delegate reference is dropped once the first result is stored.
 */
package app.lazy;

import app.inject.Provider;
import app.wiring.DelegateProvider;

public final class SingletonProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    public volatile Object instance = UNINITIALIZED;

    public SingletonProvider(DelegateProvider delegate) {
        provider = delegate;
    }

    // Double-checked locking: the delegate is asked once, then released.
    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    Object currentInstance = instance;
                    // A nested get from inside provider.get() may already have stored an instance.
                    // A different object here means two conflicting results, so it fails instead
                    // of overwriting.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
