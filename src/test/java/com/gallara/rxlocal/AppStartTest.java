/*
 * Builds and sets up LoginActivity under Robolectric, then checks that its editUsername view is an
 * EditText and that the inherited app field returns a non-null app configuration.
 */
package com.gallara.rxlocal;

import android.widget.EditText;

import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends StandInTestCase {
    @Test
    public void appStartsOnLoginWithViewsBound() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.editUsername) instanceof EditText);
        assertNotNull(app.getAppConfig());
    }
}
