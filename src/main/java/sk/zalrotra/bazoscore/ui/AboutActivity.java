/*
 * Builds an about screen in three steps: onCreate inflates the layout, sends five buttons and the
 * email text to this activity's single onClick, and fills in the installed version name. It then
 * appends one store button for each entry returned by AppUtils.getOtherApps. onClick tells the
 * views apart by id. Subclasses supply the guide and help actions through the two abstract
 * methods.
 */
package sk.zalrotra.bazoscore.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazoscore.view.BToolbar;

/**
 * Shows the app version, share/rate/help/guide buttons and the developer's other apps.
 */
public abstract class AboutActivity extends ToolbarActivity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The layout must be set first, because initToolbar finds the toolbar by id in it.
        initToolbar();

        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.rateButton).setOnClickListener(this);
        findViewById(R.id.guideButton).setOnClickListener(this);
        findViewById(R.id.helpButton).setOnClickListener(this);
        findViewById(R.id.eulaButton).setOnClickListener(this);

        try {
            // Flags 0 asks only for basic package info, which is enough for versionName. If the
            // lookup throws, the version view keeps the text the layout gives it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView)findViewById(R.id.versionButton)).setText(pInfo.versionName);
        } catch(PackageManager.NameNotFoundException e) {
            // ignore
        }

        TextView emailTv = (TextView) findViewById(R.id.emailTextView);
        // OR-ing in the underline flag keeps any paint flags already set on the view.
        emailTv.setPaintFlags(emailTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emailTv.setOnClickListener(this);

        loadOtherApps();
    }

    private void loadOtherApps() {
        // If the array is empty, nothing is added to the container, not even the header.
        final AppUtils.AppInfo[] otherApps = AppUtils.getOtherApps(this);
        if(otherApps.length > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            final ViewGroup container = (ViewGroup) findViewById(R.id.container);
            // With attachToRoot false, the container is used only for layout params, so the view
            // has to be added by the next call.
            TextView otherAppsTv = (TextView) inflater.inflate(R.layout.layout_about_header, container, false);
            otherAppsTv.setText(R.string.about_header_other_apps);
            container.addView(otherAppsTv);

            for(int i = 0; i < otherApps.length; i++) {
                TextView appBtn = (TextView) inflater.inflate(R.layout.layout_about_button, container, false);
                // Copied into a final local so that each anonymous listener captures its own
                // package name.
                final String packageName = otherApps[i].packageName;
                appBtn.setText(otherApps[i].nameResId);
                appBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.openStorePage(AboutActivity.this, packageName);
                    }
                });
                container.addView(appBtn);

                // if this is not the last one, add a divider view
                if(i < otherApps.length - 1) {
                    // With three apps, i runs from 0 to 2 and a divider follows only i=0 and i=1,
                    // so the list ends with a button.
                    View divider = inflater.inflate(R.layout.layout_about_divider, container, false);
                    container.addView(divider);
                }
            }
        }
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.title_activity_about);
    }

    @Override
    public void onClick(View v) {
        // The five buttons and the email text share this listener and are told apart by view id.
        int clickId = v.getId();
        if(clickId == R.id.emailTextView) {
            IntentHelper.contactDeveloper(AboutActivity.this);
        } else if(clickId == R.id.shareButton) {
            IntentHelper.shareApp(this);
        } else if(clickId == R.id.rateButton) {
            IntentHelper.rateApp(this);
            // Rating also calls AppUtils.showTeaserDelayed, after the rate intent has been sent.
            AppUtils.showTeaserDelayed(this);
        } else if(clickId == R.id.helpButton) {
            openHelp();
        } else if(clickId == R.id.guideButton) {
            openGuide();
        } else if(clickId == R.id.eulaButton) {
            // The eula button is the only one that starts an activity of this package directly,
            // not through IntentHelper or a subclass hook.
            startActivity(new android.content.Intent(this, EULAActivity.class));
        }
    }

    /**
     * Reached from onClick for guideButton; each concrete subclass decides what opening the guide
     * means.
     */
    protected abstract void openGuide();
    protected abstract void openHelp();
}
