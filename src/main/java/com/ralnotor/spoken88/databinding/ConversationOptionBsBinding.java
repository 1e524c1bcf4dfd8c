/*
 * Binds a bottom sheet layout whose root is a LinearLayout holding three LinearLayout rows with
 * the ids bsCopy, bsShare and bsSpeak. inflate inflates the layout and passes the root to bind.
 * bind looks the three rows up under the root in that order and builds the binding only when all
 * are present.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotor.spoken88.R;

public final class ConversationOptionBsBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout bsCopy;

@NonNull
public final LinearLayout bsShare;

@NonNull
public final LinearLayout bsSpeak;

/**
 * Called only from bind after all three rows were found, so none of these fields is null.
 */
private ConversationOptionBsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bsCopy,
    @NonNull LinearLayout bsShare, @NonNull LinearLayout bsSpeak) {
    this.rootView = rootView;
    this.bsCopy = bsCopy;
    this.bsShare = bsShare;
    this.bsSpeak = bsSpeak;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ConversationOptionBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ConversationOptionBsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_option_bs, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ConversationOptionBsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // On a missing row the block is left with id set to that row's id; bsCopy is checked first, so
    // it is the one reported when several are absent.
    missingId: {
        id = R.id.bsCopy;
        LinearLayout bsCopy = ViewBindings.findChildViewById(rootView, id);
        if (bsCopy == null) {
            break missingId;
        }

        id = R.id.bsShare;
        LinearLayout bsShare = ViewBindings.findChildViewById(rootView, id);
        if (bsShare == null) {
            break missingId;
        }

        id = R.id.bsSpeak;
        LinearLayout bsSpeak = ViewBindings.findChildViewById(rootView, id);
        if (bsSpeak == null) {
            break missingId;
        }

        // The root must be a LinearLayout; any other root type makes this cast fail after the
        // lookups have succeeded.
        return new ConversationOptionBsBinding((LinearLayout) rootView, bsCopy, bsShare, bsSpeak);
    }
    // Turns the numeric id into its resource name, so the exception message identifies the missing
    // row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
