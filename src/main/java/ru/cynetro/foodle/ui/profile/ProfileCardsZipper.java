/*
 * Result selector for the flatMap in loadProfileAndCards: RxJava hands it the loaded profile and
 * the bindings response fetched after it, and it returns a Pair of that profile and the response
 * data's binding list. The untyped apply casts both arguments before combine checks them for null.
 */
package ru.cynetro.foodle.ui.profile;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.BindingResponse;
import ru.cynetro.foodle.model.Profile;

final class ProfileCardsZipper<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final ProfileCardsZipper INSTANCE = new ProfileCardsZipper();

    ProfileCardsZipper() {
    }

    @Override
    public Object apply(Object profile, Object cards) {
        return combine((Profile) profile, (BaseResponse) cards);
    }

    public final Pair<Profile, List<BindCard>> combine(Profile profile, BaseResponse<BindingResponse> cards) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(cards, "cards");
        return new Pair<>(profile, cards.getData().getBindings());
    }
}
