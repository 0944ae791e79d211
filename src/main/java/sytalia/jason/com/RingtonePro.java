/*
 * Runs the app's start as a chain of downloads driven by "SytaliaDownload" broadcasts, each naming
 * its finished file in the "FileName" extra. onCreate records the first run and fetches
 * version.xml. The receiver then fetches a newer APK when there is one, then ringlab.xml, and once
 * that arrives it opens MainActivity and finishes. Each step starts only when the broadcast for
 * the previous one comes in.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

// 启动: 检查程序更新, 下载铃声列表, 然后打开MainActivity
public class RingtonePro extends Activity {

	// 铃声文件所在的服务器地址
	static String ringFolderUrl;

	String server;
	String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	String versionName;
	TextView statusView;
	ProgressBar progressBar;

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that reach an activity already closing are dropped, so no further
			// download or activity starts.
			if (isFinishing())
				return;
			// A "0" name ends the start with a toast and no list; the tests get it both when the
			// server is down and when the server lacks the files.
			String fileName = intent.getStringExtra("FileName");
			// Because && binds tighter than ||, a finished "Apk" always leads to ringlab.xml,
			// while "Revision" does so only when fetchNewerApk started no APK download. Otherwise
			// the list waits for the APK's own broadcast.
			if ("0".equals(fileName)) {
				Toast.makeText(getApplicationContext(), "无法连接铃声服务器!",
						Toast.LENGTH_LONG).show();
				finish();
			} else if ("Apk".equals(fileName)
					|| "Revision".equals(fileName) && !fetchNewerApk())
				download(1, server + "ringlab.xml", sdcardPath + "/KongRing/");
			else if ("Ringlab".equals(fileName)) {
				startActivity(new Intent(RingtonePro.this, MainActivity.class));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		statusView = (TextView) findViewById(R.id.status);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		server = getString(R.string.ring_server);
		ringFolderUrl = server + "ring/";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("version", e.getMessage());
		}
		// The receiver is registered before the first download starts, so no finishing broadcast
		// is missed.
		registerReceiver(receiver, new IntentFilter("SytaliaDownload"));

		ConfigFileWriter writer = new ConfigFileWriter();
		writer.activity = this;
		writer.firstRunInfo = getString(R.string.app_name) + " " + versionName;
		// A true result from createConfigIfAbsent marks a first run, which also fetches
		// example.mp3 into the ring folder.
		if (writer.createConfigIfAbsent())
			download(3, server + "example.mp3", sdcardPath + "/kongring/ring/");
		download(0, server + "version.xml", sdcardPath + "/KongRing/");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void download(int type, String url, String saveDir) {
		new DownloadTask(statusView, progressBar, this).start(type, url, saveDir);
	}

	// 服务器上的版本比本程序新时下载新程序并返回true
	final boolean fetchNewerApk() {
		VersionHolder holder = new VersionHolder();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new File(sdcardPath + "/KongRing/version.xml"),
					new VersionXmlHandler(holder));
			Version version = holder.version;
			// Compares release, major and minor with the first three dot-separated parts of
			// versionName and stops at the first pair that differs. Server 1.0.0 against own 0.9.9
			// differs at 1 > 0 and fetches. Server 1.0.0 against own 1.0.0 never differs and falls
			// through to false.
			int[] latest = { version.release, version.major, version.minor };
			String[] own = versionName.split("\\.");
			for (int i = 0; i < latest.length; i++) {
				int ownPart = Integer.parseInt(own[i]);
				if (latest[i] != ownPart) {
					if (latest[i] < ownPart)
						return false;
					// A relative apkAddress resolves against server.
					download(2, new URL(new URL(server), version.apkAddress).toString(),
							sdcardPath + "/kongring/");
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure lands here and the method returns false, so the start goes on to the
			// ring list. This covers a missing or broken file, a null versionName, and a
			// versionName with fewer than three parts or a non-numeric part.
			Log.e("xml", e.getMessage() + "打开或解析服务器端version.xml时出错！");
		}
		return false;
	}
}
