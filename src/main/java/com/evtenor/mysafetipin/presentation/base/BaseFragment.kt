/*
 * Gives each screen fragment a fixed setup order. Dagger injects it on attach, and the layout from
 * getLayoutRes is inflated. Once the view exists, the subclass builds its ViewModel, sets up
 * views, wires observers and then adds click listeners. Subscriptions in disposable last until
 * onDestroy.
 */
package com.evtenor.mysafetipin.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable

/**
 * Base for the screens' fragments: injected when attached, then the same steps as BaseActivity.
 * activity is the hosting screen, typed as A; disposable holds the subscriptions of the fragment.
 */
abstract class BaseFragment<VM : BaseViewModel, A : BaseActivity<*>> : Fragment() {
    val disposable: CompositeDisposable = CompositeDisposable()
    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    @get:JvmName("getBaseActivity")
    val activity: A
        get() = requireActivity() as A

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are ready before any later
        // lifecycle hook.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is assigned first because the three hooks after it read it.
        viewModel = initViewModel()
        initView(view, savedInstanceState)
        handlerViewModel()
        handlerClicks()
    }

    override fun onDestroy() {
        // Disposing in onDestroy rather than onDestroyView keeps subscriptions alive while the
        // view is rebuilt.
        disposable.dispose()
        super.onDestroy()
    }

    abstract fun getLayoutRes(): Int
    abstract fun initViewModel(): VM
    abstract fun initView(view: View, savedInstanceState: Bundle?)
    abstract fun handlerViewModel()
    abstract fun handlerClicks()
}
