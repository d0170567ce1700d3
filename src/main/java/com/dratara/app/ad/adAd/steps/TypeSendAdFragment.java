/*
 * Shows the send types an ad can use and lets the user pick and edit them. The list comes from
 * MyApp.adTypeSendList when that cache has entries, otherwise from AdsRepository.getAdAssess with
 * the session token. showTypeSends then merges in the entries already stored on the shared ad
 * model in CreateAdFragment.instance.fragmentHelper. A tap opens DialogEditTypeSend, whose result
 * updates that entry in place. Next stores the adapter's list on the model only when at least one
 * entry is checked and then calls previousStep; previous stores it without that check and calls
 * nextStep.
 */
package com.dratara.app.ad.adAd.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.form.list.TypeSendAdapter;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.network.api.ApiCallback;

import com.google.gson.Gson;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.ad.adAd.dialog.DialogEditTypeSend;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TypeSendAdFragment extends Fragment{

    /**
     * Set on the first onCreateView and returned unchanged afterwards, so the list is loaded and
     * the listeners are wired once per fragment instance.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private TypeSendAdapter typeSendAdapter;
    private Button nextButton , previousButton;
    private AdsRepository sendHelper;
    private RelativeLayout loadingLayout;
    private LinearLayout emptyLayout;
    private SessionManager assessLoader;

    /**
     * Casts the host activity, so a host that is not a PageMain throws ClassCastException; the
     * adapter, session and offline handling all depend on it.
     */
    public PageMain getPageMain(){
        return (PageMain) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Built in onCreate rather than onCreateView, so the adapter and its list outlive a
        // recreated view for this fragment instance.
        typeSendAdapter = new TypeSendAdapter(getPageMain());
        sendHelper = new AdsRepository();
        assessLoader = new SessionManager(getPageMain());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.page_type_send_ad, container, false);
            recyclerView =(RecyclerView) rootView.findViewById(R.id.RV_createAd_itemTypeSendList);
            emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_createAd_empty);
            loadingLayout = (RelativeLayout) rootView.findViewById(R.id.RL_createAdTypeSend_loadingWaite);
            // The loading overlay is hidden only by showTypeSends. A failed or empty response
            // calls it too, so the current list or the empty state is shown.
            loadingLayout.setVisibility(View.VISIBLE);
            nextButton = (Button) rootView.findViewById(R.id.BT_typeSend_next);
            previousButton = (Button) rootView.findViewById(R.id.BT_typeSend_previous);

            recyclerView.setLayoutManager(new LinearLayoutManager(getPageMain()));
            recyclerView.setAdapter(typeSendAdapter);
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerDecoration);
            recyclerView.setNestedScrollingEnabled(false);

            // A cache with entries is shown without a network call; a null or empty cache triggers
            // a fetch.
            if (MyApp.adTypeSendList != null){
                if (MyApp.adTypeSendList.size() >0){
                    showTypeSends();
                }else {
                    loadTypeSends();
                }
            }else {
                loadTypeSends();
            }

            typeSendAdapter.typeSendListener = new TypeSendAdapter.TypeSendListener() {
                @Override
                public void onTypeSendSelected(AdTypeSend typeSend) {

                    // The tapped entry is passed to the dialog as Gson JSON. Its result copies
                    // only price and check back onto the same object, which is then refreshed at
                    // its position in the adapter list.
                    DialogEditTypeSend editTypeSend = DialogEditTypeSend.newInstance(new Gson().toJson(typeSend),
                            new DialogEditTypeSend.OnTypeSendSavedListener() {
                                @Override
                                public void onTypeSendSaved(AdTypeSend newTypeSend) {
                                    typeSend.setTypeSendPrice(newTypeSend.getTypeSendPrice());
                                    typeSend.setCheck(newTypeSend.getCheck());
                                    int index = typeSendAdapter.typeSendList.indexOf(typeSend);
                                    typeSendAdapter.typeSendList.set(index, typeSend);
                                    typeSendAdapter.notifyItemChanged(index);
                                }
                            });
                    editTypeSend.show(getActivity().getSupportFragmentManager(), null);

                }
            };

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next needs at least one entry whose check is true; a null list, an empty
                    // list or no checked entry all show the same toast.
                    if (typeSendAdapter.typeSendList != null) {
                        if (typeSendAdapter.typeSendList.size() > 0) {
                            boolean check = false;
                            for (int i = 0; i < typeSendAdapter.typeSendList.size(); i++) {
                                AdTypeSend model = typeSendAdapter.typeSendList.get(i);
                                if (model.getCheck() != null && model.getCheck()) {
                                    check = true;
                                }
                            }
                            if (check) {
                                // The list is saved before the step changes, so the model holds
                                // the user's checks and edits when the other step reads it.
                                saveTypeSends();
                                CreateAdFragment.instance.previousStep();
                            } else {
                                Toast.makeText(getPageMain(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getPageMain(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getPageMain(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back saves the current list, unchecked entries included, without
                    // requiring a selection.
                    saveTypeSends();
                    CreateAdFragment.instance.nextStep();
                }
            });

        }

        return rootView;
    }


    private void loadTypeSends(){
        // When offline, this selects bottom navigation item 4 and opens CheckNetworkActivity, and
        // no request is sent.
        if (!MyApp.networkChecker.isNetworkAvailable(getPageMain())){
            getPageMain().bottomNavigation.setCurrentActiveItem(4);
            Intent intent = new Intent(getPageMain(), CheckNetworkActivity.class);
            startActivity(intent);
            return;
        }
        // The request carries the token from SessionManager; the callback updates the shared cache
        // and redraws the list.
        sendHelper.getAdAssess(assessLoader.getToken()).enqueue(new ApiCallback<ListAdAssessModel>(getPageMain()) {
            @Override
            public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {
                // Only a non-null body with a list, a true state and a non-empty typeSends list
                // replaces the cache; any other response keeps the cache and shows the current list.
                if (response.body() != null){
                    if (response.body().getList() != null){
                        if (response.body().isState()){
                            if (response.body().getList().getTypeSends() != null) {
                                if (response.body().getList().getTypeSends().size() != 0){
                                    // An existing cache is cleared and refilled in place, so the
                                    // list object in MyApp stays the same; a null cache is
                                    // replaced by a new list.
                                    if (MyApp.adTypeSendList != null)
                                        MyApp.adTypeSendList.clear();
                                    if (MyApp.adTypeSendList != null)
                                        MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                                    else {
                                        MyApp.adTypeSendList = new ArrayList<>();
                                        MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                                    }

                                    showTypeSends();
                                    return;
                                }
                            }
                        }
                    }
                }
                // Any rejected or empty response still calls showTypeSends, which hides the
                // loading overlay and shows the cached list or the empty state.
                showTypeSends();
            }

        });
    }



    private void showTypeSends(){
        // The list is rebuilt on each call: cache entries are copied first, then the ad's stored
        // entries are merged in.
        typeSendAdapter.typeSendList.clear();
        if (MyApp.adTypeSendList != null ) {
            if (MyApp.adTypeSendList.size() > 0) {
                for (int i = 0; i < MyApp.adTypeSendList.size(); i++) {
                    typeSendAdapter.addTypeSend(MyApp.adTypeSendList.get(i));
                }
            }
        }

        // Checked send types of the ad replace the matching entries and move to the top
        if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdTypeSends() != null) {
            if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdTypeSends().size() > 0) {
                for (int i = 0; i < CreateAdFragment.instance.fragmentHelper.adsModel.getAdTypeSends().size(); i++) {
                    AdTypeSend set = CreateAdFragment.instance.fragmentHelper.adsModel.getAdTypeSends().get(i);
                    AdTypeSend find = null;
                    boolean twin = false;
                    if (typeSendAdapter.typeSendList != null) {
                        if (typeSendAdapter.typeSendList.size() > 0) {
                            for (int j = 0; j < typeSendAdapter.typeSendList.size(); j++) {
                                AdTypeSend newSet = typeSendAdapter.typeSendList.get(j);
                                // Entries are matched by trimmed title. The scan stops only on a
                                // checked stored entry; an unchecked match just marks twin and the
                                // loop goes on.
                                if (newSet.getTypeSendTitle().trim()
                                        .equals(set.getTypeSendTitle().trim())) {
                                    twin = true;
                                    if (set.getCheck() != null) {
                                        if (set.getCheck()) {
                                            find = newSet;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Example: cache [A,B] and a checked stored B give [B(stored),A]. An unchecked
                    // stored A gives [A,B], because only entries without a cached twin are appended.
                    if (find != null) {
                        // The cached twin is swapped for the stored entry, so the stored price and
                        // check are what the user sees and edits.
                        typeSendAdapter.typeSendList.remove(find);
                        typeSendAdapter.notifyDataSetChanged();
                        typeSendAdapter.typeSendList.add(0, set);
                        typeSendAdapter.notifyDataSetChanged();
                    } else if (!twin) {
                        typeSendAdapter.addTypeSend(CreateAdFragment.instance.fragmentHelper.adsModel.getAdTypeSends().get(i));
                    }
                }
            }
        }

        // The overlay shown in onCreateView is hidden only here, after the merge.
        loadingLayout.setVisibility(View.GONE);

        // An empty result hides the list and shows the empty layout, which is what the user sees
        // when both the cache and the stored entries are empty.
        if (typeSendAdapter.typeSendList!=null){
            if (typeSendAdapter.typeSendList.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    private void saveTypeSends(){
        // Hands the adapter's whole list to the model, unchecked entries and dialog edits
        // included; nothing is written when the model is null.
        if (CreateAdFragment.instance.fragmentHelper.adsModel != null)
            CreateAdFragment.instance.fragmentHelper.adsModel.setAdTypeSends(typeSendAdapter.typeSendList);
    }
}
