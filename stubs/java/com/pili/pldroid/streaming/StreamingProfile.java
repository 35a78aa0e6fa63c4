/**
 * Stand-in for the Pili streaming SDK's StreamingProfile: the stream to push to. The encoder,
 * buffer, status and DNS settings are taken and dropped, as nothing is encoded or sent.
 */
package com.pili.pldroid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {

	public enum EncoderRCModes {
		QUALITY_PRIORITY
	}

	/** A stream as the server describes it (JSON). */
	public static class Stream {
		private final JSONObject json;

		public Stream(JSONObject json) {
			this.json = json;
		}
	}

	public static class AudioProfile {
		public AudioProfile(int sampleRate, int bitrate) {
		}
	}

	public static class VideoProfile {
		public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
		}
	}

	public static class AVProfile {
		public AVProfile(VideoProfile video, AudioProfile audio) {
		}
	}

	public static class StreamStatusConfig {
		public StreamStatusConfig(int intervalSeconds) {
		}
	}

	public static class SendingBufferProfile {
		public SendingBufferProfile(float low, float high, float durationLimit, long lowTimeoutMs) {
		}
	}

	/** The push's status as reported to StreamStatusCallback. */
	public static class StreamStatus {
	}

	private Stream stream;

	public StreamingProfile setStream(Stream stream) {
		this.stream = stream;
		return this;
	}

	public Stream getStream() {
		return stream;
	}

	public StreamingProfile setEncodingSizeLevel(int level) {
		return this;
	}

	public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
		return this;
	}

	public StreamingProfile setAVProfile(AVProfile profile) {
		return this;
	}

	public StreamingProfile setDnsManager(DnsManager dns) {
		return this;
	}

	public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
		return this;
	}

	public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
		return this;
	}
}
