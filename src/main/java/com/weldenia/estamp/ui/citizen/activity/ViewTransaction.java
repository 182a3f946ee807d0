package com.weldenia.estamp.ui.citizen.activity;

import kotlin.jvm.internal.Intrinsics;

import N2.J_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CertificateAdapter;

import api.ApiClient;
import api.CertificateApiService;

import app.binding.CoordinatorHeaderBinding;
import app.binding.HeaderBinding;

import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.request.BrineVioRequest;
import com.weldenia.estamp.model.certificate.response.LockedCertificate;
import com.weldenia.estamp.model.certificate.response.LockedCertificateList;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.dashboard.ViewCertificateDetails;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.AuthPreferences;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.ViewUtilsKt;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import i3.L_2;
import i3.d_2;
import i3.f_2;

import j2.r_2;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import k2.o_2;


/**
 * Lists the user's locked certificates and opens one in ViewCertificateDetails on tap. The list is
 * fetched again on every resume while AppFlag is set; otherwise only a message is shown.
 */
public final class ViewTransaction extends BaseActivity {

    // Leaves the screen on back only while the loader is hidden.
    private final class BackPressCallback extends q_2 {
        BackPressCallback() {
            super(true);
        }

        /**
         * Back is swallowed while the loader is visible, so the user cannot leave mid-request.
         * Only GONE (8) finishes the activity; INVISIBLE does not count.
         */
        @Override
        public void d() {
            HeaderBinding binding = ViewTransaction.access$getContentBinding(ViewTransaction.this);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                binding = null;
            }
            if (binding.loader.getRoot().getVisibility() == 8) {
                ViewTransaction.this.finish();
            }
        }
    }

    private CoordinatorHeaderBinding viewBinding;
    private HeaderBinding contentBinding;
    private CertificateAdapter adapter;
    /**
     * Starts empty so setupRecyclerView can build an adapter before any response arrives. A
     * successful fetch replaces this reference rather than filling it.
     */
    private ArrayList certificates = new ArrayList<>();
    private final BackPressCallback backPressCallback = new BackPressCallback();

    public static r_2 onCertificateClick(ViewTransaction viewTransaction, LockedCertificate certificate) {
        return openCertificateDetails(viewTransaction, certificate);
    }

    public static final void access$showSnackbar(ViewTransaction viewTransaction, String message) {
        viewTransaction.showSnackbar(message);
    }

    public static final ArrayList access$getCertificates(ViewTransaction viewTransaction) {
        return viewTransaction.certificates;
    }

    public static final CertificateAdapter access$getAdapter(ViewTransaction viewTransaction) {
        return viewTransaction.adapter;
    }

    public static final HeaderBinding access$getContentBinding(ViewTransaction viewTransaction) {
        return viewTransaction.contentBinding;
    }

    public static final void access$applyStatusBarTint(ViewTransaction viewTransaction, int visibility) {
        viewTransaction.applyStatusBarTint(visibility);
    }

    public static final void access$setCertificates(ViewTransaction viewTransaction, ArrayList certificates) {
        viewTransaction.certificates = certificates;
    }

    public static final void access$setAdapter(ViewTransaction viewTransaction, CertificateAdapter certificateAdapter) {
        viewTransaction.adapter = certificateAdapter;
    }

    /**
     * Shows a short snackbar with a fixed background colour and white (-1) text. If the content
     * root is not found, nothing is shown.
     */
    private final void showSnackbar(String message) {
        View view = this.findViewById(android.R.id.content);
        Snackbar snackbar = (view != null) ? Snackbar.l0(view, message, 0) : null;

        View snackbarView = snackbar != null ? snackbar.H() : null;
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(y.a_2.b(this, 2131099785));
        }
        TextView textView = snackbarView != null ? (TextView) snackbarView.findViewById(2131362427) : null;
        if (textView != null) {
            textView.setTextColor(-1);
        }

        if (snackbar != null) {
            snackbar.X();
        }
    }

    /**
     * Shows or hides the loader overlay. The value is a View visibility constant (0 shows it, 8
     * hides it), passed on with the window so ViewUtilsKt can adjust it as well.
     */
    private final void applyStatusBarTint(int visibility) {
        HeaderBinding binding = this.contentBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
            binding = null;
        }
        LinearLayoutCompat loader = binding.loader.getRoot();
        Intrinsics.checkNotNullExpressionValue(loader, "getRoot(...)");
        ViewUtilsKt.applyVisibility(loader, visibility, getWindow());
    }

    /**
     * Shows the loader first, then builds the call. If the token, user name or state code is null,
     * it returns with the loader still visible, which keeps back blocked.
     */
    private final void fetchCertificates() {
        applyStatusBarTint(0);
        AuthPreferences authPreferences = AuthPreferences.INSTANCE;
        String accessToken = authPreferences.getAccessToken();
        BrineVioRequest loginRequest = authPreferences.getBrineVioRequest();
        String stateCode = authPreferences.getStateCode();
        CertificateApiService apiService = ApiClient.INSTANCE.getCertificateApi();
        d_2<LockedCertificateList> call = null;
        if (accessToken != null) {
            // loginRequest itself is dereferenced without a null check, so a missing stored login
            // request throws here.
            String userName = loginRequest.getUserName();
            if (userName != null && stateCode != null) {
                call = apiService.getLockedCertificates(accessToken, userName, stateCode);
            }
        }

        if (call == null) {
            return;
        }

        call.f(new f_2() {
            public static r_2 onItemClick(ViewTransaction viewTransaction, LockedCertificate certificate) {
                return openDetails(viewTransaction, certificate);
            }

            // This opens details with the whole current list under "lockedCertificate", not the
            // tapped item. It is only reached through an adapter built inside the response
            // handler.
            private static final r_2 openDetails(ViewTransaction viewTransaction, LockedCertificate it) {
                Intrinsics.checkNotNullParameter(it, "it");
                viewTransaction.startActivity(new Intent(viewTransaction, ViewCertificateDetails.class)
                        .putExtra("lockedCertificate", ViewTransaction.access$getCertificates(viewTransaction)));
                return r_2.a;
            }

            @Override
            public void a(d_2 call, L_2 response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");

                // The loader is hidden before the body is inspected, so every exit path from here
                // leaves it hidden.
                ViewTransaction.access$applyStatusBarTint(ViewTransaction.this, 8);
                LockedCertificateList body = (LockedCertificateList) response.a();
                // A non-2xx response has no typed body. The error body is parsed as ErrorMessage,
                // and only a non-null description is shown.
                if (!response.f()) {
                    Gson gson = new Gson();
                    Type type = new ErrorMessageTypeToken().d();
                    J_2 errorBody = response.d();
                    Reader reader = null;
                    reader = errorBody != null ? errorBody.a() : null;
                    ErrorMessage errorMessageResponse = (ErrorMessage) gson.i(reader, type);
                    if (errorMessageResponse != null) {
                        String description = errorMessageResponse.getDescription();
                        if (description != null) {
                            ViewTransaction.access$showSnackbar(ViewTransaction.this, description);
                        }
                    }
                } else {
                    // Only 200 and 204 are handled. Any other 2xx code hides the loader and does
                    // nothing else.
                    switch (response.b()) {
                        case 200:
                            Integer statusCode = body != null ? body.getStatusCode() : null;
                            // HTTP 200 still carries an application status: 1000 means success.
                            // Configured error codes, or 1 or 2, show the body's description; any
                            // other code is silently ignored.
                            if (statusCode == null || statusCode.intValue() != 1000) {
                                if ((o_2.A(AppConfig.INSTANCE.getErrorStatusCodes(), statusCode)
                                        || statusCode != null && statusCode.intValue() == 1
                                        || statusCode != null && statusCode.intValue() == 2) && body != null) {
                                    String description = body.getDescription();
                                    if (description != null) {
                                        ViewTransaction.access$showSnackbar(ViewTransaction.this, description);
                                    }
                                }
                            } else {
                                // This replaces the list reference, but an existing adapter keeps
                                // the list it was built with. The i() call below therefore
                                // refreshes the old contents unless the adapter wraps the new
                                // list.
                                ViewTransaction.access$setCertificates(ViewTransaction.this, body.getCertificates());

                                // The adapter is normally already set by setupRecyclerView in
                                // onCreate, so this branch only runs if it was cleared.
                                if (ViewTransaction.access$getAdapter(ViewTransaction.this) == null) {
                                    ViewTransaction viewTransaction = ViewTransaction.this;
                                    CertificateAdapter certificateAdapter = new CertificateAdapter(ViewTransaction.access$getCertificates(viewTransaction));
                                    ViewTransaction clickTarget = ViewTransaction.this;
                                    certificateAdapter.setOnItemClickListener(item -> onItemClick(clickTarget, (LockedCertificate) item));
                                    ViewTransaction.access$setAdapter(viewTransaction, certificateAdapter);
                                    HeaderBinding binding = ViewTransaction.access$getContentBinding(ViewTransaction.this);
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                                        binding = null;
                                    }
                                    binding.recyclerView.setAdapter(ViewTransaction.access$getAdapter(ViewTransaction.this));
                                } else {
                                    RecyclerView.h_2 currentAdapter = ViewTransaction.access$getAdapter(ViewTransaction.this);
                                    if (currentAdapter != null) {
                                        currentAdapter.i();
                                    }
                                }
                            }
                            break;
                        // 204 means there is nothing to list: the list and its header are hidden
                        // and the empty view is shown. The empty view is never hidden again on a
                        // later 200.
                        case 204:
                            HeaderBinding binding = ViewTransaction.access$getContentBinding(ViewTransaction.this);
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                                binding = null;
                            }
                            binding.recyclerView.setVisibility(8);
                            binding.listHeader.setVisibility(8);
                            binding.emptyView.setVisibility(0);
                            break;
                    }
                }
            }

            @Override
            public void b(d_2 call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");

                ViewTransaction.access$applyStatusBarTint(ViewTransaction.this, 8);
                CommonUtils commonUtils = CommonUtils.INSTANCE;

                String errorMessage = commonUtils.getErrorMessage(t);
                if (errorMessage != null) {
                    ViewTransaction.access$showSnackbar(ViewTransaction.this, errorMessage);
                }
            }

        });

    }

    /**
     * Builds the list once with a vertical layout and a divider (orientation 1). The adapter
     * starts on the empty certificates list so taps are wired before data arrives.
     */
    private final void setupRecyclerView() {
        HeaderBinding binding = this.contentBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
            binding = null;
        }
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.j(new androidx.recyclerview.widget.d_2(this, 1));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.c_2());
        CertificateAdapter certificateAdapter = new CertificateAdapter(certificates);
        certificateAdapter.setOnItemClickListener(item -> onCertificateClick(this, (LockedCertificate) item));

        adapter = certificateAdapter;
        recyclerView.setAdapter(certificateAdapter);
    }

    private static final r_2 openCertificateDetails(ViewTransaction viewTransaction, LockedCertificate certificate) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        viewTransaction.startActivity(new Intent(viewTransaction, ViewCertificateDetails.class)
                .putExtra("lockedCertificate", certificate));
        return r_2.a;
    }

    /**
     * Clears the content insets with L(0, 0) so the inflated title view can take the toolbar's
     * full width. The view is attached to the toolbar directly.
     */
    private final void setupToolbar() {
        CoordinatorHeaderBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewTranscationBinding");
            binding = null;
        }
        Toolbar toolbar = binding.lockedCertificateToolBar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "lockedCertificateToolBar");
        toolbar.L(0, 0);
        n0(toolbar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        View titleView = layoutInflater.inflate(2131558484, toolbar, true);
        Intrinsics.checkNotNullExpressionValue(titleView, "inflate(...)");
    }

    /**
     * The content binding must be taken from the root binding before setupRecyclerView and any
     * fetch run, because both dereference it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoordinatorHeaderBinding binding = CoordinatorHeaderBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        viewBinding = binding;

        CoordinatorHeaderBinding rootBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewTranscationBinding");
            binding = null;
        }
        HeaderBinding innerBinding = binding.lockedContent;
        Intrinsics.checkNotNullExpressionValue(innerBinding, "lockedContent");
        contentBinding = innerBinding;

        CoordinatorHeaderBinding headerBinding = viewBinding;
        if (headerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewTranscationBinding");
        } else {
            rootBinding = headerBinding;
        }
        setContentView(rootBinding.getRoot());

        setupToolbar();
        setupRecyclerView();
        // The back callback is tied to this activity's lifecycle, so it is active only while the
        // activity is started.
        this.e().h(this, backPressCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag gates network access. When it is off, the loader is hidden and a fixed string
        // resource is shown instead.
        if (AppFlag.INSTANCE.getFlag()) {
            fetchCertificates();
        } else {
            applyStatusBarTint(8);
            String string = this.getString(2131951944);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            showSnackbar(string);
        }
    }
}
