/*
 * Fills Step3Activity's email and phone EditText fields from views found by numeric id in the
 * source, failing with IllegalStateException on the first one missing. reset nulls both fields.
 */
package com.gallara.rxlocal.ui.registration;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class Step3Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Step3Activity target, Object source) {
    View view;
    view = finder.findById(source, 2131492947);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492947' for field 'mEditEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditEmail = (EditText) view;
    // Runs only after the email view was found and assigned, so a failure here leaves mEditEmail
    // set.
    view = finder.findById(source, 2131493010);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493010' for field 'mEditPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditPhone = (EditText) view;
  }

  public static void reset(Step3Activity target) {
    target.mEditEmail = null;
    target.mEditPhone = null;
  }
}
