package com.enterprise.protocol.response;

import java.io.Serializable;

/**
 * A video handed to UploadManagerActivity in its bundle.
 */
public class VideoList implements Serializable {
}
