/*
 * Runs the details step of ad creation. It fills the title, comment, agreements, category,
 * available count and tags from the shared ad model held by
 * CreateAdFragment.instance.fragmentHelper, and writes them back when the next button passes its
 * checks. The views are inflated and wired once and kept in rootView, so later onCreateView calls
 * return the same views with their current input. The category comes from matching the stored ID
 * against MyApp.mainMenuItems or from a DialogMenu pick. Tags live as chips in the ChipView and
 * are stored as one comma-joined string. The quantity is kept in the count field through
 * updateCount and setCount, which also switch the minus button.
 */
package com.dratara.app.ad.adAd.steps;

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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.common.ChipItem;
import app.common.TagAdapter;
import app.common.TextUtils2;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.plumillonforge.android.chipview.ChipView;

public class SpecificationsAdFragment extends Fragment{

    /**
     * Set on the first onCreateView and returned unchanged afterwards, so the lookups, prefill and
     * listeners below run once per fragment instance.
     */
    private View rootView;
    private TextView titleView , categoryView , tagView  , commentView , agreementsView;
    private ChipView chipView;
    private TextView plusView , minusView , countView;
    private TagAdapter chipAdapter;
    /**
     * Stays null until a category is matched from the model or picked in the dialog; the next
     * button refuses to save while it is null.
     */
    private ItemMenuModel selectedCategory;
    private RelativeLayout selectCategoryLayout;
    private Button nextButton;
    /**
     * Quantity mirrored in countView; updateCount clamps it to at least 1 on decrease, while
     * setCount stores whatever value it is given.
     */
    private int count = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.page_specifications_ad, container, false);
            titleView = (TextView) rootView.findViewById(R.id.ET_createAd_title);
            commentView =(TextView) rootView.findViewById(R.id.ET_createAd_comment);
            agreementsView = (TextView) rootView.findViewById(R.id.ET_createAd_agreements);
            selectCategoryLayout = (RelativeLayout) rootView.findViewById(R.id.RL_createAd_selectCategory);
            categoryView =(TextView) rootView.findViewById(R.id.TV_createAd_showCategory);
            tagView = (TextView) rootView.findViewById(R.id.ET_createAd_tag);
            chipView =(ChipView) rootView.findViewById(R.id.TV_createAd_chipview);
            plusView = (TextView) rootView.findViewById(R.id.tv_createAd_countProductShopping_plus);
            minusView = (TextView) rootView.findViewById(R.id.tv_createAd_countProductShopping_minus);
            countView = (TextView) rootView.findViewById(R.id.tv_createAd_count_shopping);
            nextButton = (Button) rootView.findViewById(R.id.BT_specifications_next);

            chipAdapter = new TagAdapter(getContext());
            chipView.setAdapter(chipAdapter);
            chipView.setChipLayoutRes(R.layout.item_tag);

            // A tap on a chip removes it, so selecting a tag is how the user deletes it.
            chipAdapter.tagSelectListener = new TagAdapter.TagSelectListener() {
                @Override
                public void onTagSelected(ChipItem chip) {
                    chipView.remove(chip);
                }
            };

            // With a null model nothing is prefilled and setCount is not called, so count stays 1
            // and countView and minusView keep their layout state.
            if (CreateAdFragment.instance.fragmentHelper.adsModel != null) {
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getTitle() != null) {
                    titleView.setText(CreateAdFragment.instance.fragmentHelper.adsModel.getTitle());
                }
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getComments()!=null){
                    commentView.setText(TextUtils2.formatText(CreateAdFragment.instance.fragmentHelper.adsModel.getComments()));
                }
                // The agreements text is shown only when the flag is true; stored text with a
                // false or null flag leaves the field empty.
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getBoolAgreements()!=null &&
                        CreateAdFragment.instance.fragmentHelper.adsModel.getBoolAgreements()){
                    agreementsView.setText(TextUtils2.formatText(CreateAdFragment.instance.fragmentHelper.adsModel.getAgreements()));
                }
                // Linear search of MyApp.mainMenuItems by ID with the first match winning; when
                // nothing matches, selectedCategory stays null and the user has to pick a category
                // again before saving.
                Integer categoryID = CreateAdFragment.instance.fragmentHelper.adsModel.getAdsCategoryID();
                ItemMenuModel category = null;
                for (ItemMenuModel itemMenu:MyApp.mainMenuItems){
                    if (itemMenu.getId().equals(categoryID)){
                        category = itemMenu;
                        break;
                    }
                }
                selectedCategory = category;
                if (selectedCategory != null) {
                    categoryView.setText(selectedCategory.getTitle());
                }

                // A stored count is shown as is, without the lower clamp that updateCount applies;
                // a missing count falls back to 1.
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getCountOfAvaiable()!=null){
                    setCount(CreateAdFragment.instance.fragmentHelper.adsModel.getCountOfAvaiable());
                }else {
                    setCount(1);
                }

                if (CreateAdFragment.instance.fragmentHelper.adsModel.getTags()!=null){
                    // Tags are stored comma-joined, so "red,blue" becomes two chips, "red" and
                    // "blue", the same format the next button writes.
                    String[] tags = CreateAdFragment.instance.fragmentHelper.adsModel.getTags().split(",");
                    for (int i = 0; i< tags.length; i++){
                        chipView.add(new ChipItem(tags[i]));
                    }
                }

            }

            selectCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A pick replaces selectedCategory and its label at once; nothing reaches the
                    // ad model until the next button saves.
                    DialogMenu dialogMenu = DialogMenu.newInstance(1, "" ,
                            new DialogMenu.OnMenuItemSelectedListener() {
                                @Override
                                public void onItemSelected(ItemMenuModel item) {
                                    selectedCategory = item;
                                    categoryView.setText(selectedCategory.getTitle());
                                }
                            });
                    dialogMenu.show(getActivity().getSupportFragmentManager(), null);
                }
            });
            tagView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing the Arabic comma turns the text before it into a chip
                    if (!s.toString().isEmpty() && s.toString().contains("،")) {
                        // For example, typing "red،" adds the chip "red"; any text after the comma
                        // is dropped. Clearing the field fires this callback again with empty
                        // text, which the isEmpty check skips.
                        chipView.add(new ChipItem(s.toString().substring(0, s.toString().indexOf("،"))));
                        tagView.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tagView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard Next action appends the Arabic comma, so the text watcher turns
                    // the text into a chip. Returning true consumes the action even when the field
                    // is blank, so focus does not move on.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (tagView.getText().toString().trim().length() > 0) {
                            tagView.setText(tagView.getText() + "،");
                        }
                        return true;
                    }
                    return false;
                }
            });
            plusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateCount changes count and the minus button's state, and the returned
                    // value is formatted for display.
                    countView.setText(TextUtils2.formatText(String.valueOf(updateCount(true))));
                }
            });

            minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countView.setText(TextUtils2.formatText(String.valueOf(updateCount(false))));
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order: title, comment, category, count. The first failure
                    // shows its error, on the field for title and comment and as a toast for the
                    // others, and nothing is written to the model.
                    if (!titleView.getText().toString().isEmpty()){
                        if (!commentView.getText().toString().isEmpty()){
                            if (selectedCategory != null){
                                // This check matters because a count set through setCount from the
                                // model is not clamped and can be zero or negative.
                                if (count > 0){
                                    // Fields go into the shared ad model trimmed, and the summary
                                    // is always reset to an empty string.
                                    CreateAdFragment.instance.fragmentHelper.adsModel.setTitle(titleView.getText().toString().trim());
                                    CreateAdFragment.instance.fragmentHelper.adsModel.setSummary("");
                                    CreateAdFragment.instance.fragmentHelper.adsModel.setComments(commentView.getText().toString().trim());
                                    // The agreements flag follows whether the field has text, so
                                    // an empty field sets it to false and leaves any earlier
                                    // agreements text in the model.
                                    if (!agreementsView.getText().toString().isEmpty()){
                                        CreateAdFragment.instance.fragmentHelper.adsModel.setAgreements(agreementsView.getText().toString().trim());
                                        CreateAdFragment.instance.fragmentHelper.adsModel.setAgreements(true);
                                    }else {
                                        CreateAdFragment.instance.fragmentHelper.adsModel.setAgreements(false);
                                    }
                                    CreateAdFragment.instance.fragmentHelper.adsModel.setAdsCategoryID(selectedCategory.getId());
                                    CreateAdFragment.instance.fragmentHelper.adsModel.setCountOfAvaiable(count);
                                    // Chips are joined with commas and no trailing comma, for
                                    // example "red" and "blue" give "red,blue"; with no chips the
                                    // tags are set to null.
                                    if (chipView.getChipList()!=null){
                                        if (chipView.getChipList().size()>0){
                                            String tagsText = "";
                                            for (int i = 0; i < chipView.getChipList().size(); i++) {
                                                if (i != chipView.getChipList().size() - 1)
                                                    tagsText = tagsText + chipView.getChipList().get(i).getText() + ",";
                                                else
                                                    tagsText = tagsText + chipView.getChipList().get(i).getText();
                                            }
                                            CreateAdFragment.instance.fragmentHelper.adsModel.setTags(tagsText);
                                        }else {
                                            CreateAdFragment.instance.fragmentHelper.adsModel.setTags(null);
                                        }
                                    }else {
                                        CreateAdFragment.instance.fragmentHelper.adsModel.setTags(null);
                                    }
                                    // After a successful save the step moves on through
                                    // CreateAdFragment.instance.previousStep.
                                    CreateAdFragment.instance.previousStep();
                                }else {
                                    Toast.makeText(getActivity(), R.string.msg_error_adNumber , Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(getActivity(), R.string.msg_error_adCategorise , Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            commentView.setError(getString(R.string.msg_error_adComment));
                        }
                    }else {
                        titleView.setError(getString(R.string.msg_error_adName));
                    }

                }
            });

        }

        return rootView;
    }

    /**
     * An increase enables minus once the count is above 1. A decrease clamps at 1 and disables
     * minus, for example 2 goes to 1 with minus disabled, and a call at 1 goes to 0 and is reset
     * to 1.
     */
    private int updateCount(boolean plus) {
        if (plus) {
            count++;
            if (count > 1){
                minusView.setEnabled(true);
            }
        } else {
            count--;
            if (count <= 1) {
                count = 1;
                minusView.setEnabled(false);
            }
        }
        return count;
    }

    /**
     * Display and field are updated together. Minus is disabled for values of 1 or below but is
     * never enabled here, so for larger values it keeps its current state.
     */
    private void setCount(int number) {
        countView.setText(TextUtils2.formatText(String.valueOf(number)));
        count = number;
        if (count <= 1) {
            minusView.setEnabled(false);
        }
    }
}
