/*
 * Each test runs a local HTTP server on the address from a.txt and serves the switch file for
 * package com.dasd.Climb. Only the status code changes between tests: 404 leaves ads on, and 200
 * turns them off. Tests start GameUnity, which triggers the switch fetch on a background thread.
 * settle waits for that thread and drains the main looper before any assertion. The ad SDK and
 * Unity stubs log what they are asked for, and the assertions read those logs by tag.
 */
package zp.go;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import zp.GameUnity;

/** The config server of a.txt answers with {@link #code}; GameUnity is called as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdpTest {
    HttpServer server;
    /**
     * Marked volatile because the server's handler thread reads it while the test thread sets it.
     */
    volatile int code;
    /**
     * Counts switch fetches, so the test can see how often the switch was fetched.
     */
    final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Must match the address in the a.txt asset, or the fetch never reaches this server. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/apps/com.dasd.Climb.txt", exchange -> {
            requests.incrementAndGet();
            byte[] body = "off\nmore".getBytes();
            // Passing the body's length gives a fixed-length response rather than a chunked one.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Reset because isClose is static and would otherwise carry over into the next test.
        AdNet.isClose = false;
    }

    /** Waits, bounded, for the switch threads that Adp.init started, then runs the main looper. */
    static void settle() throws InterruptedException {
        // Threads are picked by class name: Adp.init starts an anonymous Thread subclass declared
        // in zp.go, so unrelated threads are skipped. The 10 s bound stops a stuck fetch from
        // hanging the run.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith("zp.go.")) {
                t.join(10000);
            }
        }
        // Runs after the joins so anything those threads posted to the main looper also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    GameUnity start(int answer) throws InterruptedException {
        // Set before setup, because the fetch starts during setup and the handler reads this
        // value.
        code = answer;
        GameUnity game = Robolectric.setupActivity(GameUnity.class);
        settle();
        return game;
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void adsOnRewardGoesBackToUnity() throws Exception {
        GameUnity game = start(404);
        // With a 404 answer ads stay on, and isVideoShow reports "1".
        assertEquals("1", game.isVideoShow(""));

        // The argument holds object, method and message split on @. The stubbed video rewards at
        // once, so exactly one Unity message is logged.
        game.addVideo("Cube@OnReward@ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("UnitySendMessage Cube OnReward ok"), logs("UnityPlayer"));
        assertTrue(game.getAllGameObjectNames().contains("Cube"));
        // GameUnity also records the method and message, joined by an underscore, under the
        // object's name.
        assertEquals("OnReward_ok", GameUnity.actions.get("Cube"));
    }

    @Test
    public void adsOffSendsNothing() throws Exception {
        // Ads are on first, so the 200 result below shows the switch turning them off.
        assertEquals("1", start(404).isVideoShow(""));
        GameUnity game = start(200);
        assertEquals("0", game.isVideoShow(""));
        // Only the first line of the 200 body, "off", is kept.
        assertEquals("off", Adconfig.content);

        game.addVideo("Cube@OnReward@ok");
        game.addScreen("s1", "t");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("UnityPlayer").isEmpty());
        // While ads are off, neither the reward message nor any ad request reaches the stubs.
        assertTrue(logs("AdSdk").isEmpty());
    }

    @Test
    public void initRunsAdpInitOnce() throws Exception {
        GameUnity game = start(404);
        // Setup fetches once, and the two init calls together add just one more fetch.
        assertEquals(1, requests.get());
        game.init();
        game.init();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(2, requests.get());
    }

    @Test
    public void screensBannerAndExitAd() throws Exception {
        GameUnity game = start(404);
        game.addScreen("s1", "t");
        game.addBanner("b1", "t");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the screen is logged on this idle. The banner appears only after 10 ms more of
        // looper time, so it is shown on a delay.
        assertEquals(List.of("screen s1 on " + game), logs("AdSdk"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // No id is passed: it reuses s1, the last id given to addScreen.
        game.addScreenExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("screen s1 on " + game, "banner b1 on " + game,
                "screen s1 on " + game), logs("AdSdk"));

        AdNet.isClose = true;
        game.addScreen("s2", "t");
        shadowOf(Looper.getMainLooper()).idle();
        // With AdNet.isClose set, a new screen request logs nothing, so the count stays at 3.
        assertEquals(3, logs("AdSdk").size());
    }
}
