/*
 * Settings tab hosted by PageMain: it shows the current user's name, avatar and panel, and turns
 * each menu row into a way to open another screen. onCreate builds the session and repository
 * objects, and onCreateView inflates the layout once, binds the views, calls refreshViews and
 * wires the row listeners. onResume calls refreshViews again, so coming back from another screen
 * shows fresh data. The account, ads, panel, ticket and wallet rows share one pattern: when
 * r.j.a.b.d.q.d.u(getPageMain()) is true the target activity opens at once, otherwise a
 * DialogLogin opens it after onLoginSucceeded. Every screen change here uses the fade_in and
 * fade_out animations.
 */
package com.dratara.app.main.pageSetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.aboutUs.AboutActivity;
import com.dratara.app.account.Login;
import com.dratara.app.account.Profile;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.ads.network.AdsRepository;
import app.setting.callbacks.UpdateCheckCallback;
import com.dratara.app.main.PageMain;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.myWallet.MyWalletActivity;
import app.network.api.ApiConfig;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.ticket.TicketActivity;
import app.user.UserPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

/**
 * Must be hosted by PageMain, because getPageMain casts the host activity and the listeners use
 * its result without null checks, so they assume the fragment is attached when a row is clicked.
 */
public class PageSetting extends Fragment {
    /**
     * Assigned in onCreate, so it points at the most recently created instance.
     */
    public static PageSetting instance;
    /**
     * Kept across view recreation: onCreateView inflates and wires views only while this is null,
     * and otherwise returns the same view.
     */
    public View rootView;
    public RelativeLayout logoutLayout, accountLayout, myAdsLayout, aboutLayout, panelLayout, ticketLayout, walletLayout, mainToolbarLayout, checkUpdateLayout, loadingLayout;
    public TextView panelUserText, fullNameText;
    public AppCompatImageView updateBadgeImage;
    public CircleImageView userImage;
    /**
     * userSession (a SessionManager) is read for the user, the panel and the token; sessionManager
     * (a UserPreferences) is used only by the logout row, to clear its stored user.
     */
    public SessionManager userSession;
    public UserPreferences sessionManager;
    public AdsRepository apiService;

    /**
     * Casting throws ClassCastException under any other host activity, and the result is null
     * before attach or after detach.
     */
    public PageMain getPageMain() {
        return (PageMain) getActivity();
    }

