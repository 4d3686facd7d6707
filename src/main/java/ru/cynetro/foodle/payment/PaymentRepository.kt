package ru.cynetro.foodle.payment

import io.reactivex.Single
import ru.cynetro.foodle.data.remote.ApiService
import ru.cynetro.foodle.data.remote.params.CardBindingRequest
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.BindingResponse
import ru.cynetro.foodle.model.BraintreePaymentResponse
import ru.cynetro.foodle.model.PaymentPreAuthResponse
import ru.cynetro.foodle.model.PaymentRegisterResponse

/**
 * Card bindings and payment of orders: the acquiring form, Braintree. Every answer comes from the
 * server; nothing is paid here.
 */
class PaymentRepository(private val api: ApiService) {

    /** The cards bound to the user. */
    fun getBindings(): Single<BaseResponse<BindingResponse>> = api.getBindings()

    fun getCards(): Single<BaseResponse<BindingResponse>> = getBindings()

    fun removeBinding(bindingId: String): Single<BaseResponse<Any>> =
        api.removeBinding(CardBindingRequest(bindingId).map())

    /** The acquiring form for the order; an empty binding pays with a new card. */
    @JvmOverloads
    fun preAuthorizePayment(orderId: String, binding: String = ""): Single<BaseResponse<PaymentPreAuthResponse>> =
        api.preAuthorizePayment(orderId, binding)

    /** The Braintree client token for the order. */
    fun registerBraintreePayment(orderId: String): Single<BaseResponse<PaymentRegisterResponse>> =
        api.registerBraintreePayment(orderId)

    fun confirmBraintreePayment(orderId: String, nonce: String): Single<BraintreePaymentResponse> =
        api.confirmBraintreePayment(orderId, nonce)
}
