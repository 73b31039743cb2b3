/*
 * Binds the PIN screen's six views to a PinLoginActivity. Each view is looked up by numeric id in
 * the source and stored in its field, and every one gets a click listener that calls the
 * activity's onTouch. txtMaster, the four PIN boxes and the surrounding layout all share that
 * single handler, so a tap on any of them reaches the same code. A missing view throws
 * IllegalStateException and stops binding there, so the views after it are left unset.
 */
package com.gallara.rxlocal.ui.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class PinLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PinLoginActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131493008);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493008' for field 'txtMaster' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast expects an EditText at this id; a view of another type fails with
    // ClassCastException.
    target.txtMaster = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
    view = finder.findById(source, 2131493004);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493004' for field 'editPinChar1' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPinChar1 = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
    view = finder.findById(source, 2131493005);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493005' for field 'editPinChar2' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPinChar2 = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
    view = finder.findById(source, 2131493006);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493006' for field 'editPinChar3' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPinChar3 = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
    view = finder.findById(source, 2131493007);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493007' for field 'editPinChar4' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPinChar4 = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
    view = finder.findById(source, 2131493001);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493001' for field 'layout' and method 'onTouch' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout gets the same listener as the boxes, so a tap on the space around them also
    // reaches onTouch.
    target.layout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onTouch(view);
        }
      });
  }

  /**
   * Clears all six field references; the listeners attached in inject are not removed from their
   * views.
   */
  public static void reset(PinLoginActivity target) {
    target.txtMaster = null;
    target.editPinChar1 = null;
    target.editPinChar2 = null;
    target.editPinChar3 = null;
    target.editPinChar4 = null;
    target.layout = null;
  }
}
