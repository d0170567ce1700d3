/*
 * Lists the AdTypeSend options for an ad draft held by EditAdActivity, lets the user edit each
 * one, and writes the list back to the draft. Options come from the app-wide cache
 * MyApp.adTypeSendList, which is loaded from the server through AdsRepository only when it is null
 * or empty. updateList then merges the draft's own type sends into the adapter's list. onCreate
 * must create the adapter, session and repository before onCreateView uses them. The next button
 * requires a checked option before saving and calling previousStep, while the previous button
 * saves without checks and calls nextStep.
 */
package com.dratara.app.ad.adAd.edit.steps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Response;

import com.google.gson.Gson;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.dialog.DialogEditTypeSend;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.ListAdAssessModel;
import com.dratara.app.utility.CheckNetworkActivity;

import app.ads.form.list.TypeSendAdapter;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.network.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment controls type send to edit an AD
 */

public class TypeSendEditAdFragment extends Fragment {

    /**
     * Cached view; views, listeners and the initial load are set up only on the first
     * onCreateView.
     */
    private View rootView;

    private RecyclerView typeSendList;
    private LinearLayout emptyLayout;
    private Button nextButton;
    private RelativeLayout loadingLayout;
    private Button previousButton;

    /**
     * Holds typeSendList, the list shown on screen and later saved to the draft. Every merge and
     * edit in this class works on that list.
     */
    private TypeSendAdapter typeSendAdapter;
    private SessionManager apiService;
    private AdsRepository dataLoader;

    private EditAdActivity getEditAdActivity() {
        return (EditAdActivity)getActivity();
    }

    /**
     * get type sends from server
     */
    private void loadTypeSends() {

        // With an unstable network the fragment opens CheckNetworkActivity and finishes the whole
        // edit activity instead of sending a request.
        if (!MyApp.networkChecker.isNetworkStable(getEditAdActivity())) {
            startActivity(new Intent(getEditAdActivity(), CheckNetworkActivity.class));
            getEditAdActivity().finish();
            return;
        }

        Call _call = dataLoader.getTypeSend(
                apiService.getAuthorization());

        _call.enqueue(new ApiCallback<ListAdAssessModel>(getEditAdActivity()) {

            @Override
            public void onResponse(Call<ListAdAssessModel> call, Response<ListAdAssessModel> response) {

                // The cache is filled only when the body is present, state is true and the list is
                // non-empty. In any other case the cache is left as is and updateList still runs,
                // so the loading layout is hidden.
                if (response.body() != null)
                if (response.body().getList() != null && response.body().isState())
                if (response.body().getList().getTypeSends() != null && response.body().getList().getTypeSends().size() != 0) {

                    // An existing cache list is cleared and refilled in place; a new list is
                    // created only when the cache is null.
                    if (MyApp.adTypeSendList != null) MyApp.adTypeSendList.clear();
                    if (MyApp.adTypeSendList != null)
                        MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                    else {
                        MyApp.adTypeSendList = new ArrayList<>();
                        MyApp.adTypeSendList.addAll(response.body().getList().getTypeSends());
                    }
                }

                // Runs for every response, so the loading layout is hidden even when the cache was
                // not refilled.
                updateList();
            }
        });
    }

