@file:JvmName("CallForms")

package ru.cynetro.foodle.util

import android.app.Activity
import android.content.res.Resources
import android.view.View
import com.bumptech.glide.request.RequestOptions
import ru.cynetro.foodle.model.OrderStatus
import ru.cynetro.foodle.model.PaymentStatus
import ru.cynetro.foodle.model.PriceInfo

/*
 * The helpers of ViewExtensionsKt and FoodleExtensionsKt in the other forms callers write them
 * in: as plain functions taking the receiver first, or as properties. They live in this file
 * because on the JVM each would have the same signature as the helper it calls.
 */

fun hide(view: View) = view.hide()

fun show(view: View) = view.show()

fun hideKeepingSize(view: View) = view.hideWithKeepSizes()

val View.isVisible: Boolean get() = isVisible()

fun View.showSnackbar(message: String?) = showSnackbar(this, message)

fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

fun showSoftKeyboard(activity: Activity, view: View) = activity.showSoftKeyboard(view)

fun getPlaceholderOptions(): RequestOptions = placeholderOptions

fun getRoundedOptions(): RequestOptions = roundedOptions

fun getNoPhotoOptions(): RequestOptions = noPhotoOptions

fun formatAsPrice(price: PriceInfo, resources: Resources): String = price.formatAsPrice(resources)

fun formatAsGramWeight(weight: String, resources: Resources): String =
    weight.formatAsGramWeight(resources)

fun dpToPx(value: Int): Int = value.dpToPx()

fun pxToDp(value: Int): Int = value.pxToDp()

fun isAbleToPay(status: OrderStatus): Boolean = status.isAbleToPay()

fun isPaid(status: OrderStatus): Boolean = status.isPaid()

fun isRejected(status: OrderStatus): Boolean = status.isRejected()

fun isPaymentInProgress(status: PaymentStatus): Boolean = status.isPaymentInProgress()
