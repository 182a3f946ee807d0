/*
 * Shows the locked certificates that the admin API returns for the signed-in government user.
 * onCreate reads the source screen from the "from_screen" extra and checks the connectivity flag.
 * It then either starts fetchLockedCertificates or shows a snackbar, and sets up the RecyclerView
 * afterwards. The fetch sends a request only when a stored token, user name and state code are all
 * present. Its callback shows the certificates when the body status code is 1000, hides the list
 * on HTTP 204, and otherwise shows an error message. While a request runs, a progress layout is
 * shown and the back action is ignored.
 */
package com.weldenia.estamp.ui.government.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldenia.estamp.ViewIds;
import network.ApiClient;
import network.CertificateApiService;
import synera.CertificateAdapter;
import com.weldenia.estamp.eStamp.common.BaseActivity;
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.request.BrineVioRequest;
import com.weldenia.estamp.model.certificate.response.LockedCertificate;
import com.weldenia.estamp.model.certificate.response.LockedCertificateList;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.AuthPreferences;
import com.weldenia.estamp.util.CommonUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.shcil.estampindia.R;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ViewLockedCertificates is used to view the last ten certificates that are
 * blocked already. Tapping a certificate opens its details.
 */

public final class ViewLockedCertificates extends BaseActivity {
  /**
   * Holds the "from_screen" extra, or null when that extra is absent; fetchLockedCertificates uses
   * it to decide whether loginRequest gets loaded.
   */
  private String fromScreen;
  private RecyclerView recyclerView;
  /**
   * Adapter is created once the first list of
   * certificates has been received
   */
  private CertificateAdapter adapter;
  /**
   * Stays null unless fromScreen is "government", and a null value means no request is sent.
   */
  private BrineVioRequest loginRequest;

