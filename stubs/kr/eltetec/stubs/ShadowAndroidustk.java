/*
 * Stand-in for the Android natives of the USToolkit library under Robolectric. No app holds a
 * licence here: the app registration is refused and there is no licence information.
 */
package kr.eltetec.stubs;

import com.fendetra.androidustk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = androidustk.class, isInAndroidSdk = false)
public class ShadowAndroidustk extends ShadowJustoolkit {
    @Implementation
    protected static boolean UST_SET_ANDROIDINFO(String appName) {
        return false;
    }

    @Implementation
    protected static String UST_GET_LIBLICENSEINFO() {
        return null;
    }
}
