/*
 * Collects static helpers used across the app: API-level checks, store and video URL builders,
 * text joining, number and time formatting, checks for network, email syntax and Play services,
 * keyboard and receiver toggles, and a delayed full-screen toast that plays a short image
 * animation. Shared state is limited to two static date formats and a NumberFormat created on
 * first use and then reused. getPlayStoreUrl and buildPlayStoreUrl feed the sharing and store-page
 * methods of IntentHelper. The nested AppInfo compares by package name only, which getOtherApps
 * relies on to drop the running app from its list.
 */
package sk.zalrotra.bazoscore.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.records.ErrorEvent;

public class AppUtils {

    /**
     * Day and month are unpadded, followed by a space and a four-digit year; the fixed English
     * locale keeps the output independent of the device language.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("d.M. yyyy", Locale.ENGLISH);
    /**
     * Same unpadded day and month but with no space before the year, plus 24-hour hours (HH) and
     * minutes.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d.M.yyyy HH:mm", Locale.ENGLISH);

    /**
     * Each isSdkAtLeastN helper returns true when the device's API level is at least N, where N is
     * the level of the named release constant: HONEYCOMB_MR1 is 12, JELLY_BEAN 16, JELLY_BEAN_MR2
     * 18, KITKAT 19, LOLLIPOP 21 and M 23.
     */
    public static boolean isSdkAtLeast12() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isSdkAtLeast16() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isSdkAtLeast18() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSdkAtLeast19() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSdkAtLeast21() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSdkAtLeast23() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Builds the web store link for the running app's own package; IntentHelper.shareApp puts it
     * in the shared text.
     */
    public static String getPlayStoreUrl(Context context) {
        String appPackageName = context.getPackageName();
        return buildPlayStoreUrl(appPackageName);
    }

    /**
     * The package name is appended as given, with no encoding, as the id query parameter.
     */
    public static String buildPlayStoreUrl(String appPackageName) {
        return "https://play.google.com/store/apps/details?id=" + appPackageName;
    }

    /**
     * Parts are separated by a bullet with a space on each side; a null part appears as the text
     * null, as Java string concatenation produces.
     */
    public static String joinWithBullets(String data1, String data2) {
        return data1 + " \u2022 " + data2;
    }

    public static String joinWithBullets(String data1, String data2, String data3) {
        return data1 + " \u2022 " + data2 + " \u2022 " + data3;
    }

    /**
     * The whole string must match the platform email pattern, not just a part of it; a null target
     * throws from matcher().
     */
    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Measured against the current time, so the same input gives different text as time passes;
     * minResolution is in milliseconds, and a span shorter than it is reported as zero of that
     * unit, e.g. MINUTE_IN_MILLIS turns a time 30 seconds ago into 0 minutes ago.
     */
    public static String getRelativeTime(long dateInMillis, long minResolution) {
        return DateUtils.getRelativeTimeSpanString(dateInMillis, System.currentTimeMillis(), minResolution).toString();
    }

