package sk.zalrotra.bazoscore.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.zalrotra.bazoscore.highlight.PointTarget;

/**
 * One-time hint overlay: dims the screen, rings the target point and shows a title and a text.
 * A tap dismisses it. Each key is shown once; shouldShow tells whether it still is to be shown.
 */
public class ShowcaseBuilder {

    public interface ShowcaseListener {
        void onDismissed();
    }

    private static final String PREFS = "showcase";

    private final Activity activity;
    private final String key;
    private PointTarget target;
    private CharSequence title;
    private CharSequence text;
    private ShowcaseListener listener;
    private View overlay;

    public ShowcaseBuilder(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static boolean shouldShow(Context context, String key) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public ShowcaseBuilder setTarget(PointTarget target) {
        this.target = target;
        return this;
    }

    public ShowcaseBuilder setTitle(int resId) {
        this.title = activity.getText(resId);
        return this;
    }

    public ShowcaseBuilder setText(int resId) {
        this.text = activity.getText(resId);
        return this;
    }

    public ShowcaseBuilder setListener(ShowcaseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows after the delay, so the target has been laid out.
     */
    public ShowcaseBuilder showDelayed(long delayMillis) {
        activity.getWindow().getDecorView().postDelayed(this::show, delayMillis);
        return this;
    }

    public ShowcaseBuilder show() {
        if (overlay != null || activity.isFinishing() || !shouldShow(activity, key)) {
            return this;
        }
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        final Point point = target != null ? target.getPoint() : null;
        FrameLayout layout = new FrameLayout(activity) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.drawColor(0xCC1565C0);
                if (point != null && point.x >= 0) {
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
                    canvas.drawCircle(point.x, point.y, 36 * getResources().getDisplayMetrics().density, paint);
                }
                super.dispatchDraw(canvas);
            }
        };
        layout.setWillNotDraw(false);
        layout.setClickable(true);
        layout.setOnClickListener(v -> dismiss(this));

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        texts.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(22);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        texts.addView(titleView);
        texts.addView(textView);
        // the texts go to the half of the screen the target is not in
        boolean targetInTop = point == null || point.y < activity.getResources().getDisplayMetrics().heightPixels / 2;
        layout.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, targetInTop ? Gravity.BOTTOM : Gravity.TOP));

        overlay = layout;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Returns true when a shown overlay was removed (so a back press is used up).
     */
    public static boolean dismiss(ShowcaseBuilder showcase) {
        if (showcase == null || showcase.overlay == null) {
            return false;
        }
        ((ViewGroup) showcase.overlay.getParent()).removeView(showcase.overlay);
        showcase.overlay = null;
        if (showcase.listener != null) {
            showcase.listener.onDismissed();
        }
        return true;
    }
}
