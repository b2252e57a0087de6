/*
 * Bundles custom metadata and tags into one map, with tags stored under the hs-tags key.
 */
package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

public class MetadataHolder {
    private Map<String, Object> customMetadata;
    private String[] tags;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (customMetadata != null) {
            map.putAll(customMetadata);
        }
        if (tags != null) {
            // Put after the custom entries, so it replaces any custom entry under that key.
            map.put("hs-tags", tags);
        }
        return map;
    }
}
