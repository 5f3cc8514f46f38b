/*
 * Registers the app's fixed set of themes with the base ThemeProvider and then chooses the default
 * theme, all inside the constructor. The themes are grouped by accent colour. The selector later
 * walks them by index through getTheme and getThemeCount. The default comes from the preference
 * named by oldPref when that key exists, and otherwise from a fixed index.
 */
package com.mitaren.SmartFlashLight.themes;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.themes.ThemeProvider;

@Singleton
public class SmartLightThemeProvider extends ThemeProvider {

    public SmartLightThemeProvider(Context context, SharedPreferences preferences, IEventBus eventBus) {
        super(context, preferences, eventBus);

        // Key of a preference that holds a theme index stored as a string. It is only read here
        // and never written or removed.
        final String oldPref = "ThemeIndex";

        // Every theme is added before setDefaultTheme runs, so the default index is chosen against
        // the complete list.
        addTheme(R.style.AppTheme_Main_Classic);

        addTheme(R.style.AppTheme_Main_Metal_Cyan);
        addTheme(R.style.AppTheme_Main_Plastic_Light_Cyan);
        addTheme(R.style.AppTheme_Main_Plastic_Dark_Cyan);
        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Cyan);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Cyan);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Cyan);

        addTheme(R.style.AppTheme_Main_Metal_Green);
        addTheme(R.style.AppTheme_Main_Plastic_Light_Green);
        addTheme(R.style.AppTheme_Main_Plastic_Dark_Green);
        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Green);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Green);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Green);

        addTheme(R.style.AppTheme_Main_Metal_Orange);
        addTheme(R.style.AppTheme_Main_Plastic_Dark_Orange);
        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Orange);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Orange);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Orange);

        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Red);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Red);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Red);

        addTheme(R.style.AppTheme_Main_Metal_Purple);
        addTheme(R.style.AppTheme_Main_Plastic_Light_Purple);
        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Purple);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Purple);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Purple);

        addTheme(R.style.AppTheme_Main_Metal_Blue);
        addTheme(R.style.AppTheme_Main_Plastic_Light_Blue);
        addTheme(R.style.AppTheme_Main_Flat_Light_Alternative_Blue);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Blue);
        addTheme(R.style.AppTheme_Main_Flat_Dark_Alternative_Blue);

        // A stored value such as "7" parses to 7 and becomes the default. A non-numeric string
        // makes Integer.parseInt throw NumberFormatException out of the constructor. The "0"
        // fallback does not come into play, because contains has just been checked.
        if (preferences.contains(oldPref)){
            String selThemeStr = preferences.getString(oldPref, "0");
            int selTheme = Integer.parseInt(selThemeStr);
            setDefaultTheme(selTheme);
        } else {
            setDefaultTheme(4);
        }
    }
}
