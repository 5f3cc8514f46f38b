/*
 * Composite injector that runs each added injector on the target in the order they were added.
 * With none added, injectTo does nothing.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjector;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiInjector<T> implements IInjector<T> {
    private final List<IInjector<T>> mInjectors = new ArrayList<>();

    public void addInjector(IInjector<T> injector) {
        mInjectors.add(injector);
    }

    @Override
    public void injectTo(T target) {
        for (IInjector<T> injector : mInjectors) {
            injector.injectTo(target);
        }
    }
}
