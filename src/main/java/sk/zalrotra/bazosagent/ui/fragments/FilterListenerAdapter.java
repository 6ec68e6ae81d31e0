package sk.zalrotra.bazosagent.ui.fragments;

/**
 * Forwards the transaction result to FilterListFragment.onFilterChanged. It holds a strong
 * reference to the fragment for as long as the listener is kept.
 */
final class FilterListenerAdapter implements com.raizlabs.android.dbflow.g.b.a.f.b_2 {

	private final FilterListFragment fragment;

	private FilterListenerAdapter(FilterListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The constructor is private, so this is the only way to create one.
	 */
	public static com.raizlabs.android.dbflow.g.b.a.f.b_2 newInstance(FilterListFragment fragment) {
		return new FilterListenerAdapter(fragment);
	}

	@Override
	public void a(com.raizlabs.android.dbflow.g.b.a.f transaction, com.raizlabs.android.dbflow.f.b.f result) {
		fragment.onFilterChanged(transaction, result);
	}
}
