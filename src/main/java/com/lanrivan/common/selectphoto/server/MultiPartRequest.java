/*
 * Contract for a request that exposes text fields and named file arrays for upload and lets
 * callers add more of each.
 */
package com.lanrivan.common.selectphoto.server;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {

	public abstract Map<String, String> getStringUploads();

	public abstract Map<String, File[]> getFileUploads();

	public void addStringUpload(String paramString1, String paramString2);

	public void addFileUpload(String paramString, File[] file);
}
