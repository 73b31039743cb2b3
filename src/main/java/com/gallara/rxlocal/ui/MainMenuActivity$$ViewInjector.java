/*
 * Wires the settings button of a MainMenuActivity. inject finds R.id.btnSettings in the source and
 * forwards its clicks to target.onSettingsClick. reset is empty because no view is kept on the
 * target.
 */
package com.gallara.rxlocal.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.gallara.rxlocalmobile.R;

public class MainMenuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gallara.rxlocal.ui.MainMenuActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.btnSettings);
    if (view == null) {
      // A missing button stops injection with IllegalStateException rather than leaving clicks
      // unwired.
      throw new IllegalStateException("Required view with id '2131492979' for method 'onSettingsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0) {
          target.onSettingsClick(p0);
        }
      });
  }

  public static void reset(com.gallara.rxlocal.ui.MainMenuActivity target) {
  }
}
