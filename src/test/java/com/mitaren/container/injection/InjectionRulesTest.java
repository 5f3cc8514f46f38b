/*
 * Checks the field-injection annotations against the application's real resources and a
 * Robolectric sensor, plus content-view creation and view lookup by name. Fields covers context,
 * optional, resource, dimension and sensor fields. Its completion callback records whether every
 * field was already set when it ran. WrongSensorType must be rejected. ShareList goes through
 * IViewGroupInjector in two steps: createContentView first, then injectTo on the returned root.
 */
package com.mitaren.container.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectDimension;
import com.mitaren.container.annotations.InjectOptional;
import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.InjectSensor;
import com.mitaren.container.annotations.InjectView;
import com.mitaren.container.interfaces.IInjectionCallback;
import com.mitaren.container.interfaces.IViewGroupInjector;
import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class InjectionRulesTest {
    /**
     * The callback runs after injection, so mCompletedWithAllFields shows that the fields were
     * filled before onInjectionCompleted was called.
     */
    static class Fields implements IInjectionCallback {
        static final Runnable INITIAL = () -> {};
        @Inject Context mContext;
        /**
         * The test requires this to keep INITIAL, so an optional field whose type cannot be
         * resolved is left untouched instead of failing or being set to null.
         */
        @InjectOptional Runnable mUnbound = INITIAL;
        @InjectOptional Context mBound;
        /**
         * With no resourceId, the resource is found by the field's name: the assertions expect 5
         * here and "Version %s" for msgAbout.
         */
        @InjectResource int mShowRateButtonMinRunCount;
        @InjectResource(resourceId = R.string.app_full_name) String mName;
        @InjectResource String msgAbout;
        /**
         * A float dimension keeps its fraction, while an int one is rounded: at density 1.5, 240
         * gives 360.0 and 72 gives 108.
         */
        @InjectDimension float mThemePreviewSize;
        @InjectDimension(resourceId = R.dimen.power_button_widget_size) int mSize;
        @InjectSensor(Sensor.TYPE_PROXIMITY) Sensor mProximity;
        boolean mCompletedWithAllFields;

        public void onInjectionCompleted() {
            // The check must be true, so each of these fields was already non-null or non-zero
            // when the callback ran.
            mCompletedWithAllFields = mContext != null && mBound != null && mName != null
                    && mSize != 0 && mProximity != null;
        }
    }

    static class WrongSensorType {
        @InjectSensor(Sensor.TYPE_PROXIMITY) Object mSensor;
    }

    // Layout share_list by the class's name; view shareProviderList by the field's.
    @ContentView static class ShareList {
        /**
         * Both fields must receive the layout's root itself, because that root is the ListView
         * with this id.
         */
        @InjectView ListView mShareProviderList;
        @InjectView(viewId = R.id.shareProviderList) View mById;
    }

    @Test
    public void fieldsByAnnotationAndNamingConvention() {
        Context app = RuntimeEnvironment.getApplication();
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The proximity sensor is registered with the shadow SensorManager before injection, so
        // @InjectSensor can find it; assertSame later confirms it is this exact object.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(proximity);
        // Dimension values are in dp, so the expected pixel sizes are scaled by this density.
        float density = app.getResources().getDisplayMetrics().density;

        Fields fields = new Fields();
        ContextContainer.injectTo(app, fields);
        assertSame(app, fields.mContext);
        assertSame(Fields.INITIAL, fields.mUnbound);
        assertSame(app, fields.mBound);
        assertEquals(5, fields.mShowRateButtonMinRunCount);
        assertEquals("Flashlight Donation Edition", fields.mName);
        assertEquals("Version %s", fields.msgAbout);
        assertEquals(240 * density, fields.mThemePreviewSize, 0.01);
        assertEquals(Math.round(72 * density), fields.mSize);
        assertSame(proximity, fields.mProximity);
        assertTrue(fields.mCompletedWithAllFields);

        try {
            ContextContainer.injectTo(app, new WrongSensorType());
            fail();
        } catch (InjectionException expected) {
        }
    }

    @Test
    public void contentViewAndViewsByName() {
        Context app = RuntimeEnvironment.getApplication();
        IViewGroupInjector injector = ContextContainer.getResolver(app).resolve(IViewGroupInjector.class);
        ShareList target = new ShareList();
        // The returned root must be the ListView, so the lookups below start at a view that
        // matches them itself.
        View root = injector.createContentView(target, new FrameLayout(app));
        assertTrue(root instanceof ListView);
        // The root is cast because injectTo takes a ViewGroup; the views are looked up from this
        // root rather than from the FrameLayout.
        injector.injectTo(target, (ViewGroup) root);
        assertSame(root, target.mShareProviderList);
        assertSame(root, target.mById);
    }
}
