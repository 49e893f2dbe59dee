/*
 * Drives the adnetAds module through ExampleHost the way JS would. Each call names a jsmethod,
 * passes JSON params and gets back a list that fills with the type of each reply as it arrives.
 * Replies come on the main looper, so a list is checked only after pass lets simulated seconds
 * run. Taps go through host.tap, which clicks the newest shown view with exactly that text and
 * then runs due tasks. Layout checks read the newest view added to the window that holds the web
 * view.
 */
package com.tools.adnetads;

import static com.tools.example.ExampleHost.pass;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.tools.example.ExampleHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdnetAdsTest {
    private ExampleHost host;
    private ViewGroup window;

    @Before
    public void open() throws Exception {
        // The widget path is relative, and ExampleHost also reads module.json relative to the
        // working directory, so these tests must run from the project root.
        host = new ExampleHost(new File("example/widget"));
        window = host.window();
        // Every test starts after this initSdk call; its onInit reply is dropped because the
        // returned list is not kept.
        call("initSdk", "{\"appId\":\"1110000001\"}");
    }

    /**
     * The returned list is live: when call returns, it holds only replies made during the due
     * tasks that host.call runs, and it grows as later looper tasks reply.
     */
    private List<String> call(String method, String params) throws Exception {
        return host.replyTypes("adnetAds", method, params);
    }

    @Test
    public void initSdkTakesTheFeatureConfigAppIdWhenNoneIsGiven() throws Exception {
        // An initSdk with empty params still answers onInit at once. A banner shown afterwards
        // must then load and show, so an init with no appId leaves the module usable.
        assertEquals(asList("onInit"), call("initSdk", "{}"));
        List<String> banner = call("showBannerAD", "{\"posId\":\"1002\"}");
        pass(1);
        assertEquals(asList("onLoad", "onShow"), banner);
    }

    @Test
    public void splashShowsCountsDownAndCloses() throws Exception {
        List<String> splash = call("showSplashAD", "{\"posId\":\"1001\"}");
        // A second splash call while the first is still showing answers only onShowing, and the
        // first list is left as it was.
        assertEquals(asList("onShowing"), call("showSplashAD", "{\"posId\":\"1001\"}"));
        pass(1);
        // The tap comes before the splash ends, so onClicked is third in the list; pass(5) then
        // lets the splash close, putting onClosed at index 3.
        host.tap("AD");
        assertEquals(asList("onLoad", "onShow", "onClicked"), splash);
        pass(5);
        assertEquals("onClosed", splash.get(3));
    }

    @Test
    public void splashLeavesRoomForALogoThatOpens() throws Exception {
        android.view.Display display = host.activity.getWindowManager().getDefaultDisplay();
        int statusBar = window.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The expected full height is the display height plus the status bar height, so the splash
        // is measured against the whole screen.
        int width = display.getWidth(), height = display.getHeight() + window.getResources().getDimensionPixelSize(statusBar);
        call("showSplashAD", "{\"posId\":\"1001\",\"logo\":\"widget://res/missing.png\"}");
        pass(1);
        ViewGroup splash = host.newestInWindow();
        // A logo that fails to load leaves the ad child at the full height.
        assertEquals(height, splash.getChildAt(0).getLayoutParams().height);
        // Waiting out the first splash stops the second call from being answered with just
        // onShowing.
        pass(5);
        call("showSplashAD", "{\"posId\":\"1001\",\"logo\":\"widget://res/logo.png\"}");
        pass(1);
        splash = host.newestInWindow();
        // A logo that loads takes a third of the screen width off the ad's height. For example,
        // width 480 and height 800 give 800 - 160 = 640; the integer division truncates.
        assertEquals(height - width / 3, splash.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void bannerShowsAtRectAndCloses() throws Exception {
        List<String> banner = call("showBannerAD", "{\"posId\":\"1002\",\"rect\":{\"x\":10,\"y\":120}}");
        pass(1);
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) host.newestInWindow().getLayoutParams();
        // The rect's x and y become the left and top margins of the view added to the window.
        assertEquals(asList(10, 120), asList(at.leftMargin, at.topMargin));
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), banner);
    }

    @Test
    public void aSecondBannerReplacesTheFirst() throws Exception {
        call("showBannerAD", "{\"posId\":\"1002\"}");
        pass(1);
        ViewGroup first = host.newestInWindow();
        List<String> second = call("showBannerAD", "{\"posId\":\"1002\"}");
        pass(1);
        // The first banner's container is emptied rather than removed. The second banner gets its
        // own onLoad and onShow in a new list.
        assertEquals(0, first.getChildCount());
        assertEquals(asList("onLoad", "onShow"), second);
    }

    @Test
    public void interstitialShowsOnceReceived() throws Exception {
        List<String> interstitial = call("showInterstitialAD", "{\"posId\":\"1003\"}");
        pass(1);
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), interstitial);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() throws Exception {
        List<String> reward = call("showRewardVideoAD", "{\"posId\":\"1004\",\"wxappId\":\"wx1\"}");
        // Sixteen seconds let the video finish before the taps, which puts onCompleted and
        // onReward ahead of onClicked.
        pass(16);
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onCompleted", "onReward", "onClicked", "onClosed"), reward);
    }

    @Test
    public void nativeExpressImageAdShowsAtOnce() throws Exception {
        List<String> nativeAd = call("showNativeExpressAD", "{\"posId\":\"1005\"}");
        pass(1);
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), nativeAd);
        List<String> unrendered = call("showNativeExpressAD", "{\"posId\":\"1005\",\"rect\":{\"w\":0,\"h\":160}}");
        pass(1);
        // A zero width makes the render fail: onError follows onLoad.
        assertEquals(asList("onLoad", "onError"), unrendered);
        // The failed render leaves an empty container as the newest view in the window.
        assertEquals(0, host.newestInWindow().getChildCount());
    }

    @Test
    public void nativeExpressVideoAdShowsOnceCachedAndPlays() throws Exception {
        List<String> nativeAd = call("showNativeExpressAD", "{\"posId\":\"video-1006\"}");
        // This posId needs the long pass(16) before onCompleted arrives; nothing is tapped, so no
        // click or close is expected.
        pass(16);
        assertEquals(asList("onLoad", "onShow", "onCompleted"), nativeAd);
    }

    @Test
    public void anEmptyPosIdIsAnErrorAndFreesTheSlot() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        // host.call is used directly so the whole reply can be checked, not just its type.
        host.call("adnetAds", "showRewardVideoAD", new JSONObject("{\"posId\":\"\"}"), replies::add);
        pass(1);
        assertEquals(1, replies.size());
        // An empty posId gets exactly one reply, with status false and type onError.
        assertEquals(asList(false, "onError"), asList(replies.get(0).getBoolean("status"), replies.get(0).getString("type")));
        // A reward video with a real posId still loads and shows afterwards, so the failed call
        // did not leave the slot taken.
        List<String> again = call("showRewardVideoAD", "{\"posId\":\"1004\"}");
        pass(1);
        assertEquals(asList("onLoad", "onShow"), again);
    }

    @Test
    public void closeCallsWithNothingShowingDoNothing() throws Exception {
        int views = window.getChildCount();
        // A close call with nothing showing sends no reply and adds or removes no view.
        assertTrue(call("closeBannerAD", "{}").isEmpty());
        assertTrue(call("closeNativeExpressAD", "{}").isEmpty());
        assertEquals(views, window.getChildCount());
        call("showNativeExpressAD", "{\"posId\":\"1005\"}");
        // Closing a native ad right after the show call, before pass lets its load arrive, also
        // sends no reply.
        assertTrue(call("closeNativeExpressAD", "{}").isEmpty());
    }

    @Test
    public void videoPlayPolicyFollowsAutoPlayPolicy() {
        Context context = host.activity;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a connected Wi-Fi network in the shadow ConnectivityManager that
        // getVideoPlayPolicy reads through the context.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi, policy 0 maps to 1.
        assertEquals(1, AdnetAds.getVideoPlayPolicy(0, context));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With the Wi-Fi info removed, policy 0 maps to 2, while 1, 2 and 3 map to 1, 2 and 0, so
        // only policy 0 depends on the network.
        assertEquals(asList(2, 1, 2, 0), asList(AdnetAds.getVideoPlayPolicy(0, context), AdnetAds.getVideoPlayPolicy(1, context),
                AdnetAds.getVideoPlayPolicy(2, context), AdnetAds.getVideoPlayPolicy(3, context)));
    }
}
