/*
 * Checks the application's startup and its HTTP path. After startup the Netroid request queue and
 * the image loader must be ready, and the city database must be seeded. A version request must
 * reach the server and post a parsed VersionInfoGetResponse. Against an unreachable port the same
 * request must post a FailedEvent instead.
 */
package com.enterprise.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.enterprise.RobolectricBase;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.VersionInfoGetResponse;
import com.enterprise.sql.utils.CityCacheUtil;
import com.enterprise.webutil.WebServiceUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

public class XtApplicationTest extends RobolectricBase {

	@Test
	public void startsItsServicesInTheMainProcess() {
		XtApplication app = XtApplication.getInstance();
		assertNotNull(app);
		assertNotNull(Netroid.mRequestQueue);
		assertTrue(ImageLoader.getInstance().isInited());
		// the database is open and seeded: Wuhan belongs to Hubei
		assertEquals("湖北省", CityCacheUtil.getInstance(app).getProvinceFromCity("武汉市"));
	}

	@Test
	public void requestReachesTheServerAndPostsTheParsedAnswer() {
		server.store.version.addProperty("versionno", "2.5");
		// The answer is posted as an event rather than returned, so the test waits for it on the
		// event stream.
		HttpImpl.getInstance(XtApplication.getInstance()).VersionInfoGet(true);
		VersionInfoGetResponse response = awaitEvent(VersionInfoGetResponse.class);
		assertEquals(0, response.getCode());
		assertEquals("2.5", response.getVersionno());
	}

	@Test
	public void unreachableServerPostsTheCallsFailureCode() {
		// Port 9 gets no answer here; the finally block restores the default because the base URL
		// is shared static state.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			HttpImpl.getInstance(XtApplication.getInstance()).VersionInfoGet(true);
			assertEquals(6, awaitEvent(FailedEvent.class).getType());
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
