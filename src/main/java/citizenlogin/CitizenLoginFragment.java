package citizenlogin;

import androidx.fragment.app.Fragment;

/**
 * Placeholder for the citizen login that ui.login.LoginActivity shows for "citizens": the tree
 * holds neither its form nor its endpoint, so it shows nothing.
 */
public final class CitizenLoginFragment extends Fragment {
}
