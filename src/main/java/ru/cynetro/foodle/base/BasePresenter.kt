package ru.cynetro.foodle.base

import io.reactivex.disposables.CompositeDisposable

/** Holds the attached view and the subscriptions that end when the view goes. */
open class BasePresenter<V> {

    var view: V? = null
        private set

    val disposables = CompositeDisposable()

    val compositeDisposable: CompositeDisposable
        get() = disposables

    val disposable: CompositeDisposable
        get() = disposables

    /** The attached view, for calls made while the screen is shown. */
    val viewState: V
        get() = view ?: throw IllegalStateException("No view is attached")

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        disposables.clear()
        view = null
    }
}
