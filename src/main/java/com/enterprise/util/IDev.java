package com.enterprise.util;

/**
 * Package-private, so it can only be implemented within com.enterprise.util.
 */
interface IDev {
    
    /**
     * Obtain info of the SD card storage.
     */
    public SDCardScanner.DevInfo getExternalInfo();

    /**
     * Obtain info of the internal storage.
     */
    public SDCardScanner.DevInfo getInternalInfo();
}
