/*
 * Runs a JDK HttpServer that answers the config path with one fixed body and counts its answers.
 * It also gives tests helpers that drive Robolectric's main looper until asynchronous work lands.
 * A server must be closed before the next one is created, since every instance binds the same
 * port.
 */
package com.jalteria.tentacle;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: serves a config at CustomAds.getUrl(), and starts the app as its launcher does. */
final class ConfigServer implements AutoCloseable {
    /**
     * Bound in the field initializer, so creating a second ConfigServer while one is open throws
     * from HttpServer.create.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
    volatile int served;

    ConfigServer(String config) throws Exception {
        // Every request gets the same body; served is bumped only after the exchange is closed, so
        // served >= n means n full answers were sent.
        server.createContext("/apps.json", exchange -> {
            byte[] body = config.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served++;
        });
        server.start();
    }

    /** stubs/apps.json with its app's key set to value, or renamed away when value is null. */
    ConfigServer(String key, String value) throws Exception {
        // Example: key "blocked" with value "no" turns "blocked": "yes" into "blocked": "no",
        // "unset": "yes", while value null gives "unset": "yes", which removes the key. Every
        // quoted occurrence of key in the file is rewritten.
        this(new String(Files.readAllBytes(Paths.get("stubs/apps.json")), UTF_8).replace("\"" + key + "\"",
                value == null ? "\"unset\"" : "\"" + key + "\": \"" + value + "\", \"unset\""));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Takes the activity class from the manifest's launch intent rather than naming it, then runs
     * it through create, start and resume with setup().
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity launchGuide() throws Exception {
        Activity activity = launch();
        await(10000, () -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
        return activity;
    }

    /** Runs the main looper until done holds, for at most millis. */
    static void await(long millis, BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper so posted callbacks run, checks done, then sleeps 20 ms.
        // On timeout it returns without failing, leaving the caller's asserts to catch it.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
    }
}
