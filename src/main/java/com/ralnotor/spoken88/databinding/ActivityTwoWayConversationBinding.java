/*
 * Binds the views of the two-way conversation screen layout to typed fields so callers can reach
 * them without their own lookups. Callers get an instance through one of the two inflate methods
 * or through bind on a view inflated elsewhere, and both inflate methods end in bind. bind looks
 * up ten views by id under the root and hands them to the private constructor only if every lookup
 * succeeds. Otherwise it throws with the resource name of the first view it could not find. The
 * resulting fields are final, so one binding always refers to the same view objects.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class ActivityTwoWayConversationBinding implements ViewBinding {
/**
 * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it so an activity
 * can hand it to setContentView.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout constraintLayout;

@NonNull
public final LinearLayout ivMicConversation;

@NonNull
public final ImageView ivSourceMic;

@NonNull
public final ImageView ivTargetMic;

@NonNull
public final LinearLayout llSource;

@NonNull
public final LinearLayout llTaarget;

@NonNull
public final TextView tvBottom;

@NonNull
public final TextView tvSource;

@NonNull
public final TextView tvTarget;

@NonNull
public final TextView tvTop;

private ActivityTwoWayConversationBinding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout ivMicConversation,
    @NonNull ImageView ivSourceMic, @NonNull ImageView ivTargetMic,
    @NonNull LinearLayout llSource, @NonNull LinearLayout llTaarget, @NonNull TextView tvBottom,
    @NonNull TextView tvSource, @NonNull TextView tvTarget, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivMicConversation = ivMicConversation;
    this.ivSourceMic = ivSourceMic;
    this.ivTargetMic = ivTargetMic;
    this.llSource = llSource;
    this.llTaarget = llTaarget;
    this.tvBottom = tvBottom;
    this.tvSource = tvSource;
    this.tvTarget = tvTarget;
    this.tvTop = tvTop;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent, so the layout_ attributes on the root element of the layout are not
 * applied; the caller attaches the returned root itself.
 */
@NonNull
public static ActivityTwoWayConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityTwoWayConversationBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, but a non-null parent still lets
    // it build the root's layout params from the parent's type; the attach, if wanted, is done on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_two_way_conversation, parent, false);
    // With attachToParent true the parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityTwoWayConversationBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Each step first stores the id it is about to search for, so a break leaves id pointing at
    // the first missing view; for example, if both ivSourceMic and tvTop are absent, the message
    // names ivSourceMic.
    missingId: {
        id = R.id.constraintLayout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout == null) {
            break missingId;
        }

        id = R.id.ivMicConversation;
        LinearLayout ivMicConversation = ViewBindings.findChildViewById(rootView, id);
        if (ivMicConversation == null) {
            break missingId;
        }

        id = R.id.ivSourceMic;
        ImageView ivSourceMic = ViewBindings.findChildViewById(rootView, id);
        if (ivSourceMic == null) {
            break missingId;
        }

        id = R.id.ivTargetMic;
        ImageView ivTargetMic = ViewBindings.findChildViewById(rootView, id);
        if (ivTargetMic == null) {
            break missingId;
        }

        id = R.id.llSource;
        LinearLayout llSource = ViewBindings.findChildViewById(rootView, id);
        if (llSource == null) {
            break missingId;
        }

        id = R.id.llTaarget;
        LinearLayout llTaarget = ViewBindings.findChildViewById(rootView, id);
        if (llTaarget == null) {
            break missingId;
        }

        id = R.id.tvBottom;
        TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
        if (tvBottom == null) {
            break missingId;
        }

        id = R.id.tvSource;
        TextView tvSource = ViewBindings.findChildViewById(rootView, id);
        if (tvSource == null) {
            break missingId;
        }

        id = R.id.tvTarget;
        TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
        if (tvTarget == null) {
            break missingId;
        }

        id = R.id.tvTop;
        TextView tvTop = ViewBindings.findChildViewById(rootView, id);
        if (tvTop == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the view passed to bind has a root that is not a
        // ConstraintLayout, even when all ten children were found.
        return new ActivityTwoWayConversationBinding((ConstraintLayout) rootView, constraintLayout,
            ivMicConversation, ivSourceMic, ivTargetMic, llSource, llTaarget, tvBottom, tvSource,
            tvTarget, tvTop);
    }
    // getResourceName returns the full package:type/entry form of the id, which is appended to the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