  /**
   * Starts empty and is replaced by the body's list after a successful response.
   */
  private ArrayList<LockedCertificate> lockedCertificates =
          new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_locked_certificates);
    Toolbar toolbar = findViewById(R.id.certificate_details_tool_bar);
    toolbar.setContentInsetsRelative( 0,0);
    setSupportActionBar(toolbar);

    LayoutInflater layoutInflater = LayoutInflater.from(this);
    View layout = layoutInflater.inflate(R.layout.header_toolbar, null);
    toolbar.addView(layout);

    TextView searchedCertificateText = findViewById(ViewIds.listTitle);
    TextView toolbarTitle = findViewById(ViewIds.toolbarTitle);
    toolbarTitle.setText(
            getResources().getString(R.string.view_locked_estamp_certificate));

    searchedCertificateText
            .setText(getResources().getString(R.string.latest_ten_certificates));

    // If the activity is started without extras, fromScreen stays null, and no request will be
    // sent later.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("from_screen")) {
        fromScreen = extras.getString("from_screen");
      }
    }

    // Without a connection no request is sent and the progress layout is hidden
    // at once.
    if (!AppFlag.INSTANCE.getFlag()) {
      setProgressVisibility(View.GONE);
      showSnackbar(getString(R.string.no_internet_connection));
    } else {
      // enqueue is asynchronous, and Retrofit on Android delivers its callback on the main thread.
      // The callback therefore runs only after onCreate returns, by which time recyclerView has
      // been assigned below.
      fetchLockedCertificates();
    }

    recyclerView = findViewById(R.id.certificate_details_recycler);
    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    if (recyclerView != null) {
      recyclerView.addItemDecoration(new DividerItemDecoration(this,
              DividerItemDecoration.VERTICAL));
    }

    if (recyclerView != null) {
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    if (recyclerView != null) {
      CertificateAdapter emptyAdapter = new CertificateAdapter(lockedCertificates);
      emptyAdapter.setListener(new CertificateClickListener());
      recyclerView.setAdapter(emptyAdapter);
    }

    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
  }


  /**
   * Implements Kotlin's Function1 so it can be passed to the adapter's setListener; super(1)
   * declares the arity. As an inner class, it uses the enclosing activity to start the details
   * screen.
   */
  private final class CertificateClickListener extends Lambda<Unit>
          implements Function1<LockedCertificate,Unit> {
    CertificateClickListener() {
      super(1);
    }

    @Override
    public Unit invoke(LockedCertificate lockedCertificate) {
      onCertificateClick(lockedCertificate);
      return Unit.INSTANCE;
    }

    /**
     * The details screen always receives from_screen "government", whatever fromScreen holds.
     * putExtra compiles only because LockedCertificate is Parcelable or Serializable.
     */
    public void onCertificateClick(LockedCertificate certificate) {
      startActivity(
              new Intent(ViewLockedCertificates.this, ViewCertificateDetails.class)
                      .putExtra("lockedCertificate", certificate)
                      .putExtra("from_screen", "government"));
    }
  }

  /**
   * Every step is null-checked, so a missing content view or snackbar view just skips the coloring
   * or the display.
   */
  private void showSnackbar(final String message) {
    View contentView = findViewById(android.R.id.content);
    Snackbar snackbar = null;
    if (contentView != null) {
      snackbar = Snackbar.make(contentView, message,
              Snackbar.LENGTH_LONG);
    }
    View sbView = null;

    if (snackbar != null) {
      sbView = snackbar.getView();
    }
    if (sbView != null) {
      sbView.setBackgroundColor(ContextCompat.getColor(this,R.color.error_color));
    }

    TextView textView = null;
    if (sbView != null) {
      // The text view is found through the snackbar_text id as exposed by that library's R class;
      // if it is not found, the text keeps its default color.
      textView = sbView.findViewById(com.karumi.dexter.R.id.snackbar_text);
    }
    if (textView != null) {
      textView.setTextColor(Color.WHITE);
    }

    if (snackbar != null) {
      snackbar.show();
    }

  }

  /**
   * Shows progress before any check. Every exit hides it again: the else branch when no call is
   * built, onResponse, and onFailure.
   */
  private void fetchLockedCertificates() {
    this.setProgressVisibility(View.VISIBLE);

    final AuthPreferences authPreferences = AuthPreferences.INSTANCE;
    String authToken = authPreferences.getAccessToken();
    final String stateCode = authPreferences.getStateCode();

    // Only a "government" source screen, matched ignoring case, sets loginRequest. Any other
    // source leaves it null, so no request is built and the progress layout is hidden again.
    if (StringsKt.equals(this.fromScreen, "government", true)) {
      this.loginRequest = authPreferences.getBrineVioRequest();
    } else if (StringsKt.equals(this.fromScreen, "citizens", true)) {
    }

    final CertificateApiService apiService = ApiClient.instance.getAdminApi();
    Call<LockedCertificateList> certificatesCall = null;

    String userName;
    // The call is made only when the token, user name and state code are all present; otherwise
    // nothing is sent.
    if (authToken != null) {
      final BrineVioRequest brineVioRequest = this.loginRequest;
      if (brineVioRequest != null) {
        userName = brineVioRequest.getUserName();
        if (userName != null && stateCode != null) {

          // The token, user name and state code are passed in that order.
          certificatesCall = apiService.getLockedCertificates(authToken, userName, stateCode);
        }
      }
    }

    if (certificatesCall != null) {
      certificatesCall.enqueue(new Callback<LockedCertificateList>() {

        @Override
        public void onResponse(Call<LockedCertificateList> call,
                      Response<LockedCertificateList> response) {
          // Progress is hidden before the body is read, so every branch that follows leaves the
          // screen usable.
          setProgressVisibility(View.GONE);
          final LockedCertificateList lockedCertificateList = response.body();
          if (response.isSuccessful()) {
            // Only 200 and 204 are handled; any other success code just hides progress.
            switch (response.code()) {
              case 200:
                Integer statusCode;

                if (lockedCertificateList != null) {
                  statusCode = lockedCertificateList.getStatusCode();

                } else {
                  statusCode = null;
                }
                // A statusCode of 1000 inside the body means success. For example, HTTP 200 with a
                // statusCode of 2 goes to the error branch and shows the body's description
                // instead.
                int success = 1000;

                if (statusCode != null && statusCode == success) {

                  lockedCertificates = lockedCertificateList.getCertificates();

                  if (adapter != null) {

                    if (adapter != null) {
                      adapter.notifyDataSetChanged();
                    }
                  } else {
                    // On the first success, the adapter is created with a CertificateClickHandler
                    // and bound to the list; later successes only call notifyDataSetChanged on it.
                    adapter =  new CertificateAdapter(lockedCertificates);
                    adapter.setListener(new CertificateClickHandler(
                                    ViewLockedCertificates.this));

                    if (recyclerView != null) {
                      recyclerView.setAdapter(adapter);
                    }
                  }


                } else if (CollectionsKt
                        .contains(AppConfig.INSTANCE.getErrorCodes(),
                                statusCode) ||
                        (statusCode != null && statusCode == 1) ||
                        (statusCode != null && statusCode == 2)) {
                  // Reached when statusCode is among AppConfig's error codes or equals 1 or 2. Any
                  // other status shows no message.
                  if (lockedCertificateList != null) {
                    final String message =
                            lockedCertificateList.getDescription();
                    if (message != null) {
                      showSnackbar(message);
                    }
                  }
                }
                break;

              // A 204 reply has no body, so response.body() is null here. The title and list are
              // hidden and the no-certificates text is shown instead.
              case 204:
                TextView noCertificates = findViewById(
                        ViewIds.listTitle);
                noCertificates.setVisibility(View.GONE);

                if (recyclerView != null) {
                  recyclerView.setVisibility(View.GONE);
                }

                TextView noCertificateFound = findViewById(
                        ViewIds.noCertificatesText);
                noCertificateFound.setVisibility(View.VISIBLE);
                break;
              default:
                break;
            }
          } else {
            // For an unsuccessful response, the error body is read as an ErrorMessage. A missing
            // body, a body that is not JSON (e.g. a gateway's HTML page) or a missing description
            // shows nothing.
            final Gson gson = new Gson();
            ErrorMessage errorDetails;
            try {
              errorDetails = (ErrorMessage) gson.fromJson(
                    response.errorBody() != null ? response.errorBody().charStream() : null,
                    new ErrorMessageType().getType());
            } catch (JsonParseException e) {
              errorDetails = null;
            }
            if (errorDetails == null) {
              return;
            }
            final String description = errorDetails.getDescription();
            if (description == null) {
              return;
            }

            showSnackbar(description);
          }
        }

        // Called when no HTTP response arrives, for example on a network error. If CommonUtils
        // returns no message, nothing is shown.
        @Override
        public void onFailure(Call<LockedCertificateList> call, Throwable throwable) {
          setProgressVisibility(View.GONE);
          final String message = CommonUtils.INSTANCE.getErrorMessage(throwable);
          if (message != null) {
            showSnackbar(message);
          }
        }
      });
    } else {
      setProgressVisibility(View.GONE);
    }
  }

  /**
   * Shows or hides the progress layout and sets or clears the same window flag bits to match.
   * VISIBLE sets them and GONE clears them, while INVISIBLE leaves the flags untouched.
   */
  private void setProgressVisibility(int visibleState) {
    View progress = findViewById(
            ViewIds.progressLayout);
    if (progress != null) {
      progress.setVisibility(visibleState);
    }

    switch (visibleState) {
      case View.VISIBLE:
        Window window = getWindow();
        if (window != null) {
          window.setFlags(
                  16,
                  16);
        }
        break;
      case View.GONE:
        window = getWindow();
        if (window != null) {
          window
                  .clearFlags(16);
        }
        break;
    }
  }

  /**
   * Does the same as CertificateClickListener, but as a static nested class holding an explicit
   * activity reference. It is attached to the adapter created after the first successful response.
   */
  private final static class CertificateClickHandler extends Lambda<Unit>
          implements Function1<LockedCertificate,Unit> {

    private final ViewLockedCertificates activity;

    CertificateClickHandler(final ViewLockedCertificates activity) {
      super(1);
      this.activity = activity;
    }

    @Override
    public Unit invoke(LockedCertificate lockedCertificate) {
      onCertificateClick(lockedCertificate);
      return Unit.INSTANCE;
    }

    public void onCertificateClick(LockedCertificate certificate) {
      activity.startActivity(
              new Intent(activity, ViewCertificateDetails.class)
                      .putExtra("lockedCertificate", certificate)
                      .putExtra("from_screen", "government"));
    }
  }

  /**
   * A named subclass of TypeToken keeps ErrorMessage's type available at runtime for Gson. Being
   * static, it holds no reference to the activity.
   */
  private final static class ErrorMessageType extends TypeToken<ErrorMessage> {
  }

  /**
   * The back action works only when the progress layout is GONE, so it is ignored while a request
   * is pending.
   */
  @Override
  public void onBackPressed() {
    if (findViewById(ViewIds.progressLayout).getVisibility() == View.GONE) {
      super.onBackPressed();
    }
  }
}
