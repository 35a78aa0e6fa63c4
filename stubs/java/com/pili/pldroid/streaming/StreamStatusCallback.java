/** Stand-in for the Pili streaming SDK's StreamStatusCallback: gets the push's status. */
package com.pili.pldroid.streaming;

public interface StreamStatusCallback {
	void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
