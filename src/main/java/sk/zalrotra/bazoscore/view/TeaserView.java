/*
 * The teaser given to bind is kept in a field, so bind must run before any button is pressed.
 * Either way of showing the card makes it visible, at once or with a delayed slide-up. An answer
 * or the back key both leave through the same slide-down to GONE, and only an answer runs a teaser
 * action.
 */
package sk.zalrotra.bazoscore.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.records.TeaserAnsweredEvent;
import sk.zalrotra.bazoscore.teaser.Teaser;

/**
 * Bottom card showing one teaser with a positive and a negative button. An answer runs the
 * teaser's action, posts a TeaserAnsweredEvent (true for positive) and slides the card away.
 */
public class TeaserView extends LinearLayout {
    private Teaser teaser;

    public TeaserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views are found by id on every call, so the layout must already be inflated into this
     * view; binding again replaces the teaser and both listeners.
     */
    public void bind(final Activity activity, final Teaser teaser) {
        this.teaser = teaser;
        ((TextView) findViewById(R.id.teaserTitleTextView)).setText(teaser.getTitleRes());
        ((TextView) findViewById(R.id.teaserSubtitleTextView)).setText(teaser.getSubtitleRes());
        ((ImageView) findViewById(R.id.teaserIconImageView)).setImageDrawable(teaser.loadIcon(activity, teaser.getIconRes()));
        TextView positive = (TextView) findViewById(R.id.teaserPositiveButton);
        positive.setText(teaser.getPositiveRes());
        positive.setOnClickListener(v -> answer(activity, true));
        TextView negative = (TextView) findViewById(R.id.teaserNegativeButton);
        negative.setText(teaser.getNegativeRes());
        negative.setOnClickListener(v -> answer(activity, false));
    }

    /**
     * The action runs before the event is posted, so subscribers see its effects already applied.
     */
    private void answer(Activity activity, boolean positive) {
        if (positive) {
            teaser.onPositiveAction(activity);
        } else {
            teaser.onNegativeAction(activity);
        }
        EventBus.getDefault().post(new TeaserAnsweredEvent(positive));
        dismiss();
    }

    public Teaser getTeaser() {
        return teaser;
    }

    public void showImmediately() {
        setVisibility(View.VISIBLE);
        setTranslationY(0);
    }

    /**
     * Slides the card in from below once it has been laid out.
     */
    public void showAnimated() {
        setVisibility(View.VISIBLE);
        // Posting defers the work until after layout, because getHeight() may still be zero before
        // that; starting at the full height puts the card just below its own bottom edge.
        post(() -> {
            setTranslationY(getHeight());
            animate().translationY(0).setStartDelay(400).setDuration(300).start();
        });
    }

    public void dismiss() {
        // The view turns GONE only in the end action, after the 200 ms slide; the zero start delay
        // clears the 400 ms delay a previous showAnimated left on the same animator.
        animate().translationY(getHeight()).setStartDelay(0).setDuration(200)
                .withEndAction(() -> setVisibility(View.GONE)).start();
    }

    /**
     * Returns true when the card was showing and is now dismissed.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            dismiss();
            return true;
        }
        return false;
    }
}
