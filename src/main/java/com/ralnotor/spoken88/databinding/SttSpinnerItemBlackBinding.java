/*
 * Binds the stt_spinner_item_black layout, whose only view is a TextView acting as its root. Both
 * inflate overloads end in bind, so getRoot and tvspinner always hold the same TextView.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnotor.spoken88.R;

import java.util.Objects;

public final class SttSpinnerItemBlackBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvspinner;

    private SttSpinnerItemBlackBinding(TextView tvspinner) {
        this.rootView = tvspinner;
        this.tvspinner = tvspinner;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static SttSpinnerItemBlackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static SttSpinnerItemBlackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the explicit addView below; a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.stt_spinner_item_black, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static SttSpinnerItemBlackBinding bind(View rootView) {
        // A null view fails here with the message "rootView"; a view that is not a TextView fails
        // at the cast.
        Objects.requireNonNull(rootView, "rootView");
        TextView tvspinner = (TextView)rootView;
        return new SttSpinnerItemBlackBinding(tvspinner);
    }
}
