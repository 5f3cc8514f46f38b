/*
 * Contract for showing a message with an icon, given as text or a string resource id.
 */
package com.mitaren.widgets.toast;

public interface IToaster {
    void showMessage(int icon, String message);
    void showMessage(int icon, int messageId);
}
