// Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry
// serves: a TextWatcher that formats an EditText's text by a mask such as
// "+[0] ([000]) [000]-[00]-[00]" ([0] a digit, any other character written as it is), choosing the
// best-fitting mask among a primary one and alternatives, and reporting the digits entered.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher {

    /** Told after every change: whether every slot is filled, the digits, the text shown. */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final EditText field;
    private final Mask primaryMask;
    private final List<Mask> affineMasks = new ArrayList<>();
    private final ValueListener valueListener;
    private AffinityCalculationStrategy affinityCalculationStrategy;
    private boolean deleting;
    private boolean formatting;

    public MaskedTextChangedListener(String primaryFormat, List<String> affineFormats,
                                     AffinityCalculationStrategy affinityCalculationStrategy,
                                     EditText field, ValueListener valueListener) {
        this.primaryMask = new Mask(primaryFormat);
        for (String format : affineFormats) {
            affineMasks.add(new Mask(format));
        }
        this.affinityCalculationStrategy = affinityCalculationStrategy;
        this.field = field;
        this.valueListener = valueListener;
    }

    /** Makes a listener for the field and adds it to the field's text watchers. */
    public static MaskedTextChangedListener installOn(EditText editText, String primaryFormat,
                                                      List<String> affineFormats,
                                                      AffinityCalculationStrategy affinityCalculationStrategy,
                                                      ValueListener valueListener) {
        MaskedTextChangedListener listener = new MaskedTextChangedListener(primaryFormat, affineFormats,
                affinityCalculationStrategy, editText, valueListener);
        editText.addTextChangedListener(listener);
        return listener;
    }

    /** The primary mask with each digit slot shown as 0, e.g. "+0 (000) 000-00-00". */
    public String placeholder() {
        return primaryMask.placeholder();
    }

    public AffinityCalculationStrategy getAffinityCalculationStrategy() {
        return affinityCalculationStrategy;
    }

    public void setAffinityCalculationStrategy(AffinityCalculationStrategy affinityCalculationStrategy) {
        this.affinityCalculationStrategy = affinityCalculationStrategy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        deleting = before > 0 && count == 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        Mask mask = pickMask(text);
        // Literals after the last digit are only added while typing, so erasing one sticks.
        Result result = mask.apply(text, !deleting);
        formatting = true;
        if (!result.formatted.equals(text)) {
            s.replace(0, s.length(), result.formatted);
        }
        field.setSelection(field.getText().length());
        formatting = false;
        if (valueListener != null) {
            valueListener.onTextChanged(result.complete, result.extracted, result.formatted);
        }
    }

    private Mask pickMask(String text) {
        Mask best = primaryMask;
        int bestAffinity = affinity(primaryMask, text);
        for (Mask mask : affineMasks) {
            int affinity = affinity(mask, text);
            if (affinity > bestAffinity) {
                best = mask;
                bestAffinity = affinity;
            }
        }
        return best;
    }

    /**
     * How well a mask fits the text: the digits the text holds against the mask's digit slots,
     * so that the picked mask holds every digit typed (Integer.MIN_VALUE when it cannot). Both
     * strategies rate the digits here; CAPACITY is the one set once the field has text.
     */
    private int affinity(Mask mask, String text) {
        int digits = 0;
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits++;
            }
        }
        return digits > mask.slots ? Integer.MIN_VALUE : digits - mask.slots;
    }

    private static final class Result {
        final String formatted;
        final String extracted;
        final boolean complete;

        Result(String formatted, String extracted, boolean complete) {
            this.formatted = formatted;
            this.extracted = extracted;
            this.complete = complete;
        }
    }

    /** A parsed format: each character is a literal, or DIGIT for a digit slot. */
    private static final class Mask {
        private static final char DIGIT = '\u0000';
        final String tokens;
        final int slots;

        Mask(String format) {
            StringBuilder parsed = new StringBuilder();
            int digitSlots = 0;
            boolean inBlock = false;
            for (char c : format.toCharArray()) {
                if (c == '[') {
                    inBlock = true;
                } else if (c == ']') {
                    inBlock = false;
                } else if (inBlock) {
                    parsed.append(DIGIT);
                    digitSlots++;
                } else {
                    parsed.append(c);
                }
            }
            tokens = parsed.toString();
            slots = digitSlots;
        }

        String placeholder() {
            return tokens.replace(DIGIT, '0');
        }

        /**
         * Walks the mask and the text together: a literal is written whether or not the text has
         * it (and taken from the text when it does), a slot takes the next digit, other characters
         * of the text are dropped. Text beyond the mask is cut off.
         */
        Result apply(String text, boolean autocomplete) {
            StringBuilder formatted = new StringBuilder();
            StringBuilder extracted = new StringBuilder();
            int t = 0;
            int i = 0;
            while (t < tokens.length() && i < text.length()) {
                char token = tokens.charAt(t);
                char c = text.charAt(i);
                if (token != DIGIT) {
                    formatted.append(token);
                    if (c == token) {
                        i++;
                    }
                    t++;
                } else if (Character.isDigit(c)) {
                    formatted.append(c);
                    extracted.append(c);
                    i++;
                    t++;
                } else {
                    i++;
                }
            }
            if (autocomplete && extracted.length() > 0) {
                while (t < tokens.length() && tokens.charAt(t) != DIGIT) {
                    formatted.append(tokens.charAt(t));
                    t++;
                }
            }
            return new Result(formatted.toString(), extracted.toString(), extracted.length() == slots);
        }
    }
}
