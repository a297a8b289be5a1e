/*
 * Writes a ClassData as a JSON object with the class's fully qualified name under "classType" and
 * the raw string under "data". These are the same two keys that ClassDataDeserializer reads back.
 */
package com.mibevia.drive.service.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ClassDataSerializer implements JsonSerializer<ClassData> {
    @Override
    public JsonElement serialize(ClassData src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classType", src.classType.getName());
        jsonObject.addProperty("data", src.jsonString);
        return jsonObject;
    }
}
