/*
 * Version data read from the server's version.xml. fetchNewerApk compares release, major and minor
 * with the app's own version and downloads apkAddress when the server's is newer.
 */
package sytalia.jason.com;

// 服务器端version.xml中的版本信息, 由VersionXmlHandler读入
public final class Version {
	int release;
	int major;
	int minor;
	int states;
	String apkAddress;

	final void setRelease(int release) {
		this.release = release;
	}

	final void setMajor(int major) {
		this.major = major;
	}

	final void setMinor(int minor) {
		this.minor = minor;
	}

	final void setStates(int states) {
		this.states = states;
	}

	final void setApkAddress(String apkAddress) {
		this.apkAddress = apkAddress;
	}
}
