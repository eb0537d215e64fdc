/*
 * Base class for the filing tests: the backend replacement starts once per test class, and any
 * FilingScreen a test stored in screen is closed after each test.
 */
package cn.bridevex.renvedor.zhushou.filing;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bridevex.renvedor.zhushou.TestServer;

/**
 * A filing-tab test: the backend runs, and the screen a test opened is closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FilingTest {
    FilingScreen screen;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void close() {
        if (screen != null) {
            screen.close();
        }
    }
}
