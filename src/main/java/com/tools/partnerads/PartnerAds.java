/*
 * Bridges a script-side module to an ad SDK, so that page scripts can start the SDK and then load
 * and show splash, banner, interstitial, full-screen video, rewarded video, native express and
 * draw express ads. jsmethod_initSdk must run first, because every show method loads through the
 * shared ttAdNative it creates. Each show method keeps a flag that is set before the asynchronous
 * load starts and cleared on error, close or dismissal, so that a repeated call can be refused or
 * turned into a close. Some ad kinds also keep a container view. SDK listener events go back to
 * the script as JSON through sendMessage, and only the final event of a request releases the
 * script callback.
 */
package com.tools.partnerads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class PartnerAds extends UZModule {

	/**
	 * Created only by jsmethod_initSdk and used by every show method to request ads, so any show
	 * call made before initialization has no loader to use.
	 */
	private TTAdNative ttAdNative;
	
	private RelativeLayout splashADContainer;
	/**
	 * Each flag becomes true just before its load request is sent and stays true through loading
	 * and display, so a second call made while an ad is still loading is caught too.
	 */
	private boolean splashADShowing = false;
	private RelativeLayout bannerADContainer;
	private boolean bannerADShowing = false;
	private RelativeLayout interstitialADContainer;
	private boolean interstitialADShowing = false;
	private TTFullScreenVideoAd fullScreenVideoAd;
	private boolean fullScreenVideoADShowing = false;
	private TTRewardVideoAd rewardVideoAD;
	private boolean rewardVideoADShowing = false;
	
	/**
	 * The native express and draw express ads are kept in fields, so the close methods and the
	 * toggle branch of jsmethod_showDrawExpressAD can destroy them later.
	 */
	private RelativeLayout nativeExpressADContainer;
	private TTNativeExpressAd nativeExpressAD;
	private boolean nativeExpressADShowing = false;
	/**
	 * Set when an interstitial loads and read again in its render callback, which shows it.
	 */
	private TTNativeExpressAd interstitialAD;
	private TTNativeExpressAd drawExpressAD;
	private RelativeLayout drawExpressADContainer;
	private boolean drawExpressADShowing = false;

	public PartnerAds(UZWebView webView) {
		super(webView);
	}

	/**
	 * Every callback reply has the same four keys: status, code, msg and type. Intermediate events
	 * such as onShow or onClicked pass deleteJsFunction false, so the script callback stays
	 * registered. Final events such as onClosed or onError pass true. If building the JSON or
	 * delivering it throws, the stack trace is printed and the reply is dropped without any other
	 * signal.
	 */
	public void sendMessage(final UZModuleContext moduleContext, boolean status, int code, String msg, String type, boolean deleteJsFunction) {
		try {
			JSONObject ret = new JSONObject();
			ret.put("status", status);
			ret.put("code", code);
			ret.put("msg", msg);
			ret.put("type", type);
			moduleContext.success(ret, deleteJsFunction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void jsmethod_initSdk(final UZModuleContext moduleContext) {
		// An appId passed by the script takes precedence. Only an empty or missing one falls back
		// to the android_appId value under the partnerAds feature configuration.
		String appId = moduleContext.optString("appId");
		if (TextUtils.isEmpty(appId)) {
			appId = getFeatureValue("partnerAds", "android_appId");
		}
		// appName and oaId have no fallback. A blank oaId leaves the controller's oaid at the null
		// set by its constructor.
		String appName = moduleContext.optString("appName");
		String oaId = moduleContext.optString("oaId");
		TTCustomController customController = new TTCustomController();
		if (!TextUtils.isEmpty(oaId)) {
			customController.oaid = oaId;
		}
		TTAdSdk.init(
				context(),
                new TTAdConfig.Builder()
                        .appId(appId)//必填参数，每个接入初始化SDK都需要设置这个值
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appName)//必填参数，APP的名称
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(true) //开启日志
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .needClearTaskReset()
                        .customController(customController)
                        .build());
		// The loader has to be created after TTAdSdk.init, because it is taken from the manager
		// that the initialized SDK returns.
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		//创建TTAdNative对象,用于调用广告请求接口
		ttAdNative = ttAdManager.createAdNative(context());
		
		// The single onInit reply is sent as soon as init returns, and it also releases the script
		// callback.
		sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", true);
	}
	
	/**
	 * A call made while a splash is loading or visible gets an onShowing reply and starts nothing
	 * new. Otherwise a full-window container is added at once, and the ad view, plus an optional
	 * logo strip along the bottom, goes into it when the load succeeds.
	 */
	public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
		if (splashADShowing) {
			sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", true);
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		final String logo = moduleContext.optString("logo");
		
		// The field is replaced on each new request, and the listener callbacks below read the
		// field rather than a local copy.
		splashADContainer = new RelativeLayout(context());
		int adWidth = 0;
		int adHeight = 0;
		int logoWidth = 0;
		int logoHeight = 0;
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int statusBarHeight = 0;
		int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A lookup result of 0 means the platform dimension is missing, and the status-bar height
		// then stays 0.
		if (resourceId > 0) {
		    statusBarHeight = context().getResources().getDimensionPixelSize(resourceId);
		}
		// we need add status bar's height
		height += statusBarHeight;
		// For example, a 1080×2160 display with a 63 px status bar gives an ad area of 1080×2223
		// and a logo strip of 1080×360. The logo height is one third of the width.
		adWidth = width;
		adHeight = height;
		logoWidth = width;
		logoHeight = width/3;
		
		ImageView logoView = new ImageView(context());
		LayoutParams logoParam = new LayoutParams(logoWidth, logoHeight);
		// Only a non-empty logo path shrinks the ad area. With the numbers above, adHeight becomes
		// 2223 − 360 = 1863, and the logo's top margin is also set to 1863, so the logo sits
		// directly under the ad.
		if (!TextUtils.isEmpty(logo)) {
			InputStream is = null;
			try {
				is = UZUtility.guessInputStream(makeRealPath(logo));
				adHeight = adHeight - logoHeight;
				logoParam.leftMargin = 0;
				logoParam.topMargin = adHeight;
				logoView.setLayoutParams(logoParam);
				logoView.setBackgroundColor(0xFFFFFFFF);
				// The bitmap is decoded before the stream is closed, because decodeStream reads
				// from the open stream.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				logoView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		final RelativeLayout adContainer = new RelativeLayout(context());
		// These params have to be created after the logo block, because they take adHeight after
		// the logo strip has been subtracted.
		final LayoutParams adlayoutParams = new LayoutParams(adWidth, adHeight);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The empty container goes into the window before the load starts, so it is already in
		// place when onSplashAdLoad fills it.
		insertViewToCurWindow(splashADContainer, layoutParams);
		
		// The size given to the SDK is the ad area alone, so it already excludes the logo strip.
		AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setImageAcceptedSize(adWidth, adHeight)
                    .build();
		// The flag is raised before the request, so a repeat call made during the load returns
		// onShowing.
		splashADShowing = true;
		ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Error, timeout and empty-result paths all clear the flag and empty the container,
            // and each sends a final onError that releases the script callback.
            @Override
            @MainThread
            public void onError(int code, String message) {
            	splashADShowing = false;
            	splashADContainer.removeAllViews();
            	sendMessage(moduleContext, false, code, message, "onError", true);
            }

            @Override
            @MainThread
            public void onTimeout() {
            	splashADShowing = false;
            	splashADContainer.removeAllViews();
            	sendMessage(moduleContext, false, 0, "广告超时", "onError", true);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                	splashADShowing = false;
                	splashADContainer.removeAllViews();
                	sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                // The SDK's splash view is wrapped in its own layout, which is sized by
                // adlayoutParams and added to the window container.
                adContainer.addView(view);
                splashADContainer.addView(adContainer, adlayoutParams);
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Click and skip each send two replies. The non-final event goes first,
                    // because the later onClosed reply releases the callback and nothing could be
                    // delivered after it.
                    @Override
                    public void onAdClicked(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    	splashADShowing = false;
                    	splashADContainer.removeAllViews();
                    	sendMessage(moduleContext, true, 0, "onAdClicked", "onClosed", true);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onAdSkip() {
                    	sendMessage(moduleContext, true, 0, "onAdSkip", "onSkipped", false);
                    	splashADShowing = false;
                    	splashADContainer.removeAllViews();
                    	sendMessage(moduleContext, true, 0, "onAdSkip", "onClosed", true);
                    }

                    // When the countdown ends, the splash closes with a single onClosed reply and
                    // no preceding event.
                    @Override
                    public void onAdTimeOver() {
                    	splashADShowing = false;
                    	splashADContainer.removeAllViews();
                    	sendMessage(moduleContext, true, 0, "onAdTimeOver", "onClosed", true);
                    }
                });
                // The logo is attached only after a successful load, so an error or timeout never
                // leaves a logo on screen without an ad.
                if (!TextUtils.isEmpty(logo)) {
                	splashADContainer.addView(logoView, logoParam);
                }
                // onLoad keeps the callback, which stays registered for the show, click, skip and
                // close events that follow.
                sendMessage(moduleContext, true, 0, "onSplashAdLoad", "onLoad", false);
            }
        }, 5000);
	}
	
	/**
	 * Unlike the splash, a banner request made while one is active replaces it. The old container
	 * is emptied, and the field is cleared before the new container is built.
	 */
	public void jsmethod_showBannerAD(final UZModuleContext moduleContext) {
		if (bannerADShowing) {
			bannerADShowing = false;
			bannerADContainer.removeAllViews();
			bannerADContainer = null;
		}
		
		final String posId = moduleContext.optString("posId");
		// When rect is absent, the banner sits at 0,0 with full width and width/6 height, for
		// example 1080 wide gives 180 high. When rect is present, any key missing from it reads as
		// 0.
		JSONObject rect = moduleContext.optJSONObject("rect");
		
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		int x = 0;
		int y = 0;
		int w = width;
		int h = width/6;
		if (rect != null) {
			x = rect.optInt("x");
			y = rect.optInt("y");
			w = rect.optInt("w");
			h = rect.optInt("h");
		}
	
		// The express size follows the rect or the defaults. The image size is a fixed 600×90
		// regardless of rect.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(posId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(w, h)
				.setImageAcceptedSize(600, 90)
				.build();
		bannerADContainer = new RelativeLayout(context());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		bannerADContainer.setLayoutParams(layoutParams);
		insertViewToCurWindow(bannerADContainer, layoutParams);
		// The callbacks below act on this request's container. Because of that, a later banner
		// request, which assigns a new container to the field, is not emptied by events from an
		// earlier banner.
		final RelativeLayout container = bannerADContainer;
		
		// The flag is raised before loading, so jsmethod_closeBannerAD can also cancel a banner
		// that is still loading.
		bannerADShowing = true;
		ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				bannerADShowing = false;
            	container.removeAllViews();
            	sendMessage(moduleContext, false, code, message, "onError", true);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty list is treated as a failure, and only the first ad is used
				// because the slot asks for one.
				if (ads == null || ads.size() == 0) {
					bannerADShowing = false;
					container.removeAllViews();
					sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
				TTNativeExpressAd bannerAD = ads.get(0);
                // 30*1000 gives a slide interval of 30 000 ms.
                bannerAD.setSlideIntervalTime(30*1000);
                bannerAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    // Render failure ends the request with onError, which releases the script
                    // callback.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    	bannerADShowing = false;
                    	container.removeAllViews();
                    	sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    	// Nothing becomes visible until rendering succeeds. A render failure
                    	// leaves the container empty and ends the callback, and a banner closed
                    	// or replaced while it loaded is not shown.
                    	if (container == bannerADContainer) {
                    		container.addView(view);
                    	}
                    }
                });
              //dislike设置
                bannerAD.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    // Choosing a dislike reason empties this request's container. No message is
                    // sent and the flag is left as it is.
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        container.removeAllViews();
                    }

					@Override
					public void onCancel() {
						
					}

					@Override
					public void onRefuse() {
						
					}
                });
                // The listeners are attached before render so that the render callbacks are
                // received. onLoad is sent once rendering has been requested, not after it
                // completes.
                bannerAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
			}
        });
	}

	/**
	 * Only an active or loading banner is affected. Its container is emptied and the field is
	 * cleared, and no reply is sent to the script.
	 */
	public void jsmethod_closeBannerAD(UZModuleContext moduleContext) {
		if (bannerADShowing) {
			bannerADShowing = false;
			bannerADContainer.removeAllViews();
			bannerADContainer = null;
		}
	}

	/**
	 * The interstitial defaults to the full display size. A rect replaces only w and h, and any
	 * missing key reads as 0. Its centred container is inserted before the load starts.
	 */
	public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
		if (interstitialADShowing) {
			sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing", true);
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		JSONObject rect = moduleContext.optJSONObject("rect");
		
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		
		if (rect != null) {
			w = rect.optInt("w");
			h = rect.optInt("h");
		}
		AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(posId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(w, h)
            .setImageAcceptedSize(w, h)
            .build();
		
		interstitialADContainer = new RelativeLayout(context());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the wrap-content container in the window.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		interstitialADContainer.setLayoutParams(layoutParams);
		insertViewToCurWindow(interstitialADContainer, layoutParams);
		
		interstitialADShowing = true;
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			
			@Override
			public void onError(int code, String message) {
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				sendMessage(moduleContext, false, code, message, "onError", true);
			}
			
			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0) {
					interstitialADShowing = false;
					interstitialADContainer.removeAllViews();
					sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
				// The loaded ad is stored in a field because the render-success callback reads it
				// back to show it.
				interstitialAD = ads.get(0);
				interstitialAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
		            // Dismissal is the normal final event, so it clears the flag and releases the
		            // callback with onClosed.
		            @Override
		            public void onAdDismiss() {
		            	interstitialADShowing = false;
		            	interstitialADContainer.removeAllViews();
		            	sendMessage(moduleContext, true, 0, "onAdDismiss", "onClosed", true);
		            }

		            @Override
		            public void onAdClicked(View view, int type) {
		            	sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
		            }

		            @Override
		            public void onAdShow(View view, int type) {
		            	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
		            }

		            @Override
		            public void onRenderFail(View view, String msg, int code) {
		            	interstitialADShowing = false;
		            	interstitialADContainer.removeAllViews();
		            	sendMessage(moduleContext, false, code, msg, "onError", true);
		            }

		            @Override
		            public void onRenderSuccess(View view, float width, float height) {
		            	// Display is handed to the ad itself with the current activity. Nothing is
		            	// added to interstitialADContainer.
		            	interstitialAD.showInteractionExpressAd(activity());
		            }
		        });
				interstitialAD.render();
				sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
			}
		});
	}

	/**
	 * The full-screen video loads in two stages. The load callback stores the ad and attaches its
	 * listener, and the cached callback shows the stored ad and then drops the reference. There is
	 * no container, so only the flag tracks the request.
	 */
	public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
		if (fullScreenVideoADShowing) {
			sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing", true);
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		
//		设置广告参数
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		// Only the express size uses the display dimensions, and the height is not used for
		// anything else.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		 AdSlot adSlot = new AdSlot.Builder()
             //广告位id
             .setCodeId(posId)
             // 是否支持 DeepLink
             .setSupportDeepLink(true)
             //模板广告需要设置期望个性化模板广告的大小
             .setExpressViewAcceptedSize(width, height)
             //横竖屏选择
             .setOrientation(1)
             .build();
		 // The flag is cleared only by a load error or by onAdClose, so a repeated call while the
		 // video is playing receives onShowing.
		 fullScreenVideoADShowing = true;
		 ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
	            @Override
	            public void onError(int code, String message) {
	            	fullScreenVideoADShowing = false;
	            	sendMessage(moduleContext, false, code, message, "onError", true);
	            }

	            @Override
	            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
	            	// The field has to be set here, because onFullScreenVideoCached reads it
	            	// rather than getting the ad as an argument.
	            	fullScreenVideoAd = ad;
	            	fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

	                    @Override
	                    public void onAdShow() {
	                    	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
	                    }

	                    @Override
	                    public void onAdVideoBarClick() {
	                    	sendMessage(moduleContext, true, 0, "onAdVideoBarClick", "onClicked", false);
	                    }

	                    // Closing is the only final event of a successful video. Complete and skip
	                    // replies keep the callback registered for it.
	                    @Override
	                    public void onAdClose() {
	                    	fullScreenVideoADShowing = false;
	                    	sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
	                    }

	                    @Override
	                    public void onVideoComplete() {
	                    	sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
	                    }

	                    @Override
	                    public void onSkippedVideo() {
	                    	sendMessage(moduleContext, true, 0, "onSkippedVideo", "onSkipped", false);
	                    }
	                });
	            	sendMessage(moduleContext, true, 0, "onFullScreenVideoAdLoad", "onLoad", false);
	            }

	            @Override
	            public void onFullScreenVideoCached() {
	                //视频缓存结束后展示全屏广告
	                fullScreenVideoAd.showFullScreenVideoAd(activity(),TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
	                // The reference is cleared once the ad has been handed to the activity for
	                // display.
	                fullScreenVideoAd = null;
	            }
	        });
	}

	/**
	 * Works like the full-screen video: a load callback stores the ad and wires its listeners, and
	 * the cached callback shows it. The script also receives reward and download events.
	 */
	public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
		if (rewardVideoADShowing) {
			sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", true);
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		final String userId = moduleContext.optString("userId");
		
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// This is the raw Configuration orientation value of the current resources, passed
		// unchanged to setOrientation.
		int orientation = context().getResources().getConfiguration().orientation;
		
		// userId is sent as given from the script. The reward name, an amount of 1 and the media
		// extra are fixed values.
		AdSlot adSlot = new AdSlot.Builder()
		        //广告位id
		        .setCodeId(posId)
		        .setSupportDeepLink(true)
		        //模板广告需要设置期望个性化模板广告的大小
		        .setExpressViewAcceptedSize(width, height)
		        //设置广告图片的大小
                .setImageAcceptedSize(width, height)
                // 用户id(选填)
                .setUserID(userId)
                // 奖励的名称(选填)
                .setRewardName("金币")
                // 奖励的个数(选填)
                .setRewardAmount(1)
		        //视频的横竖屏控制，使用当前屏幕方向
		        .setOrientation(orientation)
		        //额外的数据(选填)
                .setMediaExtra("media_extra")
		        .setAdCount(1)
		        .build();
		
		// The flag is cleared by a load error, by close, or by a playback error. A verified reward
		// does not clear it.
		rewardVideoADShowing = true;
		ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
	        @Override
	        public void onError(int code, String message) {
	        	rewardVideoADShowing = false;
	            sendMessage(moduleContext, false, code, message, "onError", true);
	        }

	        @Override
	        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
	        	// The field has to be set here, because onRewardVideoCached reads it rather than
	        	// getting the ad as an argument.
	        	rewardVideoAD = ad;
	        	rewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

	                @Override
	                public void onAdShow() {
	                	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
	                }

	                @Override
	                public void onAdVideoBarClick() {
	                	sendMessage(moduleContext, true, 0, "onAdVideoBarClick", "onClicked", false);
	                }

	                @Override
	                public void onAdClose() {
	                	rewardVideoADShowing = false;
	                	sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
	                }

	                //视频播放完成回调
	                @Override
	                public void onVideoComplete() {
	                	sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
	                }

	                @Override
	                public void onVideoError() {
	                	rewardVideoADShowing = false;
	                	sendMessage(moduleContext, false, 0, "onVideoError", "onError", true);
	                }

	                //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
	                @Override
	                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
	                	
	                	// Only a positive verification produces an onReward reply. The amount,
	                	// name and error details are not forwarded, and a failed verification
	                	// sends nothing.
	                	if(rewardVerify){
	                		sendMessage(moduleContext, true, 0, "onRewardVerify", "onReward", false);
	                	}
	                }

	                @Override
	                public void onSkippedVideo() {
	                	sendMessage(moduleContext, true, 0, "onSkippedVideo", "onSkipped", false);
	                }
	          });
	        	// Of the download events, only finished and installed are sent to the script, and
	        	// both keep the callback registered.
	        	rewardVideoAD.setDownloadListener(new TTAppDownloadListener() {
	                @Override
	                public void onIdle() {

	                }

	                @Override
	                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
	                		String appName) {

	                }

	                @Override
	                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
	                		String appName) {

	                }

	                @Override
	                public void onDownloadFinished(long totalBytes, String fileName,
	                		String appName) {
	                	sendMessage(moduleContext, true, 0, "onDownloadFinished", "onDownloaded", false);
	                }

	                @Override
	                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
	                		String appName) {

	                }

	                @Override
	                public void onInstalled(String fileName, String appName) {
	                	sendMessage(moduleContext, true, 0, "onInstalled", "onInstalled", false);
	                }
	            });
	        	sendMessage(moduleContext, true, 0, "onRewardVideoAdLoad", "onLoad", false);
	        }

	        @Override
	        public void onRewardVideoCached() {
	        	// The ad is shown on the current activity under a custom scene with a fixed scene
	        	// name, and the reference is cleared afterwards.
	        	rewardVideoAD.showRewardVideoAd(activity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
	        	rewardVideoAD = null;
	        }
	    });
	}
	
	
	/**
	 * The container is built here but inserted into the window only after rendering succeeds. The
	 * insertion passes frameName, fixed and scroll, so the ad can be attached with these options.
	 */
	public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext) {
		if (nativeExpressADShowing) {
			sendMessage(moduleContext, true, 0, "nativeExpressADShowing", "onShowing", true);
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		// frameName defaults to an empty string, fixed to false and scroll to true when the script
		// omits them.
		final String frameName = moduleContext.optString("frameName","");
        final boolean fixed = moduleContext.optBoolean("fixed",false);
        final boolean scroll = moduleContext.optBoolean("scroll",true);
		JSONObject rect = moduleContext.optJSONObject("rect");

		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int x = 0;
		int y = 0;
		int w = width;
		// Without a rect, the width is the display width and the requested height is 0. A rect
		// replaces all four values, and any missing key reads as 0.
		int h = 0;
		if (rect != null) {
			x = rect.optInt("x");
			y = rect.optInt("y");
			w = rect.optInt("w");
			h = rect.optInt("h");
		}
		
		// The white background applies to the container, so the area around a smaller rendered
		// view shows white.
		nativeExpressADContainer = new RelativeLayout(context());
		final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		nativeExpressADContainer.setLayoutParams(layoutParams);
		nativeExpressADContainer.setBackgroundColor(0XFFFFFFFF);

		AdSlot adSlot = new AdSlot.Builder()
		    .setCodeId(posId) //广告位id
		    .setAdCount(1) //请求广告数量
		    .setExpressViewAcceptedSize(w, h) //期望模板广告view的大小
		    .build();
		// The flag is raised before loading so that closing during the load suppresses the render
		// (see onRenderSuccess).
		nativeExpressADShowing = true;
		ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			// Load errors do not touch the container, because it has not been inserted at this
			// point.
			@Override
			public void onError(int code, String message) {
				nativeExpressADShowing = false;
				sendMessage(moduleContext, false, code, message, "onError", true);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0) {
					nativeExpressADShowing = false;
					sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
				// Stored in a field so jsmethod_closeNativeExpressAD can destroy it.
				nativeExpressAD = ads.get(0);
				nativeExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    	nativeExpressADShowing = false;
                    	sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    	//渲染成功后才把容器插入窗口
                    	// An ad closed while it loaded is not shown.
                    	if (!nativeExpressADShowing) {
                    		return;
                    	}
                    	// The container is emptied before the new view is added, so a second
                    	// render success does not leave two views stacked in it.
                    	nativeExpressADContainer.removeAllViews();
                    	nativeExpressADContainer.addView(view);
                    	insertViewToCurWindow(nativeExpressADContainer, layoutParams, frameName, fixed, scroll);
                    }
                });
                //dislike设置
				nativeExpressAD.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    // Unlike the banner, a dislike here ends the request: it clears the flag,
                    // empties the container and releases the callback with onClosed.
                    @Override
                    public void onSelected(int position, String value) {
                    	nativeExpressADShowing = false;
                        nativeExpressADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onSelected", "onClosed", true);
                    }

					@Override
					public void onCancel() {
						
					}

					@Override
					public void onRefuse() {
						
					}
                });
				// Rendering is requested only after both listeners are attached. onLoad is sent
				// without waiting for the render result.
				nativeExpressAD.render();
				sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
			}
        });
	}
	
	/**
	 * Destroys the ad, once one has loaded, before emptying its container. The container itself stays
	 * in the window, and no message is sent.
	 */
	public void jsmethod_closeNativeExpressAD(UZModuleContext moduleContext) {
		if (nativeExpressADShowing) {
			// The flag can be true before a load has finished, which is why the ad reference is
			// checked before destroy is called.
			if (nativeExpressAD != null) {
				nativeExpressAD.destroy();
			}
			nativeExpressADShowing = false;
			nativeExpressADContainer.removeAllViews();
		}
	}
	
	/**
	 * Calling this method while a draw ad is loading or shown works as a close. It destroys any
	 * stored ad, empties the container and returns without sending any reply.
	 */
	public void jsmethod_showDrawExpressAD(final UZModuleContext moduleContext) {
		if (drawExpressADShowing) {
			if (drawExpressAD != null) {
				drawExpressAD.destroy();
			}
			drawExpressADShowing = false;
			drawExpressADContainer.removeAllViews();
			return;
		}
		
		final String posId = moduleContext.optString("posId");
		
//		Calculate AD size;
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		// Both display dimensions are used only as the requested express size, and the container
		// itself fills its parent.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		// The container becomes visible only after a render succeeds, when it is inserted with
		// these MATCH_PARENT params.
		drawExpressADContainer = new RelativeLayout(context());
		final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		drawExpressADContainer.setLayoutParams(layoutParams);
		
		AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
		
		// The flag is raised before the load request, so a second call made during loading takes
		// the close branch above.
		drawExpressADShowing = true;
		ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            	drawExpressADShowing = false;
            	sendMessage(moduleContext, false, code, message, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            	// The empty-result text differs from the other ad kinds, but it is still sent as a
            	// final onError.
            	if(ads == null || ads.isEmpty()){
            		drawExpressADShowing = false;
            		sendMessage(moduleContext, false, 0, "暂无广告资源", "onError", true);
                    return;
                }
            	drawExpressAD=ads.get(0);
                // Of the video events, only onVideoError is handled. The others are received and
                // ignored.
                drawExpressAD.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    	// A video error ends the callback and empties the container.
                    	drawExpressADShowing = false;
                    	drawExpressADContainer.removeAllViews();
                    	sendMessage(moduleContext, false, 0, "onVideoError", "onError", true);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                // This is set before render, together with both listeners.
                drawExpressAD.setCanInterruptVideoPlay(true);
                drawExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    	sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                    }

                    // Render failure clears the flag and releases the callback. The container has
                    // not been inserted yet, so it is left alone.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    	drawExpressADShowing = false;
                    	sendMessage(moduleContext, false, code, msg, "onError", true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    	// An ad closed while it loaded is not shown.
                    	if (!drawExpressADShowing) {
                    		return;
                    	}
                    	// The view is added before the container is inserted, so the container is
                    	// already filled when it becomes visible.
                    	drawExpressADContainer.addView(view);
                    	insertViewToCurWindow(drawExpressADContainer, layoutParams);
                    }
                });
                drawExpressAD.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", false);
            }
        });
	}
	
	/**
	 * Same steps as the close branch of jsmethod_showDrawExpressAD: destroy any loaded ad, clear
	 * the flag and empty the container, with no reply sent.
	 */
	public void jsmethod_closeDrawExpressAD(UZModuleContext moduleContext) {
		if (drawExpressADShowing) {
			if (drawExpressAD != null) {
				drawExpressAD.destroy();
			}
			drawExpressADShowing = false;
			drawExpressADContainer.removeAllViews();
		}
	}
	
	/**
	 * The SDK base class is written out in full in extends, because this inner class reuses its
	 * simple name and would otherwise refer to itself. An instance is passed to TTAdConfig in
	 * jsmethod_initSdk.
	 */
	public class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
		
		/**
		 * Filled in by jsmethod_initSdk only when the script supplies a non-empty oaId, and read
		 * back through getDevOaid.
		 */
		public String oaid;
		
		public TTCustomController() {
			this.oaid = null;
		}
		
        /**
         * The location, phone state, Wi-Fi state and external write checks all return true.
         */
        public boolean isCanUseLocation() {
            return true;
        }

        /**
         * Returns no location of its own.
         */
        public TTLocation getTTLocation() {
            return null;
        }

        public boolean isCanUsePhoneState() {
            return true;
        }

        /**
         * Returns no IMEI.
         */
        public String getDevImei() {
            return null;
        }

        public boolean isCanUseWifiState() {
            return true;
        }

        public boolean isCanUseWriteExternal() {
            return true;
        }

        /**
         * Returns the value set during initialization, which is null when the script passed no
         * oaId.
         */
        public String getDevOaid() {
            return oaid;
        }
    }
	
}
