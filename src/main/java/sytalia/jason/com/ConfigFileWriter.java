/*
 * Writes a one-time config file in the KongRing config folder on external storage and reports
 * whether this call found it missing, which lets callers detect a first run. Callers must set
 * activity, which the failure toasts use, and firstRunInfo before calling createConfigIfAbsent.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ConfigFileWriter {
	Activity activity;
	String firstRunInfo;
	String configPath = (new StringBuilder(String
			.valueOf(Environment.getExternalStorageDirectory()))).append(
			"/KongRing/config/config.txt").toString();

	/**
	 * Returns true whenever the config file did not exist beforehand, even if creating or writing
	 * it then failed, because flag is cleared only in the else branch.
	 */
	public final boolean createConfigIfAbsent() {
		FileWriter filewriter = null;
		boolean flag = true;
		File file = new File((new StringBuilder(String
				.valueOf(Environment.getExternalStorageDirectory()))).append(
				"/KongRing/config/").toString());
		if (!new File(configPath).exists()) {
			try {
				file.mkdirs();
			} catch (Exception exception) {
				Toast.makeText(activity, "\u6709\u786e\u8ba4\u4f60\u662f\u5426\u6709\u53ef\u7528\u7684\u5916\u90e8\u5b58\u50a8\u5668!",
						Toast.LENGTH_LONG).show();
			}
			File configFile = new File(configPath);
			if (!configFile.exists()) {
				try {
					configFile.createNewFile();
					BufferedWriter bufferedwriter = null;
					try {
						String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
								.format(new Date());
						// Opened in append mode, but the file was just created empty, so this text
						// becomes its whole content.
						filewriter = new FileWriter(configPath, true);
						bufferedwriter = new BufferedWriter(filewriter);
						// Writes the first-run time, then firstRunInfo, then the device model, SDK
						// level and release version, separated by commas.
						bufferedwriter
								.write((new StringBuilder(
										"The first time running on:"))
										.append(time)
										.append("[]\r\n")
										.append(firstRunInfo)
										.append("\r\n")
										.append(Build.MODEL)
										.append(",")
										.append(android.os.Build.VERSION.SDK)
										.append(",")
										.append(android.os.Build.VERSION.RELEASE)
										.append("\n").toString());
						bufferedwriter.newLine();
						bufferedwriter.flush();

						bufferedwriter.close();
						filewriter.close();
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
						try {
							bufferedwriter.close();
							filewriter.close();
						} catch (IOException exception1) {
							Toast.makeText(activity,
									"有确认你是否有可用的外部存储器!", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception exception2) {
					Toast.makeText(activity, "\u6709\u786e\u8ba4\u4f60\u662f\u5426\u6709\u53ef\u7528\u7684\u5916\u90e8\u5b58\u50a8\u5668!",
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			flag = false;
		}

		return flag;
	}
}
