package org.apache.cordova;

/**
 * Test helper: enters a page's plugin job as cordova.js does, through the web view's prompt bridge
 * (polling mode), and returns the encoded messages the native side sends back to the page.
 */
public class JsBridge {
    private static final String ORIGIN = "file:///android_asset/www/";

    public static String exec(CordovaWebView view, String service, String action, String argsJson) {
        String secret = view.bridge.promptOnJsPrompt(ORIGIN, "", "gap_init:0");
        return view.bridge.promptOnJsPrompt(ORIGIN, argsJson,
                "gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + service + "1\"]");
    }
}
