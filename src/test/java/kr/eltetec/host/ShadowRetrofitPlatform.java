/*
 * Robolectric calls this in place of Platform's own static initialiser when the class is first
 * loaded, wherever it is configured to use this shadow. The property is changed only for the span
 * of that one initialisation.
 */
package kr.eltetec.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part of what a device gives Retrofit: Retrofit picks its platform by the VM name,
 * and only on Dalvik does it hand call results to the main looper. On this JVM it would call back
 * on OkHttp's threads, where the app's views and dialogs can't be touched. Its platform is set up
 * here as on a device; nothing else sees the VM name.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected static void __staticInitializer__() throws ClassNotFoundException {
        // Kept so that the finally block can put the real VM name back, even if initialisation
        // throws.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // directInitialize runs the class's real static initialiser, which reads the property
            // while it says Dalvik.
            Shadow.directInitialize(Class.forName("retrofit2.Platform"));
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
