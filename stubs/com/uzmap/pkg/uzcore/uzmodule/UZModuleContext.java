/*
 * A plain stand-in for the APICloud engine, which loads the modules: not the engine itself.
 * One JS call: its params and its callback. After a reply with deleteJsFunction true the callback is gone.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.Consumer;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;
    private Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject params, Consumer<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public void success(JSONObject json, boolean deleteJsFunction) {
        Consumer<JSONObject> receiver = callback;
        if (deleteJsFunction) {
            callback = null;
        }
        if (receiver != null) {
            receiver.accept(json);
        }
    }
}
