/*
 * Forwards the result of an asynchronous DBFlow query transaction to
 * FilterListFragment.onFiltersLoaded, passing both the transaction and its cursor result
 * unchanged; instances are only made through newInstance.
 */
package sk.zalrotra.bazosagent.ui.fragments;

final class FilterListenerAdapter implements com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultCallback {

	private final FilterListFragment fragment;

	private FilterListenerAdapter(FilterListFragment fragment) {
		this.fragment = fragment;
	}

	public static com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultCallback newInstance(FilterListFragment fragment) {
		return new FilterListenerAdapter(fragment);
	}

	@Override
	public void onQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction transaction, com.raizlabs.android.dbflow.sql.language.CursorResult result) {
		// No thread switch happens here, so the fragment method runs on whichever thread DBFlow
		// invokes this callback on.
		fragment.onFiltersLoaded(transaction, result);
	}
}
