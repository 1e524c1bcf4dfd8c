/*
 * Gives typed access to the OCR text bottom sheet: a close image, a translate button, a ScrollView
 * and a text view on a ConstraintLayout root. inflate creates R.layout.ocr_text_bottomsheet and
 * passes it to bind. bind resolves the four ids beneath the root in turn and returns an instance
 * only when all are present; otherwise it throws with the first absent id's resource name.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class OcrTextBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCrossOcrText;

  /**
   * Typed as AppCompatButton, so the view under this id must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnOcrTranslate;

  /**
   * Found anywhere below the root, since findChildViewById calls findViewById on each child
   * subtree.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView tvOcrBottom;

  private OcrTextBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCrossOcrText, @NonNull AppCompatButton btnOcrTranslate,
      @NonNull ScrollView scrollView2, @NonNull TextView tvOcrBottom) {
    this.rootView = rootView;
    this.btnCrossOcrText = btnCrossOcrText;
    this.btnOcrTranslate = btnOcrTranslate;
    this.scrollView2 = scrollView2;
    this.tvOcrBottom = tvOcrBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrTextBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so no layout params come from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrTextBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the sheet's own root; the branch below attaches it when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ocr_text_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrTextBottomsheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run btnCrossOcrText, btnOcrTranslate, scrollView2, tvOcrBottom; a missing
    // scrollView2 stops the search, so tvOcrBottom is not checked and the error names scrollView2.
    missingId: {
      id = R.id.btnCrossOcrText;
      ImageView btnCrossOcrText = ViewBindings.findChildViewById(rootView, id);
      if (btnCrossOcrText == null) {
        break missingId;
      }

      id = R.id.btnOcrTranslate;
      AppCompatButton btnOcrTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnOcrTranslate == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.tvOcrBottom;
      TextView tvOcrBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrBottom == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new OcrTextBottomsheetBinding((ConstraintLayout) rootView, btnCrossOcrText,
          btnOcrTranslate, scrollView2, tvOcrBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
