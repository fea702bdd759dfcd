/*
 * Carries the generic List<ModelItem> type that Gson needs to parse the cached list.
 */
package com.tools.livecaptions.selector;

import java.util.List;

import selection.ModelItem;

import com.google.gson.reflect.TypeToken;

public final class OfflineListTypeToken extends TypeToken<List<ModelItem>> {
}
