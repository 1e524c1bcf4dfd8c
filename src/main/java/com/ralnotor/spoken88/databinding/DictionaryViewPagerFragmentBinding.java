/*
 * Binds a dictionary page layout whose root is a ScrollView to sixteen typed fields: container
 * ConstraintLayouts, MaterialTextView titles and four LinearLayouts. Both inflate methods inflate
 * the layout and pass the root to bind, the single place where lookups happen. bind searches the
 * root's descendants for each id in a fixed order. It builds the binding only when all sixteen are
 * present and otherwise throws with the resource name of the first one missing. Fields map the
 * layout's snake_case ids to camelCase names, such as antonyms_title_tv to antonymsTitleTv, so
 * layout and binding must keep matching ids.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.ralnotor.spoken88.R;

public final class DictionaryViewPagerFragmentBinding implements ViewBinding {
/**
 * Held as ScrollView because bind casts the root to that type; getRoot returns this object for use
 * as a fragment's view.
 */
@NonNull
private final ScrollView rootView;

/**
 * antonymContainer and antonymsContainer come from the separate ids antonym_container and
 * antonyms_container; the same singular and plural pairing repeats for definition, example and
 * synonym.
 */
@NonNull
public final ConstraintLayout antonymContainer;

@NonNull
public final ConstraintLayout antonymsContainer;

@NonNull
public final MaterialTextView antonymsTitleTv;

@NonNull
public final ConstraintLayout definitionContainer;

@NonNull
public final MaterialTextView definitionTitleTv;

@NonNull
public final ConstraintLayout definitionsContainer;

@NonNull
public final ConstraintLayout exampleContainer;

@NonNull
public final MaterialTextView exampleTitleTv;

@NonNull
public final ConstraintLayout examplesContainer;

/**
 * ll1 to ll4 come from the ids ll1 to ll4 and are each looked up on their own, so removing any one
 * of them from the layout makes bind throw.
 */
@NonNull
public final LinearLayout ll1;

@NonNull
public final LinearLayout ll2;

@NonNull
public final LinearLayout ll3;

@NonNull
public final LinearLayout ll4;

@NonNull
public final ConstraintLayout synonymContainer;

@NonNull
public final ConstraintLayout synonymsContainer;

@NonNull
public final MaterialTextView synonymsTitleTv;

/**
 * Private, with sixteen view parameters in the same order as the lookups in bind; the order
 * matters because most arguments share a type, and a swap would still compile.
 */
private DictionaryViewPagerFragmentBinding(@NonNull ScrollView rootView,
    @NonNull ConstraintLayout antonymContainer, @NonNull ConstraintLayout antonymsContainer,
    @NonNull MaterialTextView antonymsTitleTv,
    @NonNull ConstraintLayout definitionContainer, @NonNull MaterialTextView definitionTitleTv,
    @NonNull ConstraintLayout definitionsContainer, @NonNull ConstraintLayout exampleContainer,
    @NonNull MaterialTextView exampleTitleTv, @NonNull ConstraintLayout examplesContainer,
    @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
    @NonNull LinearLayout ll4, @NonNull ConstraintLayout synonymContainer,
    @NonNull ConstraintLayout synonymsContainer,
    @NonNull MaterialTextView synonymsTitleTv) {
    this.rootView = rootView;
    this.antonymContainer = antonymContainer;
    this.antonymsContainer = antonymsContainer;
    this.antonymsTitleTv = antonymsTitleTv;
    this.definitionContainer = definitionContainer;
    this.definitionTitleTv = definitionTitleTv;
    this.definitionsContainer = definitionsContainer;
    this.exampleContainer = exampleContainer;
    this.exampleTitleTv = exampleTitleTv;
    this.examplesContainer = examplesContainer;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.synonymContainer = synonymContainer;
    this.synonymsContainer = synonymsContainer;
    this.synonymsTitleTv = synonymsTitleTv;
}

