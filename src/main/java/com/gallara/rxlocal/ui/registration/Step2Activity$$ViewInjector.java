/*
 * Finds three EditText views of Step2Activity by numeric id in the given source and stores them in
 * the username, password and repeat-password fields. reset sets all three back to null.
 */
package com.gallara.rxlocal.ui.registration;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class Step2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Step2Activity target, Object source) {
    View view;
    view = finder.findById(source, 2131492972);
    // Lookups run in field order, so if a later view is missing, the exception is thrown after the
    // earlier fields were already assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492972' for field 'mEditUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the found view is not an EditText.
    target.mEditUsername = (EditText) view;
    view = finder.findById(source, 2131492973);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492973' for field 'mEditPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditPassword = (EditText) view;
    view = finder.findById(source, 2131493009);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493009' for field 'mEditpasswordRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditpasswordRepeat = (EditText) view;
  }

  public static void reset(Step2Activity target) {
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.mEditpasswordRepeat = null;
  }
}