    /**
     * Needs fullNameText, userImage, panelUserText, mainToolbarLayout and updateBadgeImage to be
     * bound, so it must not run before the first onCreateView; that is why onCreateView calls it
     * only after every findViewById.
     */
    @SuppressLint("RestrictedApi")
    public void refreshViews() {
        // When u returns true and a user is stored, the name and avatar are filled in; when u
        // returns false only the avatar reload below runs, and fullNameText keeps whatever text it
        // had.
        if (r.j.a.b.d.q.d.u(getPageMain())) {

            if (userSession.getUser() != null) {
                UserModel userModel = userSession.getUser();
                // The full name needs both parts non-null, and the username is used only when both
                // parts are empty; one empty part still takes the full-name branch, so first "A"
                // and last "" gives "A " with a trailing space before TextUtils2.b.
                if (userModel.getFirstName() != null && userModel.getLastName() != null) {
                    if (userModel.getFirstName().equals("") && userModel.getLastName().equals("")) {
                        fullNameText.setText(TextUtils2.b(userModel.getUsername()));
                    } else {
                        fullNameText.setText(TextUtils2.b(userModel.getFirstName() + " " + userModel.getLastName()));
                    }
                } else if (userModel.getUsername() != null) {
                    fullNameText.setText(TextUtils2.b(userModel.getUsername()));
                }

                // The image URL is siteBaseUrl followed by the user's image path; placeholder_user
                // shows while loading and if the load fails.
                Glide.with(getPageMain())
                        .load(ApiConfig.siteBaseUrl + userModel.getUserImage())
                        .error(AppCompatResources
                                .getDrawable(getPageMain(), R.drawable.placeholder_user)
                        ).placeholder(AppCompatResources
                                .getDrawable(getPageMain(), R.drawable.placeholder_user)
                        ).into(userImage);
            }
        } else {
            // Loads siteBaseUrl with no image path appended, with the same placeholder for loading
            // and failure.
            Glide.with(getPageMain())
                    .load(ApiConfig.siteBaseUrl)
                    .error(AppCompatResources
                            .getDrawable(getPageMain(), R.drawable.placeholder_user)
                    ).placeholder(AppCompatResources
                            .getDrawable(getPageMain(), R.drawable.placeholder_user)
                    ).into(userImage);
        }


        // The title and the toolbar tint are applied separately: a null or empty title or color
        // leaves that view as it was.
        if (userSession.getCurrentPanel() != null) {
            CurrentPanelModel currentPanel = userSession.getCurrentPanel();


            if (currentPanel != null) {
                if (currentPanel.getPanelTitle() != null && !currentPanel.getPanelTitle().isEmpty()) {
                    // label_yourPanel is a format string whose placeholder receives the panel
                    // title.
                    panelUserText.setText(String.format(getString(R.string.label_yourPanel), currentPanel.getPanelTitle()));
                }

                if (currentPanel.getColor() != null && !currentPanel.getColor().isEmpty()) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for any text it cannot parse; SRC_ATOP tints the
                    // toolbar background drawable and keeps its shape.
                    mainToolbarLayout.getBackground().setColorFilter(Color.parseColor(currentPanel.getColor()), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // The badge follows the static MyApp.isLoggedIn flag, not the u check above, and is
        // re-read on every refresh.
        if (MyApp.isLoggedIn) {
            updateBadgeImage.setVisibility(View.VISIBLE);
        } else {
            updateBadgeImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets compat views take vector drawables from resources, such as placeholder_user; the
        // setting is static, so it applies to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Both session objects take the host activity, so onCreate relies on the fragment being
        // attached, which holds when onCreate runs.
        sessionManager = new UserPreferences(getPageMain());
        instance = this;
        apiService = new AdsRepository();
        userSession = new SessionManager(getPageMain());

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflation and listener wiring happen only on the first call; later calls, for example
        // after returning from the back stack, reuse rootView and its existing listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_setting, root, false);


            loadingLayout = rootView.findViewById(R.id.RL_pageSetting_loadingWaite);
            // Stays hidden until the check-update row shows it.
            loadingLayout.setVisibility(View.GONE);

            mainToolbarLayout = rootView.findViewById(R.id.RL_pageSetting_mainToolbar);
            panelUserText = rootView.findViewById(R.id.TV_pageSetting_panelUser);
            fullNameText = rootView.findViewById(R.id.TV_pageSetting_fullNameUser);
            userImage = rootView.findViewById(R.id.IM_pageSetting_imageUser);

            logoutLayout = rootView.findViewById(R.id.RL_pageSetting_logout);
            accountLayout = rootView.findViewById(R.id.RL_pageSetting_account);
            walletLayout = rootView.findViewById(R.id.RL_pageSetting_wallet);
            myAdsLayout = rootView.findViewById(R.id.RL_pageSetting_myAds);
            aboutLayout = rootView.findViewById(R.id.RL_pageSetting_about);
            panelLayout = rootView.findViewById(R.id.RL_pageSetting_panel);
            checkUpdateLayout = rootView.findViewById(R.id.RL_pageSetting_checkUpdate);
            ticketLayout = rootView.findViewById(R.id.RL_pageSetting_ticket);

            updateBadgeImage = rootView.findViewById(R.id.im_pageSetting_badge_update);

            // Runs only after every view it touches has been bound above.
            refreshViews();




            logoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches clear the user in UserPreferences, start Login and finish
                    // PageMain, so after logging out Back does not return to the main screen.
                    if (sessionManager.getUser() != null) {
                        sessionManager.clearUser();
                        startActivity(new Intent(getPageMain(), Login.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        getPageMain().finish();
                    } else {
                        sessionManager.clearUser();
                        startActivity(new Intent(getPageMain(), Login.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        getPageMain().finish();
                    }
                }
            });

            accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When u is false the dialog's listener opens Profile only once
                    // onLoginSucceeded is called.
                    if (r.j.a.b.d.q.d.u(getPageMain())) {
                        startActivity(new Intent(getPageMain(), Profile.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {

                        DialogLogin dialog = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                startActivity(new Intent(getPageMain(), Profile.class));
                                getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        // Shown on PageMain's fragment manager with a null tag, so it cannot be
                        // looked up by tag later.
                        dialog.show(getPageMain().getSupportFragmentManager(), null);
                    }
                }
            });

            myAdsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate as the account row, with ManageAdActivity as the target.
                    if (r.j.a.b.d.q.d.u(getPageMain())) {
                        startActivity(new Intent(getPageMain(), ManageAdActivity.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {

                        DialogLogin dialog = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                startActivity(new Intent(getPageMain(), ManageAdActivity.class));
                                getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        dialog.show(getPageMain().getSupportFragmentManager(), null);
                    }
                }
            });

            aboutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getPageMain(), AboutActivity.class));
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            panelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate, opening PanelActivity.
                    if (r.j.a.b.d.q.d.u(getPageMain())) {
                        startActivity(new Intent(getPageMain(), PanelActivity.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {

                        DialogLogin dialog = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                startActivity(new Intent(getPageMain(), PanelActivity.class));
                                getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        dialog.show(getPageMain().getSupportFragmentManager(), null);
                    }
                }
            });

            ticketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate, opening TicketActivity.
                    if (r.j.a.b.d.q.d.u(getPageMain())) {
                        startActivity(new Intent(getPageMain(), TicketActivity.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {

                        DialogLogin dialog = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                startActivity(new Intent(getPageMain(), TicketActivity.class));
                                getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        dialog.show(getPageMain().getSupportFragmentManager(), null);
                    }
                }
            });

            checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shown before the request is queued; nothing in this class hides it again,
                    // and the reply goes to UpdateCheckCallback, which is given this fragment and
                    // PageMain.
                    loadingLayout.setVisibility(View.VISIBLE);
                    // The call is queued asynchronously, so onClick returns at once; it sends the
                    // user's token and the literal 13.
                    apiService.adsApi.checkUpdate(userSession.getToken(), 13).enqueue(new UpdateCheckCallback(PageSetting.this, getPageMain()));
                }
            });

            walletLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate, opening MyWalletActivity.
                    if (r.j.a.b.d.q.d.u(getPageMain())) {
                        startActivity(new Intent(getPageMain(), MyWalletActivity.class));
                        getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {

                        DialogLogin dialog = DialogLogin.newInstance(new DialogLogin.LoginListener() {
                            @Override
                            public void onLoginSucceeded() {
                                startActivity(new Intent(getPageMain(), MyWalletActivity.class));
                                getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        dialog.show(getPageMain().getSupportFragmentManager(), null);
                    }
                }
            });
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads user, panel and login state each time the tab returns to the foreground, for
        // example after Profile or PanelActivity closes.
        refreshViews();
    }


}
