/*
 * A Robolectric shadow that replaces the static check with one answering false for every intent,
 * so starting KongringSet inside MainActivity proceeds as a normal activity start.
 */
package sytalia.jason.com;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Host stand-in: Robolectric's SDK 35 fails in this check when LocalActivityManager starts an
// activity (MainActivity shows KongringSet inside itself); no intent of the app is a sandbox's.
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
