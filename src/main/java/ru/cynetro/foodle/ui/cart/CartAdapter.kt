/*
 * A RecyclerView adapter for the shopping cart, holding a mutable list of CartProduct rows. When
 * recommendations are set, it adds a placeholder product with id Int.MIN_VALUE, which is drawn as
 * a horizontal row of recommended categories. getItemViewType returns that placeholder id itself
 * as a view type, and Int.MAX_VALUE for ordinary products, and onCreateViewHolder inflates a
 * separate layout for each. Callers change the content through updateProduct, setProducts,
 * setRecommendations, removeEmptyProduct, setLoading and selectProduct/deselectProduct, each of
 * which ends in a notify call. Clicks leave the adapter through five lambda fields, which hold
 * no-op objects until their setters are called.
 */
package ru.cynetro.foodle.ui.cart

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.text.DecimalFormat
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsGramWeight
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideWithKeepSizes as hideKeepingSize
import ru.cynetro.foodle.util.show

class CartAdapter : RecyclerView.Adapter<CartAdapter.BaseViewHolder>() {

    /**
     * View type for ordinary rows; it differs from emptyProductId, which getItemViewType also
     * returns as a view type.
     */
    private val productViewType = Int.MAX_VALUE
    // Id of the placeholder product that stands for the recommendations row
    private val emptyProductId = Int.MIN_VALUE

    private var products: MutableList<CartProduct> = mutableListOf()
    private var recommendations: MutableList<ProductCategory> = mutableListOf()
    private var loading: Boolean = false

    private var onProductClick: (CartProduct) -> Unit = NoOpProductListener
    private var onRemoveClick: (Int) -> Unit = NoOpRemoveListener
    private var onPlusClick: (Int) -> Unit = NoOpPlusListener
    private var onMinusClick: (Int) -> Unit = NoOpMinusListener
    private var onRecommendClick: (ProductCategory) -> Unit = NoOpRecommendListener

    // Ids of products whose quantity change is in progress
    private val selectedIds = mutableListOf<Int>()

    /**
     * Matches rows by id. A quantity of 0 removes the row: setProducts swaps in a copy without it
     * and refreshes everything, notifyItemRemoved follows, and onRemoveClick gets the new size,
     * e.g. removing the only product calls onRemoveClick(0). An unknown id is appended at the end,
     * after any placeholder, e.g. with 3 rows it is inserted at index 3.
     */
    fun updateProduct(product: CartProduct) {
        val index = products.indexOfFirst { it.id == product.id }
        if (index != -1) {
            if (product.quantity == 0) {
                setProducts(products.toMutableList().apply { removeAt(index) })
                notifyItemRemoved(index)
                onRemoveClick(products.size)
            } else {
                setProducts(products.toMutableList().apply { set(index, product) })
                notifyItemChanged(index)
            }
        } else {
            products
                .add(product)
            notifyItemInserted(itemCount - 1)
        }
    }

    /**
     * Keeps the caller's list object as the backing list. It also clears the loading flag, which
     * triggers a second full refresh.
     */
    fun setProducts(value: MutableList<CartProduct>) {
        products = value
        setLoading(false)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list; changes made through it reach the screen only on the next
     * notify call.
     */
    fun getProducts(): MutableList<CartProduct> {
        return products
    }

    /**
     * A placeholder row is added only for a non-empty list; passing an empty list leaves any
     * existing placeholder in place.
     */
    fun setRecommendations(value: MutableList<ProductCategory>) {
        recommendations = value
        if (recommendations.isNotEmpty()) {
            val item = CartProduct.createEmptyProduct(emptyProductId)
            products.add(item)
            notifyDataSetChanged()
        }
    }

    fun removeEmptyProduct() {
        // indexOfFirst returns -1 when nothing matches, which equals RecyclerView.NO_POSITION.
        products.indexOfFirst { it.id == emptyProductId }
            .let { position ->
                if (position != RecyclerView.NO_POSITION) {
                    products.removeAt(position)
                }
            }
        // Runs even when no placeholder was found.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun getItemViewType(position: Int): Int {
        val product = getProductAt(position)
        return if (product.id != emptyProductId){
            productViewType
        }else {
            emptyProductId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == productViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_product, parent, false)
            ProductViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_recommend, parent, false)
            RecommendViewHolder(view)
        }

    /**
     * The recommendations row is bound to the whole recommendations list, not to the placeholder
     * product at this position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.bind(getProductAt(position))
        } else if (holder is RecommendViewHolder) {
            holder.bindItems(recommendations)
        }
    }

    private fun getProductAt(index: Int) = products[index]

    /**
     * A full refresh is needed because the flag decides whether the recommendations row is shown.
     */
    fun setLoading(value: Boolean){
        loading = value
        notifyDataSetChanged()
    }

    fun isLoading() = loading

    fun selectProduct(id: Int) {
        selectedIds.add(id)
        notifyItemChanged(products.indexOfFirst {
            it.id == id
        })
    }

    fun deselectProduct(id: Int) {
        selectedIds.remove(id)
        notifyItemChanged(products.indexOfFirst {
            it.id == id
        })
    }

    fun setOnProductClick(listener: (CartProduct) -> Unit) {
        onProductClick = listener
    }

    fun setOnRemoveClick(listener: (Int) -> Unit) {
        onRemoveClick = listener
    }

