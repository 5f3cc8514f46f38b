/*
 * Forwards every light source call to the most recently added target, keeping the targets in a
 * list used as a stack. A built-in EmptyLightSource sits at the bottom from construction, so a
 * delegator with no other targets still answers calls. Removing the newest target hands calls back
 * to the one added before it.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.container.annotations.Singleton;

import java.util.LinkedList;

@Singleton
class LightSourceDelegator implements ILightSource, ILightSourceDelegator {
    private final LinkedList<ILightSource> mTargets = new LinkedList<>();

    public LightSourceDelegator() {
        addTarget(new EmptyLightSource());
    }

    /**
     * Returns null if every target, including the initial empty one, has been removed.
     */
    private ILightSource getLightSource() { return mTargets.peekLast(); }

    @Override
    public void addTarget(ILightSource target) {
        mTargets.add(target);
    }

    @Override
    public int getNameId() {
        return getLightSource().getNameId();
    }

    @Override
    public boolean isTurnedOn() {
        return getLightSource().isTurnedOn();
    }

    @Override
    public void removeTarget(ILightSource target) {
        // LinkedList.remove drops only the first matching occurrence, so a target added twice
        // stays active until removed twice.
        mTargets.remove(target);
    }

    @Override
    public void turnOff(Callback callback) {
        getLightSource().turnOff(callback);
    }

    @Override
    public void turnOn(Callback callback) {
        getLightSource().turnOn(callback);
    }

    /**
     * Fallback source that only remembers the state in memory and calls the callback synchronously
     * with the requested state, reporting name id 0.
     */
    static class EmptyLightSource implements ILightSource {
        private boolean mTurnedOn;

        private void setTurnedOn(boolean state, Callback callback) {
            mTurnedOn = state;
            callback.onComplete(state);
        }

        @Override
        public int getNameId() {
            return 0;
        }

        @Override
        public boolean isTurnedOn() {
            return mTurnedOn;
        }

        @Override
        public void turnOff(Callback callback) {
            setTurnedOn(false, callback);
        }

        @Override
        public void turnOn(Callback callback) {
            setTurnedOn(true, callback);
        }
    }
}
