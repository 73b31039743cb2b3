/*
 * Binds the new-password and repeat fields of ChangePasswordActivity to EditText views found by
 * numeric id in the source. reset sets both back to null.
 */
package com.gallara.rxlocal.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131492948);
    // Nothing here handles an optional view, so an absent one stops inject with
    // IllegalStateException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492948' for field 'mEditNewPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditNewPassword = (EditText) view;
    view = finder.findById(source, 2131492949);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492949' for field 'mEditNewPasswordRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditNewPasswordRepeat = (EditText) view;
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  public static void reset(ChangePasswordActivity target) {
    target.mEditNewPassword = null;
    target.mEditNewPasswordRepeat = null;
  }
}
