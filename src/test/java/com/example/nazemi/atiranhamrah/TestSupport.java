package com.example.nazemi.atiranhamrah;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server (started once per test JVM) and main-looper waiting. */
public final class TestSupport {

    private static String address;

    private TestSupport() {
    }

    /** Starts stubs/server/server.py on a free port once and points the app's setting at it. */
    public static synchronized String useServer() throws Exception {
        if (address == null) {
            final Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            address = line.substring(line.indexOf("http"));
        }
        App.sp.edit().putString("serverAddress", address).commit();
        return address;
    }

    /** Points the app at a local port where nothing listens, as when the server is stopped. */
    public static void useStoppedServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        App.sp.edit().putString("serverAddress", "http://127.0.0.1:" + port + "/").commit();
    }

    /** Runs the main looper until the condition holds; false when it does not within 20 s. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(10);
        }
        return false;
    }
}
