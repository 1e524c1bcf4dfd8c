/*
 * Gives typed access to the loading dialog content: a ProgressBar and a TextView on a
 * ConstraintLayout root. inflate creates R.layout.loading_dialog_content and passes it to bind.
 * bind looks up the two children and throws with the resource name of whichever is absent first,
 * so every instance carries both.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class LoadingDialogContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ProgressBar, so the view under R.id.animationView must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final TextView tvProgressDialogBox;

  private LoadingDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar animationView, @NonNull TextView tvProgressDialogBox) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.tvProgressDialogBox = tvProgressDialogBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.loading_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // animationView is checked first, so a layout missing both views reports R.id.animationView
    // and never reaches the text view lookup.
    missingId: {
      id = R.id.animationView;
      ProgressBar animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tv_progress_dialog_box;
      TextView tvProgressDialogBox = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDialogBox == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new LoadingDialogContentBinding((ConstraintLayout) rootView, animationView,
          tvProgressDialogBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
