/*
 * Pairs each invite state name with the drawable resource shown behind it, so the same Gson string
 * that gives an invite status also gives a background.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

import foodle.platform.gdjx.R;

public enum InviteStatusBackground {
    /**
     * REJECTED and AUTO_REJECTED share one drawable, so both outcomes look the same.
     */
    @SerializedName("rejected")     REJECTED(R.drawable.user_reject_invite_picture_bacground),
    @SerializedName("accepted")     ACCEPTED(R.drawable.user_accepted_invite_picture_bacground),
    @SerializedName("review")       REVIEW(R.drawable.user_pending_invite_picture_bacground),
    @SerializedName("autoRejected") AUTO_REJECTED(R.drawable.user_reject_invite_picture_bacground),

    ;
    private final int drawableId;
    InviteStatusBackground(int id) {
        this.drawableId = id;
    }

    public final int getDrawableId() {
        return drawableId;
    }
}
