/*
 * Stores the patientList and patientPendingAuthlist views from the source in the target's listView
 * and listViewPending fields. reset sets both back to null.
 */
package com.gallara.rxlocal.ui.patient;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.gallara.rxlocalmobile.R;

public class PatientListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.gallara.rxlocal.ui.patient.PatientListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.patientList);
    // If either list is missing, injection stops with IllegalStateException. When only the second
    // list is missing, listView has already been assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492981' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
    view = finder.findById(source, R.id.patientPendingAuthlist);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492983' for field 'listViewPending' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listViewPending = (ListView) view;
  }

  /**
   * After reset both fields are null, so the target cannot use the lists until inject runs again.
   */
  public static void reset(com.gallara.rxlocal.ui.patient.PatientListActivity target) {
    target.listView = null;
    target.listViewPending = null;
  }
}
