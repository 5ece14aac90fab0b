/*
 * Inflates the notifications layout and fills its single text view with a fixed label. No other
 * data or state is loaded here.
 */
package com.apps.motofit.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.motofit.BaseFragment;
import com.apps.motofit.R;

public class NotificationsFragment extends BaseFragment {

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        final TextView textView = mRootView.findViewById(R.id.text_notifications);
        textView.setText("notifications");
        return mRootView;
    }
}
