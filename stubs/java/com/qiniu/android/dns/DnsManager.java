/**
 * Stand-in for Qiniu's happy-dns DnsManager, which the streaming profile takes to resolve the push
 * host; the stand-in streaming manager sends nothing, so it resolves nothing.
 */
package com.qiniu.android.dns;

public class DnsManager {
}