    /**
     * update list
     */
    private void updateList() {

        // The list is rebuilt from scratch on each call, so repeated calls do not duplicate cached
        // entries.
        typeSendAdapter.typeSendList.clear();

        if (MyApp.adTypeSendList != null && MyApp.adTypeSendList.size() > 0)
            for (int i = 0; i < MyApp.adTypeSendList.size(); i++)
                typeSendAdapter.addTypeSend(MyApp.adTypeSendList.get(i));

        // Draft entries are merged by trimmed title. For example, cache [A, B] with draft [B
        // checked, C unchecked] gives [B(draft), A] after B and [B(draft), A, C] after C. Each
        // checked match goes to index 0, so two checked matches end up in reverse draft order.
        if (getEditAdActivity().adDraftHolder.adsModel != null && getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends() != null && getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends().size() > 0) {

            for (int i = 0; i < getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends().size(); i++) {

                AdTypeSend _typeSend = getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends().get(i);

                // search is in items
                AdTypeSend item = null;
                boolean listed = false;
                List<AdTypeSend> list = typeSendAdapter.typeSendList;
                if (list != null && list.size() > 0) {

                    for (int j = 0; j < typeSendAdapter.typeSendList.size(); j++) {

                        AdTypeSend ts = typeSendAdapter.typeSendList.get(j);

                        if (ts.getTypeSendTitle().trim().equals(_typeSend.getTypeSendTitle().trim())) {

                            // An unchecked draft entry only marks the title as listed, so it is
                            // not appended again.
                            listed = true;
                            if (_typeSend.getCheck() != null && _typeSend.getCheck()) {
                                item = _typeSend;
                                // The loop must break right after removing ts, because it is
                                // indexing the list it just shrank.
                                typeSendAdapter.typeSendList.remove(ts);
                                typeSendAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }

                // a checked type send of the ad replaces the listed one at the top
                if (item != null) {
                    typeSendAdapter.typeSendList.add(0, item);
                    typeSendAdapter.notifyDataSetChanged();
                } else if (!listed)
                    typeSendAdapter.addTypeSend(getEditAdActivity().adDraftHolder.adsModel.getAdTypeSends().get(i));
            }
        }

        // Loading ends here on both paths, whether the list came from the cache or from the server
        // response.
        loadingLayout.setVisibility(View.GONE);

        if (typeSendAdapter.typeSendList != null) {

            if (typeSendAdapter.typeSendList.size() > 0) {
                typeSendList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                typeSendList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            typeSendList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Created in onCreate so they exist before onCreateView and before any response reaches
        // updateList.
        typeSendAdapter = new TypeSendAdapter(getEditAdActivity());
        apiService = new SessionManager(getEditAdActivity());
        dataLoader = new AdsRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_type_send_ad, container, false);

            typeSendList = rootView.findViewById(R.id.RV_createAd_itemTypeSendList);
            emptyLayout = rootView.findViewById(R.id.ll_createAd_empty);
            Context context;
            DividerItemDecoration divider;
            loadingLayout = rootView.findViewById(R.id.RL_createAdTypeSend_loadingWaite);
            // Shown until updateList runs, either at once from the cache or after the server
            // responds.
            loadingLayout.setVisibility(View.VISIBLE);
            nextButton = rootView.findViewById(R.id.BT_typeSend_next);
            previousButton = rootView.findViewById(R.id.BT_typeSend_previous);

            typeSendList.setLayoutManager(new LinearLayoutManager(getEditAdActivity()));
            typeSendList.setAdapter(typeSendAdapter);
            context = typeSendList.getContext();
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            typeSendList.addItemDecoration(divider);
            typeSendList.setNestedScrollingEnabled(false);

            // A non-empty cache is shown without a request. A null or empty cache triggers
            // loadTypeSends, so an empty server result is requested again the next time the view
            // is built fresh.
            if (MyApp.adTypeSendList != null)
            if (MyApp.adTypeSendList.size() > 0)
                updateList();
            else
                loadTypeSends();
            else
                loadTypeSends();

            typeSendAdapter.typeSendListener = new TypeSendAdapter.TypeSendListener() {
                @Override
                public void onTypeSendSelected(final AdTypeSend typeSend) {

                    // The dialog receives a JSON copy, so edits reach the listed object only
                    // through onTypeSendSaved, which copies back just the price and the checked
                    // flag.
                    DialogEditTypeSend dialog = DialogEditTypeSend.newInstance(new Gson().toJson(typeSend), new DialogEditTypeSend.OnTypeSendSavedListener() {
                        @Override
                        public void onTypeSendSaved(AdTypeSend newTypeSend) {

                            typeSend.setTypeSendPrice(newTypeSend.getTypeSendPrice());
                            typeSend.setCheck(newTypeSend.getCheck());

                            // indexOf finds the edited object's slot so that only that row is
                            // rebound.
                            int index = typeSendAdapter.typeSendList.indexOf(typeSend);
                            typeSendAdapter.typeSendList.set(index, typeSend);
                            typeSendAdapter.notifyItemChanged(index);
                        }
                    });

                    dialog.show(getActivity().getSupportFragmentManager(), null);
                }
            };

            // next step
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty list and a list with no checked entry both show the same error.
                    if (typeSendAdapter.typeSendList == null || typeSendAdapter.typeSendList.size() <= 0) {
                        Toast.makeText(getEditAdActivity(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    boolean accept = false;
                    for (int i = 0; i < typeSendAdapter.typeSendList.size(); i++)
                        if (typeSendAdapter.typeSendList.get(i).getCheck() != null && typeSendAdapter.typeSendList.get(i).getCheck())
                            accept = true;
                    if (!accept) {
                        Toast.makeText(getEditAdActivity(), R.string.msg_error_typeSend, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The whole adapter list, checked and unchecked entries alike, becomes the
                    // draft's type sends. updateList later treats the unchecked ones only as
                    // titles that are already listed.
                    getEditAdActivity().adDraftHolder.adsModel.setAdTypeSends(typeSendAdapter.typeSendList);

                    TypeSendEditAdFragment.this.getEditAdActivity().previousStep();
                }
            });

            // previous step
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // save input
                    getEditAdActivity().adDraftHolder.adsModel.setAdTypeSends(typeSendAdapter.typeSendList);

                    // Unlike the next button, this path saves without requiring a checked option
                    // before calling nextStep.
                    getEditAdActivity().nextStep();
                }
            });
        }

        return rootView;
    }
}
