/*
 * Binds the fragment_dictionary layout to typed, non-null references for its 17 required child
 * views, so callers need no id lookups of their own. Both inflate overloads end in bind, which
 * also accepts a view that is already inflated. bind looks up each required id below the root in a
 * fixed order and builds the object only when every one is present. The view found under ad_layout
 * is wrapped in its own binding type rather than kept as a plain view, and the private constructor
 * sets every reference once.
 */
package com.ralnotor.spoken88.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralnotor.spoken88.R;

public final class FragmentDictionaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeSmallNativeAdLayoutBinding adLayout;

  @NonNull
  public final ConstraintLayout cc1;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatImageView copyIv;

  @NonNull
  public final MaterialCardView dictionaryResultCv;

  @NonNull
  public final ViewPager2 dictionaryResultVp;

  @NonNull
  public final TabLayout dictionaryTabs;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView ivSearchDictionary;

  @NonNull
  public final ConstraintLayout listPlaceholderContainer;

  @NonNull
  public final EditText searchEdtv;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final MaterialTextView voiceDictionaryEmptyRvTv;

  @NonNull
  public final AppCompatImageView voiceDictionaryPlaceholder;

  @NonNull
  public final ImageView voiceInputIv;

  @NonNull
  public final MaterialTextView wordPhoneticTv;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each view only after its
   * null check.
   */
  private FragmentDictionaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeSmallNativeAdLayoutBinding adLayout, @NonNull ConstraintLayout cc1,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatImageView copyIv,
      @NonNull MaterialCardView dictionaryResultCv, @NonNull ViewPager2 dictionaryResultVp,
      @NonNull TabLayout dictionaryTabs, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull ImageView ivSearchDictionary,
      @NonNull ConstraintLayout listPlaceholderContainer, @NonNull EditText searchEdtv,
      @NonNull AppCompatImageView shareIv, @NonNull MaterialTextView voiceDictionaryEmptyRvTv,
      @NonNull AppCompatImageView voiceDictionaryPlaceholder, @NonNull ImageView voiceInputIv,
      @NonNull MaterialTextView wordPhoneticTv) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.cc1 = cc1;
    this.closeIv = closeIv;
    this.copyIv = copyIv;
    this.dictionaryResultCv = dictionaryResultCv;
    this.dictionaryResultVp = dictionaryResultVp;
    this.dictionaryTabs = dictionaryTabs;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.ivSearchDictionary = ivSearchDictionary;
    this.listPlaceholderContainer = listPlaceholderContainer;
    this.searchEdtv = searchEdtv;
    this.shareIv = shareIv;
    this.voiceDictionaryEmptyRvTv = voiceDictionaryEmptyRvTv;
    this.voiceDictionaryPlaceholder = voiceDictionaryPlaceholder;
    this.voiceInputIv = voiceInputIv;
    this.wordPhoneticTv = wordPhoneticTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and layout parameters declared on the root
    // tag are not turned into parent-specific params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // and returns the layout root itself; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the view is added before bind runs,
      // so it is bound while already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictionaryBinding bind(@NonNull View rootView) {
    // The first view that can't be found breaks out to the error below, with its id.
    int id;
    // Each lookup first stores its id in id, so after a break id names exactly the view that was
    // absent. For example, if copy_iv is missing, the ad_layout, cc1 and close_iv checks pass, id
    // becomes R.id.copy_iv, the null test breaks, and the message ends with that id's resource
    // name.
    missingId: {
      id = R.id.ad_layout;
      // Fetched as a plain View because it is only needed to build the nested binding; the search
      // runs over the descendants of rootView.
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // Runs before the later ids are checked, so anything thrown while binding the included
      // layout comes ahead of any missing view further down this list.
      IncludeSmallNativeAdLayoutBinding binding_adLayout = IncludeSmallNativeAdLayoutBinding.bind(adLayout);

      id = R.id.cc1;
      ConstraintLayout cc1 = ViewBindings.findChildViewById(rootView, id);
      if (cc1 == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.copy_iv;
      AppCompatImageView copyIv = ViewBindings.findChildViewById(rootView, id);
      if (copyIv == null) {
        break missingId;
      }

      id = R.id.dictionary_result_cv;
      MaterialCardView dictionaryResultCv = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryResultCv == null) {
        break missingId;
      }

      id = R.id.dictionary_result_vp;
      ViewPager2 dictionaryResultVp = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryResultVp == null) {
        break missingId;
      }

      id = R.id.dictionary_tabs;
      TabLayout dictionaryTabs = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryTabs == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.ivSearchDictionary;
      ImageView ivSearchDictionary = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDictionary == null) {
        break missingId;
      }

      id = R.id.list_placeholder_container;
      ConstraintLayout listPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (listPlaceholderContainer == null) {
        break missingId;
      }

      id = R.id.search_edtv;
      EditText searchEdtv = ViewBindings.findChildViewById(rootView, id);
      if (searchEdtv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.voice_dictionary_empty_rv_tv;
      MaterialTextView voiceDictionaryEmptyRvTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceDictionaryEmptyRvTv == null) {
        break missingId;
      }

      id = R.id.voice_dictionary_placeholder;
      AppCompatImageView voiceDictionaryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (voiceDictionaryPlaceholder == null) {
        break missingId;
      }

      id = R.id.voice_input_iv;
      ImageView voiceInputIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputIv == null) {
        break missingId;
      }

      id = R.id.word_phonetic_tv;
      MaterialTextView wordPhoneticTv = ViewBindings.findChildViewById(rootView, id);
      if (wordPhoneticTv == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded; the cast throws ClassCastException if the root
      // view is not a ConstraintLayout.
      return new FragmentDictionaryBinding((ConstraintLayout) rootView, binding_adLayout, cc1,
          closeIv, copyIv, dictionaryResultCv, dictionaryResultVp, dictionaryTabs, guideline14,
          guideline15, ivSearchDictionary, listPlaceholderContainer, searchEdtv, shareIv,
          voiceDictionaryEmptyRvTv, voiceDictionaryPlaceholder, voiceInputIv, wordPhoneticTv);
    }
    // getResourceName returns the fully qualified package:type/entry form, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no try block, and a layout that lacks a view
    // fails here at bind time instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
