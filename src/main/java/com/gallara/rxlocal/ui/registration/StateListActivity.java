/*
 * Lists the state codes from a string-array resource. A tap starts a fresh registration parcel
 * holding the chosen state and opens the store list in registration mode.
 */
package com.gallara.rxlocal.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

/**
 * The first registration step: the state whose stores are offered next.
 */
public class StateListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept so a click position maps back to the same array the adapter shows.
     */
    private String[] states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "StateListActivity";
        setContentView(R.layout.activity_list);
        setTitle(R.string.choose_state);
        states = getResources().getStringArray(R.array.states);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, states));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new parcel on each tap, so going back and choosing again starts over.
        RegistrationParcel registration = new RegistrationParcel();
        // The shown string itself becomes stateCode, which ChangeStoreActivity sends to
        // getLocations.
        registration.stateCode = states[position];
        Intent i = new Intent(this, ChangeStoreActivity.class);
        i.putExtra(ChangeStoreActivity.ARG_REGISTRATION, registration);
        startActivity(i);
    }
}
