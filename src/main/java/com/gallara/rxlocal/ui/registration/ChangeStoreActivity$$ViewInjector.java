/*
 * Binds ChangeStoreActivity's lblYourRxInfo field to the TextView found under a fixed numeric id
 * in the source, and reset clears that field again.
 */
package com.gallara.rxlocal.ui.registration;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeStoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeStoreActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131492952);
    // A missing view stops inject with IllegalStateException instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492952' for field 'lblYourRxInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lblYourRxInfo = (TextView) view;
  }

  public static void reset(ChangeStoreActivity target) {
    target.lblYourRxInfo = null;
  }
}
