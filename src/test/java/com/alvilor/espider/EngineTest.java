package com.alvilor.espider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void startEngineRefusesTheLicenceAndReportsIt() {
        List<Object[]> calls = new ArrayList<>();
        EngineInterface delegate = (EngineInterface) Proxy.newProxyInstance(EngineInterface.class.getClassLoader(),
                new Class<?>[]{EngineInterface.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args[1]});
                    return null;
                });

        Engine engine = Engine.getInstatnce(RuntimeEnvironment.getApplication());
        engine.setInterface(delegate);
        engine.setLicenseKey("{\"license\":\"unknown\"}");
        engine.stopEngine();

        assertFalse(engine.startEngine());
        assertEquals(1, calls.size());
        assertEquals("engineSystemError", calls.get(0)[0]);
        assertEquals(Engine.ClearCacheError.SE_CLEARCACHE_LICENSE_INVALID, calls.get(0)[1]);
    }
}
