/*
 * Checks the home screen widgets end to end under Robolectric. A widget is bound with the info
 * read from its provider's meta-data XML, then configured through the theme dialog that the info
 * names. The chosen theme is saved per widget id and decides the button background. The power
 * button drawable follows the service: on while it runs, off once it is destroyed. A tap vibrates
 * and starts or stops the service when a torch is offered, and otherwise opens the main screen.
 * Views are compared by the resource id each drawable was created from.
 */
package com.mitaren.SmartFlashLight.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mitaren.SmartFlashLight.TestCamera;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.services.SmartLightService;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.widgets.themes.IThemeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartLightWidgetTest {
    /**
     * Namespace of the android: attributes read from the widget info XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
    private final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mApp);

    /** As a home screen does: binds the id with the info named by the provider's manifest entry. */
    private AppWidgetProviderInfo bind(int id, Class<? extends AppWidgetProvider> provider) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(mApp, provider);
        // The provider's receiver entry names the widget info XML in its meta-data, and this opens
        // that resource.
        XmlResourceParser xml = mApp.getPackageManager().getReceiverInfo(info.provider, PackageManager.GET_META_DATA)
                .loadXmlMetaData(mApp.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips ahead to the first start tag, the root element that holds the widget attributes.
        while (xml.next() != XmlResourceParser.START_TAG) { }
        info.initialLayout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0);
        // The configure attribute is used as a full class name, since configure later passes it to
        // Class.forName.
        info.configure = new ComponentName(mApp.getPackageName(), xml.getAttributeValue(ANDROID, "configure"));
        mWidgets.addBoundWidget(id, info);
        return info;
    }

    /** Starts the info's configure activity for the new widget id. */
    private Activity configure(int id, AppWidgetProviderInfo info) throws Exception {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Class.forName and asSubclass turn the info's configure name into an activity class. Each
        // provider's own configure screen is thus launched with the intent a launcher would send.
        return Robolectric.buildActivity(Class.forName(info.configure.getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Places a widget, choosing theme 2 (Plastic light: the light background) two pages back from the current theme 4. */
    private AppWidgetProviderInfo place(int id, Class<? extends AppWidgetProvider> provider) throws Exception {
        AppWidgetProviderInfo info = bind(id, provider);
        Activity dialog = configure(id, info);
        dialog.findViewById(R.id.buttonPrevTheme).performClick();
        dialog.findViewById(R.id.buttonPrevTheme).performClick();
        dialog.findViewById(android.R.id.button2).performClick();
        // Idling handles the work the OK click posted, so the widget is drawn before the caller
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    private int drawable(int id, int viewId) {
        ImageView view = mWidgets.getViewFor(id).findViewById(viewId);
        // The shadow records the resource the drawable came from, so views are compared by
        // resource id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertButtons(int drawable, int widgets) {
        // Assumes the widgets were placed with ids 1 to widgets, as the tests do.
        for (int id = 1; id <= widgets; id++) {
            assertEquals(drawable, drawable(id, R.id.widgetPowerButton));
        }
    }

    private void tap(int id) {
        mWidgets.getViewFor(id).findViewById(R.id.widgetPowerButton).performClick();
        // Idling finishes the work the click posted before the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachProviderDrawsItsLayoutInItsThemeAndFollowsTheService() throws Exception {
        Class<?>[] providers = {SmartLightWidget.class, SmartLightWidgetSmall.class, SmartLightWidgetLarge.class, SmartLightWidgetLockScreen.class};
        // Widget id i goes with providers[i - 1], so each provider is placed exactly once.
        for (int id = 1; id <= providers.length; id++) {
            AppWidgetProviderInfo info = place(id, providers[id - 1].asSubclass(AppWidgetProvider.class));
            // Each widget is drawn from the initialLayout of its own info, and theme 2 gives the
            // light background.
            assertEquals(info.initialLayout, mWidgets.getViewFor(id).getSourceLayoutResId());
            assertEquals(R.drawable.widget_background_light, drawable(id, R.id.widgetPowerButtonBackground));
        }
        assertButtons(R.drawable.widget_power_off, providers.length);

        // startCommand(0, 1) passes flags 0 and start id 1. While the service runs, every button
        // shows on; destroying it turns them all off again.
        ServiceController<SmartLightService> service = Robolectric.buildService(SmartLightService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertButtons(R.drawable.widget_power_on, providers.length);
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertButtons(R.drawable.widget_power_off, providers.length);
    }

    @Test
    public void tapWithFlashLedTurnsTheLedOnAndOffThroughTheService() throws Exception {
        // Makes the camera offer a torch, so the tap takes the LED path.
        TestCamera.offerTorch();
        // Set as the user would: FlashlightPreferences writes its defaults once per process (static flag).
        mPreferences.edit().putBoolean("IsVibrationEnabled", true).commit();
        Vibrator vibrator = (Vibrator) mApp.getSystemService(Application.VIBRATOR_SERVICE);
        // The manifest's last provider: Robolectric hands one provider's update to every provider,
        // and the last one's drawing, with its clicks, stays.
        place(1, SmartLightWidgetLockScreen.class);
        place(2, SmartLightWidgetLockScreen.class);

        // The first tap vibrates and asks for the service to start. The start intent is kept so
        // the service can be built from it.
        tap(1);
        assertTrue(shadowOf(vibrator).isVibrating());
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals(SmartLightService.class.getName(), start.getComponent().getClassName());
        // Until the service reports, no widget's button does anything.
        tap(2);
        assertNull(shadowOf(mApp).getNextStartedService());
        // The service built from the captured intent reports that it is on, and both buttons
        // switch to the on drawable.
        ServiceController<SmartLightService> service = Robolectric.buildService(SmartLightService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertButtons(R.drawable.widget_power_on, 2);

        // Advancing the clock one second lets the first vibration end, so the next check sees only
        // the new tap's vibration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(vibrator).isVibrating());
        // Tapping while on vibrates again and stops the service, but the widgets turn off only
        // once the service is destroyed.
        tap(1);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(SmartLightService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertButtons(R.drawable.widget_power_off, 2);
    }

    @Test
    public void tapWithoutFlashLedOpensTheMainScreen() throws Exception {
        // Robolectric's camera offers no torch mode by default.
        place(1, SmartLightWidget.class);
        // Without a torch, the tap starts only the main activity: exactly one activity and no
        // service.
        tap(1);
        assertEquals(SmartLightActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void deletingAWidgetForgetsItsTheme() throws Exception {
        place(1, SmartLightWidget.class);
        // The chosen theme is saved under WidgetTheme_ followed by the widget id, and the deleted
        // broadcast for that id removes the key.
        assertEquals(2, mPreferences.getInt("WidgetTheme_1", 0));
        mApp.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(mApp, SmartLightWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mPreferences.contains("WidgetTheme_1"));
    }

    @Test
    public void configurationOffersWidgetThemesAndStoresTheChoiceOnOkOnly() throws Exception {
        // The widget is bound but not yet configured, so it has no view until the dialog returns
        // OK.
        AppWidgetProviderInfo info = bind(1, SmartLightWidgetSmall.class);
        Activity dialog = configure(1, info);
        IThemeProvider themes = ContextContainer.getResolver(mApp).resolve(IThemeProvider.class);
        int widgetThemes = 0;
        for (int i = 0; i < themes.getThemeCount(); i++) {
            widgetThemes += themes.getTheme(i).getBoolean(R.attr.isWidgetSupported) ? 1 : 0;
        }
        ViewPager pager = dialog.findViewById(R.id.themeSelectorPager);
        // Only themes whose isWidgetSupported attribute is true get a page.
        assertEquals(widgetThemes, pager.getAdapter().getCount());
        // The preview is the first child of the first page, sized to the widget power button
        // dimension in both directions.
        ImageView preview = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        int size = mApp.getResources().getDimensionPixelSize(R.dimen.power_button_widget_size);
        assertEquals(size, preview.getLayoutParams().width);
        assertEquals(size, preview.getLayoutParams().height);

        dialog.findViewById(R.id.buttonPrevTheme).performClick();
        dialog.findViewById(R.id.buttonPrevTheme).performClick();
        Button ok = dialog.findViewById(android.R.id.button2);
        // The confirming button, button2, carries the platform OK label.
        assertEquals(mApp.getString(android.R.string.ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // OK finishes with RESULT_OK and the widget id in the result, and the widget is then drawn
        // with the light background of theme 2.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(R.drawable.widget_background_light, drawable(1, R.id.widgetPowerButtonBackground));

        dialog = configure(2, bind(2, SmartLightWidgetSmall.class));
        // Cancel, button1, finishes with RESULT_CANCELED. The widget gets no view and no theme key
        // is stored.
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertNull(mWidgets.getViewFor(2));
        assertFalse(mPreferences.contains("WidgetTheme_2"));
    }
}
