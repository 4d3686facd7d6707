// Stand-in for CropIwa (com.steelkiwi:cropiwa), which no registry serves: a view that shows an
// image under a square crop frame and writes the framed part to a file. The frame here is fixed:
// it covers the largest centred square of the image.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends FrameLayout {

    /** Told the file the cropped image was written to. */
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    /** Told why an image could not be cropped. */
    public interface ErrorListener {
        void onError(Throwable e);
    }

    private final ImageView imageView;
    private final CropIwaOverlayConfig overlayConfig;
    private Uri imageUri;
    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropIwaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayConfig = new CropIwaOverlayConfig(this::invalidate);
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
        // A file is decoded here: ImageView's own file reading fails under Robolectric on Java 17.
        if ("file".equals(uri.getScheme())) imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        else imageView.setImageURI(uri);
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Writes the framed square of the image, scaled to the asked size, to the config's file, then
     * tells the listener on the main thread. An image that cannot be read or written is logged and
     * told to the error listener.
     */
    public void crop(CropIwaSaveConfig saveConfig) {
        try {
            Bitmap source;
            try (InputStream in = "file".equals(imageUri.getScheme())
                    ? new FileInputStream(imageUri.getPath())
                    : getContext().getContentResolver().openInputStream(imageUri)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode " + imageUri);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side);
            if (saveConfig.getWidth() > 0 && saveConfig.getHeight() > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, saveConfig.getWidth(), saveConfig.getHeight(), true);
            }
            Uri dst = saveConfig.getDstUri();
            try (OutputStream out = "file".equals(dst.getScheme())
                    ? new FileOutputStream(dst.getPath())
                    : getContext().getContentResolver().openOutputStream(dst)) {
                if (out == null) {
                    throw new IOException("Cannot write " + saveConfig.getDstUri());
                }
                cropped.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), out);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("CropIwaView", "crop failed", e);
            post(() -> {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            });
            return;
        }
        final Uri saved = saveConfig.getDstUri();
        post(() -> {
            if (cropSaveCompleteListener != null) {
                cropSaveCompleteListener.onCroppedRegionSaved(saved);
            }
        });
    }
}
