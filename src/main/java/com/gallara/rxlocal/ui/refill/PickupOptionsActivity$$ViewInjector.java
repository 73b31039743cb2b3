/*
 * Binds the seventeen view fields of PickupOptionsActivity to widgets found in a view source, and
 * clears them again. inject looks up each resource id through the supplied ButterKnife.Finder. It
 * stops with an IllegalStateException that names the field as soon as a lookup returns null.
 * Otherwise it casts the view to that field's widget type and assigns it. reset sets the same
 * seventeen fields back to null. inject can only succeed once the source already holds the layout
 * that contains all these ids.
 */
package com.gallara.rxlocal.ui.refill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.gallara.rxlocalmobile.R;

public class PickupOptionsActivity$$ViewInjector {
  /**
   * target receives the widgets, and source is whatever finder searches. finder decides how source
   * is searched, so this one method serves any source that finder understands. The lookups run in
   * a fixed order, one per field.
   */
  public static void inject(ButterKnife.Finder finder, final com.gallara.rxlocal.ui.refill.PickupOptionsActivity target, Object source) {
    // One local holds each lookup in turn and is overwritten before the next, so each null check
    // applies only to the lookup just above it.
    View view;
    view = finder.findById(source, R.id.radioPickup);
    // A throw here leaves the fields assigned earlier in this method set and every later field
    // untouched. A caller that catches the exception can therefore hold a partly bound target.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492985' for field 'mRadioPickup' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The only type check is the language cast. A view of another class under this id throws
    // ClassCastException instead of the IllegalStateException above.
    target.mRadioPickup = (RadioButton) view;
    view = finder.findById(source, R.id.radioDelivery);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492986' for field 'mRadioDelivery' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioDelivery = (RadioButton) view;
    view = finder.findById(source, R.id.radioGroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492984' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.txtEarliest);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492988' for field 'mTxtEarliest' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtEarliest = (TextView) view;
    view = finder.findById(source, R.id.txtPickupTime);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492989' for field 'mTxtPickupTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPickupTime = (TextView) view;
    view = finder.findById(source, R.id.txtDelivery);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492990' for field 'mTxtDelivery' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtDelivery = (TextView) view;
    view = finder.findById(source, R.id.txtDeliveryAddress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492991' for field 'mTxtDeliveryAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtDeliveryAddress = (TextView) view;
    view = finder.findById(source, R.id.txtCall);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'mTxtCall' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCall = (TextView) view;
    view = finder.findById(source, R.id.txtPhoneNumber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492993' for field 'mTxtPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPhoneNumber = (TextView) view;
    view = finder.findById(source, R.id.txtInaccuracyWarning);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTxtInaccuracyWarning' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInaccuracyWarning = (TextView) view;
    // The ViewFlipper is looked up in the middle of the text views. This order only decides which
    // missing id is reported first when several are absent; on success the result is the same.
    view = finder.findById(source, R.id.viewFlipper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492987' for field 'mViewFlipper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewFlipper = (ViewFlipper) view;
    view = finder.findById(source, R.id.txtQuestionsOrComments);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492996' for field 'mTxtQuestionsOrComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtQuestionsOrComments = (TextView) view;
    view = finder.findById(source, R.id.comments);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492997' for field 'mComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mComments = (EditText) view;
    view = finder.findById(source, R.id.imgArrowCue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492998' for field 'mImgArrowCue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgArrowCue = (ImageView) view;
    view = finder.findById(source, R.id.txtLoadError);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492999' for field 'mTxtLoadError' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtLoadError = (TextView) view;
    view = finder.findById(source, R.id.txtPrescriptionCount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493000' for field 'mTxtPrescriptionCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPrescriptionCount = (TextView) view;
    // The recent-submission warning is bound last. If it alone is missing, all sixteen fields
    // before it are already assigned when the exception is thrown.
    view = finder.findById(source, R.id.txtRecentlySubmittedWarning);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492995' for field 'mTxtRecentlySubmittedWarning' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtRecentlySubmittedWarning = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, in the same order. It does not touch the
   * activity's other state, and calling it twice has the same effect as calling it once.
   */
  public static void reset(com.gallara.rxlocal.ui.refill.PickupOptionsActivity target) {
    target.mRadioPickup = null;
    target.mRadioDelivery = null;
    target.mRadioGroup = null;
    target.mTxtEarliest = null;
    target.mTxtPickupTime = null;
    target.mTxtDelivery = null;
    target.mTxtDeliveryAddress = null;
    target.mTxtCall = null;
    target.mTxtPhoneNumber = null;
    target.mTxtInaccuracyWarning = null;
    target.mViewFlipper = null;
    target.mTxtQuestionsOrComments = null;
    target.mComments = null;
    target.mImgArrowCue = null;
    target.mTxtLoadError = null;
    target.mTxtPrescriptionCount = null;
    target.mTxtRecentlySubmittedWarning = null;
  }
}
