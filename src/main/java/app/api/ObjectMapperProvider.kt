/*
 * Builds Jackson ObjectMappers for injection. Both get() and objectMapper() call createMapper(),
 * so each call returns a new mapper. That mapper handles Kotlin classes, leaves out null
 * properties when writing, ignores unknown JSON fields when reading, and reads an empty JSON array
 * as null for object-typed fields.
 */
package app.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import javax.inject.Provider

class ObjectMapperProvider : Provider<ObjectMapper> {

    override fun get(): ObjectMapper = objectMapper()

    companion object {

        /** A new mapper on every call; nothing keeps one. */
        @JvmStatic
        fun objectMapper(): ObjectMapper = createMapper()

        @JvmStatic
        fun createMapper(): ObjectMapper {
            return ObjectMapper()
                .registerModule(KotlinModule.Builder().build())
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
        }
    }

}