@Override
@NonNull
public ScrollView getRoot() {
    return rootView;
}

/**
 * Passes a null parent and false, which skips the attach branch in the three-argument inflate.
 */
@NonNull
public static DictionaryViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static DictionaryViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build the ScrollView's layout params for that parent
    // even though attaching is left to the lines below.
    View root = inflater.inflate(R.layout.dictionary_view_pager_fragment, parent, false);
    // With attachToParent true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DictionaryViewPagerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Sixteen lookups, each with a break on null; the first failure ends the block with id set to
    // that view's id.
    missingId: {
        // findChildViewById searches the descendants of rootView but not rootView itself, so none
        // of these ids may belong to the root ScrollView.
        id = R.id.antonym_container;
        ConstraintLayout antonymContainer = ViewBindings.findChildViewById(rootView, id);
        if (antonymContainer == null) {
            break missingId;
        }

        // A layout that has antonym_container but lacks antonyms_container passes the check above
        // and breaks here, and the message names antonyms_container.
        id = R.id.antonyms_container;
        ConstraintLayout antonymsContainer = ViewBindings.findChildViewById(rootView, id);
        if (antonymsContainer == null) {
            break missingId;
        }

        id = R.id.antonyms_title_tv;
        MaterialTextView antonymsTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (antonymsTitleTv == null) {
            break missingId;
        }

        id = R.id.definition_container;
        ConstraintLayout definitionContainer = ViewBindings.findChildViewById(rootView, id);
        if (definitionContainer == null) {
            break missingId;
        }

        id = R.id.definition_title_tv;
        MaterialTextView definitionTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (definitionTitleTv == null) {
            break missingId;
        }

        id = R.id.definitions_container;
        ConstraintLayout definitionsContainer = ViewBindings.findChildViewById(rootView, id);
        if (definitionsContainer == null) {
            break missingId;
        }

        id = R.id.example_container;
        ConstraintLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
        if (exampleContainer == null) {
            break missingId;
        }

        id = R.id.example_title_tv;
        MaterialTextView exampleTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (exampleTitleTv == null) {
            break missingId;
        }

        id = R.id.examples_container;
        ConstraintLayout examplesContainer = ViewBindings.findChildViewById(rootView, id);
        if (examplesContainer == null) {
            break missingId;
        }

        // The ll ids are checked after all definition and example views, so a layout missing both
        // ll1 and synonyms_title_tv reports ll1.
        id = R.id.ll1;
        LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
        if (ll1 == null) {
            break missingId;
        }

        id = R.id.ll2;
        LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
        if (ll2 == null) {
            break missingId;
        }

        id = R.id.ll3;
        LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
        if (ll3 == null) {
            break missingId;
        }

        id = R.id.ll4;
        LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
        if (ll4 == null) {
            break missingId;
        }

        id = R.id.synonym_container;
        ConstraintLayout synonymContainer = ViewBindings.findChildViewById(rootView, id);
        if (synonymContainer == null) {
            break missingId;
        }

        id = R.id.synonyms_container;
        ConstraintLayout synonymsContainer = ViewBindings.findChildViewById(rootView, id);
        if (synonymsContainer == null) {
            break missingId;
        }

        id = R.id.synonyms_title_tv;
        MaterialTextView synonymsTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (synonymsTitleTv == null) {
            break missingId;
        }

        // The cast runs only after all sixteen children were found; a root other than a ScrollView
        // makes it throw ClassCastException rather than the missing-view error.
        return new DictionaryViewPagerFragmentBinding((ScrollView) rootView, antonymContainer,
            antonymsContainer, antonymsTitleTv, definitionContainer, definitionTitleTv,
            definitionsContainer, exampleContainer, exampleTitleTv, examplesContainer, ll1, ll2,
            ll3, ll4, synonymContainer, synonymsContainer, synonymsTitleTv);
    }
    // Uses the root's Resources to turn the failing id into its full resource name, which becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
