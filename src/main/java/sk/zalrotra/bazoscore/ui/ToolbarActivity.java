package sk.zalrotra.bazoscore.ui;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.view.BToolbar;

/**
 * Base for screens with a BToolbar. Subclasses call initToolbar after setContentView, and
 * overrides of setupToolbar call super first.
 */
public abstract class ToolbarActivity extends android.support.v7.app.AppCompatActivity {

    protected BToolbar toolbar;

    /**
     * Looks up the toolbar with id {@code toolbar} and, if present, passes it to
     * {@link #setupToolbar(BToolbar)}.
     */
    protected void initToolbar() {
        // The field stays null when the layout has no toolbar, so code reading it must allow for
        // null.
        toolbar = (BToolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
    }

    /**
     * Adds 'up' navigation if applicable and forwards menu callbacks to
     * {@link #onMenuInvalidated(Menu)} and {@link #onMenuItemClicked(MenuItem)}.
     */
    public void setupToolbar(BToolbar toolbar) {
        // add 'up' navigation if applicable
        if (hasUpNavigation()) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            // Goes through closeActivity so subclasses can change how the screen closes.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        // forward menu invalidation
        toolbar.setOnMenuInvalidatedListener(new BToolbar.OnMenuInvalidatedListener() {
            @Override
            public void onMenuInvalidated(Menu menu) {
                ToolbarActivity.this.onMenuInvalidated(menu);
            }
        });

        // setup menu item clicks
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The default handler returns false, leaving the item unhandled.
                return onMenuItemClicked(item);
            }
        });
    }

    /**
     * Returns true to show 'up' navigation in the toolbar, false otherwise.
     */
    protected boolean hasUpNavigation() {
        return true;
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Called when the toolbar's menu is invalidated.
     */
    public void onMenuInvalidated(Menu menu) {

    }

    /**
     * Handle menu item clicks.
     */
    public boolean onMenuItemClicked(MenuItem item) {
        return false;
    }
}
