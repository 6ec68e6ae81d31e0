/*
 * Supplies BaseArticleActivity with its layout and fills the layout's container with the list
 * fragment.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.os.Bundle;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.ui.fragments.FilteredArticlesListFragment;

/**
 * One filter's articles: hosts FilteredArticlesListFragment for the "filter_id" extra.
 */
public class FilteredArticlesActivity extends BaseArticleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            // A missing "filter_id" extra passes -1 to the fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FilteredArticlesListFragment.newInstance(getIntent().getIntExtra("filter_id", -1)))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filtered_articles;
    }
}
