/*
 * Binds the rate-us dialog layout, whose root is a ConstraintLayout, to eight typed fields. They
 * cover two buttons, a text input, a MaterialRatingBar from the materialratingbar library, an
 * ImageView, two TextViews and one view kept as a plain View. inflate inflates the layout and
 * always passes the root on to bind. bind checks each of the eight ids in declaration order and
 * either returns a complete binding or throws with the name of the first absent id.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class DialogeRateUsBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final AppCompatButton btnNo;

@NonNull
public final AppCompatButton btnYes;

@NonNull
public final EditText editTextRate;

/**
 * Declared as plain View, so the lookup succeeds whatever view class the layout uses for this id,
 * and callers get only View methods without a cast.
 */
@NonNull
public final View imageView3;

@NonNull
public final ImageView ivIllus;

@NonNull
public final MaterialRatingBar ratingBar;

@NonNull
public final TextView tvRateExp;

@NonNull
public final TextView tvTellUs;

/**
 * Reached only from bind once all eight lookups are non-null; the constructor stores the
 * references as given and checks nothing itself.
 */
private DialogeRateUsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNo,
    @NonNull AppCompatButton btnYes, @NonNull EditText editTextRate, @NonNull View imageView3,
    @NonNull ImageView ivIllus, @NonNull MaterialRatingBar ratingBar, @NonNull TextView tvRateExp,
    @NonNull TextView tvTellUs) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.editTextRate = editTextRate;
    this.imageView3 = imageView3;
    this.ivIllus = ivIllus;
    this.ratingBar = ratingBar;
    this.tvRateExp = tvRateExp;
    this.tvTellUs = tvTellUs;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

/**
 * Inflates without a parent and without attaching; the root's layout_ attributes are not applied
 * in this case.
 */
@NonNull
public static DialogeRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static DialogeRateUsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never asked to attach; attaching is done here by hand so that the same bind
    // call serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.dialoge_rate_us, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogeRateUsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, on a break, it still holds the id that failed.
    missingId: {
        id = R.id.btnNo;
        AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
        if (btnNo == null) {
            break missingId;
        }

        id = R.id.btnYes;
        AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
        if (btnYes == null) {
            break missingId;
        }

        id = R.id.editTextRate;
        EditText editTextRate = ViewBindings.findChildViewById(rootView, id);
        if (editTextRate == null) {
            break missingId;
        }

        id = R.id.imageView3;
        View imageView3 = ViewBindings.findChildViewById(rootView, id);
        if (imageView3 == null) {
            break missingId;
        }

        id = R.id.ivIllus;
        ImageView ivIllus = ViewBindings.findChildViewById(rootView, id);
        if (ivIllus == null) {
            break missingId;
        }

        // The generic findChildViewById returns the type the variable expects; if the view with
        // this id is of another class, the assignment fails with ClassCastException instead of the
        // missing-view error.
        id = R.id.ratingBar;
        MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) {
            break missingId;
        }

        id = R.id.tvRateExp;
        TextView tvRateExp = ViewBindings.findChildViewById(rootView, id);
        if (tvRateExp == null) {
            break missingId;
        }

        id = R.id.tvTellUs;
        TextView tvTellUs = ViewBindings.findChildViewById(rootView, id);
        if (tvTellUs == null) {
            break missingId;
        }

        // Returns only when every check above passed; the root cast fails if the layout's root is
        // not a ConstraintLayout.
        return new DialogeRateUsBinding((ConstraintLayout) rootView, btnNo, btnYes, editTextRate,
            imageView3, ivIllus, ratingBar, tvRateExp, tvTellUs);
    }
    // For example, if editTextRate is absent, btnNo and btnYes pass, the block breaks at
    // editTextRate, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
