/*
 * Extends the shared about screen with a what's-new dialog and a beta sign-up link. It reports
 * each start as the "About" screen and fills in the guide and help hooks it overrides.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazosagent.ui.fragments.WhatsNewDialogFragment;

/**
 * Displays the about screen with links to what's new and the beta community.
 */
public class AboutActivity extends sk.zalrotra.bazoscore.ui.AboutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the views exist; this activity itself handles both buttons'
        // clicks.
        findViewById(R.id.whatsNewButton).setOnClickListener(this);
        findViewById(R.id.joinBetaButton).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen(this, "About");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.whatsNewButton:
                WhatsNewDialogFragment.newInstance().show(getSupportFragmentManager(), "wn_dialog");
                break;
            case R.id.joinBetaButton:
                IntentHelper.openUrl(this,"https://beta-community.example/");
                break;
            // Any other view id goes to the base class's click handling.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void openGuide() {
        // Opens the in-app GuideActivity rather than an external page.
        startActivity(new Intent(this, GuideActivity.class));
    }

    @Override
    protected void openHelp() {
        IntentHelper.showHelp(this);
    }

}
