/*
 * Keeps one BackendServer for the whole JVM in a static field, and lets tests wait for
 * asynchronous replies by running Robolectric's main looper in a polling loop. start is
 * synchronized and builds the server only once. offline swaps the app's base URL only while its
 * request runs.
 */
package cn.bridevex.renvedor.zhushou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import love.meaningful.impl.okhttp.EasyHttp;

/**
 * Starts the backend replacement on a free loopback port once per test JVM and points the app's
 * server setting at it; call start() from @BeforeClass, before Robolectric creates the app.
 */
public class TestServer {
    public static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            // The backend gets the same security_key the app is built with, read from the resource
            // file, so both sides encode and decode alike.
            String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), "UTF-8");
            Matcher m = Pattern.compile("name=\"security_key\"[^>]*>([^<]+)<").matcher(config);
            m.find();
            // Port 0 lets the system choose a free port, which origin() then reports.
            server = BackendServer.start(0, m.group(1));
        }
        // The property is set on every call, so a test that pointed it elsewhere is reset at the
        // next class's start.
        System.setProperty("renvedor.server", server.origin());
        return server;
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on it), at most 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // Each pass idles the looper and then sleeps 10 ms, giving network threads time to
            // post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs callbacks posted alongside the reply that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the request with the app's base URL on a closed port, so it fails, and waits for the
     * condition.
     */
    public static void offline(Runnable request, BooleanSupplier until) {
        String base = EasyHttp.sBaseurl;
        EasyHttp.setBaseUrl("http://127.0.0.1:9/cloud/renvedor/");
        try {
            request.run();
            await(until);
        } finally {
            EasyHttp.setBaseUrl(base);
        }
    }
}
