package ru.cynetro.foodle.util

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, for watchers that implement only some of its callbacks by
 * delegating the rest here.
 */
object EmptyTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
