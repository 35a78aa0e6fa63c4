package com.enterprise.qupai;

import java.io.File;

/**
 * Free storage space check before recording.
 */
public class MemorySpaceCheck {

	/** Bytes available to the app on the volume holding the path. */
	public static long getAvailableSize(String path) {
		// getUsableSpace returns 0 when the path names no volume, which reads as no free space.
		return new File(path).getUsableSpace();
	}
}
