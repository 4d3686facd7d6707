/*
 * Checks RxCallAdapterFactory against a JDK HttpServer on the loopback address. A Retrofit service
 * with Gson conversion calls answer/{status}, and the server replies with that HTTP status and the
 * fixed body for it. failureOf blocks on the Single and casts its error to ApiException, so each
 * test reads the kind and, for HTTP errors, the parsed body. A closed port must give NETWORK. The
 * 200 body carries a list where BaseResponse<String> declares a string, which must give
 * UNEXPECTED.
 */
package ru.cynetro.foodle.data.remote

import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import ru.cynetro.foodle.model.BaseResponse
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Every failure a screen sees from the server is an ApiException of the right kind. */
class RxCallAdapterFactoryTest {

    interface Service {
        @GET("answer/{status}")
        fun answer(@Path("status") status: Int): Single<BaseResponse<String>>
    }

    /**
     * The bodies are keyed by status; 422 carries field errors in data, and 500 only a top-level
     * message.
     */
    private val bodies = mapOf(
        200 to "{\"code\":200,\"message\":\"\",\"data\":[1,2]}",
        422 to "{\"code\":422,\"message\":\"Validation failed\",\"data\":[{\"field\":\"phone\",\"message\":\"Wrong phone\"}]}",
        500 to "{\"code\":500,\"message\":\"Kitchen is closed\",\"data\":null}")

    /**
     * Bound to port 0 so the system picks a free port, read back through server.address.port. The
     * handler takes the status from the last path segment, and getValue throws for a status
     * without a body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/answer/") { exchange ->
            val status = exchange.requestURI.path.substringAfterLast('/').toInt()
            val bytes = bodies.getValue(status).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun service(port: Int) = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxCallAdapterFactory.create())
        .build()
        .create(Service::class.java)

    /**
     * ignoreElement turns the Single into a Completable whose blockingGet returns the error
     * instead of throwing it, or null on success. A success therefore fails the cast.
     */
    private fun failureOf(single: Single<*>): ApiException =
        single.ignoreElement().blockingGet() as ApiException

    @Test
    fun httpErrorsCarryTheServersMessageAndValidationErrorsTheFirstFieldMessage() {
        val api = service(server.address.port)

        val serverError = failureOf(api.answer(500))
        assertEquals(ApiException.ErrorKind.HTTP, serverError.kind)
        // For 500, the message is the top-level one from the body.
        assertEquals("Kitchen is closed", serverError.parseErrorBody()?.message)

        val validation = failureOf(api.answer(422))
        assertEquals(ApiException.ErrorKind.HTTP, validation.kind)
        // For 422, the message is taken from the first field entry, Wrong phone, rather than the
        // top-level Validation failed.
        assertEquals("Wrong phone", validation.parseErrorBody()?.message)
    }

    @Test
    fun anUnreachableServerIsANetworkErrorAndAnUnreadableAnswerIsUnexpected() {
        // A ServerSocket on port 0 is opened and closed, leaving a port with nothing listening, so
        // the call fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(ApiException.ErrorKind.NETWORK, failureOf(service(closedPort).answer(200)).kind)

        assertEquals(ApiException.ErrorKind.UNEXPECTED, failureOf(service(server.address.port).answer(200)).kind)
    }
}
