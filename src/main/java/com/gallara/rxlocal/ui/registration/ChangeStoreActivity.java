/*
 * Loads the stores of one state from the security service and lists them, keeping the returned
 * list so a tap can map back to a store. Whether an ARG_REGISTRATION parcel is in the intent
 * decides the heading text, where the state code comes from, whether login is required and what a
 * tap does. In registration the parcel travels on to the next step with the store id set.
 * Otherwise the chosen store id is sent with the security token, and the store the server answers
 * is stored.
 */
package com.gallara.rxlocal.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.security.SecurityPerson;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocalmobile.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The stores of a state. With a registration parcel it is a registration step: the chosen store
 * goes into the parcel and Step2Activity opens. Without one it is a setting: the chosen store
 * becomes the account's store on the server.
 */
public class ChangeStoreActivity extends BaseSecureActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent key for the RegistrationParcel; StateListActivity, this screen and Step3Activity all
     * use this same key.
     */
    public static final String ARG_REGISTRATION = "registrationArg";

    @Inject SecurityService securityService;
    @InjectView(R.id.lblYourRxInfo) TextView lblYourRxInfo;

    private RegistrationParcel registrationArg;
    private ListView listView;
    /**
     * Starts empty and is replaced by the service's list; the list view has no adapter until then,
     * so there is nothing to tap before it arrives.
     */
    private List<RxLocalLocation> locations = new ArrayList<RxLocalLocation>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ChangeStoreActivity";
        if (isFinishing())
            return;
        setContentView(R.layout.activity_change_store);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
        registrationArg = getIntent().getParcelableExtra(ARG_REGISTRATION);
        lblYourRxInfo.setText(registrationArg != null ? R.string.choose_store_info : R.string.change_store_info);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // Registration reads the state from the parcel; the setting reads it from the account's
        // stored store.
        String stateCode = registrationArg != null ? registrationArg.stateCode
                : RxLocalPrefs.getSharedPrefs(this).getLocation().stateCode;
        showLoading();
        securityService.getLocations(stateCode, new Callback<List<RxLocalLocation>>() {
            @Override
            public void success(List<RxLocalLocation> result, Response response) {
                hideLoading();
                // The names are built in the same order as locations, so a list position indexes
                // both.
                locations = result;
                List<String> names = new ArrayList<String>();
                for (RxLocalLocation location : locations)
                    names.add(location.name + "\n" + location.address + ", " + location.city);
                listView.setAdapter(new ArrayAdapter<String>(ChangeStoreActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                handleError(retrofitError);
            }
        });
    }

    /** Registration is open to users who are not logged in. */
    @Override
    protected boolean isSecure() {
        // Reads the intent directly, so the answer does not depend on whether onCreate has set
        // registrationArg yet.
        return !getIntent().hasExtra(ARG_REGISTRATION);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RxLocalLocation location = locations.get(position);
        if (registrationArg != null) {
            // The parcel is changed in place and then put in the next intent, so Step2Activity
            // gets the state and the store together.
            registrationArg.storeId = location.id;
            Intent i = new Intent(this, Step2Activity.class);
            i.putExtra(ARG_REGISTRATION, registrationArg);
            startActivity(i);
            return;
        }
        final RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        showLoading();
        securityService.changeStore(prefs.getSecurityToken(), location.id, new ServiceCallback<SecurityPerson>() {
            @Override
            public void onResult(SecurityPerson person) {
                prefs.setLocation(person.location);
                Toast.makeText(ChangeStoreActivity.this, R.string.store_changed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
