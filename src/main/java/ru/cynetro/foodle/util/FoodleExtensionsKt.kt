/*
 * Stateless helpers for phone and contact formatting, price and quantity strings built from string
 * resources, category tree flattening, order and payment status checks, and location and Play
 * services checks. Device contacts store numbers reduced to digits and dots, and findNameByContact
 * matches order phones against them to fill in names. formatPhoneToServerFormat strips display
 * punctuation from a number. Several one-line functions only forward to another, so either name
 * gives the same result.
 */
@file:JvmName("FoodleExtensionsKt")

package ru.cynetro.foodle.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.location.LocationManager
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Patterns
import android.widget.TextView

import androidx.core.location.LocationManagerCompat

import com.google.android.gms.common.GoogleApiAvailability

import foodle.platform.gdjx.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.nio.charset.Charset
import java.text.DecimalFormat

import org.joda.time.LocalDate

import ru.cynetro.foodle.model.DeliveryPriceInfo
import ru.cynetro.foodle.model.LocalContact
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.model.OrderStatus
import ru.cynetro.foodle.model.PaymentStatus
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.ProductCategory

/**
 * An empty string is rejected before the pattern runs; otherwise the whole string must match the
 * platform email pattern.
 */
fun String.isValidEmail(): Boolean =
    this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Null contacts are skipped. The set drops duplicate strings but keeps the order in which they
 * were first seen, so two entries with the same number give one element.
 */
fun Set<LocalContact>.toContactList(): List<String> {
    val contacts = mutableSetOf<String>()
    contacts.clear()
    this.forEach {
        if (it.contact != null) contacts.add(it.contact)
    }
    return contacts.toList()
}

/**
 * Only 10- and 11-character strings are grouped, for example "9123456789" becomes "912 345 67 89"
 * and "79123456789" becomes "+7 912 345 67 89". Any other length comes back unchanged, and the
 * characters are not checked to be digits.
 */
fun String.tryFormatStringToPhone(): String {
    return if (this.length == 10) {
        String.format(
            "%s %s %s %s",
            this.substring(0, 3),
            this.substring(3, 6),
            this.substring(6, 8),
            this.substring(8, 10)
        )
    } else if (this.length == 11) {
        String.format(
            "+%s %s %s %s %s",
            this.substring(0, 1),
            this.substring(1, 4),
            this.substring(4, 7),
            this.substring(7, 9),
            this.substring(9, 11)
        )
    } else this
}

fun formatPhone(phone: String): String = phone.tryFormatStringToPhone()

fun Disposable.addTo(disposables: CompositeDisposable): Boolean = disposables.add(this)

fun Disposable.addToDisposables(disposables: CompositeDisposable): Boolean = addTo(disposables)

/**
 * Joins the two strings and styles [0, string1.length) with style1 and the rest with style2.
 * Because the flags are inclusive, text inserted at the edge of a range takes that range's style.
 */
fun TextView.doubleSpannableText(
    string1: String, style1: Int, string2: String, style2: Int
) {
    val fullText = String.format("%s%s", string1, string2)
    val spannable = SpannableStringBuilder(fullText)

    spannable.setSpan(
        TextAppearanceSpan(this.context, style1), 0, string1.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannable.setSpan(
        TextAppearanceSpan(this.context, style2), string1.length, spannable.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )

    this.text = spannable
}

fun TextView.setDoubleSpannableText(string1: String, style1: Int, string2: String, style2: Int) =
    doubleSpannableText(string1, style1, string2, style2)

/**
 * Returns the name of the first item whose contact equals the argument. It returns an empty string
 * when nothing matches or when that name is null.
 */
fun Set<LocalContact>.findNameByContact(contact: String): String {
    this.forEach { item ->
        if (TextUtils.equals(contact, item.contact)) return item.name ?: ""
    }
    return ""
}

/**
 * Changes the items in place and returns the same list. An item with a null phone gets a null
 * name, and one with no matching contact gets an empty name.
 */
fun List<OrderContact>.findNameByContactInList(localContacts: Set<LocalContact>):
        List<OrderContact> {
    this.forEach { item ->
        item.name = item.phone?.let { localContacts.findNameByContact(it) }
    }
    return this
}

fun MutableList<OrderContact>.findNameByContactInMutableList(localContacts: Set<LocalContact>):
        MutableList<OrderContact> {
    this.forEach { item ->
        item.name = item.phone?.let { localContacts.findNameByContact(it) }
    }
    return this
}

fun formatCaloricity(caloricity: Int, resources: Resources): String {
    return String.format(resources.getString(R.string.caloricity), caloricity)
}

/**
 * An empty weight gives an empty string instead of the filled-in resource format.
 */
fun String.formatAsGramWeight(resources: Resources) =
    if (this.isNotEmpty()) String.format(resources.getString(R.string.weight), this) else ""

/**
 * The currency code picks a format resource, and an unknown code leaves an empty format, so the
 * result is empty. The #.## pattern keeps at most two decimals and drops trailing zeros: 12.50
 * gives "12.5" and 12.0 gives "12".
 */
fun PriceInfo.formatAsPrice(resources: Resources): String {
    val price =
        when (this.currency) {
            "BYN" -> resources.getString(R.string.price_byn)
            "EUR" -> resources.getString(R.string.price_euro)
            "RUB" -> resources.getString(R.string.price_rub)
            "USD" -> resources.getString(R.string.price_usd)
            else -> ""
        }

    val df = DecimalFormat("#.##")
    return String.format(price, df.format(this.value))
}

fun PriceInfo.toPriceString(resources: Resources): String = formatAsPrice(resources)

/**
 * Uses the same currency lookup and number pattern as PriceInfo.formatAsPrice, applied to a
 * delivery price.
 */
fun DeliveryPriceInfo.formatAsPrice(resources: Resources): String {
    val price =
        when (this.currency) {
            "BYN" -> resources.getString(R.string.price_byn)
            "EUR" -> resources.getString(R.string.price_euro)
            "RUB" -> resources.getString(R.string.price_rub)
            "USD" -> resources.getString(R.string.price_usd)
            else -> ""
        }

    val df = DecimalFormat("#.##")
    return String.format(price, df.format(this.value))
}

fun DeliveryPriceInfo.toDeliveryPriceString(resources: Resources): String = formatAsPrice(resources)

fun formatQuantity(quantity: Int, resources: Resources): String =
    String.format(resources.getString(R.string.quantity_placeholder), quantity)


/**
 * Removes only plus signs, spaces, hyphens and parentheses, so "+7 (912) 345-67-89" becomes
 * "79123456789". Any other character is kept.
 */
fun String.formatPhoneToServerFormat(): String {
    return this.replace("+", "")
        .replace(" ", "")
        .replace("-", "")
        .replace("(", "")
        .replace(")", "")
}

/**
 * Flattens the tree depth-first down to its leaves. A category with children is replaced by its
 * descendant leaves and never appears in the result itself.
 */
fun List<ProductCategory>.getAllCategories(): List<ProductCategory> {
    val result = mutableListOf<ProductCategory>()

    this.forEach { item ->
        if (item.children.isEmpty())
            result.add(item)
        else {
            result.addAll(item.children.getAllCategories())
        }
    }

    return result
}

/**
 * Reads each phone row from the contacts provider and keeps the display name together with the
 * number reduced to digits and dots. The provider query needs the contacts read permission.
 */
fun Context.getContacts(): Set<LocalContact> {
    val contacts = mutableSetOf<LocalContact>()
    var phoneNumber: String
    contacts.clear()

    val phones = this.contentResolver
        .query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
            null, null
        )
    while (phones!!.moveToNext()) {
        val name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

        // Deletes every character other than digits and dots, so "+7 (912) 345-67-89" becomes
        // "79123456789". The loop ends once a pass changes nothing.
        while (phoneNumber != phoneNumber.replace("[^\\d.]".toRegex(), "")) {
            phoneNumber = phoneNumber.replace("[^\\d.]".toRegex(), "")
        }
        contacts.add(LocalContact(name, phoneNumber))
    }
    phones.close()

    return contacts
}

