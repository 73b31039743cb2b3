/*
 * Binds ChangePinActivity's PIN and repeat-PIN EditText fields from views found by numeric id,
 * throwing IllegalStateException when either is absent. reset nulls both.
 */
package com.gallara.rxlocal.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ChangePinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePinActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131492950);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492950' for field 'mEditPin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditPin = (EditText) view;
    // Reached only once the first PIN view was found and assigned, so a failure here leaves
    // mEditPin set.
    view = finder.findById(source, 2131492951);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492951' for field 'mEditPinRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditPinRepeat = (EditText) view;
  }

  public static void reset(ChangePinActivity target) {
    target.mEditPin = null;
    target.mEditPinRepeat = null;
  }
}
