/*
 * Stand-in for the native espider library (it can't be had): a Robolectric shadow of Engine.
 * Robolectric makes System.loadLibrary a no-op, and natives that are not shadowed here do nothing
 * and return false, 0 or null. It accepts no licence key, so the engine never starts:
 * startEngine reports the licence error through engineSystemError and returns false.
 */
package com.alvilor.espider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Engine.class)
public class ShadowEngine {
    @RealObject
    private Engine engine;
    private EngineInterface delegate;

    @Implementation
    protected void setDelegate(Object callBack) {
        delegate = (EngineInterface) callBack;
    }

    @Implementation
    protected boolean startEngine() {
        if (delegate != null)
            delegate.engineSystemError(engine, Engine.ClearCacheError.SE_CLEARCACHE_LICENSE_INVALID, "엔진 라이선스가 유효하지 않습니다.");

        return false;
    }

    @Implementation
    protected int clearCache(int mode) {
        return Engine.ClearCacheError.SE_CLEARCACHE_LICENSE_INVALID;
    }
}
