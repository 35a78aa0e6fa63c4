package com.duowan.mobile.netroid.cache;

import com.duowan.mobile.netroid.NetworkResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for Netroid's DiskCache: one file per cache key (named by the key's SHA-1) under root,
 * holding the expiry time, charset and body; the oldest files go when the total passes maxBytes.
 */
public class DiskCache {

	private final File mRoot;
	private final int mMaxBytes;

	public DiskCache(File root, int maxBytes) {
		mRoot = root;
		mMaxBytes = maxBytes;
	}

	/** The unexpired response stored under key, or null. */
	public synchronized NetworkResponse get(String key) {
		File file = fileFor(key);
		if (!file.exists()) return null;
		long expires;
		String charset;
		byte[] data;
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			expires = in.readLong();
			charset = in.readUTF();
			data = new byte[in.readInt()];
			in.readFully(data);
		} catch (IOException e) {
			file.delete();
			return null;
		}
		if (expires < System.currentTimeMillis()) {
			file.delete();
			return null;
		}
		return new NetworkResponse(200, data, charset);
	}

	/** Stores response under key for ttlMs milliseconds. */
	public synchronized void put(String key, NetworkResponse response, long ttlMs) {
		mRoot.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)))) {
			out.writeLong(System.currentTimeMillis() + ttlMs);
			out.writeUTF(response.charset);
			out.writeInt(response.data.length);
			out.write(response.data);
		} catch (IOException e) {
			fileFor(key).delete();
			return;
		}
		trim();
	}

	private void trim() {
		File[] files = mRoot.listFiles();
		if (files == null) return;
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		long total = 0;
		for (File f : files) total += f.length();
		for (int i = 0; total > mMaxBytes && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private File fileFor(String key) {
		try {
			byte[] sha = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
			return new File(mRoot, String.format("%040x", new BigInteger(1, sha)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
