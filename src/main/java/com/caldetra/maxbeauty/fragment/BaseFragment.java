/*
 * Adds no behaviour to Fragment. It only holds the IndicatorStateListener callback type for tab
 * pages.
 */
package com.caldetra.maxbeauty.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the main tab pages; the host activity listens through IndicatorStateListener.
 */
public class BaseFragment extends Fragment {

    public interface IndicatorStateListener {
        /** Shows (enable) or hides the indicator of the tab of the page tagged fragmentTag. */
        void OnShowIndicator(String fragmentTag, boolean enable);
    }
}
