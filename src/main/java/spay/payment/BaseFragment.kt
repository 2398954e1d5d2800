/*
 * A base for a screen fragment that builds its view model and view binding along the fragment
 * lifecycle. onCreate calls initSdk first, so a subclass can set sdkComponent as the view model
 * factory there. onViewCreated then runs setupViews, setupListeners and observeState, in that
 * order.
 */
package spay.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** A payment screen: its view model from the SDK's components ([initSdk]), its binding, views, listeners and state. */
internal abstract class BaseFragment<VM : ViewModel, B : ViewBinding> : Fragment() {
    var sdkComponent: ViewModelProvider.Factory? = null
    lateinit var viewModel: VM
    var binding: B? = null

    /**
     * Returns the view model's class, which onCreate hands to ViewModelProvider as the key.
     */
    abstract fun getBindingClass(): Class<VM>

    abstract fun createViewBinding(): ViewBinding

    open fun initSdk() {}

    open fun setupViews() {}

    open fun setupListeners() {}

    open fun observeState() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSdk()
        // When initSdk left sdkComponent null, the fragment's default factory is used.
        viewModel = ViewModelProvider(this, sdkComponent ?: defaultViewModelProviderFactory)[getBindingClass()]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val created = createViewBinding() as B
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding goes back to null, so it is non-null only between onCreateView and
        // onDestroyView.
        binding = null
    }
}
