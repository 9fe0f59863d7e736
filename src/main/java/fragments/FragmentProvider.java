/*
 * Hands out an AndroidX Fragment for callers to use.
 */
package fragments;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();
}
