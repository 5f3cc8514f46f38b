/*
 * Supplies a plain store link that points others to this app.
 */
package com.mitaren.SmartFlashLight.app;

public interface IAppSharingInfoProvider {

    String getPlainLink();
}
