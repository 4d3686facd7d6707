/*
 * Pairs an invitation with a profile, invitation first, for the Single.zip in
 * loadInvitationStatus. Both arguments are null-checked, so a null throws before any pair is
 * built. The shared INSTANCE holds no state.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.Profile;

final class InvitationProfileZipper<T1, T2, R> implements BiFunction<Invitation, Profile, Pair<? extends Invitation, ? extends Profile>> {

    public static final InvitationProfileZipper INSTANCE = new InvitationProfileZipper();

    @Override
    public final Pair<Invitation, Profile> apply(Invitation invitation, Profile profile) {
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        Intrinsics.checkNotNullParameter(profile, "profile");
        return TuplesKt.to(invitation, profile);
    }

    InvitationProfileZipper() {
    }
}
