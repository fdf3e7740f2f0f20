/*
 * Gson deserializer for the adapter fields annotated with it. The declared field type decides
 * whether a list adapter or a child adapter is wanted, and the object's "type" member picks the
 * concrete class.
 */
package com.quarolix.wd.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Picks the adapter class a site description names in its "type" member: "article" for an
 * ArticleNodeAdapter (else a RichNodeAdapter) where a child adapter stands, "read" for a
 * ReadNodeAdapter (else a NodesAdapter) where a list adapter stands.
 */
public class NodeAdapterDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null or a non-object gives a null adapter.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // A missing or non-primitive type counts as empty and picks the default class.
        String type = object.has("type") && object.get("type").isJsonPrimitive()
                ? object.get("type").getAsString() : "";
        // Only the list field is declared as NodesAdapter; every other annotated field is taken as
        // a child adapter.
        if (typeOfT == NodesAdapter.class) {
            return context.deserialize(json, "read".equals(type) ? ReadNodeAdapter.class : NodesAdapter.class);
        }
        return context.deserialize(json, "article".equals(type) ? ArticleNodeAdapter.class : RichNodeAdapter.class);
    }
}
