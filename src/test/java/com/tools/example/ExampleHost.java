package com.tools.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example host: does the APICloud engine's part on a Robolectric activity. It puts a UZWebView with a
 * widget folder on the activity, creates the modules registered in module.json by their JS names and calls
 * their jsmethod_ methods, and stands for the user's touch.
 */
public class ExampleHost {
    public final Activity activity;
    private final UZWebView webView;
    private final Map<String, UZModule> modules = new HashMap<>();

    public ExampleHost(File widget) {
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class);
        app.get().setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        activity = app.setup().get();
        webView = new UZWebView(activity, widget);
        due();
    }

    /** The module known to JS by that name, created once from module.json. */
    public UZModule module(String name) throws Exception {
        if (!modules.containsKey(name)) {
            JSONArray registry = new JSONArray(new String(Files.readAllBytes(Paths.get("module.json")), StandardCharsets.UTF_8));
            for (int i = 0; i < registry.length(); i++) {
                JSONObject entry = registry.getJSONObject(i);
                if (entry.getString("name").equals(name)) {
                    modules.put(name, (UZModule) Class.forName(entry.getString("class")).getConstructor(UZWebView.class).newInstance(webView));
                }
            }
        }
        return modules.get(name);
    }

    /** JS's api.require(module).method(params, callback). */
    public void call(String module, String method, JSONObject params, Consumer<JSONObject> callback) throws Exception {
        UZModule target = module(module);
        target.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(target, new UZModuleContext(params, callback));
        due();
    }

    /** Calls the method with params in JSON; the list that it gives fills with the types of the replies. */
    public List<String> replyTypes(String module, String method, String params) throws Exception {
        List<String> types = new ArrayList<>();
        call(module, method, new JSONObject(params), reply -> types.add(reply.optString("type")));
        return types;
    }

    /** The app's window, where the modules insert their views. */
    public ViewGroup window() {
        return (ViewGroup) webView.getParent();
    }

    /** The view that a module inserted into the window last. */
    public ViewGroup newestInWindow() {
        return (ViewGroup) window().getChildAt(window().getChildCount() - 1);
    }

    /** The user's touch on the newest shown view with that text, in the newest showing dialog or else in the window. */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View newest = null;
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                newest = view;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no shown view says " + text);
        }
        newest.performClick();
        due();
    }

    /** Lets that many seconds of main-looper time go by. */
    public static void pass(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the main looper's tasks that are due. */
    public static void due() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
