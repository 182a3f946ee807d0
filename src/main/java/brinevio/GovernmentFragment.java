/*
 * Takes a user name, checks it both while it is typed and again on submit, asks for confirmation,
 * and then sends the trimmed name to the view model's user check. onCreate registers the fragment
 * as the BaseFragment callbacks, onCreateView inflates the binding and creates the view model, and
 * onViewCreated subscribes to both result streams and wires the text and click listeners. A
 * successful check with status 1000 opens OTPVerification with the name and OTP; other outcomes
 * show a snackbar or an alert. The binding is cleared in onDestroyView, so every helper checks it
 * for null before touching views.
 */
package brinevio;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthClient;

import app.base.BaseFragment;

import app.binding.ProfileHeaderBinding;
import app.binding.ProgressRowBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.authenticate.response.OTPResponse;
import com.weldenia.estamp.ui.government.authenticate.OTPVerification;
import com.weldenia.estamp.util.ApiResultMapper;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;

import factory.ViewModelFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import result.ApiResult;

import app.government.viewmodel.GovernmentViewModel;

import java.util.regex.Pattern;

public final class GovernmentFragment extends BaseFragment implements BaseFragment.Callbacks {

  // Up to 18 characters, letters, digits and the listed symbols only
  private final Pattern namePattern =
      Pattern.compile("^(?=.*[A-Za-z\\d.,_!@#$%^&*()?><|/-])[A-Za-z\\d.,_!@#$%^&*()?><|/-]{0,18}$");
  /**
   * Set in onCreateView and set to null in onDestroyView; callbacks that arrive later find null
   * and do nothing.
   */
  private ProfileHeaderBinding binding;
  private GovernmentViewModel governmentViewModel;
  private String userName;
  /**
   * Text the watcher puts back when an edit breaks the pattern; it starts empty, so an invalid
   * first edit clears the field.
   */
  private String lastValidName = "";

  /**
   * Snackbars are anchored on the action button, so the message is silently dropped once the view
   * is gone.
   */
  private void showError(String message) {
    if (binding != null && binding.actionButton != null) {
      ViewUtilsKt.showSnackbar(binding.actionButton, message, Snackbar.LENGTH_LONG);
    }
  }

  /**
   * A null code shows nothing. A code in the password-reset list shows a fixed snackbar. Any other
   * code shows an alert whose body is the parsed description, or null when the error body cannot
   * be parsed.
   */
  private void handleResetResponse(Integer responseCode, ResponseBody errorResponse) {
    if (responseCode != null) {
      if (AppConfig.ErrorCodesHolder.getPasswordResetCodes().contains(responseCode)) {
        showError("Password reset instruction has been sent."
            + " If not received kindly contact administrator.");
      } else {
        ErrorMessage error = ApiResultMapper.parseErrorMessage(errorResponse);
        showAlert(
            getString(R.string.unknown_error),
            error != null ? error.getDescription() : null
        );
      }
    }
  }

  private void handleOtpResponse(OTPResponse response) {
    // A null response gives a null status, so neither branch below runs and nothing is shown.
    Integer statusCode = response != null ? response.getStatusCode() : null ;

    if (statusCode != null && statusCode == 1000) { // OTP issued, continue to verification
      String otp = response.getOtp();
      Intent intent = new Intent(getActivity(), OTPVerification.class);
      // The raw field text is sent here, untrimmed, unlike the trimmed name that onConfirmed
      // passes to the user check.
      Editable enteredName = binding != null && binding.bioInput != null ? binding.bioInput.getText() : null;
      intent.putExtra("userName", String.valueOf(enteredName)).
          putExtra("otp_value", otp);
      startActivity(intent);

    } else if (CollectionsKt.contains(AppConfig.ErrorCodesHolder.getDescriptionCodes(), statusCode) && response != null) {
      String description = response.getDescription();

      if (description != null) {
        showError(description);
      }
    }
  }


