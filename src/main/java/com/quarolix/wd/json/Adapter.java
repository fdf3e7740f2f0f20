/*
 * One depth's pair of rules, deserialized from a site description.
 */
package com.quarolix.wd.json;

import com.google.gson.annotations.JsonAdapter;
import com.quarolix.wd.adapter.NextNodeAdapter;
import com.quarolix.wd.adapter.NodeAdapterDeserializer;
import com.quarolix.wd.adapter.NodesAdapter;

/**
 * The rules for one depth of a site: how to find a page's next page and how to list its
 * children. Either may be null.
 */
public class Adapter {

    public NextNodeAdapter mNextNodeAdapter;
    /**
     * The deserializer picks NodesAdapter or ReadNodeAdapter from the JSON's type member, because
     * the declared type is the base class.
     */
    @JsonAdapter(NodeAdapterDeserializer.class)
    public NodesAdapter mListNodeAdapter;

    public Adapter(NextNodeAdapter nextNodeAdapter, NodesAdapter listNodeAdapter) {
        this.mNextNodeAdapter = nextNodeAdapter;
        this.mListNodeAdapter = listNodeAdapter;
    }
}
