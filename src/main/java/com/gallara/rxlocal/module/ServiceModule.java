/*
 * A Dagger module that turns the configured service URL into Retrofit implementations of the two
 * services for the listed activities. Both services share one RestAdapter, built lazily, whose
 * endpoint is read from AppConfig the first time either service is provided. A later URL change
 * takes effect only in a new module instance, as made when the object graph is rebuilt. Date
 * fields in request and response bodies pass through Gson using DATE_FORMAT.
 */
package com.gallara.rxlocal.module;

import com.gallara.rxlocal.AppConfig;
import com.gallara.rxlocal.auth.TermsOfUseActivity;
import com.gallara.rxlocal.service.RefillService;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.ui.patient.PatientAddActivity;
import com.gallara.rxlocal.ui.patient.PatientListActivity;
import com.gallara.rxlocal.ui.refill.PickupOptionsActivity;
import com.gallara.rxlocal.ui.registration.ChangeStoreActivity;
import com.gallara.rxlocal.ui.registration.Step2Activity;
import com.gallara.rxlocal.ui.registration.Step3Activity;
import com.gallara.rxlocal.ui.settings.ChangeInfoActivity;
import com.gallara.rxlocal.ui.settings.ChangePasswordActivity;
import com.gallara.rxlocal.ui.ui.ForgotActivity;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthVerifyIdentityActivity;
import com.gallara.util.deviceInfo.DeviceInfoProvider;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Creates the server's services from the configured service URL.
 */
@Module(injects = {
        LoginActivity.class, TermsOfUseActivity.class, ForgotActivity.class,
        DeviceAuthVerifyIdentityActivity.class, ChangeStoreActivity.class, Step2Activity.class,
        Step3Activity.class, ChangePasswordActivity.class, ChangeInfoActivity.class,
        PatientListActivity.class, PatientAddActivity.class, PickupOptionsActivity.class
})
public class ServiceModule {
    /** The format dates travel in, on both sides. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private final AppConfig appConfig;
    // Built on first use and kept for the module's life, so the endpoint is fixed at that moment.
    private RestAdapter restAdapter;

    public ServiceModule(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(appConfig.getServiceUrl())
                    .setConverter(new GsonConverter(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                    .build();
        }
        return restAdapter;
    }

    // Singleton: one service instance for each object graph, sharing the adapter above.
    @Provides @Singleton SecurityService provideSecurityService() {
        return getRestAdapter().create(SecurityService.class);
    }

    @Provides @Singleton RefillService provideRefillService() {
        return getRestAdapter().create(RefillService.class);
    }

    // Not scoped, so each injection gets its own new provider.
    @Provides DeviceInfoProvider provideDeviceInfoProvider() {
        return new DeviceInfoProvider();
    }
}
