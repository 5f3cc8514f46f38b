package com.mitaren.SmartFlashLight.helpers;

public class Actions {
    /**
     * Prefixing with the class name keeps these strings distinct, e.g.
     * "com.mitaren.SmartFlashLight.helpers.Actions.ACTION_TURN_ON". Renaming or moving the class
     * changes every value.
     */
    private static final String CLASS_NAME = Actions.class.getName();
    public static final String EVENT_ON_TURNED_ON = CLASS_NAME + ".EVENT_ON_TURNED_ON";
    public static final String EVENT_ON_TURNED_OFF = CLASS_NAME + ".EVENT_ON_TURNED_OFF";
    public static final String EVENT_FAILURE = CLASS_NAME + ".EVENT_FAILURE";

    public static final String ACTION_TURN_ON = CLASS_NAME + ".ACTION_TURN_ON";
    public static final String ACTION_TURN_OFF = CLASS_NAME + ".ACTION_TURN_OFF";
    public static final String ACTION_REFRESH = CLASS_NAME + ".ACTION_REFRESH";
    public static final String ACTION_NOP = CLASS_NAME + ".ACTION_NOP";
}
