/*
 * Binds ForgotActivity's label TextView and text EditText from views found by numeric id in the
 * source. reset nulls both.
 */
package com.gallara.rxlocal.ui.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ForgotActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131492969);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492969' for field 'label' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.label = (TextView) view;
    // Reached only after label was assigned, so a missing text view leaves label set when the
    // exception is thrown.
    view = finder.findById(source, 2131492970);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492970' for field 'text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text = (EditText) view;
  }

  public static void reset(ForgotActivity target) {
    target.label = null;
    target.text = null;
  }
}
