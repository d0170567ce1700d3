/*
 * Shows and edits the specification step of an ad draft held by EditAdActivity: title, comments,
 * agreements, category, available count and tags. onCreateView fills the inputs once from
 * adDraftHolder.adsModel. It then wires listeners that keep the chosen category in
 * selectedCategory, the count in quantity and the tags as chips in chipView. The next button
 * checks these inputs in order, writes them back to the same draft model and calls the activity's
 * previousStep. Every access to the host goes through a cast of getActivity(), so the host must be
 * an EditAdActivity.
 */
package com.dratara.app.ad.adAd.edit.steps;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.plumillonforge.android.chipview.ChipView;

import app.common.ChipItem;
import app.common.TagAdapter;
import app.common.TextUtils2;
import app.binding.BindingAdapters;

/**
 * This fragment controls ad specifications to edit an AD
 */

public class SpecificationsEditAdFragment extends Fragment {

    /**
     * Cached inflated view. onCreateView builds views and listeners only while this is null, so a
     * repeated call returns the same tree with its current input state.
     */
    private View rootView;

    private TextView titleInput;
    private TextView commentInput;
    private TextView agreementsInput;
    private RelativeLayout categoryLayout;
    private TextView categoryText;
    /**
     * Category taken either from the draft's category id or from DialogMenu. Null means no
     * category is chosen, and the next step is then blocked.
     */
    private ItemMenuModel selectedCategory;
    private TextView tagInput;
    private ChipView chipView;
    /**
     * Adapter for the tag chips; a tap on a chip removes it through tagSelectListener.
     */
    TagAdapter chipAdapter;
    private TextView countPlus;
    private TextView countMinus;
    private TextView countText;
    private Button nextButton;

    /**
     * Current available count shown in countText. The plus and minus buttons keep it at 1 or more,
     * while setQuantity copies the draft value as given.
     */
    int quantity = 1;

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity type.
     */
    private EditAdActivity getEditAdActivity() {
        return (EditAdActivity)getActivity();
    }

    /**
     * change quantity locally
     * @param increase true to plus
     * return quantity after change
     */
    private int changeQuantity(boolean increase) {

        // The floor is 1. From 1, a decrement gives 0, which is clamped back to 1, and the minus
        // control is disabled. From 1, an increment gives 2 and enables minus again.
        if (increase) {

            quantity = quantity + 1;
            if (quantity > 1) countMinus.setEnabled(true);

        } else {

            quantity = quantity - 1;
            if (quantity <= 1) {
                quantity = 1;
                countMinus.setEnabled(false);
            }
        }

        return quantity;
    }

    /**
     * Set input quantity for ad
     * @param number number of item
     */
    private void setQuantity(int number) {

        countText.setText(TextUtils2.toLocalized(String.valueOf(number)));
        quantity = number;

        // This only disables the minus control. For a number above 1 the control keeps the enabled
        // state it already has, and a value of 0 or less is stored in quantity unchanged.
        if (number <= 1)
            countMinus.setEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_specifications_ad, container, false);

            titleInput = rootView.findViewById(R.id.ET_createAd_title);
            commentInput = rootView.findViewById(R.id.ET_createAd_comment);
            agreementsInput = rootView.findViewById(R.id.ET_createAd_agreements);
            categoryLayout = rootView.findViewById(R.id.RL_createAd_selectCategory);
            categoryText = rootView.findViewById(R.id.TV_createAd_showCategory);
            tagInput = rootView.findViewById(R.id.ET_createAd_tag);
            chipView = rootView.findViewById(R.id.TV_createAd_chipview);
            countPlus = rootView.findViewById(R.id.tv_createAd_countProductShopping_plus);
            countMinus = rootView.findViewById(R.id.tv_createAd_countProductShopping_minus);
            countText = rootView.findViewById(R.id.tv_createAd_count_shopping);
            nextButton = rootView.findViewById(R.id.BT_specifications_next);

            chipAdapter = new TagAdapter(getContext());
            chipView.setAdapter(chipAdapter);
            chipView.setChipLayoutRes(R.layout.item_tag);
            // Tapping a chip deletes that tag, so removing a tag needs no separate control.
            chipAdapter.tagSelectListener = new TagAdapter.TagSelectListener() {
                @Override
                public void onTagSelected(ChipItem tag) {
                    chipView.remove(tag);
                }
            };

            // Prefill runs only when the activity holds a draft model; otherwise the inputs stay
            // empty and quantity keeps its initial 1.
            if (getEditAdActivity().adDraftHolder.adsModel != null) {
                if (getEditAdActivity().adDraftHolder.adsModel.getTitle() != null)
                    BindingAdapters.setAdTitle(getEditAdActivity().adDraftHolder.adsModel, titleInput);

                if (getEditAdActivity().adDraftHolder.adsModel.getComments() != null)
                    commentInput.setText(TextUtils2.toLocalized(getEditAdActivity().adDraftHolder.adsModel.getComments()));

                // Agreements text is shown only when the boolean flag is true. A null or false
                // flag leaves the input empty even if agreement text is stored.
                if (getEditAdActivity().adDraftHolder.adsModel.getBoolAgreements() != null && getEditAdActivity().adDraftHolder.adsModel.getBoolAgreements())
                    agreementsInput.setText(TextUtils2.toLocalized(getEditAdActivity().adDraftHolder.adsModel.getAgreements()));

                // Linear search of MyApp.mainMenuItems for the draft's category id, where the
                // first match wins. With no match, including a null id, selectedCategory stays
                // null and the category label is left unchanged.
                Integer catId = getEditAdActivity().adDraftHolder.adsModel.getAdsCategoryID();
                selectedCategory = null;
                for (ItemMenuModel item : MyApp.mainMenuItems) {
                    if (item.getId().equals(catId)) {
                        selectedCategory = item;
                        break;
                    }
                }
                if (selectedCategory != null)
                    BindingAdapters.setMenuItemTitle(selectedCategory, categoryText);

                // A missing count falls back to 1, which also disables the minus control.
                if (getEditAdActivity().adDraftHolder.adsModel.getCountOfAvaiable() != null)
                    setQuantity(getEditAdActivity().adDraftHolder.adsModel.getCountOfAvaiable());
                else
                    setQuantity(1);

                if (getEditAdActivity().adDraftHolder.adsModel.getTags() != null) {
                    // Stored tags are a comma-joined string, the same format the next button
                    // writes; for example "red,blue" becomes two chips.
                    String[] tags = getEditAdActivity().adDraftHolder.adsModel.getTags().split(",");
                    for (int i = 0; i < tags.length; i++) {
                        chipView.add(new ChipItem(tags[i]));
                    }
                }
            }

