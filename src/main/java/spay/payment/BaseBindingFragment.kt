package spay.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A payment screen built on a view binding: the subclass names its view model class and its binding (each
 * screen overrides one of the names below), gets its view model factory from the SDK's session, binds its views
 * and listeners and observes its view model's state while the view lives.
 */
internal abstract class BaseBindingFragment<VM : ViewModel, B : ViewBinding> : Fragment() {
    var viewModelFactory: ViewModelProvider.Factory? = null
    var sdkSession: ViewModelProvider.Factory?
        get() = viewModelFactory
        set(value) { viewModelFactory = value }
    var sessionId: String? = null
    private var createdViewModel: VM? = null
    var viewModel: VM
        get() = createdViewModel ?: throw IllegalStateException("The view model is used before onCreate")
        set(value) { createdViewModel = value }
    var binding: B? = null
    val viewBinding: B? get() = binding

    fun viewModel(): VM = viewModel

    fun requireBinding(): B = binding ?: throw MissingBindingException

    open fun getViewModelClass(): Class<VM>? = null

    open fun provideViewModelClass(): Class<VM>? = getViewModelClass()

    open fun getBindingClass(): Class<VM>? = provideViewModelClass()

    open fun inflateViewBinding(): ViewBinding = throw NotImplementedError("${javaClass.simpleName} has no binding")

    open fun inflateBinding(): ViewBinding = inflateViewBinding()

    open fun createBinding(): ViewBinding = inflateBinding()

    /** Hooks where a screen takes its factory (or view model) from the SDK's session. */
    open fun beforeViewModelInit() {}
    open fun refreshBindingState() {}
    open fun injectDependencies() {}
    open fun restoreState() {}

    /** Hooks where a screen binds its views and listeners. */
    open fun bindView() {}
    open fun setupClickListeners() {}
    open fun setupListeners() {}
    open fun bindListeners() {}
    open fun initListeners() {}
    open fun setupWebView() {}

    /** Hooks where a screen observes its view model. */
    open fun bindViewModel() {}
    open fun observeState() {}
    open fun playSuccessSound() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeViewModelInit()
        refreshBindingState()
        injectDependencies()
        restoreState()
        if (createdViewModel == null) {
            val factory = viewModelFactory ?: SdkGlobals.holder?.store?.create() ?: defaultViewModelProviderFactory
            viewModel = ViewModelProvider(this, factory)[getBindingClass()!!]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val created = createBinding() as B
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        setupClickListeners()
        setupListeners()
        initListeners()
        setupWebView()
        bindViewModel()
        observeState()
        playSuccessSound()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/** A screen's binding was used outside its view's life. */
internal object MissingBindingException : IllegalStateException("The binding is used outside the view's life")

internal typealias BindingNotInitializedException = MissingBindingException
