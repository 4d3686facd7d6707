/*
 * One-argument card callback that ignores its card and returns Unit. Its shared INSTANCE gives
 * ProfileCardsAdapter a non-null listener before setListener is called, and super(1) records an
 * arity of one.
 */
package ru.cynetro.foodle.ui.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.BindCard;

/**
 * A default no-op listener for {@link BindCard} events.
 */
final class NoOpCardListener extends Lambda<Unit> implements Function1<BindCard, Unit> {

    public static final NoOpCardListener INSTANCE = new NoOpCardListener();

    @Override
    public Unit invoke(BindCard card) {
        handleCard(card);
        return Unit.INSTANCE;
    }

    NoOpCardListener() {
        super(1);
    }

    public final void handleCard(BindCard $receiver) {
    }

}
