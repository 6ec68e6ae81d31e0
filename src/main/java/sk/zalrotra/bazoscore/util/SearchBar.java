/*
 * Provides find-in-page for a ScrollView of text. A toolbar holds an edit field; every change
 * highlights case-insensitive matches in contentText with background spans, shows the match count,
 * and scrolls to the line of the first match. A search with no matches turns the count red and
 * vibrates briefly. show attaches the text watcher and hide detaches it and clears highlights.
 * contentText must hold a Spannable, because its text is cast.
 */
package sk.zalrotra.bazoscore.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.view.BToolbar;

public class SearchBar {
    private final Activity activity;
    private final ScrollView scrollView;
    private final BToolbar toolbar;
    private final TextView contentText;
    private final TextView foundCountView;
    private final EditText searchEditText;
    private final Vibrator vibrator;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Searching in onTextChanged reruns the whole search on every keystroke.
            updateSearchResults(s);
        }
        @Override public void afterTextChanged(Editable s) {
        }
    };

    public SearchBar(Activity activity, ScrollView scrollView, BToolbar searchToolbar, TextView contentText) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.toolbar = searchToolbar;
        this.contentText = contentText;

        toolbar.setNavigationIcon(R.drawable.ic_cross);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        foundCountView = (TextView) toolbar.findViewById(R.id.foundCountTextView);
        searchEditText = (EditText) toolbar.findViewById(R.id.searchEditText);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void show(boolean force) {
        // force skips the 150 ms fade-in and leaves alpha unchanged. The keyboard opens 50 ms
        // later, after the edit field has focus.
        if (AppUtils.isSdkAtLeast12() && !force) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setAlpha(0);
            toolbar.animate().setDuration(150).alpha(1).setListener(null);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        foundCountView.setText(null);
        searchEditText.requestFocus();
        searchEditText.postDelayed(new Runnable() {
            @Override public void run() {
                AppUtils.showKeyboard(activity);
            }
        }, 50);
        searchEditText.addTextChangedListener(textWatcher);
    }

    public void hide() {
        if (toolbar == null || searchEditText == null || foundCountView == null ||
                textWatcher == null) {
            return;
        }

        AppUtils.hideKeyboard(activity);
        clearHighlights((Spannable) contentText.getText());
        if (AppUtils.isSdkAtLeast12()) {
            toolbar.setAlpha(1);
            // Alpha is reset to 1 after the fade-out so a later forced show, which does not set
            // alpha, is not invisible.
            toolbar.animate().setDuration(150).alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationEnd(Animator animation) {
                    toolbar.setAlpha(1);
                    toolbar.setVisibility(View.GONE);
                    // The watcher is removed before the text is cleared so clearing does not
                    // trigger one more search.
                    searchEditText.removeTextChangedListener(textWatcher);
                    searchEditText.setText(null);
                    foundCountView.setText(null);
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
            searchEditText.removeTextChangedListener(textWatcher);
            searchEditText.setText(null);
            foundCountView.setText(null);
        }
    }

    /**
     * On return foundResult[0] holds the match count and foundResult[1] the first match offset;
     * the caller must preset them to 0 and -1. Highlights are cleared before the empty check, so
     * clearing the field also removes them. The search restarts one character after each hit, so
     * overlapping matches count: "aa" in "aaa" matches at 0 and 1, giving 2.
     */
    private void highlightMatches(String searched, int[] foundResult) {
        Spannable mainSpannable = (Spannable) contentText.getText();
        if (mainSpannable == null) {
            return;
        }

        int startPos = -1;
        clearHighlights(mainSpannable);
        if (TextUtils.isEmpty(searched)) {
            return;
        }

        String mainString = mainSpannable.toString();
        SpannableString spannableString = new SpannableString(mainString);

        String searchedLower = searched.toLowerCase();
        String mainStringLower = mainString.toLowerCase();
        int matchesCount = 0;
        while ((startPos = mainStringLower.indexOf(searchedLower, startPos + 1)) >= 0 &&
                (startPos + searchedLower.length()) <= mainStringLower.length()) {
            if (foundResult[1] == -1) {
                foundResult[1] = startPos;
            }
            BackgroundColorSpan span = new BackgroundColorSpan(
                    ThemeUtils.getColor(activity, R.color.orange_a20));
            spannableString.setSpan(span,
                    startPos, startPos + searchedLower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchesCount++;
        }
        // A new SpannableString with the spans replaces the text rather than adding spans to the
        // old text.
        contentText.setText(spannableString);
        foundResult[0] = matchesCount;
    }

    private void scrollToLine(final Layout layout, final int foundIndex) {
        // Posted so the scroll runs after pending layout; it goes to the line's top plus a fixed
        // 112 dp.
        scrollView.post(new Runnable() {
            @Override public void run() {
                int searchEditTextMargin = (int) ThemeUtils.dpToPx(
                        activity.getResources(), 112F);
                scrollView.scrollTo(0,
                        layout.getLineTop(foundIndex) + searchEditTextMargin);
            }
        });
    }

    private void clearHighlights(Spannable mainSpannable) {
        if (mainSpannable != null) {
            BackgroundColorSpan[] spans =
                    mainSpannable.getSpans(0, mainSpannable.length(), BackgroundColorSpan.class);
            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    mainSpannable.removeSpan(spans[i]);
                }
            }
        }
    }

    /**
     * Meant for back-press handling: returns true only when it hid a visible bar; null is allowed.
     */
    public static boolean hideIfShown(SearchBar searchBar) {
        boolean handled = false;
        if (searchBar != null && searchBar.isShown()) {
            searchBar.hide();
            handled = true;
        }
        return handled;
    }

    public boolean isShown() {
        // View.isShown is true only when the toolbar and all its ancestors are visible.
        return toolbar.isShown();
    }

    public void searchCurrentText() {
        updateSearchResults(searchEditText.getText());
    }

    private void updateSearchResults(CharSequence charSequence) {
        int[] foundResult = {0, -1};
        highlightMatches(charSequence.toString(), foundResult);
        int foundCount = foundResult[0];
        foundCountView.setText(String.valueOf(foundCount));
        if (foundCount > 0) {
            foundCountView.setTextColor(
                    ThemeUtils.getColor(activity, R.color.gray_600));

            int foundIndex = foundResult[1];
            if (foundIndex > -1) {
                Layout layout = contentText.getLayout();
                if (layout != null) {
                    for (int i = 0, lines = layout.getLineCount(); i < lines; i++) {
                        if (foundIndex < layout.getLineEnd(i)) {
                            scrollToLine(layout, i);
                            break;
                        }
                    }
                }
            }
        } else {
            foundCountView.setTextColor(
                    ThemeUtils.getColor(activity, R.color.red));
            // Vibrate if no results
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(35);
            }
        }
    }
}
