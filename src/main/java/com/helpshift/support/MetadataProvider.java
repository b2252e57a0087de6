/*
 * Supplies a MetadataHolder on request through its single getter.
 */
package com.helpshift.support;

public interface MetadataProvider {
    public MetadataHolder getMetadata();
}
