/*
 * Builds its view in code as a single CheckBox bound to the NOTIFICATIONS flag. The box shows the
 * stored value and writes every change straight back, with no separate save step.
 */
package com.SydaLor.patnanews;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The one setting, receive notifications: a checkbox kept in the default SharedPreferences, on
 * until it is turned off. MainActivity reads it before it starts RegistrationService.
 */
public class SettingsFragment extends Fragment {
    /**
     * Key shared with MainActivity. Both read it with a default of true, and the two defaults must
     * stay equal.
     */
    public static final String NOTIFICATIONS = "receive_notifications";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        CheckBox notifications = new CheckBox(getActivity());
        notifications.setText(R.string.receive_notifications);
        notifications.setChecked(preferences.getBoolean(NOTIFICATIONS, true));
        notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // apply writes in the background. The new value takes effect at MainActivity's
                // next onCreate and stops nothing already started.
                preferences.edit().putBoolean(NOTIFICATIONS, isChecked).apply();
            }
        });
        return notifications;
    }
}
