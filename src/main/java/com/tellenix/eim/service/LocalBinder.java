package com.tellenix.eim.service;

import android.app.Service;
import android.os.Binder;

/**
 * 本进程内绑定服务用的 Binder
 */
public class LocalBinder extends Binder {
	private Service service;

	public LocalBinder(Service service) {
		this.service = service;
	}
}
