/*
 * Shows the ringtone list for one category and lets the user make downloaded files the phone's
 * ringtone, message tone or alarm. loadRingtones parses a local XML catalogue into the shared
 * ringList and rebuilds the list adapter. It runs in onCreate with category 1 and again in every
 * onResume with currentType. onCreate registers a receiver for the "ringtype" broadcast, which
 * MainActivity sends from its category buttons. onDestroy unregisters that receiver and deletes
 * the catalogue file.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class KongringSet extends Activity {

	private MediaPlayer mediaPlayer = new MediaPlayer();
	private long lastBackPressTime = 0;

	ListView listView;
	private static LayoutAnimationController createListAnimation() {
		// Each row slides in from 900 pixels to the right over 200 ms. The 0.5 delay staggers rows
		// by half that time, so row 0 starts at 0 ms, row 1 at 100 ms and row 2 at 200 ms.
		TranslateAnimation trans=new TranslateAnimation(900, 0, 0, 0);
		trans.setDuration(200);
		LayoutAnimationController lac=new LayoutAnimationController(trans,0.5f);
		return lac;
		}
	DownloadNotifier scanner;

	String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	SoundListState ringList = new SoundListState();

	// ---------------填充铃声列表数据--------------------
	public final void loadRingtones(int type)
	{
		// 开始读取服务器端xml文件
		try
			{
			FileInputStream fin = new FileInputStream
			(
				Environment.getExternalStorageDirectory()+ "/KongRing/ringlab.xml"
			);

			// The catalogue is decoded as GB2312 text, so its bytes must be in that encoding for
			// titles to read correctly.
			InputSource source = new InputSource(
					new InputStreamReader(fin ,"gb2312"));
			// This is set before parsing because the handler is given this same ringList object.
			this.ringList.filterType = type;
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser saxParse = factory.newSAXParser();
			SoundListXmlHandler handle = new SoundListXmlHandler(this.ringList);
			saxParse.parse(source, handle);
			handle.getItems();
			}
		catch (Exception e)
			{
				// Any failure, such as a missing file or bad XML, is only logged. The adapter
				// below is still built from whatever ringList.sounds already holds.
				Log.e("xml", e.getMessage() + ("打开或解析服务器端ringlab.xml时出错！"));
			} 

		// Each row's "铃声", "编号" and "大小" entries go to the title, content and address views of the
		// row layout.
		RingtoneListAdapter adapter = new RingtoneListAdapter(this, this,
				ringList.sounds, 
				new String[] {"铃声", "编号", "大小" }, new int[] {
						R.id.listitem_title, R.id.listitem_content, R.id.address });
		listView.setLayoutAnimation(createListAnimation());

		listView.setAdapter(adapter);
	} 

	// 下载的铃声文件
	final File ringFile(String name)
	{
		// The name is appended unchanged, so "a.mp3" maps to the storage root followed by
		// /kongring/ring/a.mp3.
		return new File(sdcardPath + "/kongring/ring/" + name);
	}

	final void setAsRingtone(String name)
	{
		setRing(this, RingtoneManager.TYPE_RINGTONE, ringFile(name), "来电铃声");
	}

	final void setAsNotification(String name)
	{
		setRing(this, RingtoneManager.TYPE_NOTIFICATION, ringFile(name), "短信铃声");
	}

	final void setAsAlarm(String name)
	{
		setRing(this, RingtoneManager.TYPE_ALARM, ringFile(name), "闹钟铃声");
	}

	// 把文件设为手机默认的来电铃声, 短信铃声或闹钟铃声
	static void setRing(Context context, int type, File file, String kind)
	{
		RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.fromFile(file));
		Toast.makeText(context.getApplicationContext(), "已设为" + kind, Toast.LENGTH_SHORT).show();
	}

	final void deleteRing(int index)
	{
		// The file name is the row's "铃声" value, the same key shown as the title. index must be a
		// valid position in ringList.sounds.
		String name = (String) ((Map) ringList.sounds.get(index)).get("铃声");
		ringFile(name).delete();
		Toast.makeText(getApplicationContext(), "已删除铃声: " + name, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
		{
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
			// 横向
			} 
		else
			{
			// 纵向
			} 

		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
			{
			// 隐藏键盘
			} 
		else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
			{
			// 可以看见键盘
			} 
		} 

	BroadcastReceiver receiver = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			scanner = new DownloadNotifier(this);
			scanner.start();

			listView = (ListView)findViewById(R.id.lib);

			// 注册一个BroadcastReceiver对象
			receiver = new RingTypeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("ringtype");

			registerReceiver(receiver, filter);
			
			this.currentType = 1;
			this.loadRingtones(currentType);
			listView.setLayoutAnimation(this.createListAnimation());
			listView.setOnItemClickListener(new RingtoneClickListener(this));
		} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
		{
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "从SD卡设置铃声").setIcon(android.R.drawable.ic_menu_upload);
		menu.add(0, 1, 0, "关于火星铃").setIcon(android.R.drawable.ic_menu_search);
		return true;
		} 

	@Override
	public void onDestroy() {
		File f = 
			new File(Environment.getExternalStorageDirectory() + "/KongRing/ringlab.xml"); 
		
		// Removes the downloaded catalogue so that it does not outlive this screen.
		if(f.exists()) 
			f.delete(); 
		super.onDestroy();
		try {
			this.finish();
		}
		catch (Exception ex) {
		}
		this.scanner.stop();
		this.unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&event.getAction()==KeyEvent.ACTION_DOWN) 
		{
	          // Exiting takes two presses. A press more than 2000 ms after the last one only warns
	          // and records the time. For example, presses at 10,000 and 11,500 ms exit, while a
	          // press at 13,000 ms would just warn again.
	          if((System.currentTimeMillis()-lastBackPressTime)>2000) {
	        	  Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
	        	  toast.show();
	        	  lastBackPressTime = System.currentTimeMillis();
	          } 
	          else {  
	        	  this.finish();
	        	  System.exit(0);
	          }
	          return true;
	     } 
		else {
		     return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
		{
			super.onOptionsItemSelected(item);
			Intent intent = new Intent();
			switch (item.getItemId())
				{
				case 0:
					intent.setClass(KongringSet.this, InputFile.class);
					startActivity(intent);
					break; 
				case 1:
					intent.setClass(KongringSet.this, About.class);
					startActivity(intent);
					break;
				default:break;
				} 
			return false;
		} 

	/**
	 * Category passed to loadRingtones on every resume; onCreate sets it to 1 before the first
	 * load.
	 */
	int currentType = 0;
	
	@Override
	protected void onResume()
		{
			super.onResume();
			this.loadRingtones(currentType);
		} 

}
