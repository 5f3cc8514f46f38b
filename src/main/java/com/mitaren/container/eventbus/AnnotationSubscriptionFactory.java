/*
 * Builds event-bus subscriptions from the methods marked @Subscribe on a target's class. Each such
 * method becomes a MethodSubscription keyed by its single parameter type, and all of them are
 * gathered in a CompositeSubscription. A class without such methods gets one shared no-op
 * subscription. Nothing reaches the target until subscribe is called on the result. When the
 * target is an ILifetimeNotifier, each method subscription also listens for its destroy notice.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.annotations.Subscribe;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.shared.Reflector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Singleton
class AnnotationSubscriptionFactory implements IEventBus.ISubscriptionFactory {
    /**
     * Shared by all targets because it holds no state and both operations do nothing.
     */
    private static final IEventBus.ISubscription sEmptySubscription = new IEventBus.ISubscription() {
        @Override
        public final void subscribe() {

        }

        @Override
        public final void unsubscribe() {

        }
    };

    private final IEventBus mBus;

    public AnnotationSubscriptionFactory(IEventBus bus) {
        this.mBus = bus;
    }

    /**
     * Called from EventBusModule to make this class the container's subscription factory.
     */
    public static void install(IContainer.Configurator configurator) {
        configurator.bind(IEventBus.ISubscriptionFactory.class).toClass(AnnotationSubscriptionFactory.class);
    }


    @Override
    public IEventBus.ISubscription createSubscription(Object target) {
        // Which methods qualify, for example inherited or non-public ones, is decided by
        // Reflector.
        Method[] subscribers = Reflector.getAnnotatedMethods(target.getClass(), Subscribe.class);
        if (subscribers.length == 0) {
            return sEmptySubscription;
        } else {
            CompositeSubscription subscription = new CompositeSubscription();
            for (Method method : subscribers) {
                subscription.addSubscription(new MethodSubscription(mBus, target, method));
            }
            return subscription;
        }
    }

    static class MethodSubscription extends EventSubscriberBase implements ILifetimeNotifier.Listener {
        private final Method mMethod;
        private final Object mTarget;

        protected MethodSubscription(IEventBus bus, Object target, Method method) {
            // The event type is taken first, so a method with the wrong parameter count makes
            // construction, and thus createSubscription, fail at once.
            super(bus, getEventTypeFromMethod(method));
            this.mTarget = target;
            this.mMethod = method;

            if (mTarget instanceof ILifetimeNotifier) {
                ((ILifetimeNotifier)mTarget).registerListener(this);
            }
        }

        private static Class getEventTypeFromMethod(Method method) {
            Class[] params = method.getParameterTypes();
            // For example, a method taking one Foo parameter yields Foo.class, while a method with
            // zero or two parameters throws, with a message naming the class, method and
            // annotation.
            if (params.length != 1) {
                throw new RuntimeException(String.format("Method %s.%s cannot be annotated with @%s: parameters number mismatch",
                        method.getDeclaringClass().getName(),
                        method.getName(),
                        Subscribe.class.getSimpleName()));
            }
            return params[0];
        }

        @Override
        public void onDestroy(ILifetimeNotifier sender) {
            // This removes the bus binding and then drops this listener from the destroyed
            // target's notifier.
            unsubscribe();
            ((ILifetimeNotifier)mTarget).unregisterListener(this);
        }

        @Override
        public void onEvent(Object eventObject) {
            //noinspection TryWithIdenticalCatches
            try {
                // setAccessible allows non-public handler methods to be called.
                mMethod.setAccessible(true);
                mMethod.invoke(mTarget, eventObject);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }
        }
    }
}
