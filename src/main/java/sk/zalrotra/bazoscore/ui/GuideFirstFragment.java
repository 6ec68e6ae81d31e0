package sk.zalrotra.bazoscore.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.zalrotra.bazoscore.R;

/**
 * First guide page: what the app does; "next" turns the page.
 */
public class GuideFirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_first, container, false);
        view.findViewById(R.id.guideNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PagerActivity) getActivity()).nextPage();
            }
        });
        return view;
    }
}
