/*
 * Concrete theme dialog: OK makes the chosen theme index current on the selector, and Cancel
 * changes nothing.
 */
package com.mitaren.SmartFlashLight.themes;

public class ThemeSelectorDialogActivity extends ThemeSelectorDialogActivityBase {
    @Override
    public void onThemeSelected(int index) {
        getThemeSelector().setCurrentThemeIndex(index);
    }

    @Override
    public void onCancel() {

    }
}
