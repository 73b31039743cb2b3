/*
 * Binds SettingsActivity's mListView to the ListView found under a fixed numeric id, throwing
 * IllegalStateException if it is absent. reset clears the field.
 */
package com.gallara.rxlocal.ui.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingsActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131493011);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast fails with ClassCastException if that view is not a ListView.
    target.mListView = (ListView) view;
  }

  public static void reset(SettingsActivity target) {
    target.mListView = null;
  }
}
