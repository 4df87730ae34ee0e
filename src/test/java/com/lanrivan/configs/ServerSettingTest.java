/*
 * Checks that the area id for a location is filled in from the server. QueryAreaId runs for a
 * point in Guangzhou, and Config.areaId is polled until it reads 440100. The last request the
 * backend recorded must then be the queryAreaIdByLoc path.
 */
package com.lanrivan.configs;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.common.server.QueryAreaId;
import com.lanrivan.testing.Robo;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void theAreaOfTheLocationComesFromTheServerTheSettingNames() throws Exception {
		MyApplication.setMyLocation(new LatLng(23.12, 113.25));
		new QueryAreaId().queryAreaId();
		Robo.waitFor("the area id", new Callable<Boolean>() {
			public Boolean call() {
				return "440100".equals(Config.areaId);
			}
		});
		// Only the most recent call is inspected, so the area lookup must be the last request the
		// app made.
		assertEquals("queryAreaIdByLoc", backend.calls.get(backend.calls.size() - 1).path);
	}

}
