/*
 * Sends a multipart/form-data POST that holds each map entry as a text field plus one file part,
 * then reads the whole response body into a String. Any exception is printed and an empty string
 * is returned, so callers cannot tell a failure from an empty reply.
 */
package com.zenteno.youxihezi.network.api;

import com.zenteno.youxihezi.model.FileInfo;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class FileUploader {

	public static String upload(Map<String, String> cx, FileInfo fileinfo) {
		String result = "";
		// Every part starts with "--" plus this boundary, and the body ends with "--*****--"; the
		// Content-Type header must carry the same value.
		String BOUNDARY = "*****";
		try {

			URL url = new URL("http://files.example/Upload.ashx");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(30 * 1000);
			conn.setConnectTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			for (String key : cx.keySet()) {
				dos.writeBytes("--" + BOUNDARY + "\r\n");
				dos.writeBytes("Content-Disposition: form-data; name=\""
						+ key + "\"\r\n");
				dos.writeBytes("\r\n");
				dos.writeBytes(cx.get(key));
				dos.writeBytes("\r\n");
			}
			byte[] buffer = new byte[1024];
			int len = 0;

			dos.writeBytes("--" + BOUNDARY + "\r\n");
			// The file part uses the file's name as the field name, and that name followed by
			// getEndWith() as the filename.
			dos.writeBytes("Content-Disposition: form-data; " + "name=\""
					+ fileinfo.getName() + "\";" + "filename=\""
					+ fileinfo.getName() + fileinfo.getEndWith() + "\"" + "\r\n");
			dos.writeBytes("Content-Type: application/octet-stream; "
					+ "charset=UTF-8" + "\r\n");
			dos.writeBytes("\r\n");

			FileInputStream fis = new FileInputStream(fileinfo.getFile());
			// Copies the file in chunks of up to 1024 bytes.
			while ((len = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, len);
			}
			dos.writeBytes("\r\n");
			fis.close();

			dos.flush();
			dos.writeBytes("--" + BOUNDARY + "-" + "-" + "\r\n");

			InputStream is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				// Each response byte is turned into one char.
				sb.append((char) ch);
			}
			result = sb.toString();
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
