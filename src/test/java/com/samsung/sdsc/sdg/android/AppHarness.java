package com.samsung.sdsc.sdg.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltetix.jni.RC45;
import com.samsung.sdsc.sdg.android.activity.LoadingActivity;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.JsBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sdgstub.Relay;
import sdgstub.RemoteHelpGateway;
import sdgstub.ServiceBackend;

/** Shared by the tests and the start runner: the stand-in backend, the looper, and what a screen shows. */
public class AppHarness {
    private static ServiceBackend backend;

    /** The stand-in service backend on port 9001, started once per JVM. */
    public static synchronized ServiceBackend backend() {
        if (backend == null) {
            backend = ServiceBackend.start(9001);
        }
        return backend;
    }

    private static RemoteHelpGateway gateway;

    /** The stand-in remote-help gateway on port 8443 (the port video help stores), started once per JVM. */
    public static synchronized RemoteHelpGateway gateway() {
        if (gateway == null) {
            gateway = RemoteHelpGateway.start(8443);
        }
        return gateway;
    }

    private static Relay relay;

    /** The stand-in relay on stub.relayPort (default 9100, the ViewerPort the gateway hands out), started once per JVM. */
    public static synchronized Relay relay() {
        if (relay == null) {
            relay = Relay.start(Integer.getInteger("stub.relayPort", 9100));
        }
        return relay;
    }

    /** Ends the session a run made, as the app's stop does (RC45.release), and waits for its channel threads. */
    public static void endSession() throws InterruptedException {
        RC45 rc45 = RC45.getInstance();
        if (rc45 != null) {
            Thread data = ReflectionHelpers.getField(rc45, "sessionThread"), stream = ReflectionHelpers.getField(rc45, "screenThread");
            rc45.release(() -> { });
            for (Thread t : new Thread[] { data, stream }) {
                if (t != null) {
                    t.join(5000);
                }
            }
        }
    }

    /** As the package installer does: the app's native library (built into java.library.path) into its lib folder. */
    private static void install() {
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = app.dataDir + "/lib";
        try {
            Files.createDirectories(Path.of(app.nativeLibraryDir));
            Files.copy(Path.of(System.getProperty("java.library.path"), "librc45.so"), Path.of(app.nativeLibraryDir, "librc45.so"),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static class ExitCalled extends SecurityException {
        public final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Turns the app's System.exit into an ExitCalled exception. */
    @SuppressWarnings("removal")
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
    }

    /** Runs the main looper (and waits for background threads) until the activity starts another. */
    public static Intent awaitStarted(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Starts the app from its launcher, as a user does, and returns the main menu once it is up. */
    public static MainMenuActivity startToMainMenu() throws InterruptedException {
        backend();
        install();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = awaitStarted(loading, 15000);
        if (next == null) {
            throw new AssertionError("LoadingActivity never left the loading screen");
        }
        return Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
    }

    /** A page action through the JS bridge of the activity's web view; returns what is sent back to the page. */
    public static String exec(Activity host, int webViewId, String service, String action, String argsJson) {
        return JsBridge.exec((CordovaWebView) host.findViewById(webViewId), service, action, argsJson);
    }

    /** The page (or javascript: call) the activity's web view loaded last. */
    public static String page(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Runs the looper until `from` starts another activity, and brings that one up. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = awaitStarted(from, 15000);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The activity's name, the page its web view loaded, and the texts it shows. */
    public static String describe(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, pages);
        return activity.getClass().getSimpleName() + (pages.isEmpty() ? "" : " page " + pages) + " shows " + texts;
    }

    private static void collect(View view, List<String> texts, List<String> pages) {
        if (view instanceof WebView) {
            String page = ((WebView) view).getUrl();
            String last = shadowOf((WebView) view).getLastLoadedUrl();
            pages.add(last == null || last.equals(page) ? page : page + " then " + last);
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, pages);
            }
        }
    }
}
