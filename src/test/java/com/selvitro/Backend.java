/*
 * Test helper shared by both test classes. start() creates one BackendServer for the whole JVM, on
 * the port taken from BASE_URL, with the users.json stub file. It also clears the cached
 * singletons so each test builds fresh instances with its own context. waitFor() pumps
 * Robolectric's main looper until a reply has been handled.
 */
package com.selvitro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import app.login.LoginManager;
import backend.BackendServer;
import config.AppConstants;

/** Test helper: the backend stand-in on the port that AppConstants.BASE_URL names. */
public final class Backend {
    /**
     * Static, so the server outlives each test and test class; it is created once and never
     * stopped here.
     */
    private static BackendServer server;

    /** Starts the stand-in once, and drops the singletons that hold an earlier test's context. */
    public static void start() throws Exception {
        if (server == null) {
            // getPort returns the explicit port written in BASE_URL, or -1 if the URL names none.
            server = new BackendServer(URI.create(AppConstants.BASE_URL).getPort(), "stubs/backend/users.json");
        }
        LoginManager.instance = null;
        for (String name : new String[]{"app.login.DashboardRequest", "app.login.SettingsRequest",
                "app.login.UserStatusRequest", "app.login.NoticesRequest", "requests.PackageListRequest",
                "requests.AddUserRequest"}) {
            // Every listed class must declare a static field named instance, or getDeclaredField
            // throws and setup fails. Setting it to null clears the object an earlier test cached
            // there.
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The fifteen-second limit counts from this call. The condition is checked before each
        // idle, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the server's reply", System.currentTimeMillis() < end);
            // Idling runs the queued main-thread work, such as response callbacks. The short sleep
            // gives network threads time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
