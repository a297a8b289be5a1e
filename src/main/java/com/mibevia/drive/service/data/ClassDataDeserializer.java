/*
 * Rebuilds a ClassData from a JSON object that holds a class name under "classType" and a string
 * under "data". The class name is resolved through Class.forName.
 */
package com.mibevia.drive.service.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ClassDataDeserializer implements JsonDeserializer<ClassData> {
    @Override
    public ClassData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast is direct, so a non-object element raises ClassCastException rather than
        // JsonParseException.
        JsonObject jsonObject = (JsonObject) json;
        ClassData classData = new ClassData();
        try {
            classData.classType = Class.forName(jsonObject.get("classType").getAsString());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found is reported as a parse error that carries the unknown
            // name.
            throw new JsonParseException(jsonObject.get("classType").getAsString() + " not found");
        }
        // The payload is kept as raw text and is not parsed into classType here.
        classData.jsonString = jsonObject.get("data").getAsString();
        return classData;
    }
}
