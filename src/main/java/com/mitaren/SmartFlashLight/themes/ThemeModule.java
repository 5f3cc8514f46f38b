/*
 * Theming configuration: the base bindings come first, then the app's preview builder, theme
 * provider and deprecated-theme filter, and then the module that broadcasts theme changes.
 */
package com.mitaren.SmartFlashLight.themes;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.widgets.themes.IThemePreviewBuilder;
import com.mitaren.widgets.themes.ThemeModuleBase;

public class ThemeModule extends ThemeModuleBase {
    @Override
    public void apply(IContainer.Configurator configurator) {
        super.apply(configurator);
        configurator.bind(IThemePreviewBuilder.class).toClass(SmartLightThemeBitmapPreviewBuilder.class);
        configurator.bindAllInterfaces(SmartLightThemeProvider.class);
        // Binding this filter is what makes ThemeSelectorFragment's optional IThemeFilter hide
        // deprecated themes.
        configurator.bindAllInterfaces(DeprecatedThemeFilter.class);
        configurator.installModule(ThemeChangeNotifierModule.class);
    }
}
