/*
 * Gives typed access to the language selector list item: its root ConstraintLayout, exposed again
 * as ccLanguageSelectorAdapter, plus two image views and a text view. inflate creates
 * R.layout.langugae_selector_adapter_item and passes the root to bind. bind checks the three child
 * ids in turn, returning a new instance when all resolve and throwing with the first absent id
 * otherwise.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class LangugaeSelectorAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so it and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout ccLanguageSelectorAdapter;

  @NonNull
  public final ImageView ivCountryBs;

  @NonNull
  public final ImageView ivSelectedItem;

  @NonNull
  public final TextView tvCountryNameBs;

  private LangugaeSelectorAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccLanguageSelectorAdapter, @NonNull ImageView ivCountryBs,
      @NonNull ImageView ivSelectedItem, @NonNull TextView tvCountryNameBs) {
    this.rootView = rootView;
    this.ccLanguageSelectorAdapter = ccLanguageSelectorAdapter;
    this.ivCountryBs = ivCountryBs;
    this.ivSelectedItem = ivSelectedItem;
    this.tvCountryNameBs = tvCountryNameBs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangugaeSelectorAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangugaeSelectorAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from that parent
    // without attaching it.
    View root = inflater.inflate(R.layout.langugae_selector_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangugaeSelectorAdapterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is taken by cast instead of by lookup because findChildViewById searches only the
      // root's descendants and would never match the root's own id; a root of another type throws
      // ClassCastException here before any lookup.
      ConstraintLayout ccLanguageSelectorAdapter = (ConstraintLayout) rootView;

      // Order is ivCountryBs, ivSelectedItem, tvCountryNameBs; with ivSelectedItem absent, id
      // holds R.id.ivSelectedItem at the break and the text view is not searched.
      id = R.id.ivCountryBs;
      ImageView ivCountryBs = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryBs == null) {
        break missingId;
      }

      id = R.id.ivSelectedItem;
      ImageView ivSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedItem == null) {
        break missingId;
      }

      id = R.id.tvCountryNameBs;
      TextView tvCountryNameBs = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameBs == null) {
        break missingId;
      }

      // The first two arguments are the same view, so both fields end up pointing at the root.
      return new LangugaeSelectorAdapterItemBinding((ConstraintLayout) rootView,
          ccLanguageSelectorAdapter, ivCountryBs, ivSelectedItem, tvCountryNameBs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
