/*
 * Binds the login screen's views to a LoginActivity. Each view is looked up by numeric id in the
 * given source. The two text fields are stored in the activity's fields, and the login and forgot
 * views get click listeners that forward to the matching handlers. A missing view throws
 * IllegalStateException, which stops binding part way, so the layout needs all four ids.
 */
package com.gallara.rxlocal.ui.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131492972);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492972' for field 'mEditUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditUsername = (EditText) view;
    view = finder.findById(source, 2131492973);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492973' for field 'mEditPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditPassword = (EditText) view;
    view = finder.findById(source, 2131492974);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492974' for method 'onLoginClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onLoginClick(view);
        }
      });
    view = finder.findById(source, 2131492975);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492975' for method 'onForgotClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onForgotClick(view);
        }
      });
  }

  /**
   * Only the two field references are cleared; the click listeners attached in inject stay on
   * their views and still call into the activity.
   */
  public static void reset(LoginActivity target) {
    target.mEditUsername = null;
    target.mEditPassword = null;
  }
}
