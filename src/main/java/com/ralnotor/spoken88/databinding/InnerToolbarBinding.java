/*
 * Gives typed access to the five views of the inner toolbar layout: a guideline, two image views,
 * a title text and a plain view, all on a ConstraintLayout root. inflate builds
 * R.layout.inner_toolbar and hands the root to bind. bind resolves each id beneath the root and
 * returns an instance only when all five are present; otherwise it throws with the resource name
 * of the first id it could not find.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class InnerToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is checked like any other child, so a layout lacking R.id.guideline3 fails bind
   * even though the guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivAddToolbar;

  @NonNull
  public final ImageView ivBackPressToolbar;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Typed as plain View, so only View members are reachable through this field without a cast.
   */
  @NonNull
  public final View view5;

  private InnerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline3,
      @NonNull ImageView ivAddToolbar, @NonNull ImageView ivBackPressToolbar,
      @NonNull TextView tvTitleToolbar, @NonNull View view5) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.ivAddToolbar = ivAddToolbar;
    this.ivBackPressToolbar = ivBackPressToolbar;
    this.tvTitleToolbar = tvTitleToolbar;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself, not the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.inner_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run guideline3, ivAddToolbar, ivBackPressToolbar, tvTitleToolbar, view5; if the
    // first three exist but tvTitleToolbar does not, view5 is never looked up and the error names
    // tvTitleToolbar.
    missingId: {
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivAddToolbar;
      ImageView ivAddToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToolbar == null) {
        break missingId;
      }

      id = R.id.ivBackPressToolbar;
      ImageView ivBackPressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPressToolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here rather than the missing-view error.
      return new InnerToolbarBinding((ConstraintLayout) rootView, guideline3, ivAddToolbar,
          ivBackPressToolbar, tvTitleToolbar, view5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name rather than the raw int, so the message shows which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
