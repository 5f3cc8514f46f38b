/*
 * Caches one instance per alignment object, which is the object the scope tracker resolves for the
 * configured class on each call. getInstance resolves it, then getOrAdd looks it up in a weakly
 * keyed map and creates the instance through the provider on a miss. Alignments that notify
 * destruction drop their entry when destroyed.
 */
package com.mitaren.container.policy;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IScopeTracker;

import java.util.Map;
import java.util.WeakHashMap;

@Transient
public class AlignedLifestylePolicy<TAlignment> implements ILifestylePolicy
{
    private final Map<TAlignment, Object> mInstances = new WeakHashMap<>();
    private final IScopeTracker mScopeTracker;
    private final Class<TAlignment> mAlignmentClass;

    @Inject
    public AlignedLifestylePolicy(IScopeTracker scopeTracker, Class<TAlignment> alignmentClass) {
        mScopeTracker = scopeTracker;
        mAlignmentClass = alignmentClass;
    }

    private <T>T getInstanceForAlignment(final TAlignment alignment, IProvider<T> provider) {
        // The listener removes this alignment's entry when the alignment is destroyed, then
        // unregisters itself; a null alignment fails instanceof and gets no listener.
        if (alignment instanceof ILifetimeNotifier) {
            ((ILifetimeNotifier)alignment).registerListener(new ILifetimeNotifier.Listener() {
                @Override
                public void onDestroy(ILifetimeNotifier sender) {
                    remove(alignment);
                    sender.unregisterListener(this);
                }
            });
        }

        return provider.get();
    }

    private <T>T getOrAdd(TAlignment alignment, IProvider<T> provider) {
        synchronized (mInstances) {
            Object instance = mInstances.get(alignment);
            // The provider runs while the map lock is held, so concurrent calls for one alignment
            // share one instance; a null result looks like a miss and is created again next time.
            if (instance == null) {
                instance = getInstanceForAlignment(alignment, provider);
                mInstances.put(alignment, instance);
            }
            return (T)instance;
        }
    }

    final void remove(TAlignment alignment) {
        synchronized (mInstances) {
            mInstances.remove(alignment);
        }
    }

    @Override
    public <T> T getInstance(IProvider<T> provider) {
        return getOrAdd(mScopeTracker.resolve(mAlignmentClass), provider);
    }
}
