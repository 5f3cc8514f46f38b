/*
 * Checks that the sharing info provider, resolved from the app's container, gives the store page
 * link with its referrer value percent-encoded, so the equals sign inside it reads as %3D and
 * cannot split the link's query.
 */
package com.mitaren.SmartFlashLight.app;

import static org.junit.Assert.assertEquals;

import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSharingRulesTest {
    @Test
    public void storeLinkWithEncodedReferrer() {
        IAppSharingInfoProvider provider = ContextContainer.getResolver(RuntimeEnvironment.getApplication())
                .resolve(IAppSharingInfoProvider.class);
        assertEquals("https://play.google.com/store/apps/details?id=com.mitaren.SmartFlashLight"
                + "&referrer=utm_source%3Din_app_share", provider.getPlainLink());
    }
}
