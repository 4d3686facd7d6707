package ru.cynetro.foodle.domain

import io.reactivex.Single
import ru.cynetro.foodle.data.remote.ApiService
import ru.cynetro.foodle.data.remote.params.SendInvitationsParams
import ru.cynetro.foodle.data.remote.params.SynhronizeContactsParams
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.OrderContact

/**
 * Inviting contacts to an order: which phones belong to app users, sending and cancelling
 * invitations.
 */
class InvitationRepository(private val api: ApiService) {

    /** The phones as contacts; isApplicationUser tells which of them use the app. */
    fun synchronizeContacts(phones: List<String>): Single<List<OrderContact>> =
        api.synchronizeContacts(SynhronizeContactsParams(phones)).map { it.data }

    /** Invites the contacts' phones to the order. */
    fun sendInvitations(orderId: String, contacts: List<OrderContact>): Single<BaseResponse<Any>> =
        api.sendInvitations(orderId, SendInvitationsParams(contacts.mapNotNull { it.phone }))

    fun cancelInvitation(invitationId: Int): Single<BaseResponse<Any>> = api.cancelInvitation(invitationId)
}
