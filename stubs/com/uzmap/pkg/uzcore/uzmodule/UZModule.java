/*
 * A plain stand-in for the APICloud engine, which loads the modules: not the engine itself.
 * The base of a module: its window, the widget's config.xml and the engine's paths. The stand-in has one
 * window, no frames and no scrolling page, so frameName, fixed and scroll change nothing.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getContext();
    }

    public Activity activity() {
        return (Activity) webView.getContext();
    }

    /** The value of {@code <feature name=feature><param name=param value=.../>} in the widget's config.xml, empty when absent. */
    public String getFeatureValue(String feature, String param) {
        try {
            File config = new File(makeRealPath("widget://config.xml"));
            NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config).getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element element = (Element) features.item(i);
                NodeList params = element.getElementsByTagName("param");
                for (int j = 0; feature.equals(element.getAttribute("name")) && j < params.getLength(); j++) {
                    Element p = (Element) params.item(j);
                    if (param.equals(p.getAttribute("name"))) {
                        return p.getAttribute("value");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String makeRealPath(String path) {
        if (path.startsWith("widget://")) {
            return new File(webView.widget, path.substring(9)).getPath();
        }
        if (path.startsWith("fs://")) {
            return new File(context().getFilesDir(), path.substring(5)).getPath();
        }
        return path;
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        ((RelativeLayout) webView.getParent()).addView(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String frameName, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String frameName, boolean fixed, boolean scroll) {
        insertViewToCurWindow(view, params);
    }
}