  private void setupViewModel() {
    // ViewModelProvider returns the existing GovernmentViewModel for this fragment when there is
    // one; the factory, and so createViewModel, is used only to build the first instance.
    governmentViewModel = new ViewModelProvider(this, new ViewModelFactory(GovernmentFragment::createViewModel)).get(GovernmentViewModel.class);

  }

  private static GovernmentViewModel createViewModel() {
    return new GovernmentViewModel(new AuthClient());
  }

  private void observeOtpState() {

    // Observing with the view lifecycle owner stops updates after onDestroyView. The view model
    // must already exist, and onCreateView ensures this before onViewCreated runs.
    governmentViewModel.getUserCheckState().
        observe(getViewLifecycleOwner(), new FunctionObserver(value -> handleOtpState(this, (ApiResult) value)));
  }

  /**
   * Loading shows progress; every other result hides it first. Error goes to handleResetResponse,
   * ApiError to the inherited handleApiError, and Success casts its data to OTPResponse. Any other
   * ApiResult subtype throws NoWhenBranchMatchedException.
   */
  private static Unit handleOtpState(GovernmentFragment governmentFragment, ApiResult it) {
    if (it instanceof ApiResult.Loading) {
      governmentFragment.showProgress(true);
    } else if (it instanceof ApiResult.Error) {
      governmentFragment.showProgress(false);
      ApiResult.Error errorResult = (ApiResult.Error) it;
      governmentFragment.handleResetResponse(errorResult.getCode(), errorResult.getErrorBody());
    } else if (it instanceof ApiResult.ApiError) {
      governmentFragment.showProgress(false);
      governmentFragment.handleApiError();
    } else if (it instanceof ApiResult.Success) {
      governmentFragment.showProgress(false);
      OTPResponse response = (OTPResponse) ((ApiResult.Success) it).getData();
      governmentFragment.handleOtpResponse(response);
    } else {
      throw new NoWhenBranchMatchedException();
    }
    return Unit.INSTANCE;
  }

  private void observeVerificationState() {
    governmentViewModel.getVerificationState().
        observe(getViewLifecycleOwner(), new FunctionObserver(value -> handleVerificationState(this, (ApiResult) value)));
  }

  /**
   * Follows the same shape as handleOtpState, but Error shows the parsed error body as an alert
   * and Success only hides progress.
   */
  private static Unit handleVerificationState(GovernmentFragment governmentFragment, ApiResult it) {
    if (it instanceof ApiResult.Loading) {
      governmentFragment.showProgress(true);
    } else if (it instanceof ApiResult.Error) {
      governmentFragment.showProgress(false);
      governmentFragment.showErrorFromResponse(((ApiResult.Error) it).getErrorBody());
    } else if (it instanceof ApiResult.ApiError) {
      governmentFragment.showProgress(false);
      governmentFragment.handleApiError();
    } else if (it instanceof ApiResult.Success) {
      governmentFragment.showProgress(false);
    } else {
      throw new NoWhenBranchMatchedException();
    }
    return Unit.INSTANCE;
  }

  private static void onSubmitClicked(GovernmentFragment fragment, View it) {
    fragment.submitUserName();
  }


  /**
   * A null binding, header or root skips the change silently. requireActivity throws if the
   * fragment is not attached.
   */
  private void setProgressVisibility(int visibility) {
    if (binding != null) {
      ProgressRowBinding header = binding.includedHeader;
      if (header != null) {
        LinearLayoutCompat progressView = header.getRoot();
        if (progressView != null) {
          ViewUtilsKt.applyVisibility(progressView, visibility, requireActivity().getWindow());
        }
      }
    }
  }

  private void showProgress(boolean visible) {
    setProgressVisibility(visible ? View.VISIBLE : View.GONE);
  }


  private void showErrorFromResponse( ResponseBody response) {
    ErrorMessage error = ApiResultMapper.parseErrorMessage(response);
    showAlert(
        getString(R.string.unknown_error),
        error != null ? error.getDescription() : null
    );
  }

