/*
 * Top-level tab screen that shows KongringSet inside its container. Each category button becomes a
 * "ringtype" broadcast carrying a type number, and the last button opens the About screen. Exiting
 * takes two Back presses within two seconds, and finishing deletes the downloaded catalogue file.
 */
package sytalia.jason.com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class MainActivity extends AbstractMyActivityGroup {

	/**
	 * 初始化界面
	 */
	@Override
	protected final void initViews()
	{ 
		//注册"标签按钮"的OnClickListener
		this.bindButton(R.id.imageButton1);
		// All eight buttons must be ImageButtons in activity_main, because bindButton casts each
		// one.
		this.bindButton(R.id.imageButton2);
		this.bindButton(R.id.imageButton3);
		this.bindButton(R.id.imageButton4);
		this.bindButton(R.id.imageButton5);
		this.bindButton(R.id.imageButton6);
		this.bindButton(R.id.imageButton7);
		this.bindButton(R.id.imageButton8);
	}
	
	@Override
	protected final ViewGroup getContainer()
	{
		// showTab calls this only once and caches the result.
		return (ViewGroup) this.findViewById(R.id.container);
	}
	
	@Override
	public void finish() 
	{
		File f = 
			new File(Environment.getExternalStorageDirectory() + "/KongRing/ringlab.xml"); 
		
		// KongringSet removes the same catalogue path in onDestroy; deleting it here also covers
		// exits that go through this screen's finish.
		if(f.exists()) 
			f.delete(); 
		
		super.finish();
	}

	/**
	 * activity容器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The custom title must be requested before setContentView. The layout must be set before
		// super.onCreate, because that call runs initViews, which finds the buttons in this
		// layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_main);   
 
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  
				   R.layout.title);
		super.onCreate(savedInstanceState);  
		
		// 显示第一个activity
		this.showTab("contentActivity0", KongringSet.class);
	}
	  
	@Override
	public void  onClick(View v)
	{
		Intent intent = new Intent();
		intent.setAction("ringtype");
		TextView textView = (TextView) this.findViewById(R.id.titletv1);

		switch (v.getId())
		{
		case R.id.imageButton1:
			// Buttons map to types by ID, not by position: imageButton3 sends 3 and sets the title
			// to "搞怪". Every receiver registered for "ringtype" gets the number in the "type"
			// extra.
			intent.putExtra("type", 1);
			this.sendBroadcast(intent);
			textView.setText("流行");
			break;
		case R.id.imageButton3:
			intent.putExtra("type", 3);
			this.sendBroadcast(intent);
			textView.setText("搞怪");
			break;
		case R.id.imageButton2:
			intent.putExtra("type", 2);
			this.sendBroadcast(intent);
			textView.setText("唯美");
			break;
		case R.id.imageButton4:
			intent.putExtra("type", 4);
			this.sendBroadcast(intent);
			textView.setText("怨曲");
			break;
		case R.id.imageButton5:
			intent.putExtra("type", 5);
			this.sendBroadcast(intent);
			textView.setText("劲爆");
			break;
		case R.id.imageButton6:
			intent.putExtra("type", 6);
			this.sendBroadcast(intent);
			textView.setText("科幻");
			break;
		case R.id.imageButton7:
			intent.putExtra("type", 7);
			this.sendBroadcast(intent);
			textView.setText("民族");
			break;
		case R.id.imageButton8:
			// A new Intent drops the "ringtype" action set above, so this one only opens About.
			intent = new Intent();
			intent.setClass(MainActivity.this, About.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
		
		
	}  

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
		{ 
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// Same two-second rule as in KongringSet: the first press warns, and a second
					// press within 2000 ms finishes and ends the process.
					if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000)
						{
							Toast toast = Toast.makeText(this.getApplicationContext(),
									"再按一次退出程序", Toast.LENGTH_SHORT);
							toast.show();
							this.lastBackPressTime = System.currentTimeMillis();
						} 
					else
						{
							this.finish();
							System.exit(0);
						} 
					return true;
				} 
			else
				return super.onKeyDown(keyCode, event);
		} 

	private long lastBackPressTime = 0;
}
