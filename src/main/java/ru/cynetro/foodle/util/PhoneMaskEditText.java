/*
 * Edit text that starts empty, attaches a text watcher after that initial clear, and intercepts
 * selection changes so negative bounds are never passed on to the base class.
 */
package ru.cynetro.foodle.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public final class PhoneMaskEditText extends AppCompatEditText {
    /**
     * Both arguments are null-checked, so the view has to be created with an AttributeSet, as
     * layout inflation does.
     */
    public PhoneMaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrs, "attrs");
        initMask();
    }

    private final void initMask() {
        // The clear happens before the watcher is added, so it does not reach afterTextChanged.
        setText("");
        addTextChangedListener(new TextWatcher() {
            // The first two callbacks only check their argument; all handling sits in
            // afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editable, "editable");
                if (editable.length() < 0) {
                    setText("");
                }
            }
        });
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        int start = selStart;
        int end = selEnd;
        // A normal selection, with both ends zero or more, goes straight to the base class.
        if (start >= 0 && end >= 0) {
            super.onSelectionChanged(start, end);
        } else {
            // Each negative end is replaced separately, and the pair is then applied through
            // setSelection rather than super.
            if (start < 0) {
                Editable text = getText();
                kotlin.jvm.internal.Intrinsics.checkNotNull(text);
                start = text.length() < 0 ? text.length() : 0;
            }
            if (end < 0) {
                Editable text = getText();
                kotlin.jvm.internal.Intrinsics.checkNotNull(text);
                end = text.length() < 0 ? text.length() : 0;
            }
            setSelection(start, end);
        }
    }
}
