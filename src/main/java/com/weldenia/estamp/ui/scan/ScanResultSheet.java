package com.weldenia.estamp.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ActionFooterBinding;

import com.weldenia.estamp.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

/**
 * Shows a bottom sheet after QR verification and can notify the host activity on retry.
 *
 * This sheet displays different error messages depending on the verification
 * error passed from {@link com.weldenia.estamp.ui.scan.ScanActivity}.
 * It provides one action button that can trigger a retry flow in the host activity.
 *
 * <p>Supported error scenarios:</p>
 * <ul>
 *   <li>{@code SCRES_0001} - Missing verification key for SecureCODE</li>
 *   <li>{@code SCRES_0008} - Unrecognized QR code</li>
 *   <li>Any other error defaults to a generic scanning failure message</li>
 * </ul>
 *
 * @see BottomSheetDialogFragment
 * @see com.weldenia.estamp.ui.scan.ScanActivity
 *
 */
 public final class ScanResultSheet extends BottomSheetDialogFragment
{
    /**
     * Callback for sheet actions, implemented by the hosting activity
     * to resume scanning on retry.
     */
    public interface ResultListener
    {
        void onRetry();
    }

    /**
     * View binding for this bottom sheet layout
     *
     * <p>Set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * The instance must be nullable because the view hierarchy is destroyed before the fragment itself.</p>
     */
    private ActionFooterBinding binding;

    private ResultListener listener;
    private String scannedError;

    /**
     * Receives the QR verification error from the arguments bundle on fragment creation and sets it as the message to display.
     *
     * @param savedInstanceState previously saved state, if any
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave scannedError null, which selects the generic message.
        scannedError = args != null ? args.getString("scanned_error") : null;
    }

    /**
     * Inflates the sheet layout using view binding
     *
     * @return root view of the sheet
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = ActionFooterBinding.inflate(inflater, container, false);
        return binding != null ? binding.getRoot() : null;
    }

    /**
     * Configures the retry button and selects the sheet message based on the QR verification error.
     *
     * @param view the created view hierarchy
     * @param savedInstanceState previously saved state, if any
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        if(binding != null && binding.actionButton != null)
            binding.actionButton.setOnClickListener(v -> onRetryClick(this, v));

        // The whole error string must match, not just the code prefix. Any other text, including
        // null, falls through to the generic message.
        if (Objects.equals(scannedError, "SCRES_0001 - No keys to verify SecureCODE with")) {
            if (binding != null && binding.primaryText != null) {
                binding.primaryText.setText(getString(R.string.qr_key_error));
            }
        } else if (Objects.equals(scannedError, "SCRES_0008 - Unrecognized QR Code")) {
            if (binding != null && binding.primaryText != null) {
                binding.primaryText.setText(getString(R.string.invalid_error));
            }
        } else {
            if (binding != null && binding.primaryText != null) {
                binding.primaryText.setText(getString(R.string.qr_invalid_400));
            }
        }
    }

    /**
     * Dismisses the bottom sheet and delegates retry handling to the host activity listener.
     */
   private static void onRetryClick(ScanResultSheet sheet, View v)
   {
        // The sheet is dismissed before the callback, so the host resumes scanning while the sheet
        // is already closing.
        sheet.dismiss();
        // listener is null only if the sheet was never attached.
        if (sheet.listener != null)
            sheet.listener.onRetry();
   }

    /**
     * Attaches the host activity that implements the retry callback
     *
     * @param context hosting context
     * @throws ClassCastException if the host does not implement {@link ResultListener}
     */
    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        try
        {
            // The host must implement ResultListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (ResultListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context + " must implement ResultListener");
        }
    }

    /**
     * Clears the binding reference to avoid leaking view resources
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The view hierarchy is gone after onDestroyView, so dropping the binding stops it from
        // holding those views.
        binding = null;
    }
}
