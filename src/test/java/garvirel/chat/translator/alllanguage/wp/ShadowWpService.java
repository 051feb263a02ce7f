package garvirel.chat.translator.alllanguage.wp;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;

/** The system's part of the service connection: the service info it was given (none by default here). */
@Implements(AccessibilityService.class)
public class ShadowWpService extends ShadowAccessibilityService {
    private AccessibilityServiceInfo info = new AccessibilityServiceInfo();

    @Implementation
    protected AccessibilityServiceInfo getServiceInfo() {
        return info;
    }

    @Implementation
    protected void setServiceInfo(AccessibilityServiceInfo info) {
        this.info = info;
    }
}
