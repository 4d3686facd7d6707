/*
 * Draws a masked input in place of the usual EditText text: each slot of the mask shows either a
 * typed character or a dot for a slot not yet filled, and spaces in the mask become gaps. The text
 * is laid out through applyMask into a list of draw items, which onDraw paints. That list is
 * rebuilt on the first draw, when the canvas size changes, after a selection change, and after
 * each text edit using the last canvas seen. A touch is turned into a cursor position by slot, and
 * long clicks are swallowed. The slot next to the cursor is drawn with the accent paint.
 */
package ru.cynetro.foodle.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import foodle.platform.gdjx.R
import ru.cynetro.foodle.AttributeIds
import kotlin.math.ceil

class MaskedEditText(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    private val defaultMask = "### ### ## ##"
    private val spaceChar = ' '
    private val placeholderChar = '#'

    private var dotRadius = 4

    private val textBounds = Rect()
    /**
     * Read from the styled attribute in readMaskAttribute; each non-space character is one input
     * slot.
     */
    private var mask: String = "### ### ## ##"
    /**
     * Each paint starts as a copy of the view's own paint when the object is built; initPaints
     * then sets colour, size and typeface.
     */
    private val filledPaint = Paint(paint)
    private val accentPaint = Paint(paint)
    private val placeholderPaint = Paint(paint)
    /**
     * Kept so the text watcher can rebuild items outside onDraw; stays null until the first draw.
     */
    private var lastCanvas: Canvas? = null
    private var needsRedraw = false
    private var items = arrayListOf<DrawItem>()


    init {
        readMaskAttribute(attrs)
        initPaints()
    }

    /**
     * Gives each mask character an equal slot of canvas.width / mask.length pixels (integer
     * division), so a 130-pixel canvas with the 13-character default mask gives 10-pixel slots.
     */
    private fun buildItems(canvas: Canvas): ArrayList<DrawItem> {
        val itemsTemp = arrayListOf<DrawItem>()
        val letterWidth = canvas.width / mask.length
        val letters = applyMask(text.toString())
        val verticalCenter = canvas.height / 2F

        val dotX = letterWidth / 2F
        val dotY = verticalCenter + (dotRadius / 2F)
        val radius = letterWidth.toFloat() / 2F - dotRadius
        var letterX = 0f
        // The "1" bounds from initPaints have a negative top, so adding exactCenterY moves the
        // baseline up from the bottom edge.
        val letterY = canvas.height + textBounds.exactCenterY() + dotRadius

        for ((i, key) in letters.withIndex()) {
            if (key == placeholderChar) {
                // The dot is accented when it is the first slot or the slot just after the cursor;
                // with an empty field and the cursor at 0, slot 0 is lit.
                val paint =
                    if (i == 0 || i == maskPositionOf(selectionStart + 1)) accentPaint else placeholderPaint
                itemsTemp.add(DotItem(letterX + dotX, dotY, radius, paint))
            } else if (key != spaceChar) {
                val paint = when {
                    // Accents the character just before the cursor, unless that is also the last
                    // typed character.
                    i == maskPositionOf(selectionStart) && i != maskPositionOf(text!!.length) -> accentPaint
                    else -> filledPaint
                }
                itemsTemp.add(TextItem(key.toString(), letterX + textBounds.exactCenterX(), letterY, paint))
            }
            letterX += letterWidth
        }
        return itemsTemp
    }

    // Splits the entered text into the mask's groups; groups the text doesn't fill are padded with placeholders.
    private fun applyMask(text: String): String {
        var filledLetters = text
        var masked = StringBuilder()
        for (maskToken in mask.split(" ")) {
            var tokenChars: String
            // With the default mask, "12345" becomes "123 45# ## ##". A group that the remaining
            // text fills exactly takes the else branch, which adds no padding, and text beyond the
            // mask's slots is dropped.
            if (filledLetters.length > maskToken.length) {
                tokenChars = filledLetters.substring(0, maskToken.length)
                filledLetters = filledLetters.removeRange(0, maskToken.length)
            } else {
                tokenChars = filledLetters.substring(0, filledLetters.length)
                filledLetters = ""
                while (tokenChars.length < maskToken.length) {
                    tokenChars += placeholderChar
                }
            }
            if (masked.isEmpty()) {
                masked.append(tokenChars)
            } else {
                masked.append(spaceChar.toString() + tokenChars)
            }
        }
        return masked.toString()
    }

    private fun readMaskAttribute(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, AttributeIds.attributeIds, 0, 0)
        try {
            // Falls back to the default mask if the mask attribute is absent; recycle runs in finally.
            mask = typedArray.getString(0) ?: defaultMask
        } finally {
            typedArray.recycle()
        }
    }


    // Maps a letter index to its position in the mask, skipping the spaces.
    private fun maskPositionOf(selectionStart: Int): Int {
        var letterCount = 0
        var maskPos = -1
        for (i in mask.indices) {
            if (letterCount == selectionStart) {
                break
            }
            maskPos += 1
            if (mask[i] != ' ') {
                letterCount += 1
            }
        }
        return maskPos
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPaints() {
        paint.getTextBounds("1", 0, 1, textBounds)
        accentPaint.color = ContextCompat.getColor(context, R.color.pink)
        accentPaint.textSize = resources.getDimension(R.dimen.masked_edit_text_letter_size)
        accentPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        filledPaint.color = ContextCompat.getColor(context, R.color.greyish_brown)
        filledPaint.textSize = resources.getDimension(R.dimen.masked_edit_text_letter_size)
        filledPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        placeholderPaint.color = ContextCompat.getColor(context, R.color.dark_gray)
        // Touch at x = 45 on a 130-pixel view gives 4.5, which rounds up to 5 mask characters,
        // "### #", which hold 4 letters, so the cursor moves to 4. A touch left of the view or
        // past the typed text returns false and is not consumed.
        this.setOnTouchListener { v, event ->
            val letterWidth = v.width / mask.length
            val positionFloat = event.x / letterWidth
            val letterCount = mask.take(ceil(positionFloat).toInt().coerceAtLeast(0)).count { it != spaceChar }
            val selectionStart = when {
                letterCount > text!!.length -> return@setOnTouchListener false
                positionFloat < 0 -> return@setOnTouchListener false
                else -> letterCount
            }
            setSelection(selectionStart)
            showKeyboard()
            true
        }
        // Consuming every long click blocks the default long-press handling.
        this.setOnLongClickListener(LongClickConsumer)
        addTextChangedListener(object : TextWatcher {
            // Rebuilds the layout for the new text without waiting for a resize or a selection
            // change; before the first draw there is no canvas, so nothing happens.
            override fun afterTextChanged(s: Editable) {
                lastCanvas?.let { canvas ->
                    items = buildItems(canvas)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Shows the keyboard 400 ms after setup.
        Handler().postDelayed({ showKeyboard() }, 400)
    }

    private object LongClickConsumer : View.OnLongClickListener {
        override fun onLongClick(v: View?) = true
    }

    private fun showKeyboard() {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rebuilds on the first draw or when either dimension differs; otherwise only after a
        // selection change.
        if (lastCanvas == null || (lastCanvas!!.width != canvas.width || lastCanvas!!.height != canvas.height)) {
            lastCanvas = canvas
            items = buildItems(canvas)
            needsRedraw = false
        } else if (needsRedraw) {
            lastCanvas = canvas
            items = buildItems(canvas)
            needsRedraw = false
        }
        // map is used only to draw each item; its result is discarded.
        items.map { it.draw(canvas) }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Only flags the change; the items are rebuilt on the next onDraw, so the accent follows
        // the cursor.
        needsRedraw = true
        super.onSelectionChanged(selStart, selEnd)
    }

    private interface DrawItem {
        fun draw(canvas: Canvas)
    }

    private class DotItem(
        val centerX: Float,
        val centerY: Float,
        val radius: Float,
        val paint: Paint
    ) : DrawItem {
        override fun draw(canvas: Canvas) {
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }

    private class TextItem(
        val text: String,
        val x: Float,
        val y: Float,
        val paint: Paint
    ) : DrawItem {
        override fun draw(canvas: Canvas) {
            canvas.drawText(text, x, y, paint)
        }
    }
}
