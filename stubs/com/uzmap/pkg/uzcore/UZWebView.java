/*
 * A plain stand-in for the APICloud engine, which loads the modules: not the engine itself.
 * The page's web view, put by the host on the app's window (an Activity) with the app's widget folder.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;

public class UZWebView extends WebView {
    /** The app's widget folder, where widget:// paths lead. */
    public final File widget;

    public UZWebView(Activity activity, File widget) {
        super(activity);
        this.widget = widget;
        RelativeLayout window = new RelativeLayout(activity);
        window.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(window);
    }
}
