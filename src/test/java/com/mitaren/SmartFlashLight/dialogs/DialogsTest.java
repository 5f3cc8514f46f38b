/*
 * Drives the main screen's dialogs through its real lifecycle and views. These are the device
 * adjustment chain, which may turn on compatibility mode and relight the LED service with a camera
 * preview; the about dialog; the share dialog, which lists plain-text targets and sends the store
 * link; and the rate dialog, which opens a store page or shows a toast. Helpers start the screen,
 * click and idle the main looper, and check the latest dialog's title, icon, message and buttons.
 * A hidden button reads as null, so a null expectation means that button must be hidden. Later
 * steps of a test build on the preferences and service left by earlier steps.
 */
package com.mitaren.SmartFlashLight.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.TestCamera;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.lightsources.ILightSource;
import com.mitaren.SmartFlashLight.preferences.FlashlightPreferences;
import com.mitaren.SmartFlashLight.services.SmartLightService;
import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The dialogs on the main screen, each run from the app's start as its user would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mApp);

    /**
     * Idling after the click runs what the click posted, such as showing or dismissing a dialog,
     * before anything is checked.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null for a view that is not visible, so a hidden button and an expected null compare
     * equal.
     */
    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** Checks the dialog on top shows the title, an icon, the message and the buttons, left to right. */
    private Dialog shows(int title, String message, String button1, String button2) {
        // Uses the latest dialog shown and requires it to be still showing; the title and an icon
        // drawable are always checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(title), text(dialog, android.R.id.title));
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        if (message != null)
            assertEquals(message, text(dialog, android.R.id.message));
        assertEquals(button1, text(dialog, android.R.id.button1));
        assertEquals(button2, text(dialog, android.R.id.button2));
        return dialog;
    }

    /**
     * Shorthand for device adjustment dialogs. A button1 of 0 expects that button hidden, and the
     * message is looked up from its id.
     */
    private Dialog shows(int message, int button1, int button2) {
        return shows(R.string.title_device_adjustment, mApp.getString(message),
                button1 == 0 ? null : mApp.getString(button1), mApp.getString(button2));
    }

    /** Clicks the button and checks it closed its dialog. */
    private static void press(Dialog dialog, int button) {
        click(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
    }

    /**
     * Starts the main screen as if bool force_device_adjustment were true and
     * device_adjustment_enabled as given: the resources have one value only, so their fields are set.
     */
    private SmartLightActivity startForced(boolean deviceAdjustmentEnabled) {
        // Only create runs first, so the fragment exists and its fields can be set before start,
        // resume and the looper idle let it decide whether to ask.
        ActivityController<SmartLightActivity> controller = Robolectric.buildActivity(SmartLightActivity.class).create();
        Object fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.smartLight);
        ReflectionHelpers.setField(fragment, "mForceDeviceAdjustment", true);
        ReflectionHelpers.setField(fragment, "mDeviceAdjustmentEnabled", deviceAdjustmentEnabled);
        SmartLightActivity activity = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SmartLightActivity start() {
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the action bar child at the given index, so the order of actions matters: with Rate
     * shown, Rate takes index 0.
     */
    private View action(SmartLightActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.actionBar)).getChildAt(index);
    }

    /**
     * Registers a fake activity whose label is its package name, so a share row's label can be
     * compared with the package of the intent sent.
     */
    private static void addActivity(ShadowPackageManager packageManager, String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = packageName;
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /**
     * Runs the service the app started, as Android would, and checks that it lit the LED in torch
     * mode, with the camera preview or without.
     */
    private ServiceController<SmartLightService> runLedService(boolean preview) {
        // Takes the intent the app passed to startService and runs the service on it, since
        // Robolectric does not start services by itself.
        ServiceController<SmartLightService> service = Robolectric.buildService(SmartLightService.class,
                shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SmartLightService.isRunning());
        // The camera is read from the mCamera field of the light source in the service's
        // container, to check torch mode and previewing.
        Camera camera = ReflectionHelpers.getField(
                ContextContainer.getResolver(service.get()).resolve(ILightSource.class), "mCamera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(preview, shadowOf(camera).isPreviewing());
        return service;
    }

    @Test
    public void deviceAdjustmentLeadsThroughCompatibilityModeToThanksOrSorry() {
        // A first run on a device whose flash LED offers torch mode.
        ReflectionHelpers.setStaticField(FlashlightPreferences.class, "sDefaultValuesSet", false);
        TestCamera.offerTorch();

        // The LED is lit through the service before the first question; No, then Cancel ends the chain.
        start();
        // No dialog is shown yet, because the first question waits for the LED service to run.
        assertNull(ShadowDialog.getLatestDialog());
        ServiceController<SmartLightService> service = runLedService(false);
        // button1 is No and button2 is Yes; No leads to the explanation with Cancel and Proceed.
        press(shows(R.string.msg_device_adjustment_stage1, R.string.btn_no, R.string.btn_yes), android.R.id.button1);
        Dialog explanation = shows(R.string.msg_device_adjustment_stage2_desc,
                R.string.btn_device_adjustment_cancel, R.string.btn_device_adjustment_proceed);
        press(explanation, android.R.id.button1);
        // Cancel opens nothing new and leaves compatibility mode off.
        assertSame(explanation, ShadowDialog.getLatestDialog());
        assertFalse(mPreferences.getBoolean("RequiresStartPreview", false));

        // Performed: not offered again.
        start();
        // The explanation is still the latest dialog, so a plain start does not ask again once the
        // chain has run.
        assertSame(explanation, ShadowDialog.getLatestDialog());

        // Forced: Yes thanks.
        startForced(true);
        press(shows(R.string.msg_device_adjustment_stage1, R.string.btn_no, R.string.btn_yes), android.R.id.button2);
        // Yes leads to a thanks dialog whose only button, Close, is button2, with button1 hidden.
        press(shows(R.string.msg_device_adjustment_thanks, 0, R.string.btn_close), android.R.id.button2);

        // Forced: No, Proceed turns compatibility mode on and relights the LED with the preview
        // before asking again; No, sorry, Report.
        SmartLightActivity activity = startForced(true);
        press(shows(R.string.msg_device_adjustment_stage1, R.string.btn_no, R.string.btn_yes), android.R.id.button1);
        // Proceed on the explanation turns on RequiresStartPreview and stops the running service.
        press(ShadowDialog.getLatestDialog(), android.R.id.button2);
        assertTrue(mPreferences.getBoolean("RequiresStartPreview", false));
        assertEquals(SmartLightService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        // The stopped service is destroyed by hand, as Android would do, before the restarted one
        // runs with the preview.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        service = runLedService(true);
        // The power button stays checked through the relight.
        assertTrue(((ToggleButton) activity.findViewById(R.id.powerButton)).isChecked());
        // No to the second question shows the sorry dialog, whose Report button is button2.
        press(shows(R.string.msg_device_adjustment_stage2, R.string.btn_no, R.string.btn_yes), android.R.id.button1);
        Dialog sorry = shows(R.string.msg_device_adjustment_sorry, R.string.btn_close, R.string.btn_device_adjustment_report);
        press(sorry, android.R.id.button2);

        // Not enabled: no dialog, and DeviceTraits' default for Robolectric's model: no start preview.
        activity = startForced(false);
        assertSame(sorry, ShadowDialog.getLatestDialog());
        assertFalse(mPreferences.getBoolean("RequiresStartPreview", false));

        // A neutral button shows beside the other two.
        DeviceAdjustmentDialogFragment.showDialog(activity.getSupportFragmentManager(), R.string.msg_device_adjustment_thanks,
                R.string.btn_yes, R.string.btn_no, R.string.btn_close, (dialog, which) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog three = shows(R.string.msg_device_adjustment_thanks, R.string.btn_no, R.string.btn_yes);
        // The neutral text goes to button3, beside the negative and positive buttons.
        assertEquals(mApp.getString(R.string.btn_close), text(three, android.R.id.button3));
        service.destroy();
    }

    @Test
    public void aboutShowsVersionAndThanksAndCloses() {
        SmartLightActivity activity = start();
        click(action(activity, 0));
        // The about message fills in version 1.0 and appends the donation thanks after a blank
        // line; Close is the only button.
        String message = mApp.getString(R.string.msg_about, "1.0") + "\n\n"
                + mApp.getString(com.mitaren.smartflashlightdonation.R.string.msg_thank_you_for_donation);
        press(shows(R.string.title_about, message, mApp.getString(R.string.btn_close), null), android.R.id.button1);
    }

    @Test
    public void shareSendsStoreLinkToChosenApp() {
        SmartLightActivity activity = start();
        // No app takes a plain-text share: an empty list; Cancel shares nothing.
        click(action(activity, 1));
        // A null message skips the message check, and only button1, Cancel, is shown.
        Dialog dialog = shows(R.string.title_share, null, mApp.getString(android.R.string.cancel), null);
        assertEquals(0, ((ListView) dialog.findViewById(R.id.shareProviderList)).getCount());
        press(dialog, android.R.id.button1);
        assertNull(shadowOf(mApp).getNextStartedActivity());

        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        addActivity(shadowOf(mApp.getPackageManager()), "org.example.mail", filter);
        addActivity(shadowOf(mApp.getPackageManager()), "org.example.chat", filter);
        click(action(activity, 1));
        dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.shareProviderList);
        // The two registered targets give two rows.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        String label = ((TextView) row.findViewById(R.id.appDescription)).getText().toString();
        assertTrue(label.startsWith("org.example."));
        assertNotNull(((ImageView) row.findViewById(R.id.appLogo)).getDrawable());
        // Choosing row 1 closes the dialog and sends a plain-text share to that row's package.
        list.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The label equals the package because addActivity labels each target with its package
        // name.
        assertEquals(label, sent.getPackage());
        // The text is the same encoded-referrer link that the sharing info provider gives.
        assertEquals("https://play.google.com/store/apps/details?id=com.mitaren.SmartFlashLight"
                + "&referrer=utm_source%3Din_app_share", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(mApp.getString(R.string.app_full_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensStorePageOrToastsWhenNoStore() {
        // Past show_rate_button_max_days since the first run, Rate comes first in the action bar.
        mPreferences.edit().putString("FirstRunDate", SimpleDateFormat.getInstance()
                .format(new Date(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000))).commit();
        SmartLightActivity activity = start();
        // There are four actions, with Rate at index 0.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.actionBar)).getChildCount());
        // With activity checks on, starting an activity that no app handles fails, which is how
        // the no-store case arises.
        shadowOf(mApp).checkActivities(true);

        // Later only closes.
        click(action(activity, 0));
        press(shows(R.string.title_before_rating_app, mApp.getString(R.string.msg_before_rating_app),
                mApp.getString(R.string.btn_rate_later), mApp.getString(R.string.btn_rate_now)), android.R.id.button1);
        // Later neither records a rating nor starts anything.
        assertFalse(mPreferences.contains("UserHadRated"));
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // No store app: the toast.
        click(action(activity, 0));
        // Rate now, button2, records UserHadRated even with no store app, and a toast says none
        // was found.
        press(ShadowDialog.getLatestDialog(), android.R.id.button2);
        assertTrue(mPreferences.getBoolean("UserHadRated", false));
        assertEquals(mApp.getString(R.string.msg_market_app_not_found),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString());

        // A store app: its page for this package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A market-scheme VIEW handler now exists, so Rate now starts it.
        addActivity(shadowOf(mApp.getPackageManager()), "org.example.store", filter);
        click(action(activity, 0));
        press(ShadowDialog.getLatestDialog(), android.R.id.button2);
        Intent store = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The page asked for is the market details URI of the donation package.
        assertEquals("market://details?id=com.mitaren.smartflashlightdonation", store.getDataString());
    }
}
