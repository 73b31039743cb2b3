/*
 * Looks up three EditText views in the source and stores them in the target's fields: the last
 * name, Rx number and date of birth, in that order. reset sets all three back to null, so the
 * activity stops holding those views.
 */
package com.gallara.rxlocal.ui.patient;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gallara.rxlocalmobile.R;

public class PatientAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.gallara.rxlocal.ui.patient.PatientAddActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.editLastName);
    // Each view is required. If a lookup returns null, injection throws IllegalStateException
    // naming the field. Any fields assigned before that point stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492953' for field 'mEditLastName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view under this id is an EditText. Any other view type throws
    // ClassCastException.
    target.mEditLastName = (EditText) view;
    view = finder.findById(source, R.id.editRxNumber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492954' for field 'mEditRxNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditRxNumber = (EditText) view;
    view = finder.findById(source, R.id.editDateOfBirth);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492955' for field 'mEditDateOfBirth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditDateOfBirth = (EditText) view;
  }

  public static void reset(com.gallara.rxlocal.ui.patient.PatientAddActivity target) {
    target.mEditLastName = null;
    target.mEditRxNumber = null;
    target.mEditDateOfBirth = null;
  }
}
