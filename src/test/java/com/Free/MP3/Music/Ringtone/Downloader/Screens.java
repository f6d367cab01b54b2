/*
 * Static helpers the Robolectric tests call between steps. They hold no state: the started-intent
 * queue and the main looper's clock belong to Robolectric and carry across calls within a test, so
 * each next() consumes the intent it returns and each idle adds to the time already passed.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the next screen started (the latest first), the main looper's time, a view
 * by its type, and a local HTTP server.
 */
class Screens {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent intent = next();
        // Null when nothing was started; a class inside the app package comes back relative, e.g.
        // ".FirstPage".
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Depth first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Serves body at every path of http://localhost:port/ until stopped. */
    static HttpServer serve(byte[] body) throws IOException {
        // Port 0 takes a free port, which can be read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