            // Select Category
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The picked item replaces selectedCategory and its title is shown in
                    // categoryText.
                    DialogMenu dialog = DialogMenu.newInstance(1, "", new DialogMenu.OnMenuItemSelectedListener() {
                        @Override
                        public void onItemSelected(ItemMenuModel menuItem) {
                            selectedCategory = menuItem;

                            BindingAdapters.setMenuItemTitle(menuItem, categoryText);
                        }
                    });

                    dialog.show(getActivity().getSupportFragmentManager(), null);
                }
            });

            // input tags
            tagInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // A typed tag is cut at the first '،' separator, added as a chip, and the
                    // whole input is cleared. Typing "red،" adds the chip "red", while text after
                    // the separator, as in a pasted "a،b", is dropped.
                    if (!charSequence.toString().isEmpty() && charSequence.toString().contains("،")) {
                        chipView.add(new ChipItem(charSequence.toString().substring(0, charSequence.toString().indexOf("،"))));
                        // Clearing the input runs onTextChanged again with an empty string, which
                        // the isEmpty check stops.
                        tagInput.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                    // The IME Next action appends the separator so the text watcher turns the
                    // current text into a chip. Blank text gets no separator, but the action is
                    // still consumed.
                    if(i == EditorInfo.IME_ACTION_NEXT) {
                        if (tagInput.getText().toString().trim().length() > 0)
                            tagInput.setText(tagInput.getText()+"،");
                        return true;
                    }

                    return false;
                }
            });

            // change quantity
            countPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The displayed count always comes from the return value of changeQuantity, so
                    // the text matches the clamped field.
                    countText.setText(TextUtils2.toLocalized(String.valueOf(SpecificationsEditAdFragment.this.changeQuantity(true))));
                }
            });
            countMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countText.setText(TextUtils2.toLocalized(String.valueOf(SpecificationsEditAdFragment.this.changeQuantity(false))));
                }
            });

            // next step
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // title
                    if (titleInput.getText().toString().isEmpty()) {
                        titleInput.setError(getString(R.string.msg_error_adName));
                        return;
                    }

                    // comment
                    if (commentInput.getText().toString().isEmpty()) {
                        commentInput.setError(getString(R.string.msg_error_adComment));
                        return;
                    }

                    // selected category
                    if (selectedCategory == null) {
                        Toast.makeText(getEditAdActivity(), R.string.msg_error_adCategorise, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // quantity
                    if (quantity <= 0) {
                        Toast.makeText(getEditAdActivity(), R.string.msg_error_adNumber, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    getEditAdActivity().adDraftHolder.adsModel.setTitle(titleInput.getText().toString().trim());
                    // Summary is reset to an empty string on every save.
                    getEditAdActivity().adDraftHolder.adsModel.setSummary("");
                    getEditAdActivity().adDraftHolder.adsModel.setComments(commentInput.getText().toString().trim());

                    // The agreements flag follows whether the input has text, so clearing the
                    // input turns agreements off.
                    if (!agreementsInput.getText().toString().isEmpty()) {

                        getEditAdActivity().adDraftHolder.adsModel.setAgreements(agreementsInput.getText().toString().trim());
                        getEditAdActivity().adDraftHolder.adsModel.setAgreements(true);
                    } else
                        getEditAdActivity().adDraftHolder.adsModel.setAgreements(false);

                    getEditAdActivity().adDraftHolder.adsModel.setAdsCategoryID(selectedCategory.getId());

                    getEditAdActivity().adDraftHolder.adsModel.setCountOfAvaiable(quantity);

                    if (chipView.getChipList() != null) {
                        if (chipView.getChipList().size() > 0) {
                            // Chips are joined with ',' and no trailing separator, so chips a, b,
                            // c give "a,b,c". An empty or null chip list stores null tags instead
                            // of an empty string.
                            String tags = "";
                            for (int i = 0; i < chipView.getChipList().size(); i++) {
                                if (i != chipView.getChipList().size() - 1)
                                    tags = tags + chipView.getChipList().get(i).getText() + ",";
                                else
                                    tags = tags + chipView.getChipList().get(i).getText();
                            }
                            getEditAdActivity().adDraftHolder.adsModel.setTags(tags);
                        } else
                            getEditAdActivity().adDraftHolder.adsModel.setTags(null);
                    } else
                        getEditAdActivity().adDraftHolder.adsModel.setTags(null);

                    // The draft is fully written before the activity moves on through
                    // previousStep.
                    SpecificationsEditAdFragment.this.getEditAdActivity().previousStep();
                }
            });
        }

        return rootView;
    }
}
