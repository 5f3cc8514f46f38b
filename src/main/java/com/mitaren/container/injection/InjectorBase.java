/*
 * Base injector that builds its member-injector list lazily, on the first injectTo, from the
 * fields subclasses select and convert. On each call it runs every member injector in order on the
 * target. Afterwards it calls onInjectionCompleted when the target implements IInjectionCallback.
 * The list is built once, from the class given at construction.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionCallback;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IMemberInjector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class InjectorBase<T> implements IInjector<T> {
    private final List<IMemberInjector> mMemberInjectors = new ArrayList<>();
    private final Class<? extends T> mTargetClass;
    private boolean mInitialized = false;

    protected InjectorBase(Class<? extends T> targetClass) {
        mTargetClass = targetClass;
    }

    private void addMemberInjectors(Class clazz) {
        // Whether superclass fields are included depends on the subclass's getFields.
        Field[] injectedFields = getFields(clazz);
        for (Field field : injectedFields) {
            IMemberInjector memberInjector = createInjector(field);
            // Null means the field is not injectable and is skipped.
            if (memberInjector != null)
                mMemberInjectors.add(memberInjector);
        }
    }

    private void ensureInitialized() {
        if (!mInitialized) {
            addMemberInjectors(mTargetClass);
            mInitialized = true;
        }
    }

    @Override
    public void injectTo(T target) {
        ensureInitialized();

        for (IMemberInjector memberInjector : mMemberInjectors)
            memberInjector.inject(target);

        // Runs after all fields are set, so the callback can use them.
        if (target instanceof IInjectionCallback)
            ((IInjectionCallback) target).onInjectionCompleted();
    }

    protected abstract IMemberInjector createInjector(Field field);

    protected abstract Field[] getFields(Class clazz);
}
