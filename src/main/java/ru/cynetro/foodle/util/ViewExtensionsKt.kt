/*
 * Builds Glide request options and adds small helpers for views, text fields, the soft keyboard,
 * snackbars and RecyclerView items. Each options value is made by a private function object and
 * held in a `lazy` delegate, so it is built on first read and the same instance is returned
 * afterwards. Several helpers are plain aliases that delegate to another helper, so a change in
 * behaviour belongs in the helper they call.
 */
@file:JvmName("ViewExtensionsKt")

package ru.cynetro.foodle.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import foodle.platform.gdjx.R

/**
 * Shows the placeholder drawable while loading and the error drawable when the load fails, with
 * centre cropping.
 */
val placeholderOptions by lazy(PlaceholderOptions)

private val rgb565Options by lazy(Rgb565Options)

val icOptions by lazy(IcOptions)

private val transparentOptions: RequestOptions by lazy(TransparentOptions)

val productOptions: RequestOptions by lazy(ProductPlaceholderOptions)

val noPhotoOptions: RequestOptions by lazy(NoPhotoOptions)

/**
 * The corner radius comes from `2.dpToPx()`, which is evaluated once on first access and then kept
 * for the life of the process.
 */
val roundedOptions by lazy(RoundedCornersOptions)

/**
 * The options that screens name "default": centre-cropped and decoded as RGB_565.
 */
val defaultOptions: RequestOptions get() = rgb565Options

/**
 * The decoration is added only when the drawable resolves; if `getDrawable` returns null, no
 * divider is added at all rather than a default one.
 */
fun RecyclerView.addVerticalDivider(@DrawableRes drawableRes: Int = R.drawable.view_divider) {
    val dividerItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    ContextCompat.getDrawable(context, drawableRes)?.let {
        dividerItemDecoration.setDrawable(it)
        addItemDecoration(dividerItemDecoration)
    }
}

/**
 * Calls back with the new text on every change, as it is typed.
 */
fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString())
        }
    })
}

/**
 * Unlike `onTextChanged`, this passes the whole text once per edit, after the `Editable` has been
 * updated.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * The bitmap takes the view's current `width` and `height`, but the view is laid out at the origin
 * with its measured size, so the view's position changes as a side effect. A zero width or height
 * makes `createBitmap` throw.
 */
fun View.bitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(canvas)
    return bitmap
}

fun View.toBitmap(): Bitmap = bitmap()

/**
 * Falls back to an empty string when `resources` is null.
 */
fun RecyclerView.ViewHolder.getString(@StringRes res: Int) =
    itemView.resources?.getString(res) ?: ""

fun RecyclerView.ViewHolder.getItemString(@StringRes res: Int) = getString(res)

/**
 * GONE also removes the view from layout; use `hideWithKeepSizes` to keep its space.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.gone() = hide()

/**
 * Uses the decor view's window token, so no focused view has to be passed in.
 */
fun Activity.hideSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val v = window.decorView.windowToken
    imm.hideSoftInputFromWindow(v, 0)
}

fun View.hideWithKeepSizes() {
    this.visibility = View.INVISIBLE
}

fun View.hideKeepingSize() = hideWithKeepSizes()

fun View.invisible() = hideWithKeepSizes()

/**
 * Only VISIBLE counts; both INVISIBLE and GONE give false.
 */
fun View.isVisible() = visibility == View.VISIBLE

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.visible() = show()

/**
 * A null message shows nothing. Text is allowed three lines, and `!!` throws if the snackbar
 * layout has no `snackbar_text` view.
 */
fun showSnackbar(view: View, message: String?) {
    message?.let {
        val snackbar = Snackbar.make(view, it, Snackbar.LENGTH_LONG)
        val sbTextView =
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        sbTextView.maxLines = 3
        snackbar.show()
    }
}

fun showMessage(view: View, message: String?) = showSnackbar(view, message)

fun Activity.showSoftKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
}

private object PlaceholderOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder)
            .error(R.drawable.error_placeholder)
}

/**
 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha channel.
 */
private object Rgb565Options : () -> RequestOptions {
    override fun invoke() = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
}

private object IcOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().centerCrop().placeholder(R.drawable.ic_some).error(R.drawable.ic_some)
}

private object NoPhotoOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().error(R.drawable.stub_nophoto_b)
}

private object ProductPlaceholderOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().error(R.drawable.ic_product_nophoto_placeholder_small)
}

private object TransparentOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().placeholder(R.drawable.transparent_placeholder)
            .error(R.drawable.transparent_placeholder)
}

private object RoundedCornersOptions : () -> RequestOptions {
    override fun invoke() =
        RequestOptions().transform(RoundedCorners(2.dpToPx()))
}
