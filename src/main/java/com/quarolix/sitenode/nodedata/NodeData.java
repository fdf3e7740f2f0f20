/*
 * Gson needs the concrete subclasses to know the element type of datas.
 */
package com.quarolix.sitenode.nodedata;

/**
 * A batch of items a page script reports, as JSON {"datas":[...]}.
 */
public class NodeData<T> {

    public T[] datas;
}
