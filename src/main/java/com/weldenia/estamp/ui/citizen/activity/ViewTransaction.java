/*
 * Lists locked certificates fetched from the admin API with the stored access token, user name and
 * state code, and opens a details screen for a tapped row. onCreate binds the layout, sets up the
 * toolbar, builds the adapter on the shared certificates list and registers the back callback.
 * Each onResume then fetches again if AppFlag's flag is set. The loader's visibility is the shared
 * state: fetchCertificates shows it, every response or failure hides it, and the back callback
 * finishes the activity only while it is gone. A 200 with status code 1000 refills the shared list
 * and notifies the adapter, a 204 shows the empty view, and error bodies or failures become
 * snackbars.
 */
package com.weldenia.estamp.ui.citizen.activity;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import synera.CertificateAdapter;

import network.ApiClient;
import network.CertificateApiService;

import app.binding.CoordinatorHeaderBinding;
import app.binding.CoordinatorHeaderContentBinding;

import com.weldenia.estamp.R;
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
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.Unit;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;


public final class ViewTransaction extends BaseActivity {

    // Leaves the screen on back only while the loader is hidden.
    private final class BackPressCallback extends OnBackPressedCallback {
        /**
         * Passing true enables the callback from the moment onCreate registers it, and nothing in
         * this class disables it later.
         */
        BackPressCallback() {
            super(true);
        }

        /**
         * Because this enabled callback takes every back press, the default back action never
         * runs. A press while the loader is showing is dropped, and the finish() call here is the
         * only way back closes the screen.
         */
        @Override
        public void handleOnBackPressed() {
            CoordinatorHeaderContentBinding binding = contentBinding;
            if (binding == null) {
                // Intrinsics.throwUninitializedPropertyAccessException always throws, so the
                // assignment after it never runs; the same guard recurs wherever a binding field
                // is read.
                Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                binding = null;
            }
            if (binding.loader.getRoot().getVisibility() == View.GONE) {
                ViewTransaction.this.finish();
            }
        }
    }

    /**
     * Root binding inflated in onCreate; it owns the toolbar (topBar) and the included content
     * layout.
     */
    private CoordinatorHeaderBinding viewBinding;
    /**
     * Taken from viewBinding.innerLayout in onCreate; holds the loader, the list, its header and
     * the empty view that fetch results toggle.
     */
    private CoordinatorHeaderContentBinding contentBinding;
    /**
     * Set by setupRecyclerView in onCreate. The response handler builds a new adapter only if this
     * is still null; otherwise it notifies this one.
     */
    private CertificateAdapter adapter;
    /**
     * Starts empty so setupRecyclerView can build an adapter before any response arrives. A
     * successful fetch refills this same list, so the adapter built on it shows the new rows.
     */
    private ArrayList certificates = new ArrayList<>();
    /**
     * Registered in onCreate with this activity as lifecycle owner, so the dispatcher drops it
     * when the activity is destroyed.
     */
    private final BackPressCallback backPressCallback = new BackPressCallback();

    /**
     * Static bridge for the click listener that setupRecyclerView installs; it forwards the tapped
     * item to openCertificateDetails.
     */
    public static Unit onCertificateClick(ViewTransaction viewTransaction, LockedCertificate certificate) {
        return openCertificateDetails(viewTransaction, certificate);
    }

