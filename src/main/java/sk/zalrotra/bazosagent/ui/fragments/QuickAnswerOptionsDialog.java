/*
 * Shows a two-item list dialog for one quick answer position and reports the user's choice to the
 * target fragment through OptionsDialogListener. The position comes in through the arguments
 * Bundle, and the listener is looked up from the target fragment in onCreate. Item 0 requests edit
 * and item 1 requests delete.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazoscore.ui.BaseDialogFragment;

public class QuickAnswerOptionsDialog extends BaseDialogFragment {

	private OptionsDialogListener listener;
	/**
	 * -1 marks a missing "position" key and suppresses both callbacks; with no arguments at all
	 * the field keeps its default of 0.
	 */
	private int position;

	public QuickAnswerOptionsDialog() {
	}

	public static QuickAnswerOptionsDialog newInstance(int position) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		QuickAnswerOptionsDialog fragment = new QuickAnswerOptionsDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null)
			position = getArguments().getInt("position", -1);

		// The caller must call setTargetFragment with an implementing fragment; otherwise listener
		// stays null and choosing an item does nothing.
		if (getTargetFragment() instanceof OptionsDialogListener)
			listener = (OptionsDialogListener) getTargetFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The order of this string array decides the meaning of each row: index 0 must be the edit
		// label and index 1 the delete label.
		String[] items = getResources().getStringArray(R.array.filter_dialog_names);
		return new AlertDialog.Builder(getActivity())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							if (listener != null && position != -1)
								listener.onEditRequested(position);

						} else if (which == 1) {
							if (listener != null && position != -1)
								listener.onDeleteRequested(position);
						}
					}
				})
				.create();
	}

	/**
	 * Implemented by the target fragment; position is the adapter index passed to newInstance.
	 */
	public interface OptionsDialogListener {
		void onEditRequested(int position);

		void onDeleteRequested(int position);
	}

}
