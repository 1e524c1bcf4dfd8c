/*
 * Wraps the stt_spinner_item layout, whose root is a lone TextView, in a view binding. Both
 * inflate overloads end in bind, which casts that root and passes it to the private constructor,
 * so getRoot and tvspinner return the same view.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnotor.spoken88.R;

import java.util.Objects;

public final class SttSpinnerItemBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvspinner;

    private SttSpinnerItemBinding(TextView tvspinner) {
        this.rootView = tvspinner;
        this.tvspinner = tvspinner;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static SttSpinnerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static SttSpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that parent only supplies layout params; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.stt_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static SttSpinnerItemBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the given view is not a TextView.
        TextView tvspinner = (TextView)rootView;
        return new SttSpinnerItemBinding(tvspinner);
    }
}
