/*
 * Downloads one URL in the background with AsyncTask and hands the whole response body, as a byte
 * array, to a GifDataListener on the UI thread.
 */
package com.zenteno.youxihezi.gif;

import android.content.Context;
import android.os.AsyncTask;

import com.zenteno.youxihezi.activities.download.http.DownloadHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;

public final class GifDownloadTask extends AsyncTask<String, Void, byte[]> {

    private Context context;
	public GifDataListener listener;

    public GifDownloadTask(Context context, GifDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

	@Override
	protected final byte[] doInBackground(String... arrayOfString) {
		DownloadHttpClient httpclient = null;
		try {
			// Only the first argument is used, so any later URLs given to execute are ignored.
			String url = arrayOfString[0];
			httpclient = DownloadHttpClient.create("Android");
			InputStream imageReader = httpclient.execute(new HttpGet(url)).getEntity().getContent();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int read;
			// Copies the body one byte at a time until read returns -1 at the end of the stream.
			while ((read = imageReader.read()) != -1) {
                output.write(read);
            }
            byte[] data = output.toByteArray();
            output.close();
            return data;
		}catch (Exception e1){
			// Any failure, such as a bad URL or a network error, falls through to the final return
			// null.
			e1.printStackTrace();
		}finally {
			httpclient.close();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(byte[] data) {
		super.onPostExecute(data);
		// onPostExecute runs on the UI thread, so the listener may touch views; after a failure it
		// is called with null.
		if (listener != null) {
			listener.onDataLoaded(data);
		}
	}
}
