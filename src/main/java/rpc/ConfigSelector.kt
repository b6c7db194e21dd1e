/*
 * Abstract source of a Result pairing a gRPC Status with an optional config; KEY stores a selector
 * in gRPC Attributes.
 */
package rpc

import io.grpc.Attributes
import io.grpc.ClientInterceptor
import io.grpc.Status

abstract class ConfigSelector {

    class Result(

        @JvmField val status: Status,

        @JvmField val config: Any?,

    ) {
        @JvmField
        val interceptor: ClientInterceptor? = null

    }

    abstract fun select(): Result

    companion object {

        @JvmField
        val KEY: Attributes.Key<ConfigSelector> = Attributes.Key.create("internal:io.grpc.config-selector")
    }
}
