/*
 * Shows a fixed notice screen: it swaps in a custom title bar and puts the notice text into the
 * layout's single text view.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class About extends Activity {
	/**
	 * The notice body already contains its indentation and line breaks, so the view shows it
	 * exactly as written.
	 */
	final String noticeText = "      本应用（火星铃）由示例团队开发和维护，"
			+ "向使用者提供连续更新的音乐素材并方便设置为手机来电铃声，"
			+ "短信提示音及闹钟提示音。我们将定期发布各种优质的音乐素材供"
			+ "使用者欣赏和使用，所有本应用所涉及的音乐素材均为永久免费。"
			+ " \n      *有兴趣的朋友可以加入火星铃QQ群: \n      123456789 \n"
			+ "      和我们一起讨论音乐！欢迎推荐好听的音乐！ \n"
			+ "      * 版权声明：本应用程序上所有的音乐均来自网络用户上传，如你认为自已"
			+ "的版权在本应用上遭到侵权，请立即向我们反馈。请提交如下资料"
			+ "至copyright@mail.example以供我们迅速审查并对你的反馈进行处理：\n\n"
			+ "      1. 版权所有者的电子或亲笔签名\n"
			+ "      2. 可能侵权的作品名称及描述 \n"
			+ "      3. 对该作品在本站位置的描述\n"
			+ "      4. 你的联系方式\n      5. 以上资料可靠度的声明并签名\n\n"
			+ "      示例团队\n      Email: contact@mail.example\n"
			+ "      QQ: 987654321";

	TextView noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A custom title has to be requested before setContentView, and setFeatureInt then points
		// that title slot at the title layout; the window requires this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		super.onCreate(savedInstanceState);
		noticeView = (TextView) findViewById(R.id.textView1);
		noticeView.setText(noticeText);
	}

}
