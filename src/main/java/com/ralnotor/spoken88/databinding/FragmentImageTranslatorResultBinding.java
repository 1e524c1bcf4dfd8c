/*
 * Binds the fragment_image_translator_result layout to typed references for its 13 required child
 * views. Two of them are included sub-layouts, kept as their own binding objects rather than plain
 * views. Both inflate overloads funnel into bind, which checks each id below the root in a fixed
 * order and wraps the two includes as it meets them. It then either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class FragmentImageTranslatorResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeSmallNativeAdLayoutBinding adLayout;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  /**
   * Like adLayout, this is a binding object for an included layout, and that layout's views are
   * reached through its own fields.
   */
  @NonNull
  public final InnerToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivCopyImgFrag;

  @NonNull
  public final ImageView ivShareImgFrag;

  @NonNull
  public final ImageView ivSpeakImgFrag;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvOriginalImgFrag;

  @NonNull
  public final TextView tvTranslatedImgFrag;

  /**
   * Private; bind is the only caller and passes nothing it has not null-checked.
   */
  private FragmentImageTranslatorResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeSmallNativeAdLayoutBinding adLayout, @NonNull CardView cardView3,
      @NonNull CardView cardView4, @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull InnerToolbarBinding includeToolbar, @NonNull ImageView ivCopyImgFrag,
      @NonNull ImageView ivShareImgFrag, @NonNull ImageView ivSpeakImgFrag,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView tvOriginalImgFrag,
      @NonNull TextView tvTranslatedImgFrag) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.includeToolbar = includeToolbar;
    this.ivCopyImgFrag = ivCopyImgFrag;
    this.ivShareImgFrag = ivShareImgFrag;
    this.ivSpeakImgFrag = ivSpeakImgFrag;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvOriginalImgFrag = tvOriginalImgFrag;
    this.tvTranslatedImgFrag = tvTranslatedImgFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageTranslatorResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageTranslatorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_image_translator_result, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the root is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageTranslatorResultBinding bind(@NonNull View rootView) {
    // The first view that can't be found breaks out to the error below, with its id.
    int id;
    // Order decides the error: in a tree that lacks both textView2 and tvOriginalImgFrag, the
    // block breaks at textView2 because it is checked first, and only that name appears in the
    // message.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      IncludeSmallNativeAdLayoutBinding binding_adLayout = IncludeSmallNativeAdLayoutBinding.bind(adLayout);

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Called only after the null check above, so InnerToolbarBinding.bind never receives null
      // from here.
      InnerToolbarBinding binding_includeToolbar = InnerToolbarBinding.bind(includeToolbar);

      id = R.id.ivCopyImgFrag;
      ImageView ivCopyImgFrag = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyImgFrag == null) {
        break missingId;
      }

      id = R.id.ivShareImgFrag;
      ImageView ivShareImgFrag = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImgFrag == null) {
        break missingId;
      }

      id = R.id.ivSpeakImgFrag;
      ImageView ivSpeakImgFrag = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakImgFrag == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvOriginalImgFrag;
      TextView tvOriginalImgFrag = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalImgFrag == null) {
        break missingId;
      }

      id = R.id.tvTranslatedImgFrag;
      TextView tvTranslatedImgFrag = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedImgFrag == null) {
        break missingId;
      }

      // Passes the two wrapped bindings rather than the raw included views, so adLayout and
      // includeToolbar hold binding objects; the root cast requires a ConstraintLayout.
      return new FragmentImageTranslatorResultBinding((ConstraintLayout) rootView, binding_adLayout,
          cardView3, cardView4, guideline8, guideline9, binding_includeToolbar, ivCopyImgFrag,
          ivShareImgFrag, ivSpeakImgFrag, textView, textView2, tvOriginalImgFrag,
          tvTranslatedImgFrag);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so a layout and binding that disagree fail at bind time
    // rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
