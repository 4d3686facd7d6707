// Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry
// serves: how a listener rates a mask against the text, to pick among its masks.
package com.redmadrobot.inputmask.helper;

public enum AffinityCalculationStrategy {
    /** The mask that can hold the text with the fewest free places left. */
    CAPACITY,
    /** The mask that can hold the extracted value (the digits) with the fewest free slots left. */
    EXTRACTED_VALUE_CAPACITY
}