    /**
     * Shows a long snackbar with a fixed background colour and white (-1) text. If the content
     * root is not found, nothing is shown.
     */
    private final void showSnackbar(String message) {
        // android.R.id.content is the frame that holds the layout passed to setContentView, so the
        // snackbar is anchored there.
        View view = this.findViewById(android.R.id.content);
        Snackbar snackbar = (view != null) ? Snackbar.make(view, message, Snackbar.LENGTH_LONG) : null;

        View snackbarView = snackbar != null ? snackbar.getView() : null;
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundTwo));
        }
        TextView textView = snackbarView != null ? snackbarView.findViewById(R.id.snackbar_text) : null;
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
        }

        if (snackbar != null) {
            snackbar.show();
        }
    }

    /**
     * Every show or hide of the loader goes through here, and the back callback reads the same
     * loader root's visibility, so the last value passed decides whether back closes the screen.
     */
    private final void setLoadingVisibility(int visibility) {
        CoordinatorHeaderContentBinding binding = this.contentBinding;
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
     * it hides the loader again and returns, so back still leaves the screen.
     */
    private final void fetchCertificates() {
        // Showing the loader before the credentials are read means back is ignored until a
        // response, a failure or the early return below hides it again.
        setLoadingVisibility(View.VISIBLE);
        AuthPreferences authPreferences = AuthPreferences.INSTANCE;
        String accessToken = authPreferences.getAccessToken();
        // The login request is stored with the token; read without one (no officer signed in), it throws.
        BrineVioRequest loginRequest = accessToken != null ? authPreferences.getBrineVioRequest() : null;
        String stateCode = authPreferences.getStateCode();
        CertificateApiService apiService = ApiClient.instance.getAdminApi();
        Call<LockedCertificateList> call = null;
        if (accessToken != null) {
            String userName = loginRequest.getUserName();
            if (userName != null && stateCode != null) {
                // Arguments go in the order token, user name, state code, and a call is built only
                // when all three are non-null.
                call = apiService.getLockedCertificates(accessToken, userName, stateCode);
            }
        }

        if (call == null) {
            setLoadingVisibility(View.GONE);
            return;
        }

        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why they can change views directly.
        call.enqueue(new Callback<LockedCertificateList>() {
            // Static bridge for the listener on an adapter built in onResponse; it forwards to
            // openDetails, which uses the same extra key as openCertificateDetails in the outer
            // class.
            public static Unit onItemClick(ViewTransaction viewTransaction, LockedCertificate certificate) {
                return openDetails(viewTransaction, certificate);
            }

            // This opens details with the tapped item under "lockedCertificate". It is only
            // reached through an adapter built inside the response handler.
            private static final Unit openDetails(ViewTransaction viewTransaction, LockedCertificate it) {
                Intrinsics.checkNotNullParameter(it, "it");
                viewTransaction.startActivity(new Intent(viewTransaction, ViewCertificateDetails.class)
                        .putExtra("lockedCertificate", it));
                return Unit.INSTANCE;
            }

            @Override
            public void onResponse(Call<LockedCertificateList> call, Response<LockedCertificateList> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");

                // Hidden first on every response, success or not, so back closes the screen again
                // whichever branch follows.
                setLoadingVisibility(View.GONE);
                // For a non-2xx response body() is null; only the success path reads it.
                LockedCertificateList body = response.body();
                // A non-2xx response has no typed body. The error body is parsed as ErrorMessage,
                // and only a non-null description is shown; a body that is not JSON (a gateway's
                // error page) shows the general error message.
                if (!response.isSuccessful()) {
                    Gson gson = new Gson();
                    Type type = new ErrorMessageTypeToken().getType();
                    ResponseBody errorBody = response.errorBody();
                    Reader reader = errorBody != null ? errorBody.charStream() : null;
                    ErrorMessage errorMessageResponse = null;
                    try {
                        // Gson returns null for an empty body, and then neither snackbar appears.
                        errorMessageResponse = gson.fromJson(reader, type);
                    } catch (JsonParseException e) {
                        // After a parse failure errorMessageResponse stays null, so only this
                        // general message is shown.
                        showSnackbar(getString(R.string.error_other_message));
                    }
                    if (errorMessageResponse != null) {
                        String description = errorMessageResponse.getDescription();
                        if (description != null) {
                            showSnackbar(description);
                        }
                    }
                } else {
                    // Only 200 and 204 are handled. Any other 2xx code, such as 201, changes
                    // nothing on screen beyond the loader already hidden.
                    switch (response.code()) {
                        case 200:
                            Integer statusCode = body != null ? body.getStatusCode() : null;
                            // A body status code of 1000 marks success. For example, statusCode 2
                            // with description Denied takes this branch and shows Denied, while
                            // statusCode 7 shows nothing unless 7 is among AppConfig's error
                            // status codes.
                            if (statusCode == null || statusCode.intValue() != 1000) {
                                // A null body gives a null statusCode, and the body != null test
                                // then skips the snackbar.
                                if ((CollectionsKt.contains(AppConfig.INSTANCE.getErrorStatusCodes(), statusCode)
                                        || statusCode != null && statusCode.intValue() == 1
                                        || statusCode != null && statusCode.intValue() == 2) && body != null) {
                                    String description = body.getDescription();
                                    if (description != null) {
                                        showSnackbar(description);
                                    }
                                }
                            } else {
                                // The list is refilled in place, because an existing adapter keeps
                                // the list it was built with; the notifyDataSetChanged() call
                                // below then shows the new contents.
                                certificates.clear();
                                // body is non-null here, since the status code 1000 was read from
                                // it.
                                certificates.addAll(body.getCertificates());
                                // A 204 on an earlier resume hid the list and its header.
                                CoordinatorHeaderContentBinding listBinding = contentBinding;
                                listBinding.recyclerView.setVisibility(View.VISIBLE);
                                listBinding.listHeader.setVisibility(View.VISIBLE);
                                listBinding.emptyView.setVisibility(View.GONE);

                                // With no adapter yet, one is built on the same list with a
                                // listener that opens the details screen, then attached. Otherwise
                                // the existing adapter is told that its data changed.
                                if (adapter == null) {
                                    CertificateAdapter certificateAdapter = new CertificateAdapter(certificates);
                                    certificateAdapter.setListener(item -> onItemClick(ViewTransaction.this, (LockedCertificate) item));
                                    adapter = certificateAdapter;
                                    CoordinatorHeaderContentBinding binding = contentBinding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                                        binding = null;
                                    }
                                    binding.recyclerView.setAdapter(adapter);
                                } else {
                                    RecyclerView.Adapter currentAdapter = adapter;
                                    if (currentAdapter != null) {
                                        // notifyDataSetChanged rebinds every visible row, because
                                        // the whole list was replaced.
                                        currentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        // 204 means there is nothing to list: the list and its header are hidden
                        // and the empty view is shown, until a later 200 with certificates.
                        case 204:
                            // A 204 carries no body, so nothing is read from it here.
                            CoordinatorHeaderContentBinding binding = contentBinding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
                                binding = null;
                            }
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.listHeader.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // Retrofit calls this when no HTTP response arrived, such as on a network error, or
            // when building the request or handling the response threw.
            @Override
            public void onFailure(Call<LockedCertificateList> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");

                setLoadingVisibility(View.GONE);
                // The text comes from CommonUtils based on the throwable, and nothing is shown if
                // it returns null.
                String errorMessage = CommonUtils.INSTANCE.getErrorMessage(t);
                if (errorMessage != null) {
                    showSnackbar(errorMessage);
                }
            }

        });

    }

    /**
     * Runs once from onCreate after contentBinding is set. Rows stack vertically with a divider
     * between them, and the adapter wraps the shared certificates list, which is still empty at
     * this point.
     */
    private final void setupRecyclerView() {
        CoordinatorHeaderContentBinding binding = this.contentBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentBinding");
            binding = null;
        }
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        CertificateAdapter certificateAdapter = new CertificateAdapter(certificates);
        certificateAdapter.setListener(item -> onCertificateClick(this, (LockedCertificate) item));

        adapter = certificateAdapter;
        recyclerView.setAdapter(certificateAdapter);
    }

    /**
     * Opens ViewCertificateDetails with the tapped certificate under the extra key
     * "lockedCertificate", the same key that openDetails uses.
     */
    private static final Unit openCertificateDetails(ViewTransaction viewTransaction, LockedCertificate certificate) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        viewTransaction.startActivity(new Intent(viewTransaction, ViewCertificateDetails.class)
                .putExtra("lockedCertificate", certificate));
        return Unit.INSTANCE;
    }

    /**
     * Clears the content insets with setContentInsetsAbsolute(0, 0) so the inflated title view can
     * take the toolbar's full width. The view is attached to the toolbar directly.
     */
    private final void setupToolbar() {
        CoordinatorHeaderBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewTranscationBinding");
            binding = null;
        }
        Toolbar toolbar = binding.topBar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "lockedCertificateToolBar");
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        View titleView = layoutInflater.inflate(R.layout.layout_back_header, toolbar, true);
        Intrinsics.checkNotNullExpressionValue(titleView, "inflate(...)");
    }

    /**
     * Order matters: both binding fields must be set before setupToolbar and setupRecyclerView
     * read them, and the back callback is added last. No fetch starts here; onResume starts it, so
     * each return to the screen reloads the list.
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
        CoordinatorHeaderContentBinding innerBinding = binding.innerLayout;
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
        this.getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    /**
     * When AppFlag's flag is false, no request is made: the loader is hidden and the no-internet
     * string is shown as a snackbar.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppFlag.INSTANCE.getFlag()) {
            fetchCertificates();
        } else {
            setLoadingVisibility(View.GONE);
            String string = this.getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            showSnackbar(string);
        }
    }
}
