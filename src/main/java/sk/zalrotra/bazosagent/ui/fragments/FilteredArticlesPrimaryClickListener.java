/*
 * Click listener that hands every click to FilteredArticlesListFragment.onToggleClick with the
 * clicked view; it keeps no state besides the fragment reference and is created through
 * newInstance.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.view.View;

final class FilteredArticlesPrimaryClickListener implements View.OnClickListener {

	private final FilteredArticlesListFragment fragment;

	private FilteredArticlesPrimaryClickListener(FilteredArticlesListFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener newInstance(FilteredArticlesListFragment fragment) {
		return new FilteredArticlesPrimaryClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		fragment.onToggleClick(view);
	}
}