    fun setOnPlusClick(listener: (Int) -> Unit) {
        onPlusClick = listener
    }

    fun setOnMinusClick(listener: (Int) -> Unit) {
        onMinusClick = listener
    }

    fun setOnRecommendClick(listener: (ProductCategory) -> Unit) {
        onRecommendClick = listener
    }

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class RecommendViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val recyclerViewRecommendCategories: RecyclerView by bindView(R.id.recyclerViewRecommendCategories)

        fun bindItems(recommendItems: MutableList<ProductCategory>) {
            // The row is visible only while loading; otherwise it is hidden but still takes its
            // space.
            if (isLoading()) {
                    itemView.show()
            } else {
                itemView.hideKeepingSize()
            }
            // Each bind creates a new category adapter and layout manager for the nested list.
            val recommendCategoryAdapter = RecommendCategoryAdapter()
            recyclerViewRecommendCategories.also {
                it.adapter = recommendCategoryAdapter
                it.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                it.isDrawingCacheEnabled = true
                it.drawingCacheQuality = (1048576)
                (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            recommendCategoryAdapter.setItemClickListener {
                onRecommendClick.invoke(it)
            }
            recommendCategoryAdapter.setItems(recommendItems)
        }
    }

    inner class ProductViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val imageViewProduct: AppCompatImageView by bindView(R.id.imageViewProduct)

        private val layoutRoot: View by bindView(R.id.layoutRoot)

        private val textViewName: TextView by bindView(R.id.textViewName)
        private val textViewWeight: TextView by bindView(R.id.textViewWeight)

        private val buttonMinus: Button by bindView(R.id.buttonMinus)

        private val layoutMinus: View by bindView(R.id.layoutMinus)
        private val buttonPlus: Button by bindView(R.id.buttonPlus)

        private val layoutPlus: View by bindView(R.id.layoutPlus)

        private val textViewQuantity: TextView by bindView(R.id.textViewQuantity)

        private val textViewPrice: TextView by bindView(R.id.textViewPrice)

        private val progressBar: ProgressBar by bindView(R.id.progress)

        private val textViewProductQuantity: TextView by bindView(R.id.textViewProductQuantity)


        /**
         * Shows one of three states. An inactive product hides plus/minus but keeps their space
         * and shows the quantity. A product in selectedIds shows the spinner in place of the
         * quantity texts. Any other product shows the quantity. The click lambdas capture the
         * product and id bound here.
         */
        fun bind(product: CartProduct) {
            progressBar.visibility = View.GONE
            layoutRoot.setOnClickListener {
                onProductClick(product)
            }
            timber.log.Timber.d("image ${product.image}")
            textViewName.text = product.name
            textViewWeight.text = product.weight.formatAsGramWeight(itemView.resources)
            // Line total, e.g. quantity 3 at 49.5 gives 148.5.
            val finalPrice =  product.quantity * product.price.value
            textViewPrice.text = formatPrice(itemView.context.resources, product.price.currency, finalPrice)
            buttonPlus.setOnClickListener {
                onPlusClick(product.id)
            }

            buttonMinus.setOnClickListener {
                onMinusClick(product.id)
            }
            if (!product.active) {
                layoutMinus.hideKeepingSize()
                layoutPlus.hideKeepingSize()
                progressBar.hide()
                textViewQuantity.show()
                textViewQuantity.text = product.quantity.toString()
                textViewProductQuantity.show()
                textViewProductQuantity.text = product.quantity.toString()
            } else if (selectedIds.contains(product.id)) {
                progressBar.show()
                textViewQuantity.hideKeepingSize()
                textViewProductQuantity.hideKeepingSize()
            } else {
                progressBar.hide()
                textViewQuantity.show()
                textViewQuantity.text = product.quantity.toString()
                textViewProductQuantity.show()
                textViewProductQuantity.text = product.quantity.toString()
            }
        }

        /**
         * Picks a format resource by currency code. An unknown code gives an empty format, so
         * String.format returns an empty string and no price is shown. DecimalFormat("#.##") keeps
         * at most two decimals, e.g. 148.5 becomes "148.5" and 10.0 becomes "10".
         */
        fun formatPrice(resources: Resources, currency: String, price: Float): String {
            val format = when (currency) {
                "BYN" -> resources.getString(R.string.price_byn)
                "EUR" -> resources.getString(R.string.price_euro)
                "RUB" -> resources.getString(R.string.price_rub)
                "USD" -> resources.getString(R.string.price_usd)
                else -> ""
            }
            return String.format(format, DecimalFormat("#.##").format(price))
        }
    }

    /**
     * Default listeners, so each callback can be invoked before its setter has been called.
     */
    private object NoOpProductListener : (CartProduct) -> Unit {
        override fun invoke(p1: CartProduct) {}
    }
    private object NoOpRemoveListener : (Int) -> Unit {
        override fun invoke(p1: Int) {}
    }
    private object NoOpPlusListener : (Int) -> Unit {
        override fun invoke(p1: Int) {}
    }
    private object NoOpMinusListener : (Int) -> Unit {
        override fun invoke(p1: Int) {}
    }
    private object NoOpRecommendListener : (ProductCategory) -> Unit {
        override fun invoke(p1: ProductCategory){}
    }
}
