package ru.cynetro.foodle.ui.profile;

import h.m_2;
import h.z.d.k_2;

import java.util.List;

import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.BindingResponse;
import ru.cynetro.foodle.model.Profile;

/**
 * Pairs the loaded profile with the card bindings taken from the second response.
 */
final class ProfileCardsZipper<T1, T2, R> implements e.b.w.c_2 {
    public static final ProfileCardsZipper INSTANCE = new ProfileCardsZipper();

    ProfileCardsZipper() {
    }

    @Override
    public Object a(Object profile, Object cards) {
        return combine((Profile) profile, (BaseResponse) cards);
    }

    /**
     * The cards response must carry data, and its bindings list becomes the pair's second element,
     * which may be empty.
     */
    public final m_2<Profile, List<BindCard>> combine(Profile profile, BaseResponse<BindingResponse> cards) {
        k_2.e(profile, "profile");
        k_2.e(cards, "cards");
        return new m_2<>(profile, cards.getData().getBindings());
    }
}
