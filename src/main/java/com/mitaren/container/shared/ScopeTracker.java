/*
 * Keeps a separate stack of resolvers for each thread, pushed by enter and popped by leave, so
 * each enter must be paired with a leave on the same thread. Resolution calls go to the bottom,
 * first-entered resolver of the calling thread's stack. With an empty stack, canResolve is false,
 * getKeyedResolver returns null, resolveAll returns an empty array of the requested type and
 * resolve throws ResolvingException.
 */
package com.mitaren.container.shared;

import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IKeyedResolver;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.IScopeTracker;
import com.mitaren.container.resolvers.ResolvingException;

import java.lang.reflect.Array;
import java.util.Stack;

class ScopeTracker implements IScopeTracker {
    private final ThreadLocal<Stack<IResolver>> mResolverStacks = new ThreadLocal<>();

    /**
     * firstElement is the bottom of the stack, so nested enter calls do not change which resolver
     * answers; on an empty stack it throws, which getInjector does not guard against.
     */
    private IResolver getResolver(){
        return getStack().firstElement();
    }

    private Stack<IResolver> getStack(){
        Stack<IResolver> stack = mResolverStacks.get();
        if (stack == null){
            stack = new Stack<>();
            mResolverStacks.set(stack);
        }
        return stack;
    }

    @Override
    public boolean canResolve(Class type) {
        return !getStack().empty() && getResolver().canResolve(type);
    }

    @Override
    public void enter(IResolver resolver){
        getStack().push(resolver);
    }

    @Override
    public IInjector getInjector() {
        return getResolver().getInjector();
    }

    @Override
    public <K> IKeyedResolver<K> getKeyedResolver(K key) {
        return getStack().isEmpty() ? null : getResolver().getKeyedResolver(key);
    }

    @Override
    public void leave(){
        getStack().pop();
    }

    @Override
    public <T> T resolve(Class<T> type){
        if (!canResolve(type)){
            throw new ResolvingException(type);
        }

        return getResolver().resolve(type);
    }

    @Override
    public <T> T[] resolveAll(Class<T> type){
        return getStack().empty()
                ?(T[])Array.newInstance(type, 0)
                :getResolver().resolveAll(type);
    }
}
