/*
 * Lists the settings labels from a string-array resource and opens a screen by position, with one
 * position reserved for logging out.
 */
package com.gallara.rxlocal.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocal.ui.registration.ChangeStoreActivity;
import com.gallara.rxlocalmobile.R;

/**
 * The settings list: change password, PIN, info or store, or log out.
 */
public class SettingsActivity extends BaseSecureActivity implements AdapterView.OnItemClickListener {
    /**
     * Indexed by list position, so its order must match the first four entries of settings_items.
     */
    private static final Class<?>[] SCREENS = {
            ChangePasswordActivity.class, ChangePinActivity.class, ChangeInfoActivity.class, ChangeStoreActivity.class
    };
    /**
     * The logout row comes right after the four screens, at position 4.
     */
    private static final int MENU_POS_LOGOUT = 4;

    @InjectView(R.id.listView) ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "SettingsActivity";
        setContentView(R.layout.activity_list);
        ButterKnife.inject(this);
        setTitle(R.string.settings);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_items)));
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == MENU_POS_LOGOUT)
            logOut(true);
        else
            startActivity(new Intent(this, SCREENS[position]));
    }
}
