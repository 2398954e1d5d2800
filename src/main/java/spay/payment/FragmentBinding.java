/*
 * View binding whose root is a single fragment container view, returned as it is by getRoot.
 */
package spay.payment;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBinding implements ViewBinding {

    public final FragmentContainerView root;

    public FragmentBinding(FragmentContainerView root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
