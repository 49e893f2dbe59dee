/*
 * Drives the partnerAds module through ExampleHost, and its SDK calls land on the com.bytedance
 * classes. Their loader answers on the main looper after a delay, so each list of reply types is
 * read only after pass runs. Taps click the newest shown view with that text, first in a showing
 * dialog and otherwise in the window. Each load passes TTAdSdk's stored config appId, and that
 * config is set by the initSdk call made before every test. The init check reads ShadowLog, which
 * gets an entry only when the module builds a debug config.
 */
package com.tools.partnerads;

import static com.tools.example.ExampleHost.pass;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Display;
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PartnerAdsTest {
    private ExampleHost host;
    private ViewGroup window;

    @Before
    public void open() throws Exception {
        host = new ExampleHost(new File("example/widget"));
        window = host.window();
        // This init stores the SDK config whose appId the loader reads on every later load.
        call("initSdk", "{\"appId\":\"5000001\"}");
    }

    private List<String> call(String method, String params) throws Exception {
        return host.replyTypes("partnerAds", method, params);
    }

    @Test
    public void initSdkTakesTheFeatureConfigAppIdAndHandsOnTheOaid() throws Exception {
        assertEquals(asList("onInit"), call("initSdk", "{\"appName\":\"Ads example\",\"oaId\":\"oa-1\"}"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TTAdSdk");
        String init = logs.get(logs.size() - 1).msg;
        // TTAdSdk.init logs under this tag only for a debug config, so the newest entry is this
        // second init. It must carry the appId from the setup call and the oaId given now, which
        // reaches the log through the custom controller's getDevOaid.
        assertTrue(init, init.contains("appId=5000001") && init.contains("oaid=oa-1"));
    }

    @Test
    public void splashIsSkippedOrTimesOut() throws Exception {
        List<String> skipped = call("showSplashAD", "{\"posId\":\"2001\"}");
        // A repeat call while the first splash shows answers only onShowing.
        assertEquals(asList("onShowing"), call("showSplashAD", "{\"posId\":\"2001\"}"));
        pass(1);
        // Skip closes the splash with onSkipped followed by onClosed.
        host.tap("Skip");
        assertEquals(asList("onLoad", "onShow", "onSkipped", "onClosed"), skipped);
        List<String> timedOut = call("showSplashAD", "{\"posId\":\"2001\"}");
        // Left alone, the splash closes within six seconds with onClosed and no onSkipped.
        pass(6);
        assertEquals(asList("onLoad", "onShow", "onClosed"), timedOut);
    }

    @Test
    public void splashLeavesRoomForALogoThatOpensAndAClickClosesIt() throws Exception {
        Display display = host.activity.getWindowManager().getDefaultDisplay();
        int statusBar = window.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int width = display.getWidth(), height = display.getHeight() + window.getResources().getDimensionPixelSize(statusBar);
        call("showSplashAD", "{\"posId\":\"2001\",\"logo\":\"widget://res/missing.png\"}");
        pass(1);
        // A logo that fails to load leaves the ad child at the full screen height, status bar
        // included.
        assertEquals(height, host.newestInWindow().getChildAt(0).getLayoutParams().height);
        // Skipping clears the first splash, so the next call starts a new one instead of getting
        // onShowing.
        host.tap("Skip");
        List<String> splash = call("showSplashAD", "{\"posId\":\"2001\",\"logo\":\"widget://res/logo.png\"}");
        pass(1);
        ViewGroup container = host.newestInWindow();
        // A loaded logo takes a third of the width off the height; width 480 and height 800 give
        // 640.
        assertEquals(height - width / 3, container.getChildAt(0).getLayoutParams().height);
        host.tap("AD");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), splash);
        // Here a click on the ad both closes the splash and empties its container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerIsReplacedByARepeatAndRemovedByDislike() throws Exception {
        // The first banner gets a full rect; the repeat below, with no rect, must still replace
        // it.
        List<String> first = call("showBannerAD", "{\"posId\":\"2002\",\"rect\":{\"x\":0,\"y\":120,\"w\":320,\"h\":50}}");
        pass(1);
        ViewGroup firstContainer = host.newestInWindow();
        host.tap("AD");
        assertEquals(asList("onLoad", "onShow", "onClicked"), first);
        List<String> second = call("showBannerAD", "{\"posId\":\"2002\"}");
        pass(1);
        // The repeat empties the first banner's container.
        assertEquals(0, firstContainer.getChildCount());
        assertEquals(asList("onLoad", "onShow"), second);
        host.tap("Close");
        // Close acts as the dislike and empties the newest banner container.
        assertEquals(0, host.newestInWindow().getChildCount());
        call("showBannerAD", "{\"posId\":\"2002\"}");
        call("closeBannerAD", "{}");
        pass(1);
        // closeBannerAD is called before pass lets the load arrive, yet the container is still
        // empty afterwards, so a close made during loading wins over the late load.
        assertEquals(0, host.newestInWindow().getChildCount());
    }

    @Test
    public void interstitialShowsOnceRendered() throws Exception {
        List<String> interstitial = call("showInterstitialAD", "{\"posId\":\"2003\",\"rect\":{\"w\":300,\"h\":300}}");
        pass(1);
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), interstitial);
    }

    @Test
    public void aRectWithoutWidthFailsToRender() throws Exception {
        // Leaving w out of the rect lets the ad load but makes its render fail, so onError follows
        // onLoad; the 300 by 300 rect above renders and shows.
        List<String> interstitial = call("showInterstitialAD", "{\"posId\":\"2003\",\"rect\":{\"h\":300}}");
        pass(1);
        assertEquals(asList("onLoad", "onError"), interstitial);
    }

    @Test
    public void fullScreenVideoShowsOnceCached() throws Exception {
        List<String> video = call("showFullScreenVideoAD", "{\"posId\":\"2004\"}");
        // Sixteen seconds let the video reach onCompleted first. Then Download gives onClicked
        // through the ad bar, Skip gives onSkipped and Close gives onClosed.
        pass(16);
        host.tap("Download");
        host.tap("Skip");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onCompleted", "onClicked", "onSkipped", "onClosed"), video);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideoAndReportsTheDownload() throws Exception {
        List<String> reward = call("showRewardVideoAD", "{\"posId\":\"2005\",\"userId\":\"user-1\"}");
        pass(16);
        host.tap("Download");
        host.tap("Close");
        // Download after the reward is reported as a click followed by onDownloaded and
        // onInstalled, all before onClosed.
        assertEquals(asList("onLoad", "onShow", "onCompleted", "onReward", "onClicked", "onDownloaded", "onInstalled", "onClosed"), reward);
    }

    @Test
    public void nativeExpressShowsAtRectAndClosesOnDislike() throws Exception {
        List<String> nativeAd = call("showNativeExpressAD", "{\"posId\":\"2006\",\"rect\":{\"x\":10,\"y\":200,\"w\":320,\"h\":160}}");
        pass(1);
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) host.newestInWindow().getLayoutParams();
        // The rect's x and y become the left and top margins of the native ad's view.
        assertEquals(asList(10, 200), asList(at.leftMargin, at.topMargin));
        host.tap("AD");
        host.tap("Close");
        assertEquals(asList("onLoad", "onShow", "onClicked", "onClosed"), nativeAd);
        int views = window.getChildCount();
        call("showNativeExpressAD", "{\"posId\":\"2006\",\"rect\":{\"w\":320,\"h\":160}}");
        call("closeNativeExpressAD", "{}");
        pass(1);
        // Closing right after the show call, before pass, leaves the window's child count
        // unchanged, so the late load adds no view.
        assertEquals(views, window.getChildCount());
    }

    @Test
    public void drawExpressIsClosedByASecondCall() throws Exception {
        List<String> draw = call("showDrawExpressAD", "{\"posId\":\"2007\"}");
        pass(1);
        ViewGroup container = host.newestInWindow();
        host.tap("AD");
        // A second showDrawExpressAD while one is showing sends no reply and closes the first,
        // emptying its container.
        assertTrue(call("showDrawExpressAD", "{\"posId\":\"2007\"}").isEmpty());
        assertEquals(asList("onLoad", "onShow", "onClicked"), draw);
        assertEquals(0, container.getChildCount());
        int views = window.getChildCount();
        call("showDrawExpressAD", "{\"posId\":\"2007\"}");
        call("showDrawExpressAD", "{\"posId\":\"2007\"}");
        pass(1);
        // Two calls in a row before any load arrives leave the child count unchanged, because the
        // second cancels the first.
        assertEquals(views, window.getChildCount());
    }

    @Test
    public void anEmptyPosIdIsAnError() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        host.call("partnerAds", "showFullScreenVideoAD", new JSONObject("{\"posId\":\"\"}"), replies::add);
        host.call("partnerAds", "showInterstitialAD", new JSONObject("{\"posId\":\"\"}"), replies::add);
        pass(1);
        for (JSONObject reply : replies) {
            // Each empty-posId call replies with status false, code 2 and type onError.
            assertEquals(asList(false, 2, "onError"), asList(reply.getBoolean("status"), reply.getInt("code"), reply.getString("type")));
        }
        // The size check after the loop ensures the loop really checked two replies.
        assertEquals(2, replies.size());
    }

    @Test
    public void closeCallsWithNothingShowingDoNothing() throws Exception {
        int views = window.getChildCount();
        assertTrue(call("closeBannerAD", "{}").isEmpty());
        assertTrue(call("closeNativeExpressAD", "{}").isEmpty());
        assertTrue(call("closeDrawExpressAD", "{}").isEmpty());
        // None of the three close calls replies or changes the window when nothing is showing.
        assertEquals(views, window.getChildCount());
    }
}
