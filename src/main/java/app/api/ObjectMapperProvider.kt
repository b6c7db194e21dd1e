package app.api

import bn.a_2
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule

class ObjectMapperProvider : a_2 {

    companion object {

        @JvmStatic
        fun createMapper(): ObjectMapper {
            // Skips null fields when writing, ignores unknown JSON properties, and reads an empty
            // array as null for an object field.
            return ObjectMapper()
                .registerModule(KotlinModule())
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
        }
    }

}
