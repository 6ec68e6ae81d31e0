/*
 * Binds the empty-state TextView of a FilterListFragment after the base binding sets its
 * RecyclerView; a layout without R.id.emptyView makes findRequiredViewAsType fail.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import sk.zalrotra.bazosagent.R;

public class FilterListFragment_ViewBinding<T extends FilterListFragment> extends BaseListFragment_ViewBinding<T> {
  public FilterListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyTextView'", TextView.class);
  }
}
