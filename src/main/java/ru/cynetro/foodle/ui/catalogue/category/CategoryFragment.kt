/*
 * Shows one category's products in a single-column list and lets the user add them, remove them or
 * open one for an invitation. newInstance packs the category, restaurant, query and invitation ids
 * into the arguments, and lazy properties read them back on first use. onActivityCreated injects
 * the presenters and adapter, attaches this view to both presenters, routes the adapter's click
 * callbacks to presenter calls, starts the search and begins observing the cart. The presenters
 * answer through the show* callbacks, which mostly forward to the adapter. onDestroyView detaches
 * both presenters before the view is torn down.
 */
package ru.cynetro.foodle.ui.catalogue.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import foodle.platform.gdjx.R
import javax.inject.Inject
import logging.debug.Logger
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.common.BaseListView
import ru.cynetro.foodle.ui.common.BasketPresenter
import ru.cynetro.foodle.ui.common.ProductAdapter2
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dp

/**
 * Фрагмент, отображающий категорию и список элементов, находящихся в категории.
 */
class CategoryFragment : Fragment(), SearchView2, BaseListView {

    companion object {
        private const val PARAM_CATEGORY_ID = "ru.cynetro.foodle.extras.category_id"
        private const val PARAM_RESTAURANT_ID = "ru.cynetro.foodle.extras.restaurant_id"
        private const val PARAM_QUERY = "ru.cynetro.foodle.extras.query"
        private const val PARAM_INVITATION_ID = "ru.cynetro.foodle.extras.invitation_id"

        /**
         * Values go into the arguments Bundle rather than fields, so they are restored when the
         * system recreates the fragment.
         */
        fun newInstance(
                categoryId: Int,
                restaurantId: Int,
                query: String,
                invitationOrderId: String): CategoryFragment {
            return CategoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_CATEGORY_ID, categoryId)
                    putInt(PARAM_RESTAURANT_ID, restaurantId)
                    putString(PARAM_QUERY, query)
                    putString(PARAM_INVITATION_ID, invitationOrderId)
                }
            }
        }
    }

    /**
     * The product list also serves as the empty view required by BaseListView.
     */
    override val emptyView: RecyclerView? by lazy { recyclerViewProducts }

    override fun showProducts(products: List<Product>) {
        productsAdapter.addItems(products)
    }

    override fun showItems(productsList: List<CartProduct>) {
        // Only products present in the cart list get their quantity updated; other adapter rows
        // keep whatever quantity they already show.
        productsList.forEach { productsAdapter.updateQuantity(it.id, it.quantity) }
    }



    @Inject
    lateinit var productsPresenter: SearchPresenter

    @Inject
    lateinit var cartAddRemovePresenter: BasketPresenter

    @Inject
    lateinit var productsAdapter: ProductAdapter2



    /**
     * Without arguments, categoryId and restaurantId fall back to 0 and query and invitationId
     * fall back to an empty string, and the search still runs with these values.
     */
    private val categoryId: Int by lazy { arguments?.getInt(PARAM_CATEGORY_ID) ?: 0 }
    private val restaurantId: Int by lazy { arguments?.getInt(PARAM_RESTAURANT_ID) ?: 0 }
    private val query: String by lazy { arguments?.getString(PARAM_QUERY) ?: "" }
    /**
     * A single Snackbar is created on first access with empty text and is then reused. It needs
     * recyclerViewProducts to be bound, so it must not be touched before the view exists.
     */
    private val snackbar: Snackbar by lazy {
        Snackbar.make(recyclerViewProducts, "", Snackbar.LENGTH_LONG)
    }
    private val invitationId: String by lazy { arguments?.getString(PARAM_INVITATION_ID) ?: "" }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }


    /**
     * Injection must come before attachView and the adapter setup, because all three injected
     * fields are lateinit and would throw if read first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as BaseActivity).component?.injectCatalogueAdapter(this)

        productsPresenter.attachView(this)
        cartAddRemovePresenter.attachView(this)

        recyclerViewProducts.apply {
            // A span count of 1 gives a grid with a single column.
            layoutManager = GridLayoutManager(activity, 1)
            productsAdapter
                .apply { setCompact(true) }
                .also { adapter = it }
            addItemDecoration(ItemSpacingDecoration(8.dp))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // A product click sends the product id and the invitation id to the basket presenter,
        // together with the fixed values 0 and 1.
        productsAdapter.setOnProductIdClickListener({
            cartAddRemovePresenter.addProduct(
                    it,
                    0,
                    1,
                    invitationId) })
        // Each removal passes the product id with a fixed count of 1.
        productsAdapter.setOnItemRemovedListener { cartAddRemovePresenter.removeProduct(it, 1) }
        productsAdapter.setOnProductClickListener { productsPresenter.inviteProduct(it, invitationId) }

        // The retry button repeats this exact search with the same four arguments.
        productsPresenter.searchProducts(recyclerViewProducts, categoryId, restaurantId, query)
        buttonRetry.setOnClickListener {
            productsPresenter.searchProducts(recyclerViewProducts, categoryId, restaurantId, query)
        }
        // Cart observation starts only after the listeners are wired, so cart updates reach a
        // fully configured adapter.
        cartAddRemovePresenter.observeSelectedProduct()
        cartAddRemovePresenter.observeCounters()
    }

    override fun showItemRemoved(position: Int) {
        productsAdapter.hideProduct(position)
    }

    override fun showItemAdded(product: CartProduct) {
        productsAdapter.updateQuantity(product.id, product.quantity)
    }

    override fun showItemUpdated(position: Int) {
        productsAdapter.refreshProduct(position)
    }

    /**
     * The message appears in a confirmation dialog that uses the cart-clearing title and buttons.
     * Confirming reloads the restaurant cart. If the fragment is detached, no dialog is shown.
     */
    override fun showMessage2(message: String) {
        context?.let { it ->
            val confirmDialog = ConfirmDialog(
                    it,
                    getString(R.string.cart_confirm_clear_title),
                    message,
                    getString(R.string.cart_confirm_clear_positive_button),
                    getString(R.string.cart_confirm_clear_negative_button)
            )
            confirmDialog.setOnConfirm { cartAddRemovePresenter.loadRestaurantCart() }
            confirmDialog.show()
        }

    }

    override fun showConfirmation() {

    }

    /**
     * A null confirmation shows nothing. Each call replaces the text and retry action on the
     * shared snackbar.
     */
    override fun showConfirmation(confirmation: String?, retryAction: () -> Unit) {
        confirmation?.let {
            snackbar
                .setAction(R.string.repeat) { retryAction.invoke() }
                .setText(it)
            snackbar.show()
        }
    }

    /**
     * The product screen opens only while a context is available and receives the product id and
     * the invitation id.
     */
    override fun showInvitationAdded(product: Product, invitationId: String) {
        context?.let {
            Logger.log("invitation id " + invitationId)
            startActivity(ProductInfoActivity.createIntent(it, product.id, invitationId))
        }
    }

    override fun hideLoading2() {}

    override fun showLoading() {}

    /**
     * Both presenters are detached before super.onDestroyView, so they stop calling back into
     * views that are being destroyed.
     */
    override fun onDestroyView() {
        productsPresenter.detachView()
        cartAddRemovePresenter.detachView()
        super.onDestroyView()
    }


    /**
     * Поиск виджетов в разметке.
     */

    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)

    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    override val viewLoading: View by bindView(R.id.viewLoading)

    override val viewError: View by bindView(R.id.viewError)

    private val recyclerViewProducts: RecyclerView by bindView(R.id.recyclerViewProducts)

}
