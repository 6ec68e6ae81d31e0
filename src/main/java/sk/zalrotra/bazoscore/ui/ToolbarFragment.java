/*
 * Gives fragments a toolbar set up from their own view. When the view holds a toolbar, the toolbar
 * gets an up button that pops the back stack, and menu invalidation and item clicks are forwarded
 * to overridable hooks.
 */
package sk.zalrotra.bazoscore.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.view.BToolbar;

public class ToolbarFragment extends Fragment {

    protected BToolbar toolbar;

    protected void initToolbar(View rootView) {
        toolbar = (BToolbar) rootView.findViewById(R.id.toolbar);
        // A fragment whose view has no toolbar gets none of this setup, and toolbar stays null.
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
    }

    public void setupToolbar(BToolbar toolbar) {
        // A subclass returns false from showBackButton to leave out the up icon and its listener.
        if (showBackButton()) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        }

        toolbar.setOnMenuInvalidatedListener(new BToolbar.OnMenuInvalidatedListener() {
            @Override
            public void onMenuInvalidated(Menu menu) {
                ToolbarFragment.this.onMenuInvalidated(menu);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return onMenuItemSelected(menuItem);
            }
        });
    }

    protected boolean showBackButton() {
        return true;
    }

    public void onBackClicked() {
        getFragmentManager().popBackStack();
    }

    public void onMenuInvalidated(Menu menu) {
        //override me
    }

    /**
     * Returning false reports the item as not handled.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        //override me
        return false;
    }
}
