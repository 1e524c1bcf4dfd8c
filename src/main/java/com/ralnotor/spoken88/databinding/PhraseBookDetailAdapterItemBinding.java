/*
 * Gives typed access to a phrase book detail item: the root ConstraintLayout, exposed again as
 * ccPhraseTitleAdapter, two nested ConstraintLayouts, a menu and a speak image, and source and
 * target text views. inflate creates R.layout.phrase_book_detail_adapter_item and passes the root
 * to bind. bind casts the root, then resolves six child ids in a fixed order. It returns an
 * instance only when all are found and throws with the first missing id's resource name otherwise.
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

public final class PhraseBookDetailAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout ccPhraseTitleAdapter;

  /**
   * Found below the root at any depth; if an id appears more than once, the match in the earliest
   * child subtree wins.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ImageView ivPhraseMenu;

  @NonNull
  public final ImageView ivPhraseSpeak;

  @NonNull
  public final TextView tvPhraseSourceText;

  @NonNull
  public final TextView tvPhraseTargetText;

  private PhraseBookDetailAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccPhraseTitleAdapter, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout constraintLayout5, @NonNull ImageView ivPhraseMenu,
      @NonNull ImageView ivPhraseSpeak, @NonNull TextView tvPhraseSourceText,
      @NonNull TextView tvPhraseTargetText) {
    this.rootView = rootView;
    this.ccPhraseTitleAdapter = ccPhraseTitleAdapter;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.ivPhraseMenu = ivPhraseMenu;
    this.ivPhraseSpeak = ivPhraseSpeak;
    this.tvPhraseSourceText = tvPhraseSourceText;
    this.tvPhraseTargetText = tvPhraseTargetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhraseBookDetailAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, leaving the item without layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseBookDetailAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the item's own root, whether or not a parent
    // was supplied.
    View root = inflater.inflate(R.layout.phrase_book_detail_adapter_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseBookDetailAdapterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Taken by cast because findChildViewById searches only below the root; a root of another
      // type throws ClassCastException before any child lookup.
      ConstraintLayout ccPhraseTitleAdapter = (ConstraintLayout) rootView;

      // Six lookups run constraintLayout4, constraintLayout5, ivPhraseMenu, ivPhraseSpeak,
      // tvPhraseSourceText, tvPhraseTargetText; if only the two text views are absent, the break
      // comes at tvPhraseSourceText, so the message names that id and never the target text.
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.ivPhraseMenu;
      ImageView ivPhraseMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivPhraseMenu == null) {
        break missingId;
      }

      id = R.id.ivPhraseSpeak;
      ImageView ivPhraseSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivPhraseSpeak == null) {
        break missingId;
      }

      id = R.id.tvPhraseSourceText;
      TextView tvPhraseSourceText = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseSourceText == null) {
        break missingId;
      }

      id = R.id.tvPhraseTargetText;
      TextView tvPhraseTargetText = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseTargetText == null) {
        break missingId;
      }

      // The root is passed as both rootView and ccPhraseTitleAdapter, followed by the six children
      // in field order.
      return new PhraseBookDetailAdapterItemBinding((ConstraintLayout) rootView,
          ccPhraseTitleAdapter, constraintLayout4, constraintLayout5, ivPhraseMenu, ivPhraseSpeak,
          tvPhraseSourceText, tvPhraseTargetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's resource name, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