  /**
   * The checks run in order: empty, then the pattern, then AppFlag's flag. The first failure shows
   * its message and stops. Passing all three only hides the keyboard and shows the confirmation
   * dialog; the request itself is sent from onConfirmed.
   */
  private void submitUserName() {
    TextView userNameView = binding != null ? binding.bioInput: null;
    userName = String.valueOf(userNameView != null ? userNameView.getText() : null);

    if (userName.length() == 0) {
      String emptyUserId = getResources().getString(R.string.empty_userId);
      Intrinsics.checkNotNullExpressionValue(emptyUserId, "getString(...)");
      showError(emptyUserId);
      return;
    }

    if (!isValidUserName(userName)) {
      String invalidMessage = getString(R.string.user_name);
      Intrinsics.checkNotNullExpressionValue(invalidMessage, "getString(...)");
      showError(invalidMessage);
      return;
    }

    if (AppFlag.INSTANCE.getFlag()) {
      ViewUtilsKt.hideFragmentKeyboard(this);
      showConfirmationDialog();
    } else {
      String internet = getString(R.string.check_internet);
      Intrinsics.checkNotNullExpressionValue(internet, "getString(...)");
      showError(internet);
    }

  }

  /**
   * Uses the same expression as namePattern. The lookahead needs at least one character, so the
   * allowed length is 1 to 18. For example, "ab_1" passes, while "ab cd" (it has a space) and a
   * 19-character name both fail.
   */
  private boolean isValidUserName(String userName) {
    return new Regex("^(?=.*[A-Za-z\\d.,_!@#$%^&*()?><|/-])[A-Za-z\\d.,_!@#$%^&*()?><|/-]{0,18}$")
        .matches(userName);
  }



  @Override
  public void onViewCreated(View view,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    observeVerificationState();
    observeOtpState();

    if (binding != null) {
      TextView bioInput = binding.bioInput;
      if (bioInput != null) {
        bioInput.addTextChangedListener(new TextWatcher() {
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          // If the last valid text is "abc" and a space is typed, "abc " fails and is replaced by
          // "abc". The replacement triggers this method again with valid text, which just saves
          // it, so there is no loop. Emptying the field fails the pattern and resets lastValidName
          // to "".
          public void afterTextChanged(Editable s) {
            if (namePattern.matcher(String.valueOf(s)).matches()) {
              lastValidName = String.valueOf(s);  // valid name, save it
            } else {
              // revert the input to the last valid name
              if (s != null && s.length() != 0) {
                s.replace(0, s.length(), lastValidName);
              } else {
                lastValidName = "";
              }
            }
          }

          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
      if (binding.actionButton != null) {
        // The click handler only forwards to submitUserName; all validation happens there.
        binding.actionButton.setOnClickListener( (View it) -> onSubmitClicked(this, it));
      }

      }



  }

  @Override
  public void onConfirmed() {
    CharSequence trimmedName = null;
    if (binding != null && binding.bioInput != null) {
      Editable text = binding.bioInput.getText();
      if (text != null) {
        // Leading and trailing whitespace is removed before the name goes to checkUserStatus.
        trimmedName = StringsKt.trim(text);
      }
    }
    governmentViewModel.checkUserStatus(String.valueOf(trimmedName));
  }

  // A failed captcha sends no user check.
  @Override
  public void onDeclined() {
    showError(getString(R.string.something_went_wrong));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers this fragment, as the Callbacks implementation, with BaseFragment.Companion before
    // any view exists.
    BaseFragment.Companion.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The layout is inflated without attaching it to the container, and setupViewModel runs next
    // so the observers in onViewCreated have a view model.
    binding = ProfileHeaderBinding.inflate(inflater, container, false);
    setupViewModel();

    return binding != null ? binding.getRoot() : null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
      binding = null;
  }


}
