/*
 * Binds TermsOfUseFragment's views from its inflated layout. It looks up the web view, the accept
 * button and the cancel button by id, stores the first two in the fragment's fields and wires both
 * buttons' clicks to the fragment's handlers. A missing view throws IllegalStateException, so the
 * layout must contain all three ids. reset clears the stored fields.
 */
package com.gallara.rxlocal.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.gallara.rxlocalmobile.R;

public class TermsOfUseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gallara.rxlocal.auth.TermsOfUseFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.webView);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131493040' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Throws ClassCastException if this id belongs to a widget of another type.
    target.mWebView = (android.webkit.WebView) view;
    view = finder.findById(source, R.id.accept);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131493039' for field 'mAcceptButton' and method 'onAcceptClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAcceptButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAcceptClick(p0);
        }
      });
    // The cancel button is not stored in a field; its click listener is the only link to the
    // fragment.
    view = finder.findById(source, R.id.cancel);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131493038' for method 'onCancelClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCancelClick(p0);
        }
      });
  }

  public static void reset(com.gallara.rxlocal.auth.TermsOfUseFragment target) {
    // Only the field references are cleared; the click listeners stay on the views and still point
    // at the fragment.
    target.mWebView = null;
    target.mAcceptButton = null;
  }
}
