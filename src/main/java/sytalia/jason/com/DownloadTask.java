/*
 * Downloads one file on a background thread into a folder on external storage. It shows progress
 * in a TextView and ProgressBar and reports the outcome as a SytaliaDownload broadcast, whose
 * FileName extra tells which kind of file finished. The type code picks the saved name, the
 * progress text and the step after the download. onPreExecute creates the DownloadNotifier that
 * onPostExecute stops, and downloadedBytes is shared between the worker loop and the UI updates.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public final class DownloadTask extends AsyncTask {
	Activity activity;
	boolean done;
	/**
	 * A running total that is never reset, so each instance serves a single download, as AsyncTask
	 * allows only one execute.
	 */
	int downloadedBytes;
	String filePath;
	DownloadNotifier notifier;
	/**
	 * Must be set before start when type is 4, since it names the saved file.
	 */
	String ringName;
	String saveDir;
	TextView statusView;
	int type;
	String url;
	private ProgressBar progressBar;

	public DownloadTask(TextView statusView, ProgressBar progressBar,
			Activity activity) {
		ringName = null;
		this.statusView = statusView;
		this.progressBar = progressBar;
		this.activity = activity;
	}

	// fetches url into the folder saveDir (ending in "/") as the given type
	final void start(int type, String url, String saveDir) {
		this.type = type;
		this.url = url;
		this.saveDir = saveDir;
		execute();
	}

	/**
	 * Returns TRUE only after the whole stream has been copied. It returns null on a malformed
	 * URL, an I/O error or an unknown content length, and onPostExecute treats null as failure.
	 */
	private Boolean download() {
		try {
			final URL link = new URL(url);
			final File file = new File(saveDir);
			if (!file.exists())
				file.mkdirs();
			// By default the name is the URL's last path segment: a URL ending in /r/a.mp3 is
			// saved as saveDir plus a.mp3. Type 4 uses ringName instead, and type 2 a fixed apk
			// name.
			filePath = url.substring(1 + url.lastIndexOf("/"));
			if (type == 4)
				filePath = (new StringBuilder(String.valueOf(saveDir)))
						.append(ringName).toString();
			else if (type == 2)
				filePath = (new StringBuilder(String.valueOf(saveDir)))
						.append("Sytalia.apk").toString();
			else
				filePath = (new StringBuilder(String.valueOf(saveDir)))
						.append(filePath).toString();
			if ((new File(filePath)).exists())
				(new File(filePath)).delete();
			try {
				final URLConnection connection = link.openConnection();
				final int contentLength = connection.getContentLength();
				// With no known length, no ProgressBar max or percentage can be computed, so a
				// FileName 0 broadcast is sent and nothing is downloaded.
				if (contentLength == -1) {
					final Intent i = new Intent();
					i.setAction("SytaliaDownload");
					i.putExtra("FileName", "0");
					activity.getApplicationContext().sendBroadcast(i);
				} else {
					byte[] buffer = new byte[1024];
					int count;

					// now, read through the input buffer and write the contents
					// to the file; both streams are closed when done or on error
					try (InputStream input = connection.getInputStream();
							OutputStream fos = new FileOutputStream(filePath)) {
						// The max is set in bytes, so setProgress(downloadedBytes) in
						// onProgressUpdate maps straight onto it.
						progressBar.setMax(contentLength);
						// read the bytes in to the byte array
						while ((count = input.read(buffer)) != -1) {
							// copy the bytes to the file output stream
							fos.write(buffer, 0, count);
							downloadedBytes += count;
							// Each chunk triggers onProgressUpdate on the UI thread, which reads
							// the downloadedBytes field rather than the published value.
							publishProgress(new Integer[] { Integer
									.valueOf(downloadedBytes) });
						}
					}
					return Boolean.TRUE;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				// 不留下不完整的文件
				new File(filePath).delete();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives a percentage with at most two decimals: 512 of 2048 gives 25, and 1 of 3 gives 33.33.
	 */
	private static String formatPercent(int downloaded, int total) {
		return new DecimalFormat("#.##").format((double) downloaded / total * 100);
	}

	protected final Object doInBackground(Object[] params) {
		return download();
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object obj) {
		Intent intent = new Intent();
		intent.setAction("SytaliaDownload");
		statusView.setText("");
		if (obj == null) // 下载出错: 报告无法连接服务器, 不报完成
			intent.putExtra("FileName", "0");
		else switch (type) {
		case 0:
			intent.putExtra("FileName", "Revision");
			break;
		case 1:
			intent.putExtra("FileName", "Ringlab");
			break;
		case 2:
			intent.putExtra("FileName", "Apk");
			File file = new File((new StringBuilder(String
					.valueOf(Environment.getExternalStorageDirectory())))
					.append("/kongring/Sytalia.apk").toString());
			Intent intent1 = new Intent();
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.setAction(Intent.ACTION_VIEW);
			intent1.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent1);
			done = true;
			break;
		case 3:
			intent.putExtra("FileName", "Example");
			break;
		case 4:
			intent.putExtra("FileName", ringName);
			notifier.notifyDownloaded(
					ringName,
					(new StringBuilder(String
							.valueOf(Environment.getExternalStorageDirectory())))
							.append("/kongring/ring/")
							.append(ringName)
							.toString());
			break;
		}
		// The broadcast is sent for every outcome, and the notifier from onPreExecute is stopped
		// here.
		activity.getApplicationContext().sendBroadcast(intent);
		notifier.stop();
	}

	protected final void onPreExecute() {
		done = false;
		notifier = new DownloadNotifier(activity);
		notifier.start();
		super.onPreExecute();
	}

	/**
	 * Type 3 shows whole kilobytes instead of a percentage, so 5120 bytes shows 5kb.
	 */
	protected final void onProgressUpdate(Object[] values) {
		switch (type) {
		default:
			break;
		case 0:
			statusView.setText((new StringBuilder(
					"\u6B63\u5728\u68C0\u67E5\u7A0B\u5E8F\u66F4\u65B0...,\u5DF2\u5B8C\u6210\uFF1A"))
					.append(formatPercent(downloadedBytes, progressBar.getMax()))
					.append("%").toString());
			break;
		case 1:
			statusView
					.setText((new StringBuilder(
							"\u6B63\u5728\u542F\u52A8\u706B\u661F\u94C3,\u5DF2\u5B8C\u6210\uFF1A"))
							.append(formatPercent(
									downloadedBytes,
									progressBar
											.getMax()))
							.append("%")
							.toString());
			break;
		case 2:
			statusView
					.setText((new StringBuilder(
							"\u6B63\u5728\u4E0B\u8F7D\u66F4\u65B0\u7A0B\u5E8F,\u5DF2\u5B8C\u6210\uFF1A"))
							.append(formatPercent(
									downloadedBytes,
									progressBar
											.getMax()))
							.append("%")
							.toString());
			break;
		case 3:
			statusView
					.setText((new StringBuilder(
							"\u6B63\u5728\u4E0B\u8F7D\u793A\u4F8B\u94C3\u58F0"))
							.append(downloadedBytes / 1024).append("kb")
							.toString());
			break;
		case 4:
			statusView.setText((new StringBuilder(
					"\u6B63\u5728\u4E0B\u8F7D\u94C3\u58F0")).append(
					formatPercent(downloadedBytes,
							progressBar.getMax())).append("%").toString());
			break;
		}
		progressBar.setProgress(downloadedBytes);
		super.onProgressUpdate(values);
	}
}
