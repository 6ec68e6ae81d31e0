/*
 * Binds mSwipeRefreshLayout from R.id.swipeRefreshLayout after the base binding has run; a missing
 * or wrongly typed view makes the lookup throw an error that names the field.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import sk.zalrotra.bazosagent.R;

public class RefreshableArticleListFragment_ViewBinding<T extends RefreshableArticleListFragment> extends BaseArticleListFragment_ViewBinding<T> {
  public RefreshableArticleListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mSwipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
