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
import com.weldenia.estamp.network.ApiClient;
import com.weldenia.estamp.network.ApiService;
import com.weldenia.estamp.eStamp.adapter.LockedCertificateAdapter;
import com.weldenia.estamp.eStamp.common.BaseActivity;
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.request.BrineVioRequest;
import com.weldenia.estamp.model.response.LockedCertificate;
import com.weldenia.estamp.model.response.LockedCertificateList;
import com.weldenia.estamp.util.ApiHelper;
import com.weldenia.estamp.util.ErrorCodes;
import com.weldenia.estamp.util.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.shcil.estampindia.R;

import f.g.d.a;

import h.a0.g_2;
import h.p;
import h.q.j_2;
import h.v.b.l;
import h.v.c.i_2;

import java.util.ArrayList;

import k.f_2;
import k.t;

/**
 * ViewLockedCertificates is used to view the last ten certificates that are
 * blocked already. Tapping a certificate opens its details.
 */

public final class ViewLockedCertificates extends BaseActivity {
  private String fromScreen;
  private RecyclerView recyclerView;
  /**
   * Adapter is created once the first list of
   * certificates has been received
   */
  private LockedCertificateAdapter adapter;
  private BrineVioRequest loginRequest;

  private ArrayList<LockedCertificate> lockedCertificates =
          new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_locked_certificates);
    Toolbar toolbar = findViewById(R.id.certificate_details_tool_bar);
    toolbar.H( 0,0);
    Q(toolbar);

    LayoutInflater layoutInflater = LayoutInflater.from(this);
    View layout = layoutInflater.inflate(R.layout.header_toolbar, null);
    toolbar.addView(layout);

    TextView searchedCertificateText = findViewById(ViewIds.listTitle);
    TextView findBy = findViewById(ViewIds.toolbarTitle);
    findBy.setText(
            getResources().getString(R.string.view_locked_estamp_certificate));

    searchedCertificateText
            .setText(getResources().getString(R.string.latest_ten_certificates));

    Bundle b = getIntent().getExtras();
    if (b != null) {
      if (b.containsKey("from_screen")) {
        fromScreen = b.getString("from_screen");
      }
    }

    // A status of 0 means no connection, so no request is sent and the progress layout is hidden
    // at once.
    if (NetworkUtils.getConnectivityStatus(this) == 0) {
      setProgressVisibility(View.GONE);
      showSnackbar(getString(R.string.no_internet_connection));
    } else {
      fetchLockedCertificates();
    }

    recyclerView = findViewById(R.id.certificate_details_recycler);
    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    if (recyclerView != null) {
      recyclerView.h(new DividerItemDecoration(this,
              DividerItemDecoration.VERTICAL));
    }

    if (recyclerView != null) {
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    // An empty list goes in first so the view has an adapter before any response arrives. The next
    // step replaces it with the field, which stays null until the first successful response.
    if (recyclerView != null) {
      recyclerView
              .setAdapter(new LockedCertificateAdapter(lockedCertificates,
                      new CertificateClickListener()));
    }

    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
  }


  private final class CertificateClickListener extends i_2
          implements l<LockedCertificate,p> {
    CertificateClickListener() {
      super(1);
    }

    @Override
    public p c(LockedCertificate lockedCertificate) {
      onCertificateClick(lockedCertificate);
      return p.a;
    }

    public void onCertificateClick(LockedCertificate certificate) {
      startActivity(
              new Intent(ViewLockedCertificates.this, ViewCertificateDetails.class)
                      .putExtra("lockedCertificate", certificate)
                      .putExtra("from_screen", "government"));
    }
  }

  private void showSnackbar(final String message) {
    View contentView = findViewById(android.R.id.content);
    Snackbar snackbar = null;
    if (contentView != null) {
      snackbar = Snackbar.make(contentView, message,
              Snackbar.LENGTH_LONG);
    }
    View sbView = null;

    if (snackbar != null) {
      sbView = snackbar.C();
    }
    if (sbView != null) {
      sbView.setBackgroundColor(a.b(this,R.color.error_color));
    }

    TextView textView = null;
    if (sbView != null) {
      textView = sbView.findViewById(com.karumi.dexter.R.id.snackbar_text);
    }
    if (textView != null) {
      textView.setTextColor(Color.WHITE);
    }

    if (snackbar != null) {
      snackbar.O();
    }

  }

  private void fetchLockedCertificates() {
    this.setProgressVisibility(View.VISIBLE);

    final ApiHelper apiHelper = ApiHelper.INSTANCE;
    String authToken = apiHelper.getAuthToken();
    final String secret = apiHelper.getSecret();

    // Only a "government" source screen, matched ignoring case, sets loginRequest. Any other
    // source leaves it null, so no request is built and the progress layout stays visible.
    if (g_2.l(this.fromScreen, "government", true)) {
      this.loginRequest = apiHelper.getBrineVioRequest();
    } else if (g_2.l(this.fromScreen, "citizens", true)) {
    }

    final ApiService apiService = ApiClient.Companion.getApiService();
    k.d<LockedCertificateList> certificatesCall = null;

    String userName;
    // The call is made only when the token, user name and secret are all present; otherwise
    // nothing is sent.
    if (authToken != null) {
      final BrineVioRequest brineVioRequest = this.loginRequest;
      if (brineVioRequest != null) {
        userName = brineVioRequest.getUserName();
        if (userName != null && secret != null) {

          final String credentialData = userName;
          final String secretData = secret;
          certificatesCall = apiService.getLockedCertificates(authToken, credentialData, secretData);
        }
      }
    }

    if (certificatesCall != null) {
      certificatesCall.t(new f_2<LockedCertificateList>() {

        @Override
        public void a(k.d<LockedCertificateList> call,
                      t<LockedCertificateList> response) {
          setProgressVisibility(View.GONE);
          final LockedCertificateList lockedCertificateList = response.a();
          // A success HTTP code does not mean the data is valid; the body's own status code must
          // also be 1000.
          if (response.f()) {
            switch (response.b()) {
              case 200:
                Integer statusCode;

                if (lockedCertificateList != null) {
                  statusCode = lockedCertificateList.getStatusCode();

                } else {
                  statusCode = null;
                }
                int success = 1000;

                if (statusCode != null && statusCode == success) {

                  // This assigns a new list object, but an existing adapter only has notify called
                  // on it. The adapter still holds the list it was created with.
                  lockedCertificates = lockedCertificateList.getCertificates();

                  if (adapter != null) {

                    if (adapter != null) {
                      adapter.i();
                    }
                  } else {
                    adapter =  new LockedCertificateAdapter(lockedCertificates,
                            new CertificateClickHandler(
                                    ViewLockedCertificates.this));

                    if (recyclerView != null) {
                      recyclerView.setAdapter(adapter);
                    }
                  }


                } else if (j_2
                        .t(ErrorCodes.INSTANCE.getErrorCodes(),
                                statusCode) ||
                        (statusCode != null && statusCode == 1) ||
                        (statusCode != null && statusCode == 2)) {
                  if (lockedCertificateList != null) {
                    final String message =
                            lockedCertificateList.getDescription();
                    if (message != null) {
                      String text = message;
                      showSnackbar(text);
                    }
                  }
                }
                break;

              // 204 means there are no certificates, so the title and list are hidden and the
              // empty-state text is shown.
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
            // body or missing description shows nothing.
            final g.b.c.f_2 gson = new g.b.c.f_2();
            final ErrorMessage errorDetails = (ErrorMessage) gson.h(
                    response.d() != null ? response.d().a() : null,
                    new ErrorMessageType().e());
            if (errorDetails == null) {
              return;
            }
            final String description = errorDetails.getDescription();
            if (description == null) {
              return;
            }
            final String errorText = description;

            showSnackbar(errorText);
          }
        }

        @Override
        public void b(k.d<LockedCertificateList> call, Throwable throwable) {
          setProgressVisibility(View.GONE);
          final String something = ApiHelper.INSTANCE.getErrorMessage(throwable);
          if (something != null) {
            final String message = something;
            showSnackbar(message);
          }
        }
      });
    }
  }

  private void setProgressVisibility(int visibleState) {
    View progress = findViewById(
            ViewIds.progressLayout);
    if (progress != null) {
      progress.setVisibility(visibleState);
    }

    // Flag 16 is set while loading and cleared when loading ends. The pair must stay balanced, or
    // the window stays in the loading state.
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
   * This is a static handler holding the activity explicitly; it is used for the adapter built
   * from a response.
   */
  private final static class CertificateClickHandler extends i_2
          implements l<LockedCertificate,p> {

    private final ViewLockedCertificates activity;

    CertificateClickHandler(final ViewLockedCertificates activity) {
      super(1);
      this.activity = activity;
    }

    @Override
    public p c(LockedCertificate lockedCertificate) {
      onCertificateClick(lockedCertificate);
      return p.a;
    }

    public void onCertificateClick(LockedCertificate certificate) {
      activity.startActivity(
              new Intent(activity, ViewCertificateDetails.class)
                      .putExtra("lockedCertificate", certificate)
                      .putExtra("from_screen", "government"));
    }
  }

  private final static class ErrorMessageType extends g.b.c.y.a<ErrorMessage> {
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the progress layout is visible, so the screen cannot be left during a
    // request.
    if (findViewById(ViewIds.progressLayout).getVisibility() == View.GONE) {
      super.onBackPressed();
    }
  }
}
