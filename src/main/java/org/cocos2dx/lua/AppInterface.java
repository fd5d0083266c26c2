/*
 * Maps a name to each handler once, when the class loads, and routes every Lua call through
 * callJava, which also catches failures. The bound activity is kept on the single instance that
 * every handler receives.
 */
package org.cocos2dx.lua;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge from the Lua scripts to Java. Each handler is called by its class name without
 * "Handle": "Addiction", "AgentSwitChaccount" and "Report".
 */
public class AppInterface {
    private static final String TAG = "AppInterface";
    private static final AppInterface instance = new AppInterface();
    private static final Map<String, IHandler> handlers = new HashMap<>();

    static {
        register(new HandleAddiction());
        register(new HandleAgentSwitChaccount());
        register(new HandleReport());
    }

    AppActivity _activity;

    private static void register(IHandler handler) {
        // The key is the class name without its first six characters, so HandleReport registers as
        // Report.
        handlers.put(handler.getClass().getSimpleName().substring("Handle".length()), handler);
    }

    static void bind(AppActivity activity) {
        instance._activity = activity;
    }

    public static AppActivity getActivity() {
        return instance._activity;
    }

    /**
     * The entry that the Lua scripts call. An unknown fun, or a handler that throws, gives "".
     */
    public static String callJava(String fun, String arg, String key) {
        // The lookup is exact and case-sensitive, and a null fun finds nothing.
        IHandler handler = handlers.get(fun);
        if (handler == null) {
            Log.e(TAG, "no handler for " + fun);
            return "";
        }
        try {
            return handler.handle(instance, fun, arg, key);
        } catch (Exception e) {
            Log.e(TAG, fun + " failed", e);
            return "";
        }
    }
}
