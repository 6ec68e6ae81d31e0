/*
 * Lists stored quick answers and lets the user pick, edit, delete or add one, with the hosting
 * activity doing the navigation through QuickAnswersHost. Rows are loaded from the QuickAnswer
 * table by an async DBFlow select into QuickAnswersAdapter. The same load runs again whenever a
 * RefreshQuickAnswersEvent arrives on the EventBus. A tap hands the answer text to the host and
 * closes the list, while a long press opens QuickAnswerOptionsDialog targeted at this fragment,
 * which then calls back onEditRequested or onDeleteRequested with the row position.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.RefreshQuickAnswersEvent;
import sk.zalrotra.bazosagent.model.QuickAnswer;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.ui.ToolbarFragment;
import sk.zalrotra.bazoscore.util.DividerItemDecoration;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.view.BToolbar;

public class QuickAnswersListFragment extends ToolbarFragment implements QuickAnswerOptionsDialog.OptionsDialogListener {

	/**
	 * Created in onViewCreated; loadAnswers and the event handler use it, so loading must not
	 * begin before the view exists.
	 */
	private QuickAnswersAdapter adapter;

	/**
	 * Set from the activity in onAttach and cleared in onDetach; each use checks for null.
	 */
	private QuickAnswersHost host;
	private TextView emptyView;

	public QuickAnswersListFragment() {
	}

	public static QuickAnswersListFragment newInstance(){
		QuickAnswersListFragment fragment = new QuickAnswersListFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement QuickAnswersHost.
		host = (QuickAnswersHost) activity;
	}

	@Override
	public void setupToolbar(BToolbar toolbar) {
		super.setupToolbar(toolbar);
		toolbar.setTitle(R.string.title_predefined_answers);
		toolbar.inflateMenu(R.menu.menu_predefs);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so refresh events are also
		// received while this fragment's view is torn down on the back stack.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_quick_answers, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new QuickAnswersAdapter(getActivity(), new QuickAnswersAdapter.QuickAnswerActionListener() {
			@Override
			public void onItemClicked(int position) {
				final QuickAnswer answer = adapter.getItem(position);
				if(answer != null) {
					// With no host the message is dropped, but the fragment still pops itself.
					if (host != null) {
						host.onQuickMessageSelected(answer.getContent());
					}
					getFragmentManager().popBackStack();
				}
			}

			@Override
			public void onItemLongClicked(int position) {
				showOptionsDialog(position);
			}
		});
		emptyView = (TextView) view.findViewById(R.id.emptyTextView);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setAdapter(adapter);
		// The divider drawable is fetched as a mutable copy through ThemeUtils before being passed
		// to the decoration.
		recyclerView.addItemDecoration(new DividerItemDecoration(ThemeUtils.getMutableDrawable(getActivity(), R.drawable.divider)));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);

		loadAnswers();
	}

	private void loadAnswers() {
		// Runs off the main thread; onAnswersLoaded receives the full unsorted table as a List.
		SQLite.select().from(QuickAnswer.class).async().queryListResultCallback(this::onAnswersLoaded).execute();
	}

	/**
	 * Receives the list as a raw type; the adapter keeps this same list and later removes rows
	 * from it directly.
	 */
	void onAnswersLoaded(QueryTransaction transaction, List items) {
		adapter.setItems(items);
		updateEmptyView(items.size());
	}

	private void updateEmptyView(int count) {
		// The empty text is shown only when count is 0, for example after the last row is deleted.
		emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_add) {
			// Consumed even when there is no host, so the menu item never reaches the superclass.
			if (host != null)
				host.onAddQuickAnswer();
			return true;
		}
		return super.onMenuItemSelected(menuItem);
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), "Quick answers list");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void showOptionsDialog(int position) {
		QuickAnswerOptionsDialog dialog = QuickAnswerOptionsDialog.newInstance(position);
		// Without this target, QuickAnswerOptionsDialog finds no listener and its choices are
		// ignored.
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "options_dialog");
	}

	@Override
	public void onEditRequested(int position) {
		if (host != null) {
			final QuickAnswer answer = adapter.getItem(position);
			if(answer != null) {
				// The host gets the database id and the content, which match the arguments of
				// QuickAnswerEditFragment.newInstance(int, String).
				host.onQuickAnswerSelected(answer.getId(), answer.getContent());
			}
		}
	}

	@Override
	public void onDeleteRequested(int position) {
		final QuickAnswer answer = adapter.getItem(position);
		if(answer != null) {
			// The row is removed from the adapter first, then deleted from the database, and only
			// then is the empty view refreshed from the new count.
			adapter.removeItem(position);
			answer.delete();
			updateEmptyView(adapter.getItemCount());
		}
	}

	@Subscribe
	public void onRefreshQuickAnswers(RefreshQuickAnswersEvent event) {
		loadAnswers();
	}

	/**
	 * Implemented by the activity: onQuickAnswerSelected opens editing, onQuickMessageSelected
	 * takes the chosen text, and onAddQuickAnswer starts a new answer.
	 */
	public interface QuickAnswersHost {
		void onQuickAnswerSelected(int id, String message);

		void onQuickMessageSelected(String message);

		void onAddQuickAnswer();
	}

	/**
	 * Displays each answer's content in one row and reports clicks by adapter position through
	 * QuickAnswerActionListener.
	 */
	static class QuickAnswersAdapter extends RecyclerView.Adapter<QuickAnswersAdapter.QuickAnswerViewHolder> {

		private final QuickAnswerActionListener listener;
		private final LayoutInflater inflater;

		/**
		 * Null until the first query result arrives; getItemCount and getItem treat null as empty,
		 * but onBindViewHolder and removeItem assume it is set.
		 */
		private List<QuickAnswer> items;

		public QuickAnswersAdapter(Context context, QuickAnswerActionListener listener) {
			this.listener = listener;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public QuickAnswersAdapter.QuickAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new QuickAnswersAdapter.QuickAnswerViewHolder(inflater.inflate(R.layout.item_quick, parent, false), listener);
		}

		@Override
		public void onBindViewHolder(QuickAnswersAdapter.QuickAnswerViewHolder holder, int position) {
			holder.messageTextView.setText(items.get(position).getContent());
		}

		@Override
		public int getItemCount() {
			return items != null ? items.size() : 0;
		}

		public void setItems(List<QuickAnswer> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public void removeItem(int position) {
			// Mutates the list handed over by setItems, then animates only that row instead of
			// rebinding the whole list.
			items.remove(position);
			notifyItemRemoved(position);
		}

		public QuickAnswer getItem(int position) {
			// Returns null only when no list has been set; a position past the end throws
			// IndexOutOfBoundsException.
			return items != null ? items.get(position) : null;
		}

		public interface QuickAnswerActionListener {
			void onItemClicked(int position);

			void onItemLongClicked(int position);
		}

		static class QuickAnswerViewHolder extends RecyclerView.ViewHolder {

			public final TextView messageTextView;

			public QuickAnswerViewHolder(View itemView, QuickAnswerActionListener listener) {
				super(itemView);
				// The listener is captured once per holder, so every row created by one adapter
				// reports to the same listener.
				itemView.setOnClickListener(v -> onClick(listener, v));
				itemView.setOnLongClickListener(v -> onLongClick(listener, v));
				messageTextView = (TextView) itemView.findViewById(R.id.messageTextView);
			}

			void onClick(QuickAnswerActionListener listener, View v) {
				// A row that is being removed has no position.
				if (getAdapterPosition() != RecyclerView.NO_POSITION)
					listener.onItemClicked(getAdapterPosition());
			}

			boolean onLongClick(QuickAnswerActionListener listener, View v) {
				if (getAdapterPosition() != RecyclerView.NO_POSITION)
					listener.onItemLongClicked(getAdapterPosition());
				// Always reports the long press as handled, so a plain click does not follow it.
				return true;
			}
		}
	}
}
