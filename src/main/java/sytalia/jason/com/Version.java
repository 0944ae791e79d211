package sytalia.jason.com;

// 服务器端version.xml中的版本信息, 由VersionXmlHandler读入
public final class Version {
	int release;
	int major;
	int minor;
	int states;
	String apkAddress;

	final void setRelease(int i) {
		release = i;
	}

	final void setMajor(int i) {
		major = i;
	}

	final void setMinor(int i) {
		minor = i;
	}

	final void setStates(int i) {
		states = i;
	}

	final void setApkAddress(String s) {
		apkAddress = s;
	}
}
