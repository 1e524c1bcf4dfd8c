/*
 * Binds the exit bottom sheet layout: a ConstraintLayout root holding two AppCompatButtons, a
 * constraint Flow helper and two TextViews. The inflate methods inflate the layout and pass its
 * root to bind. bind looks up five children by id, while bottomSheetMain is the root itself, taken
 * by casting. Any missing child stops bind with an exception that names it.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class DialogExitBottomSheatBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final AppCompatButton CancelBtn;

@NonNull
public final ConstraintLayout bottomSheetMain;

@NonNull
public final AppCompatButton exitBtn;

@NonNull
public final Flow flow;

@NonNull
public final TextView txtExit;

@NonNull
public final TextView view;

/**
 * Both rootView and bottomSheetMain are given the same ConstraintLayout object by bind, so either
 * field reaches the sheet's root.
 */
private DialogExitBottomSheatBinding(@NonNull ConstraintLayout rootView,
    @NonNull AppCompatButton CancelBtn, @NonNull ConstraintLayout bottomSheetMain,
    @NonNull AppCompatButton exitBtn, @NonNull Flow flow, @NonNull TextView txtExit,
    @NonNull TextView view) {
    this.rootView = rootView;
    this.CancelBtn = CancelBtn;
    this.bottomSheetMain = bottomSheetMain;
    this.exitBtn = exitBtn;
    this.flow = flow;
    this.txtExit = txtExit;
    this.view = view;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogExitBottomSheatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * When attachToParent is true the parent must be non-null, since addView is called on it; with
 * false the parent only shapes the root's layout params.
 */
@NonNull
public static DialogExitBottomSheatBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_bottom_sheat, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogExitBottomSheatBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
        id = R.id.CancelBtn;
        AppCompatButton CancelBtn = ViewBindings.findChildViewById(rootView, id);
        if (CancelBtn == null) {
            break missingId;
        }

        // findChildViewById searches only below the view it is given, never the view itself, so
        // the root is used directly rather than searched for; this step has no null check and
        // cannot break out of the block.
        ConstraintLayout bottomSheetMain = (ConstraintLayout) rootView;

        id = R.id.exitBtn;
        AppCompatButton exitBtn = ViewBindings.findChildViewById(rootView, id);
        if (exitBtn == null) {
            break missingId;
        }

        id = R.id.flow;
        Flow flow = ViewBindings.findChildViewById(rootView, id);
        if (flow == null) {
            break missingId;
        }

        // The layout id is txt_exit while the field is txtExit; the lookup goes by the id, so a
        // rename in the layout must also change this line.
        id = R.id.txt_exit;
        TextView txtExit = ViewBindings.findChildViewById(rootView, id);
        if (txtExit == null) {
            break missingId;
        }

        id = R.id.view;
        TextView view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }

        // rootView is cast a second time here; both casts fail in the same way if the root is not
        // a ConstraintLayout.
        return new DialogExitBottomSheatBinding((ConstraintLayout) rootView, CancelBtn,
            bottomSheetMain, exitBtn, flow, txtExit, view);
    }
    // Reached only through a break; id holds the first id in the order CancelBtn, exitBtn, flow,
    // txt_exit, view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
