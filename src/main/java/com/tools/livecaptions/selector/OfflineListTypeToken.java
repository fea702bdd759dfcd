package com.tools.livecaptions.selector;

import java.util.List;

import selection.ModelItem;

import types.TypeReference;

/**
 * The subclass keeps List<ModelItem> available at runtime despite erasure.
 */
public final class OfflineListTypeToken extends TypeReference<List<ModelItem>> {
}