    /**
     * Lists the sibling apps other than the one running; the order of the returned array is not
     * fixed because it comes from a HashSet.
     */
    public static AppInfo[] getOtherApps(Context context) {
        Set<AppInfo> apps = new HashSet<>();
        apps.add(new AppInfo(R.string.app_bazosagent, "sk.zalrotra.bazosagent"));
        apps.add(new AppInfo(R.string.app_bazosbrowser, "sk.zalrotra.bazossearch"));
        apps.add(new AppInfo(R.string.app_bazosmyarticles, "sk.zalrotra.bazosmyarticles"));
        // A dummy resource id of 0 is enough because AppInfo equality and hash use only
        // packageName; if the running package is none of the three, nothing is removed and all
        // three are returned.
        apps.remove(new AppInfo(0, context.getPackageName()));
        return apps.toArray(new AppInfo[apps.size()]);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection; a network that is still connecting counts as
        // available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Created on the first formatNumber call and reused by every later call.
     */
    private static NumberFormat numberFormat;

    public static String formatNumber(String numberString, String currencySuffix) {
        if (numberFormat == null) {
            // The integer instance uses the default locale's grouping separator, so output varies
            // by device language.
            numberFormat = NumberFormat.getIntegerInstance();
            numberFormat.setMaximumFractionDigits(0);
        }
        // Throws NumberFormatException for text that is not a whole number within long range, such
        // as one with a decimal point. Example: "1500000" with suffix " EUR" gives 1,500,000 EUR
        // under an English default locale.
        long number = Long.parseLong(numberString);
        String price = numberFormat.format(number) + currencySuffix;
        return price;
    }

    public static void showKeyboard(Activity activity) {
        View view;
        // Does nothing when the activity is null or no view in it has focus; the focused view is
        // the one the keyboard is shown for.
        if (activity != null && (view = activity.getCurrentFocus()) != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view;
        if (activity != null && (view = activity.getCurrentFocus()) != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The focused view is needed only for its window token; flags 0 add no restriction on
            // which keyboard shows are hidden.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getErrorStringRes(ErrorEvent event) {
        // Picks the connection-failure message when the event's enabled flag is set, otherwise the
        // generic error message.
        return event.enabled ? R.string.error_unable_to_connect : R.string.error_other;
    }

    public static void setReceiverEnabled(Context context, Class<? extends BroadcastReceiver> componentClass, boolean state) {
        int enabledState = state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ComponentName componentName = new ComponentName(context, componentClass);
        // Turns a manifest-declared receiver on or off at the package manager level; DONT_KILL_APP
        // keeps the app process running after the change.
        context.getPackageManager().setComponentEnabledSetting(componentName, enabledState, PackageManager.DONT_KILL_APP);
    }

    public static void showTeaserDelayed(Context context) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread; the teaser appears 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context is held by the runnable until the delay passes; showTeaser ignores a
                // null context.
                showTeaser(context);
            }
        }, 1500);
    }

    private static void showTeaser(Context context) {
        if (context != null) {
            // The image travels up by 120 dp converted to pixels for this screen's density.
            final float translationDistance = ThemeUtils.dpToPx(context.getResources(), 120f);
            View view = View.inflate(context, R.layout.layout_scrolling_teaser, null);
            final View imageView = view.findViewById(R.id.imageView);
            // Starts invisible so nothing shows before the fade-in begins.
            imageView.setAlpha(0f);
            // Animation setup waits for the first layout pass, when the toast's view has been
            // measured and laid out.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Counts finished runs of the sequence; the end listener below reads it to limit
                // replays.
                public int animationEndCount;

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself at once so later layout passes do not start more
                    // animations; before API 16 only the older method name exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f);
                    final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.25f, 1f);
                    final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.25f, 1f);
                    final AnimatorSet fadeInAnimSet = new AnimatorSet();
                    fadeInAnimSet.setDuration(250);
                    // Fade-in: alpha 0 to 1 while shrinking from 125% to full size, all over 250
                    // ms.
                    fadeInAnimSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);

                    // Then slides up by the full translation distance over 750 ms.
                    final ObjectAnimator translateAnim = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 0f, -translationDistance);
                    translateAnim.setDuration(750);

                    final ObjectAnimator alpha2Anim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f);
                    final ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 1.25f);
                    final ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 1.25f);
                    final AnimatorSet fadeOutAnimSet = new AnimatorSet();
                    fadeOutAnimSet.setDuration(125);
                    // Fade-out mirrors the fade-in at half its duration, fading out while growing
                    // back to 125%.
                    fadeOutAnimSet.playTogether(alpha2Anim, scaleXAnim2, scaleYAnim2);

                    final AnimatorSet sequence = new AnimatorSet();
                    // One run takes 450 + 250 + 750 + 125 = 1575 ms, and the start delay applies
                    // again when the sequence is restarted.
                    sequence.setStartDelay(450);
                    sequence.playSequentially(fadeInAnimSet, translateAnim, fadeOutAnimSet);
                    sequence.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The post-increment reads the old count: the first end sees 0 and
                            // replays, the second sees 1 and stops, so the sequence plays twice in
                            // all.
                            if (animationEndCount++ <= 0) {
                                // Resets translation and scale so the replay starts from the
                                // original spot; alpha needs no reset because the fade-in animates
                                // it from 0.
                                imageView.setTranslationY(0f);
                                imageView.setScaleX(1f);
                                imageView.setScaleY(1f);
                                sequence.start();
                            }
                        }
                    });
                    sequence.start();
                }
            });
            Toast toast = new Toast(context);
            // FILL gravity stretches the toast over the screen so the inflated layout decides
            // where the image sits.
            toast.setGravity(Gravity.FILL, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public static String getYoutubeThumbnailUrl(String videoId) {
        // Builds the URL of the video's first preview image; unlike getYoutubeWatchUrl, it does
        // not check the id for emptiness.
        return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    public static String getYoutubeWatchUrl(String videoId) {
        // A null or empty id gives an empty string rather than a link without a video.
        return TextUtils.isEmpty(videoId) ? "" : "https://www.youtube.com/watch?v=" + videoId;
    }

    public static float clamp(float value, float min, float max) {
        // Checks max first, so clamp(5, 0, 1) gives 1, clamp(-2, 0, 1) gives 0, and in-range
        // values pass through.
        return value > max ? max : value < min ? min : value;
    }

    public static float lerp(float start, float stop, float amount) {
        // The amount is not clamped: lerp(10, 20, 0.25) is 12.5, and an amount of 1.5 extrapolates
        // to 25.
        return start + (stop - start) * amount;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Any result code other than SUCCESS, such as for a missing or outdated Play services
        // install, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Parses text of the form a:b into two ints, e.g. "3:4" gives [3, 4]. Returns null when
     * splitting yields anything but two parts, as for "3" or "3:4:5"; since split drops trailing
     * empty strings, "3:" also gives null.
     */
    public static int[] parseIntPair(String pairString) {
        String[] data = pairString.split(":");
        if (data.length != 2) {
            return null;
        }
        int[] values = new int[data.length];
        for (int i = 0; i < values.length; i++) {
            // A part that is not an int, such as the empty first part of ":4", throws
            // NumberFormatException.
            values[i] = Integer.parseInt(data[i]);
        }
        return values;
    }

    /**
     * Pairs a string resource for an app's display name with its package name; identity rests on
     * the package name alone.
     */
    public static class AppInfo {

        public final int nameResId;
        public final String packageName;

        public AppInfo(int nameResId, String packageName) {
            this.nameResId = nameResId;
            this.packageName = packageName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AppInfo appInfo = (AppInfo) o;
            // nameResId is ignored, so two entries for the same package are equal even with
            // different names.
            return packageName.equals(appInfo.packageName);
        }

        @Override
        public int hashCode() {
            return packageName.hashCode();
        }
    }
}
