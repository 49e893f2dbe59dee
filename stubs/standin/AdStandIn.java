/*
 * Shared by the plain stand-ins for the GDT and Pangle ad SDKs, which are ad services that are not
 * rebuilt here: the main-looper clock that they answer on, when they refuse a load, and the placeholder
 * that an ad shows as.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

public final class AdStandIn {
    /** How long a load takes to answer, and how long a video plays, in ms of main-looper time. */
    public static final long LATENCY = 300, VIDEO = 15000;
    public static final String[] WHY = {"", "the SDK was not initialised with an app id", "the position id is empty", "the express view width is 0"};
    private static Handler main;

    private AdStandIn() {
    }

    /**
     * Answers a load after LATENCY: with an error code and why, when the SDK got no app id or the position
     * id is empty, else by serving its ad.
     */
    public static void answer(Object token, String appId, String posId, BiConsumer<Integer, String> onError, Runnable serve) {
        later(token, LATENCY, () -> {
            int code = TextUtils.isEmpty(appId) ? 1 : TextUtils.isEmpty(posId) ? 2 : 0;
            if (code != 0) {
                onError.accept(code, WHY[code]);
            } else {
                serve.run();
            }
        });
    }

    /** Runs task on the main looper after delay ms, under an ad's token. */
    public static void later(Object token, long delay, Runnable task) {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        main.postAtTime(task, token, SystemClock.uptimeMillis() + delay);
    }

    /** Drops what is still to come under that token. */
    public static void cancel(Object token) {
        if (main != null) {
            main.removeCallbacksAndMessages(token);
        }
    }

    /** A solid block in the given colour with the word AD, which a tap clicks. */
    public static LinearLayout block(Context context, int color, View.OnClickListener click) {
        LinearLayout block = new LinearLayout(context);
        block.setGravity(Gravity.CENTER_VERTICAL);
        block.setBackgroundColor(color);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextSize(32);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setMinHeight(120);
        word.setOnClickListener(click);
        block.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        block.addView(buttons);
        return block;
    }

    /** Adds a button with that word to a block's column of buttons. */
    public static void button(LinearLayout block, String word, View.OnClickListener action) {
        Button button = new Button(block.getContext());
        button.setText(word);
        button.setOnClickListener(action);
        ((LinearLayout) block.getChildAt(1)).addView(button);
    }

    /** Calls shown (posted) each time the view comes on screen, and cancels the token's tasks when it leaves. */
    public static void whenShown(View view, final Object token, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                later(token, 0, shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancel(token);
            }
        });
    }

    /** Opens a dialog with the ad's view over the whole screen. */
    public static Dialog dialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }
}
