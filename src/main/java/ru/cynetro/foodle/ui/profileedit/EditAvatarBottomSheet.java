/*
 * Bottom sheet with three avatar actions. The host sets the listener and whether delete is offered
 * before showing the sheet. onCreateView inflates the layout, and onViewCreated wires each option
 * to dismiss the sheet and then call the matching listener method.
 */
package ru.cynetro.foodle.ui.profileedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import foodle.platform.gdjx.R;

/**
 * Offers the avatar choices: take a photo, pick one from the gallery, or delete the current one
 * (only while deleting is available). A choice goes to the edit listener and closes the sheet.
 */
public final class EditAvatarBottomSheet extends BottomSheetDialogFragment {
    /**
     * Held only on this instance, not in the arguments or saved state; with no listener, a choice
     * just closes the sheet.
     */
    private ProfileEditActions editListener;
    /**
     * Read only in onViewCreated, so changing it after the sheet's view exists does not change the
     * delete row.
     */
    private boolean deleteAvailable;

    public final void setEditListener(ProfileEditActions editListener) {
        this.editListener = editListener;
    }

    public final boolean isDeleteAvailable() {
        return deleteAvailable;
    }

    public final void setDeleteAvailable(boolean deleteAvailable) {
        this.deleteAvailable = deleteAvailable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_edit_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.textViewEditAvatarCamera).setOnClickListener(v -> {
            // Dismissing first closes the sheet even when no listener is set, and before the
            // listener may start another screen.
            dismiss();
            if (editListener != null) {
                editListener.onCameraClicked();
            }
        });
        view.findViewById(R.id.textViewEditAvatarGallery).setOnClickListener(v -> {
            dismiss();
            if (editListener != null) {
                editListener.onGalleryClicked();
            }
        });
        View delete = view.findViewById(R.id.textViewEditAvatarDelete);
        delete.setVisibility(deleteAvailable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            dismiss();
            if (editListener != null) {
                editListener.onDeleteClicked();
            }
        });
    }
}
