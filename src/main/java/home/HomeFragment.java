/*
 * Builds the dashboard view from ImageTextListBinding and wires its two tiles to start
 * GovernmentSearchCertificate and ViewTransaction with the fragment's context. It hides the
 * binding's action icon and text.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.ImageTextListBinding;

import com.weldenia.estamp.ui.citizen.activity.ViewTransaction;
import com.weldenia.estamp.ui.government.certificate.GovernmentSearchCertificate;

/**
 * The government dashboard shown by GovernmentHome: one tile opens the certificate search (to lock
 * a certificate), the other the list of locked certificates.
 */
public final class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        ImageTextListBinding binding = ImageTextListBinding.inflate(inflater, container, false);
        // requireContext() is read at click time, when the fragment is attached.
        binding.secondIcon.setOnClickListener(v ->
                startActivity(new Intent(requireContext(), GovernmentSearchCertificate.class)));
        binding.endIcon.setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ViewTransaction.class)));
        // The layout's pay-stamp-duty tile is a citizen action, not one of this dashboard's.
        binding.actionIcon.setVisibility(View.GONE);
        binding.actionText.setVisibility(View.GONE);
        return binding.getRoot();
    }
}
