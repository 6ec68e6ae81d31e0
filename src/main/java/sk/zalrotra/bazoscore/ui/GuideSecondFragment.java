package sk.zalrotra.bazoscore.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.records.GuideFinishedEvent;

/**
 * Last guide page: its button marks the guide shown, posts GuideFinishedEvent and closes the guide.
 */
public class GuideSecondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_second, container, false);
        view.findViewById(R.id.guideFinishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("guide_shown", true).apply();
                EventBus.getDefault().post(new GuideFinishedEvent());
                getActivity().finish();
            }
        });
        return view;
    }
}
