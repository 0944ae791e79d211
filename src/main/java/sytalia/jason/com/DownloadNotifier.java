/*
 * Adds a downloaded file to the phone's media library through a MediaScannerConnection. start
 * connects and stop disconnects. A path reported before the connection is up is held until
 * onMediaScannerConnected scans it.
 */
package sytalia.jason.com;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

// 媒体扫描客户端: 把下载好的铃声加入手机的媒体库
final class DownloadNotifier implements
		MediaScannerConnection.MediaScannerConnectionClient {
	private final MediaScannerConnection connection;
	/**
	 * Only one path waits here, so a second call before connecting replaces the first.
	 */
	private String pendingPath;

	DownloadNotifier(Context context) {
		connection = new MediaScannerConnection(context, this);
	}

	final void start() {
		connection.connect();
	}

	final void stop() {
		connection.disconnect();
	}

	final void notifyDownloaded(String name, String path) {
		if (connection.isConnected())
			connection.scanFile(path, null);
		else
			pendingPath = path;
	}

	public final void onMediaScannerConnected() {
		if (pendingPath != null)
			connection.scanFile(pendingPath, null);
		pendingPath = null;
	}

	public final void onScanCompleted(String path, Uri uri) {
	}
}
