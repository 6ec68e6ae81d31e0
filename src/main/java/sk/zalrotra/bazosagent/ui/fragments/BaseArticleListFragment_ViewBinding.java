/*
 * Binds the empty-state TextView of a BaseArticleListFragment after the base binding sets the
 * RecyclerView; findRequiredViewAsType fails if the layout lacks R.id.emptyView.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import sk.zalrotra.bazosagent.R;

public class BaseArticleListFragment_ViewBinding<T extends BaseArticleListFragment> extends BaseListFragment_ViewBinding<T> {
  public BaseArticleListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyTextView'", TextView.class);
  }
}
