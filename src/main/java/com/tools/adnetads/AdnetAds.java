/*
 * Bridges the host's JavaScript layer to the ad SDK for splash, banner, interstitial, rewarded
 * video and native express ads. Each jsmethod_ call reads its options from the module context,
 * builds the SDK object and its listener, puts any needed container into the current window and
 * starts loading. The listener then reports each later event to the same JS callback through
 * sendMessage. One boolean per ad kind records whether a request is active: it is set when loading
 * starts and cleared by the close and error callbacks. SDK objects and containers are kept in
 * fields so that listeners and close methods can reach them. jsmethod_initSdk sets the app id and
 * channel, but no show method checks that it has run.
 */
package com.tools.adnetads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class AdnetAds extends UZModule {
    /**
     * Each of these five flags turns true around the start of a load and turns false again in the
     * close and error callbacks. While its flag is true, a splash, interstitial, reward or native
     * call replies onShowing and does nothing else, whereas a banner call treats a true flag as a
     * banner to replace.
     */
    private boolean splashADShowing=false;
    private boolean bannerADShowing=false;
    private boolean interstitialADShowing=false;
    private boolean rewardVideoADShowing=false;
    private boolean nativeExpressADShowing=false;
    /**
     * Full-screen host for the splash. The dismiss and no-ad callbacks empty it but leave it in
     * the window.
     */
    private RelativeLayout splashADContainer;
    private SplashAD splashAD;
    private RelativeLayout bannerADContainer;
    /**
     * Kept in a field so that closeBannerAD and the next showBannerAD can detach it, destroy it
     * and set it to null.
     */
    private UnifiedBannerView unifiedBannerView;
    /**
     * Held in a field because its own listener calls show and destroy on it, and that listener is
     * created in the same expression that assigns the object.
     */
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Read by its own listener, which sets load params and calls showAD on it, for the same reason
     * as the interstitial field.
     */
    private RewardVideoAD rewardVideoAD;
    private NativeExpressAD nativeExpressAD;
    private RelativeLayout nativeExpressADContainer;
    /**
     * The first view of the loaded list. It keeps the last loaded view across requests, because no
     * path here resets it to null.
     */
    private NativeExpressADView nativeExpressADView;

    public AdnetAds(UZWebView webView) {
        super(webView);
    }

    /**
     * This is the single reply path to JS. Every payload carries status, code, msg and type, and
     * deleteJsFunction is passed straight to success(). In this file it is true, ending the callback,
     * for init, already-showing, closed and error replies, and false for load, show, click, reward
     * and completion replies. A JSON failure is only logged, so the caller gets no reply.
     */
    public void sendMessage(UZModuleContext moduleContext,boolean status ,int code, String msg, String type, boolean deleteJsFunction) {
        try {
            // 封装返回数据至json对象中
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("code", code);
            json.put("msg", msg);
            json.put("type", type);
            // 给js回调
           moduleContext.success(json, deleteJsFunction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_initSdk(final UZModuleContext moduleContext){
        // A missing or empty appId falls back to getFeatureValue with feature adnetAds and key
        // android_appId.
        String appId=moduleContext.optString("appId");
        if(TextUtils.isEmpty(appId)) {
            appId=getFeatureValue("adnetAds","android_appId");
        }
        GDTADManager.getInstance().initWith(context().getApplicationContext(),appId);
        //渠道号
        String brand=Build.MANUFACTURER.toLowerCase();
        int channel=9;
        if(brand.indexOf("huawei")!=-1){
            channel=8;
        } else if (brand.indexOf("xiaomi")!=-1) {
            channel=10;
        }else if (brand.indexOf("oppo")!=-1) {
            channel=6;
        }else if (brand.indexOf("vivo")!=-1) {
            channel=7;
        }else if (brand.indexOf("meizu")!=-1) {
            channel=13;
        }else  if (brand.indexOf("gionee")!=-1) {
            channel=11;
        }
        GlobalSetting.setChannel(channel);
        // Replies once and ends the callback. Initialisation itself reports no failure to JS.
        sendMessage(moduleContext,true,0,"onInitSdk","onInit",true);
    }

    public void jsmethod_showSplashAD(final UZModuleContext moduleContext){
        // A second request while a splash is active replies onShowing and leaves the current
        // splash alone.
        if(splashADShowing){
            sendMessage(moduleContext,true,0,"splashADShowing","onShowing",true);
        }else{
            String posId=moduleContext.optString("posId");
            final String logo=moduleContext.optString("logo");
            // A new container is created for each splash and inserted below at MATCH_PARENT in
            // both directions.
            splashADContainer=new RelativeLayout(context());
            WindowManager wm=(WindowManager)context().getSystemService(Context.WINDOW_SERVICE);
            int width=wm.getDefaultDisplay().getWidth();
            int height=wm.getDefaultDisplay().getHeight();
            // The status bar height is looked up through the platform dimen resource
            // status_bar_height and stays 0 when that resource is not found.
            int statusBarHeight = 0;
            int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
            if (resourceId > 0) {
                statusBarHeight = context().getResources().getDimensionPixelSize(resourceId);//根据资源ID获取响应的尺寸值
            }
            // adHeight starts as the display height plus the status bar height. For a 1080 by 1920
            // display with a 72 px status bar, that gives adWidth 1080 and adHeight 1992.
            height+=statusBarHeight;
            int adWidth=width;
            int adHeight=height;
            int logoWidth=width;
            // The logo band is full width and one third of the width tall, which is 360 px on a
            // 1080 px wide screen.
            int logoHeight=width/3;
            final ImageView imageView=new ImageView(context());
            final RelativeLayout.LayoutParams imageLayoutParams=new RelativeLayout.LayoutParams(logoWidth,logoHeight);
            // With a logo, the ad area shrinks by the logo band and the logo sits directly below
            // it. Continuing the example, adHeight becomes 1992 - 360 = 1632 and the logo's
            // topMargin is 1632. The image is only prepared here and is added to the container in
            // onADLoaded.
            if(!TextUtils.isEmpty(logo)){
                try {
                    // makeRealPath resolves the JS-side path and guessInputStream opens it. An
                    // IOException is only logged, and the splash is still requested.
                    InputStream is=UZUtility.guessInputStream(makeRealPath(logo));
                    adHeight-=logoHeight;
                    imageLayoutParams.leftMargin=0;
                    imageLayoutParams.topMargin=adHeight;
                    imageView.setLayoutParams(imageLayoutParams);
                    imageView.setBackgroundColor(0xffffffff);
                    Bitmap bitmap= BitmapFactory.decodeStream(is);
                    is.close();
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The SDK draws into this inner container, which is adWidth by adHeight at the top of
            // the full-screen container.
            RelativeLayout adContainer=new RelativeLayout(context());
            RelativeLayout.LayoutParams adlayoutParams=new RelativeLayout.LayoutParams(adWidth,adHeight);
            splashADContainer.addView(adContainer,adlayoutParams);
            insertViewToCurWindow(splashADContainer,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            // Each splash callback replies to the JS callback of this call. Dismissal and no-ad
            // empty the container, clear the flag and end the callback, while click, exposure and
            // load keep it open.
            splashAD=new SplashAD(activity(),posId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    splashADContainer.removeAllViews();
                    splashADShowing=false;
                    sendMessage(moduleContext,true,0,"onADDismissed","onClosed",true);
                }

                @Override
                public void onNoAD(AdError adError) {
                    splashADContainer.removeAllViews();
                    splashADShowing=false;
                    sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                    sendMessage(moduleContext,true,0,"onADClicked","onClicked",false);
                }

                @Override
                public void onADTick(long millisLeft) {
                }

                @Override
                public void onADExposure() {
                    sendMessage(moduleContext,true,0,"onADExposure","onShow",false);
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    // The logo view joins the container only after an ad has loaded, so the logo
                    // band stays empty until then.
                    if(!TextUtils.isEmpty(logo)){
                        splashADContainer.addView(imageView,imageLayoutParams);
                    }
                    sendMessage(moduleContext,true,0,"onADLoaded","onLoad",false);
                }
            },0);
            // Marked active before fetching, so a JS call that arrives during the load gets
            // onShowing.
            splashADShowing=true;
            LoadAdParams loadAdParams = new LoadAdParams();
            loadAdParams.setFlowSourceId(2);
            splashAD.setLoadAdParams(loadAdParams);
            // fetchAndShowIn both loads the ad and displays it in adContainer, so no separate show
            // step follows.
            splashAD.fetchAndShowIn(adContainer);
        }
    }

    public void jsmethod_showBannerAD(final UZModuleContext moduleContext){
        // Unlike the other ad kinds, a repeated request replaces the active banner. The old view
        // is detached, destroyed and dropped before a new one is built.
        if(bannerADShowing){
            bannerADShowing=false;
            bannerADContainer.removeView(unifiedBannerView);
            unifiedBannerView.destroy();
            unifiedBannerView=null;
        }
        String posId=moduleContext.optString("posId");
        // Only x and y from rect reach the layout, as left and top margins that default to 0.
        JSONObject rect=moduleContext.optJSONObject("rect");
        WindowManager wm=(WindowManager)context().getSystemService(Context.WINDOW_SERVICE);
        int width=wm.getDefaultDisplay().getWidth();
        int height=wm.getDefaultDisplay().getHeight();
        int x=0;
        int y=0;
        int w=width/6;
        int h;
        if(rect!=null){
            x=rect.optInt("x");
            y=rect.optInt("y");
            w=rect.optInt("w");
            h=rect.optInt("h");
        }
        // A new wrap-content container is inserted at the requested offset for each banner, and
        // the banner view inside it sets its size.
        bannerADContainer=new RelativeLayout(context());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=x;
        layoutParams.topMargin=y;
        bannerADContainer.setLayoutParams(layoutParams);
        insertViewToCurWindow(bannerADContainer,layoutParams);
        // The receive, exposure and click callbacks keep the JS callback open. onNoAD and
        // onADClosed empty the container, clear the flag, destroy the view and end the callback.
        unifiedBannerView=new UnifiedBannerView(activity(),posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                sendMessage(moduleContext,true,0,"onADReceive","onLoad",false);
            }

            @Override
            public void onNoAD(AdError adError) {
                bannerADContainer.removeAllViews();
                bannerADShowing=false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext,true,0,"onADExposure","onShow",false);
            }

            @Override
            public void onADClosed() {
                bannerADContainer.removeAllViews();
                bannerADShowing=false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext,true,0,"onADClosed","onClosed",true);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext,true,0,"onADClicked","onClicked",false);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // The banner is as wide as the display, and its height is that width divided by 6.4 and
        // rounded. A 1080 px wide display gives 1080 / 6.4 = 168.75, so 169 px.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f));
        bannerADContainer.addView(unifiedBannerView,bannerLayoutParams);
        unifiedBannerView.setRefresh(30);
        // The flag is set before loadAD, so closeBannerAD can tear down a banner that is still
        // loading.
        bannerADShowing=true;
        unifiedBannerView.loadAD();
    }

    public void jsmethod_closeBannerAD(UZModuleContext moduleContext){
        // Closing sends no reply to JS and does nothing when no banner is marked active. The
        // container stays in the window with the banner removed from it.
        if(bannerADShowing){
            bannerADShowing=false;
            bannerADContainer.removeView(unifiedBannerView);
            unifiedBannerView.destroy();
            unifiedBannerView=null;
        }
    }

    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext){
        // A request while an interstitial is active replies onShowing and loads nothing new.
        if(interstitialADShowing){
            sendMessage(moduleContext,true,0,"interstitialADShowing","onShowing",true);
        }else{
            String posId=moduleContext.optString("posId");
            // The listener shows the ad as soon as it is received, so for JS, loading and display
            // are one step. No-ad and close both clear the flag, destroy the ad and end the
            // callback.
            interstitialAD=new UnifiedInterstitialAD(activity(),posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    interstitialAD.show();
                    sendMessage(moduleContext,true,0,"onADReceive","onLoad",false);
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    interstitialADShowing=false;
                    interstitialAD.destroy();
                    sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    sendMessage(moduleContext,true,0,"onADExposure","onShow",false);
                }

                @Override
                public void onADClicked() {
                    sendMessage(moduleContext,true,0,"onADClicked","onClicked",false);
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    interstitialADShowing=false;
                    interstitialAD.destroy();
                    sendMessage(moduleContext,true,0,"onADClosed","onClosed",true);
                }
            });
            // The option is built with auto-play policy 1, so getVideoPlayPolicy takes its case 1
            // and returns 1 whatever the network state.
            VideoOption videoOption=new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
            interstitialAD.setVideoOption(videoOption);
            interstitialAD.setMinVideoDuration(5);
            interstitialAD.setMaxVideoDuration(30);
            interstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(),context()));
            // Set before loadAD, so a second call during loading gets onShowing.
            interstitialADShowing=true;
            interstitialAD.loadAD();
        }
    }

    /**
     * Maps an auto-play code to the play policy value passed to the SDK. Codes 1 and 2 pass
     * through unchanged. Code 0 becomes 1 when a wifi network is connected and 2 otherwise. Any
     * other code gives 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        int videoPolicy = 1;
        switch (autoPlayPolicy) {
            case 0: // 仅wifi下自动播放
                // Only the wifi network's info is consulted, and a null result counts as not
                // connected.
                NetworkInfo info = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.isConnected()) { // 在wifi下
                    videoPolicy = 1;
                } else {
                    videoPolicy = 2;
                }
                break;
            case 1: // 始终自动播放
                videoPolicy = 1;
                break;
            case 2: // 从不自动播放
                videoPolicy = 2;
                break;
            default:
                videoPolicy = 0;
                break;
        }
        return videoPolicy;
    }

    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext){
        // A request while a rewarded video is active replies onShowing without loading another.
        if(rewardVideoADShowing) {
            sendMessage(moduleContext,true,0,"rewardVideoADShowing","onShowing",true);
        }else{
            final String posId=moduleContext.optString("posId");
            // wxappId is captured here but applied only inside onADLoad, just before showAD.
            final String wxappId=moduleContext.optString("wxappId");
            // The listener shows the video as soon as it loads and reports show, reward, click and
            // completion with the callback kept open. Close and error clear the flag and end the
            // callback.
            rewardVideoAD=new RewardVideoAD(context(),posId,new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // Load params that carry wxappId are set on the loaded ad before showAD, and
                    // only then is JS told onLoad.
                    LoadAdParams loadAdParams = new LoadAdParams();
                    loadAdParams.setWXAppId(wxappId);
                    rewardVideoAD.setLoadAdParams(loadAdParams);
                    rewardVideoAD.showAD(activity());
                    sendMessage(moduleContext,true,0,"onADLoad","onLoad",false);
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADShow() {
                    sendMessage(moduleContext,true,0,"onADShow","onShow",false);
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onReward() {
                    sendMessage(moduleContext,true,0,"onReward","onReward",false);
                }

                @Override
                public void onADClick() {
                    sendMessage(moduleContext,true,0,"onADClick","onClicked",false);
                }

                @Override
                public void onVideoComplete() {
                    sendMessage(moduleContext,true,0,"onVideoComplete","onCompleted",false);
                }

                @Override
                public void onADClose() {
                    rewardVideoADShowing=false;
                    sendMessage(moduleContext,true,0,"onADClose","onClosed",true);
                }

                @Override
                public void onError(AdError adError) {
                    rewardVideoADShowing=false;
                    sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
                }
            });
            // As with the other kinds, the ad is marked active before loading starts.
            rewardVideoADShowing=true;
            rewardVideoAD.loadAD();
        }
    }

    /**
     * Loads one native express ad and inserts its container into the window once the ad view is
     * ready, passing frameName and fixed through to the host's insertViewToCurWindow.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext){
        if(nativeExpressADShowing){
            sendMessage(moduleContext,true,0,"nativeExpressADShowing","onShowing",true);
        }else{
            String posId=moduleContext.optString("posId");
            // frameName defaults to an empty string and fixed defaults to false. Both are passed
            // unchanged when the container is inserted.
            final String frameName=moduleContext.optString("frameName","");
            final boolean fixed=moduleContext.optBoolean("fixed",false);
            JSONObject rect=moduleContext.optJSONObject("rect");
            int x=0;
            int y=0;
            // Without rect, the ad size handed to ADSize is the MATCH_PARENT and WRAP_CONTENT
            // constants. A rect replaces all four values, and any key it lacks reads as 0.
            int w=RelativeLayout.LayoutParams.MATCH_PARENT;
            int h=RelativeLayout.LayoutParams.WRAP_CONTENT;
            if(rect!=null){
                x=rect.optInt("x");
                y=rect.optInt("y");
                w=rect.optInt("w");
                h=rect.optInt("h");
            }
            // Unlike splash and banner, this container is not inserted yet. It goes into the
            // window only when the ad view is ready.
            nativeExpressADContainer=new RelativeLayout(context());
            final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=x;
            layoutParams.topMargin=y;
            nativeExpressADContainer.setLayoutParams(layoutParams);
            nativeExpressADContainer.setBackgroundColor(0xffffffff);
            // onNoAD, onRenderFail and onADClosed each clear the flag and end the callback. The
            // last two also empty and hide the container.
            nativeExpressAD=new NativeExpressAD(activity(),new ADSize(w,h), posId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    nativeExpressADShowing=false;
                    sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view is used, which matches the single ad requested by
                    // loadAD(1).
                    nativeExpressADView=list.get(0);
                    // For bound data of pattern type 2, the view is not shown yet. Instead a media
                    // listener waits for onVideoCached, which renders the view, inserts the
                    // container, preloads the video and replies onLoad. Other patterns are
                    // rendered and inserted at once.
                    if(nativeExpressADView.getBoundData().getAdPatternType()==2){
                        nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                            @Override
                            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
                            }

                            @Override
                            public void onVideoStart(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoPause(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                sendMessage(moduleContext,true,0,"onVideoComplete","onCompleted",false);
                            }

                            @Override
                            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                // A video error tears the ad down the same way a close does, but
                                // it replies onError and ends the callback.
                                nativeExpressADShowing=false;
                                nativeExpressADContainer.removeAllViews();
                                nativeExpressADContainer.setVisibility(View.GONE);
                                sendMessage(moduleContext,false,adError.getErrorCode(),adError.getErrorMsg(),"onError",true);
                            }

                            @Override
                            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                nativeExpressADView.render();
                                nativeExpressADContainer.addView(nativeExpressADView);
                                // The container is inserted with the layout params built earlier,
                                // so x and y become its margins.
                                insertViewToCurWindow(nativeExpressADContainer,layoutParams,frameName,fixed);
                                nativeExpressADView.preloadVideo();
                                sendMessage(moduleContext,true,0,"onVideoCached","onLoad",false);
                            }
                        });
                    }else{
                        nativeExpressADView.render();
                        nativeExpressADContainer.addView(nativeExpressADView);
                        insertViewToCurWindow(nativeExpressADContainer,layoutParams,frameName,fixed);
                        sendMessage(moduleContext,true,0,"onADLoaded","onLoad",false);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    nativeExpressADShowing=false;
                    nativeExpressADContainer.removeAllViews();
                    nativeExpressADContainer.setVisibility(View.GONE);
                    // A render failure comes with no SDK error object, so it reports code 0 with
                    // msg onRenderFail.
                    sendMessage(moduleContext,false,0,"onRenderFail","onError",true);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    sendMessage(moduleContext,true,0,"onADExposure","onShow",false);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    sendMessage(moduleContext,true,0,"onADClicked","onClicked",false);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    nativeExpressADShowing=false;
                    nativeExpressADContainer.removeAllViews();
                    nativeExpressADContainer.setVisibility(View.GONE);
                    sendMessage(moduleContext,true,0,"onADClosed","onClosed",true);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }
            });
            // The video length bounds and play policy are set before loadAD. The policy resolves
            // to 1, as on the interstitial path, because auto-play policy 1 is built here too.
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(60);
            VideoOption videoOption=new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(),context()));
            nativeExpressAD.loadAD(1);
            // Unlike the other kinds, this flag is set after loadAD has been called.
            nativeExpressADShowing=true;
        }
    }

    public void jsmethod_closeNativeExpressAD(UZModuleContext moduleContext){
        // Closing sends no reply to JS. The container is emptied and hidden but stays in the
        // window, and a later show creates a new one.
        if(nativeExpressADShowing){
            // the ad view only exists once an ad has been loaded
            if(nativeExpressADView!=null){
                nativeExpressADView.destroy();
            }
            nativeExpressADShowing=false;
            nativeExpressADContainer.removeAllViews();
            nativeExpressADContainer.setVisibility(View.GONE);
        }
    }
}
