// Stand-in for CropIwa (com.steelkiwi:cropiwa), which no registry serves: the settings of a crop
// view's frame, taken by the view on apply().
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.shape.CropIwaShape;

public class CropIwaOverlayConfig {
    private final Runnable onApply;
    private CropIwaShape cropShape;
    private boolean dynamicCrop = true;

    public CropIwaOverlayConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    /** Whether the user may resize the frame; a fixed frame keeps its 1:1 shape. */
    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        this.dynamicCrop = dynamicCrop;
        return this;
    }

    public boolean isDynamicCrop() {
        return dynamicCrop;
    }

    public void apply() {
        onApply.run();
    }
}
