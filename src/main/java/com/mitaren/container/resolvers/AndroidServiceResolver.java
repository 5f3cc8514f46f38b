/*
 * Resolves a fixed set of Android system-service types by mapping each class to its service name
 * and asking the Context given at construction for that service. canResolve and resolve both
 * consult the same static map, which the static block fills once when the class loads. A type is
 * therefore resolvable only if it was added there.
 */
package com.mitaren.container.resolvers;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;

import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IBaseResolver;

import java.util.HashMap;
import java.util.Map;

@Transient
public class AndroidServiceResolver implements IBaseResolver {
    /**
     * Shared by all instances and keyed by exact class, so a subclass or interface of a listed
     * type does not match.
     */
    private static final Map<Class, String> SERVICE_ID_MAP = new HashMap<>();
    private final Context mContext;

    private static void add(Class type, String id) {
        SERVICE_ID_MAP.put(type, id);
    }

    static {
        add(Vibrator.class, Context.VIBRATOR_SERVICE);
        add(LayoutInflater.class, Context.LAYOUT_INFLATER_SERVICE);
        add(PowerManager.class, Context.POWER_SERVICE);
        add(ActivityManager.class, Context.ACTIVITY_SERVICE);
        add(SensorManager.class, Context.SENSOR_SERVICE);
        add(NotificationManager.class, Context.NOTIFICATION_SERVICE);
    }

    public AndroidServiceResolver(Context context) {
        mContext = context;
    }

    @Override
    public boolean canResolve(Class aClass) {
        return SERVICE_ID_MAP.containsKey(aClass);
    }

    @Override
    public <T> T resolve(Class<T> aClass) {
        // Unmapped types fail here, so getSystemService is never called with a missing name.
        if (!SERVICE_ID_MAP.containsKey(aClass)) throw new ResolvingException(aClass);
        return (T)mContext.getSystemService(SERVICE_ID_MAP.get(aClass));
    }

    @Override
    public <T> T[] resolveAll(Class<T> aClass) {
        return null;
    }
}
