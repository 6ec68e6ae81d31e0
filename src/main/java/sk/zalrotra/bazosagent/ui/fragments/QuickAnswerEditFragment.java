/*
 * Screen for writing one quick answer: without an id argument it inserts a new QuickAnswer row,
 * and with a nonzero id it updates that row's content. Arguments are read in onViewCreated before
 * the toolbar is set up. The save menu item validates the text, writes to the database and, on
 * success, pops the fragment off the back stack. A RefreshQuickAnswersEvent is posted on every
 * save attempt so that list screens can reload.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.RefreshQuickAnswersEvent;
import sk.zalrotra.bazosagent.model.QuickAnswer;
import sk.zalrotra.bazosagent.model.QuickAnswerColumns;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.ui.ToolbarFragment;
import sk.zalrotra.bazoscore.view.BToolbar;

public class QuickAnswerEditFragment extends ToolbarFragment {

	private EditText messageEditText;
	/**
	 * Zero means a new answer; Bundle.getInt returns 0 when "quick_id" is missing, so the
	 * no-argument newInstance also ends up in insert mode.
	 */
	private int quickId;

	public QuickAnswerEditFragment() {
	}

	public static QuickAnswerEditFragment newInstance(){
		return new QuickAnswerEditFragment();
	}

	/**
	 * Edit entry point: id picks the row to update and content prefills the text field; an id of 0
	 * would still be treated as a new answer.
	 */
	public static Fragment newInstance(int id, String content) {
		Bundle args = new Bundle();
		args.putInt("quick_id", id);
		args.putString("quick_message", content);
		QuickAnswerEditFragment fragment = new QuickAnswerEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setupToolbar(BToolbar toolbar) {
		super.setupToolbar(toolbar);
		toolbar.inflateMenu(R.menu.menu_predef_new);
		toolbar.setTitle(quickId != 0 ? R.string.title_predefined_answer_edit : R.string.title_predefined_answer_new);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_quick_new, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		messageEditText = (EditText) view.findViewById(R.id.messageEditText);

		Bundle args = getArguments();
		if(args != null) {
			quickId = args.getInt("quick_id");
			String content = args.getString("quick_message");
			// Null or empty content leaves the field as inflated, without setting any text.
			if(!TextUtils.isEmpty(content))
				messageEditText.setText(content);
		}
		// Runs setupToolbar, whose title depends on quickId, so it comes after the arguments.
		super.onViewCreated(view, savedInstanceState);

		// Paired with hideKeyboard in onDestroy.
		AppUtils.showKeyboard(getActivity());

	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		// Any other item falls through to ToolbarFragment's handling.
		if (menuItem.getItemId() == R.id.menu_save) {
			saveAnswer();
			return true;
		}
		return super.onMenuItemSelected(menuItem);
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), "New quick answer");
	}

	private void saveAnswer() {
		// The mode is chosen only by quickId: 0 inserts a new row, and any other value updates the
		// existing row.
		if(quickId != 0)
			updateAnswer();
		else
			insertAnswer();

		// Posted even when validation rejected the message and nothing was written.
		EventBus.getDefault().post(new RefreshQuickAnswersEvent());
	}

	private void updateAnswer() {
		String message = messageEditText.getText().toString();
		if (validateMessage(message)) {
			// Changes only the content column of rows whose id equals quickId; if no row matches,
			// nothing changes and the fragment still closes.
			SQLite.update(QuickAnswer.class).set(QuickAnswerColumns.contentColumn.eq(message))
					.where(QuickAnswerColumns.idColumn.eq(quickId)).execute();
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.hideKeyboard(getActivity());
	}

	private void insertAnswer() {
		String message = messageEditText.getText().toString();
		if (validateMessage(message)) {
			// The id is not set here, so the database assigns it.
			SQLite.insert(QuickAnswer.class)
					.columnValues(QuickAnswerColumns.contentColumn.eq(message)).execute();
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Rejects null and anything shorter than three characters, each with a long toast: "ab" fails
	 * and "abc" passes. Whitespace counts, so three spaces also pass.
	 */
	private boolean validateMessage(String message) {
		if (message == null) {
			Toast.makeText(getActivity(), getString(R.string.toast_values_null), Toast.LENGTH_LONG).show();
			return false;
		}
		if (message.length() < 3) {
			Toast.makeText(getActivity(), getString(R.string.toast_message_too_short), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

}
