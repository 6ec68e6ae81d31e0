/*
 * Dialog that shows upgrade options by delegating its view and bus lifecycle to an anonymous
 * UpgradesFragment. The delegate is never added to a FragmentManager; this dialog calls
 * registerBus in onCreate, inflateView in onCreateView, setupViews in onViewCreated and
 * unregisterBus in onDestroy. It offers a single "remove ads" upgrade whose action starts a
 * purchase through ActivityHelper. The delegate closes the dialog by calling dismiss.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazoscore.UpgradesFragment;

public class UpgradeDialogFragment extends DialogFragment {

	/**
	 * Captured in onAttach; it is the delegate's context and the activity the purchase starts
	 * from, so it is null before attach.
	 */
	private Activity activity;
	private UpgradesFragment upgradeOptions
			= new UpgradesFragment() {

		@Override
		public UpgradeItem[] getUpgrades() {
			// getString needs an attached fragment, so this is only valid after onAttach.
			// isPremium is read each time this method is called.
			return new UpgradeItem[] {
					new UpgradeItem(
							R.drawable.ic_upg_remove_ads,
							UpgradeDialogFragment.this.getString(R.string.upgrade_title_removeads),
							UpgradeDialogFragment.this.getString(R.string.upgrade_desc_removeads),
							ActivityHelper.getInstance().isPremium()){

						@Override
						public void perform() {
							ActivityHelper.getInstance().startPurchase(UpgradeDialogFragment.this.activity);
						}
					}
			};
		}

		@Override
		public Context getContext() {
			// Supplies the attached activity in place of the delegate's own context, since the
			// delegate has no host of its own.
			return UpgradeDialogFragment.this.activity;
		}

		@Override
		public void onCloseRequested() {
			UpgradeDialogFragment.this.dismiss();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public static void show(FragmentManager manager) {
		UpgradeDialogFragment fragment = new UpgradeDialogFragment();
		// Theme 0 keeps the default dialog theme while removing the title.
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		fragment.showWithTag(manager, "upgrades_dialog");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upgradeOptions.registerBus(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		upgradeOptions.unregisterBus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return upgradeOptions.inflateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		upgradeOptions.setupViews(view, savedInstanceState);
	}

	public void showWithTag(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// Allowing state loss avoids an exception when the activity state is already saved, but
		// the dialog may then not come back after restore.
		ft.commitAllowingStateLoss();
	}

}
