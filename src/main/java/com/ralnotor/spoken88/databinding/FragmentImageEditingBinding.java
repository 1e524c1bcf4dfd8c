/*
 * Binds the fragment_image_editing layout to typed references for its eight required child views,
 * one of them an included sub-layout wrapped in its own binding. inflate builds the view tree and
 * hands it to bind, which checks ids in declaration order and throws on the first one that is
 * absent, so a returned binding never holds a null field.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralnotor.spoken88.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class FragmentImageEditingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeSmallNativeAdLayoutBinding adLayout;

  @NonNull
  public final ShapeableImageView btnNextEditing;

  @NonNull
  public final ConstraintLayout cc;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView ivFlipEditing;

  @NonNull
  public final CropImageView ivFragEditing;

  @NonNull
  public final ImageView ivRotateEditing;

  private FragmentImageEditingBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeSmallNativeAdLayoutBinding adLayout,
      @NonNull ShapeableImageView btnNextEditing, @NonNull ConstraintLayout cc,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull ImageView ivFlipEditing,
      @NonNull CropImageView ivFragEditing, @NonNull ImageView ivRotateEditing) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnNextEditing = btnNextEditing;
    this.cc = cc;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.ivFlipEditing = ivFlipEditing;
    this.ivFragEditing = ivFragEditing;
    this.ivRotateEditing = ivRotateEditing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the next step, so the returned
    // root stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_image_editing, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageEditingBinding bind(@NonNull View rootView) {
    // The first view that can't be found breaks out to the error below, with its id.
    int id;
    // Trace: if ivFlipEditing is absent, the first five lookups pass, id is set to
    // R.id.ivFlipEditing, the null test breaks out, and the thrown message carries that id's
    // resource name; ivFragEditing and ivRotateEditing are never looked up.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so anything it throws comes before a later missing id
      // can be reported.
      IncludeSmallNativeAdLayoutBinding binding_adLayout = IncludeSmallNativeAdLayoutBinding.bind(adLayout);

      id = R.id.btnNextEditing;
      ShapeableImageView btnNextEditing = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEditing == null) {
        break missingId;
      }

      id = R.id.cc;
      ConstraintLayout cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.ivFlipEditing;
      ImageView ivFlipEditing = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipEditing == null) {
        break missingId;
      }

      id = R.id.ivFragEditing;
      CropImageView ivFragEditing = ViewBindings.findChildViewById(rootView, id);
      if (ivFragEditing == null) {
        break missingId;
      }

      id = R.id.ivRotateEditing;
      ImageView ivRotateEditing = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateEditing == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view; the cast requires the root of the bound
      // tree to be a ConstraintLayout.
      return new FragmentImageEditingBinding((ConstraintLayout) rootView, binding_adLayout,
          btnNextEditing, cc, guideline5, guideline6, ivFlipEditing, ivFragEditing, ivRotateEditing);
    }
    // Uses the id left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
