/*
 * Sets up the configuration, the third-party pay bridge, PayManager and the pay channel, then
 * builds one banner and one rewarded-video controller. Separate methods start login, pay, ads, the
 * real-name check and exit, and each outcome goes through report(), which prints it and appends it
 * to results. The session id that login stores is the one checkRealName later passes on, so it is
 * null unless a login has succeeded first. Lifecycle and permission callbacks are handed to the
 * bridge, and the activity closes only through the exit dialog and a what of 0 from the bridge.
 */
package com.telvarix.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.hb.adsdk.core.HbAdController;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.nma.pay.callback.PayCallBack;
import com.nma.util.ConfigStore;
import com.nma.util.common.Tool;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.sylerio.qq.RealNameChecker;
import com.telvarix.ClickAction;
import com.telvarix.ExitConfirmDialog;
import com.telvarix.PayManager;
import com.telvarix.ThirdPayBridge;
import com.telvarix.ThirdPayChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's host activity: sets the SDK up, forwards its lifecycle and permission results, and
 * prints each result of login, pay, ads, real-name check and exit.
 */
public class ExampleActivity extends Activity {
    /** The results in the order they came. */
    final List<String> results = new ArrayList<String>();

    /**
     * The shared bridge instance, through which login, exit, lifecycle and permission calls all
     * pass.
     */
    private final ThirdPayBridge bridge = ThirdPayBridge.getInstance();
    /**
     * Set up by init and then start in onCreate, both before any pay call.
     */
    private final ThirdPayChannel payChannel = new ThirdPayChannel();
    private HbAdController banner;
    private HbAdController video;
    /**
     * Holds the session id after a successful login and is reset to null by a failed one;
     * checkRealName passes it on as it is.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same view serves as the whole content view and as the banner's container.
        FrameLayout bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);

        ConfigStore.load(this);
        // before PayManager is first touched: it reads the third-party state when it loads
        bridge.loadThirdPayClass();
        PayManager.loadOperator(this);
        PayManager.loadPayTypes();
        PayManager.loadChannel(this);
        PayManager.loadPayPopup(this);
        // init runs before start, and both run after the PayManager loaders above.
        payChannel.init(this);
        // asks for permissions; the UC SDK initialises once they are granted
        payChannel.start(this);

        // Each controller gets its own listener name, so every printed ad result names the ad it
        // came from.
        banner = new HbAdController(this, bannerContainer, new AdListener("banner"), HbAdType.BANNER);
        // Unlike the banner, the video controller is given no container.
        video = new HbAdController(this, null, new AdListener("video"), HbAdType.REWARDVIDEO);
    }

    void login() {
        // A main-looper handler runs the callback on the main thread, which is the thread that
        // reads sessionId and results.
        bridge.forwardLogin(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 3 brings the session id, 4 the reason it failed
                sessionId = msg.what == 3 ? (String) msg.obj : null;
                // For example, what 3 with obj "abc" prints "login: session id abc", and any other
                // what with obj "x" prints "login: failed x".
                report("login: " + (msg.what == 3 ? "session id " : "failed ") + msg.obj);
            }
        });
    }

    void pay() {
        // All three outcomes start with "pay: ", so a reader of results can match any of them with
        // one prefix.
        payChannel.pay(this, PayManager.getPayInfo("001", "third"), new PayCallBack() {
            public void onSuccess(String msg) {
                report("pay: onSuccess " + msg);
            }

            public void onFail(String msg) {
                report("pay: onFail " + msg);
            }

            public void onCancel(String msg) {
                report("pay: onCancel " + msg);
            }
        });
    }

    void showBanner() {
        banner.showAdWithPermission("banner_home");
    }

    void loadVideo() {
        // The video is loaded here and shown later by showVideo, which passes the same key string.
        video.loadAd("reward_revive");
    }

    void showVideo() {
        video.showAd("reward_revive");
    }

    /** The session id stands for the user here; the game reports the user as not yet verified. */
    void checkRealName() {
        // The channel id comes from the meta-data key "channel_id", with "" when it is absent.
        RealNameChecker.checkRealName(this, sessionId, Tool.getMetaData(this, "channel_id", ""), false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the activity directly; it
        // only opens this dialog.
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setConfirmListener(new ClickAction() {
            public void perform() {
                exit();
            }
        });
        dialog.showSafely();
    }

    private void exit() {
        bridge.forwardExit(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // For example, what 0 with obj "ok" prints "exit: ok" and finishes, while what 1
                // with obj "no" prints "exit: cancelled no" and keeps the activity open.
                report("exit: " + (msg.what == 0 ? "" : "cancelled ") + msg.obj);
                if (msg.what == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to both receivers: the pay bridge and the ad SDK's permission requester.
        // HbAdEntry ignores it when it has made no request.
        bridge.forwardRequestPermissionsResult(this, requestCode, permissions, grantResults);
        HbAdEntry.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after super on the way up (start, resume), and before super on the way down
        // (pause, stop, destroy).
        bridge.forwardOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.forwardOnResume(this);
    }

    @Override
    protected void onPause() {
        bridge.forwardOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        bridge.forwardOnStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        bridge.forwardOnDestroy(this);
        // Both controllers are set up in onCreate and released here before super.onDestroy.
        banner.destroyAd();
        video.destroyAd();
        super.onDestroy();
    }

    void report(String result) {
        System.out.println(result);
        // results keeps arrival order, so a reader can scan it from a saved index to find new
        // outcomes.
        results.add(result);
    }

    /** Prints each ad callback with the ad's name. */
    private final class AdListener implements IHbAdListener {
        /**
         * Put before each callback name in the reported line, e.g. "ad video: onAdClose".
         */
        private final String name;

        AdListener(String name) {
            this.name = name;
        }

        public void onAdShown() {
            report("ad " + name + ": onAdShown");
        }

        public void onAdFailed(HbAdError error) {
            report("ad " + name + ": onAdFailed " + error.getCode() + " " + error.getMsg());
        }

        public void onAdClose() {
            report("ad " + name + ": onAdClose");
        }

        public void onAdClicked() {
            report("ad " + name + ": onAdClicked");
        }

        public void onAdLoadSuccess() {
            report("ad " + name + ": onAdLoadSuccess");
        }

        public void onAwardVerify() {
            report("ad " + name + ": onAwardVerify");
        }
    }
}
