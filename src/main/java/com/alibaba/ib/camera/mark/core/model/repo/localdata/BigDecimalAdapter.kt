/*
 * Lets Moshi read a BigDecimal from either a JSON string or a JSON number, building it from the
 * token's text so the value never passes through a double, and writes it back as a JSON number.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter : JsonAdapter<BigDecimal>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BigDecimal? {
        // String and number tokens are accepted; null or any other token throws JsonDataException.
        if (reader.peek() !== JsonReader.Token.STRING && reader.peek() !== JsonReader.Token.NUMBER) {
            throw JsonDataException("Invalid BigDecimal value: " + reader.peek())
        }
        return BigDecimal(reader.nextString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        // A null value makes this method write nothing, not even a JSON null.
        if (value != null) {
            writer.value(value)
        }
    }
}