/**
 * Both conversions use the system display density and truncate toward zero, so 10 dp at density
 * 2.75 gives 27 px.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int get() = dpToPx()

/**
 * Encodes to UTF-8 and decodes back, then appends a space and a newline so that a link can follow
 * on its own line.
 */
fun String.getEncryptedString(): String {
    return toByteArray(Charset.forName("UTF-8")).toString(Charset.forName("UTF-8")) + " \n"
}

/**
 * A share message made ready to have the link put after it.
 */
fun normalizeUtf8(message: String): String = message.getEncryptedString()

fun formatMessage(message: String): String = normalizeUtf8(message)

fun OrderStatus.isAbleToPay(): Boolean = this == OrderStatus.CREATED ||
        this == OrderStatus.APPROVED ||
        this == OrderStatus.ERROR_PAY

/**
 * Cancellation is allowed in the payable states and in both validation states.
 */
fun OrderStatus.isCanBeCancel(): Boolean = this == OrderStatus.CREATED ||
        this == OrderStatus.VALIDATION ||
        this == OrderStatus.VALIDATION_TWICE ||
        this == OrderStatus.APPROVED ||
        this == OrderStatus.ERROR_PAY

fun PaymentStatus.isCanBeCancel(): Boolean =
    this == PaymentStatus.IN_PROGRESS ||
            this == PaymentStatus.CONFIRMED

fun isCanBeCancelled(status: OrderStatus): Boolean = status.isCanBeCancel()

fun isPaymentCancellable(status: PaymentStatus): Boolean = status.isCanBeCancel()

fun OrderStatus.isPaid() = this == OrderStatus.PAID

fun PaymentStatus.isPaymentInProgress(): Boolean =
    this == PaymentStatus.IN_PROGRESS ||
            this == PaymentStatus.ON_REFUNDED ||
            this == PaymentStatus.ON_CANCELED

fun OrderStatus.isRejected() = this in arrayOf(
    OrderStatus.REJECTED,
    OrderStatus.AUTO_REJECTED,
    OrderStatus.AUTO_REJECTED_TWICE
)

/**
 * Datetime extension methods
 */

fun LocalDate.isToday(): Boolean = this == LocalDate()

/**
 * Like isToday, this compares against the current date in the default time zone, so the answer
 * changes at local midnight.
 */
fun LocalDate.isTomorrow(): Boolean = this == LocalDate().plusDays(1)

/**
 * Platform Service extension methods
 */

/**
 * True when the device has any location provider switched on.
 */
fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/**
 * Returns true only when the availability check gives a zero result code. Otherwise it shows the
 * library's error dialog if the user can resolve the problem, and it returns false whether or not
 * a dialog appeared.
 */
fun Activity.playServicesAvailable(): Boolean {
    val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
    val resultCode: Int = googleApiAvailability.isGooglePlayServicesAvailable(this)

    if (resultCode != 0) {
        if (googleApiAvailability.isUserResolvableError(resultCode)) {
            googleApiAvailability.getErrorDialog(this, resultCode, 2404).show()
        }

        return false
    }

    return true
}
