/*
 * Gives typed access to a notes list item: a menu image and three text views, with the root
 * ConstraintLayout exposed also as ccNotesListAdapter. inflate creates
 * R.layout.notes_list_adapter_item and passes the root to bind. bind takes the root by cast and
 * then finds the four children in order. It returns an instance only when all four exist and
 * throws with the first missing id otherwise.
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

public final class NotesListAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; the constructor receives one view for both parameters.
   */
  @NonNull
  public final ConstraintLayout ccNotesListAdapter;

  @NonNull
  public final ImageView ivNotesMenu;

  @NonNull
  public final TextView tvItemNo;

  @NonNull
  public final TextView tvNotesDetailText;

  @NonNull
  public final TextView tvNotesTitleText;

  private NotesListAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccNotesListAdapter, @NonNull ImageView ivNotesMenu,
      @NonNull TextView tvItemNo, @NonNull TextView tvNotesDetailText,
      @NonNull TextView tvNotesTitleText) {
    this.rootView = rootView;
    this.ccNotesListAdapter = ccNotesListAdapter;
    this.ivNotesMenu = ivNotesMenu;
    this.tvItemNo = tvItemNo;
    this.tvNotesDetailText = tvNotesDetailText;
    this.tvNotesTitleText = tvNotesTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesListAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item without a parent, so the root's layout_ attributes are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesListAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the item root itself.
    View root = inflater.inflate(R.layout.notes_list_adapter_item, parent, false);
    if (attachToParent) {
      // This manual add requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesListAdapterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Cast directly because findChildViewById looks only below the root and cannot return the
      // root itself; a non-ConstraintLayout root throws ClassCastException before any lookup.
      ConstraintLayout ccNotesListAdapter = (ConstraintLayout) rootView;

      // Order is ivNotesMenu, tvItemNo, tvNotesDetailText, tvNotesTitleText; with ivNotesMenu
      // present and tvItemNo absent, the break leaves id at R.id.tvItemNo.
      id = R.id.ivNotesMenu;
      ImageView ivNotesMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivNotesMenu == null) {
        break missingId;
      }

      id = R.id.tvItemNo;
      TextView tvItemNo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNo == null) {
        break missingId;
      }

      id = R.id.tvNotesDetailText;
      TextView tvNotesDetailText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesDetailText == null) {
        break missingId;
      }

      id = R.id.tvNotesTitleText;
      TextView tvNotesTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesTitleText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as ccNotesListAdapter.
      return new NotesListAdapterItemBinding((ConstraintLayout) rootView, ccNotesListAdapter,
          ivNotesMenu, tvItemNo, tvNotesDetailText, tvNotesTitleText);
    }
    // getResourceName gives the qualified name, so a missing tvItemNo appears as
    // com.ralnotor.spoken88:id/tvItemNo.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, so callers that catch failures from bind must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
