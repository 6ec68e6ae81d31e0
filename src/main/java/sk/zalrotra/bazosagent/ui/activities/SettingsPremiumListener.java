/*
 * Bridges the premium list preference's pick callback to SettingsActivity.showFrequencyDialog and
 * passes the picked index n along. SettingsActivity installs one on its frequency preference in
 * onCreate.
 */
package sk.zalrotra.bazosagent.ui.activities;

import sk.zalrotra.bazoscore.PremiumListPreference;

final class SettingsPremiumListener
implements PremiumListPreference.OnItemPickListener {
    private final SettingsActivity activity;

    private SettingsPremiumListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public static PremiumListPreference.OnItemPickListener create(SettingsActivity settingsActivity) {
        return new SettingsPremiumListener(settingsActivity);
    }

    @Override
    public void onItemPicked(int n) {
        this.activity.showFrequencyDialog(n);
    }
}
