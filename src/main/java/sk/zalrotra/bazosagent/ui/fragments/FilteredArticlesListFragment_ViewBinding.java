/*
 * Assigns the header views of FilteredArticlesListFragment from the inflated view, after the base
 * binding has assigned the inherited fields. Each lookup is required: the source view must contain
 * all six ids, or binding throws an error that names the quoted field.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.views.FilterChipsView;

public class FilteredArticlesListFragment_ViewBinding<T extends FilteredArticlesListFragment> extends RefreshableArticleListFragment_ViewBinding<T> {
  public FilteredArticlesListFragment_ViewBinding(T target, View source) {
    // The base binding runs first, so inherited fields such as mSwipeRefreshLayout are already
    // set.
    super(target, source);

    target.mToolbarContainer = butterknife.internal.Utils.findRequiredView(source, R.id.toolbarContainer, "field 'mToolbarContainer'");
    target.mChipsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chipsView, "field 'mChipsView'", FilterChipsView.class);
    target.mToggleContainer = butterknife.internal.Utils.findRequiredView(source, R.id.toggleContainer, "field 'mToggleContainer'");
    target.mSwitchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.switchView, "field 'mSwitchView'", SwitchCompat.class);
    target.mStatusTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'mStatusTextView'", TextView.class);
    target.mDivider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }
}
