/*
 * Binds ChangeInfoActivity's email EditText and its ScrollView from views found by numeric id in
 * the source, and reset clears both.
 */
package com.gallara.rxlocal.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;

public class ChangeInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeInfoActivity target, Object source) {
    View view;
    // The email view uses the same numeric id as Step3Activity's email field.
    view = finder.findById(source, 2131492947);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492947' for field 'mEditEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditEmail = (EditText) view;
    // A missing or differently typed view fails here with IllegalStateException or
    // ClassCastException, after mEditEmail is already set.
    view = finder.findById(source, 2131492918);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492918' for field 'mScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mScrollView = (ScrollView) view;
  }

  public static void reset(ChangeInfoActivity target) {
    target.mEditEmail = null;
    target.mScrollView = null;
  }
}
