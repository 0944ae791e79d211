/*
 * Lets the user browse external storage and mark audio files. showDirectory rebuilds the shared
 * items list for a folder, sorts it and hands it to a new adapter on fileList; upOneLevel and the
 * click listeners created in onCreate feed it new folders. The options menu edits the adapter's
 * checkedStates, keyed by the same row positions as items, to select all, none, or invert the
 * audio rows.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InputFile extends Activity{

	ListView fileList; // 文件ListView
	FileListAdapter fileAdapter;
	/**
	 * Raw list of FileItem rows. Its order after sorting is the row order, so index i here matches
	 * position i in the adapter.
	 */
	List items=new ArrayList(); // 文件集合

	/**
	 * Starts at the storage root, and only showDirectory changes it, when it is given a directory.
	 */
	File currentDir = Environment.getExternalStorageDirectory(); // 当前目录
	DownloadNotifier scanner;

	private Button footerButton;

	// ======================================================================
	// 显示文件列表
	// ======================================================================
	final void showDirectory(File fPath)
	{
		File[] files;
		// The title shows the requested path even when that path is not a directory, and in that
		// case nothing else changes.
		this.setTitle(fPath.getAbsolutePath());
		if(fPath.isDirectory())
		{
			this.currentDir=fPath;
			files=fPath.listFiles();
			// listFiles returns null for a folder that can't be read. An empty array keeps the
			// loop below working, so the list shows at most the up entry.
			if(files == null) // 无权读取的目录
				files = new File[0];
			items.clear();
			
			// 判断是否要添加"返回上一级目录"项
			if(this.currentDir.getParent() != null)
				items.add
				(
						new FileItem
						(
								this.getString(R.string.up_one_level),
								this.getString(R.string.none),
								this.getResources().getDrawable(R.drawable.uponelevel),
								true
						)
				);
			Drawable audioIcon = this.getResources().getDrawable(R.drawable.audio);
			Drawable folderIcon = this.getResources().getDrawable(R.drawable.folder);
			
			for(File inFile: files)
			{
				String fName=inFile.getName();
				if(!inFile.isDirectory())
				{
					boolean isAudioFile = false;
					// This is a plain case-sensitive suffix match. With an entry such as ".mp3",
					// "song.mp3" passes but "song.MP3" and "notes.txt" are skipped. Folders skip
					// this test and are always listed.
					String[] fileEndings = this.getResources().getStringArray(R.array.fileEndingAudio);
					for(String audioFileName : fileEndings)
					{
						if(fName.endsWith(audioFileName))
						{
							isAudioFile = true;
							break;
						}
					}
					if(isAudioFile)
					items.add
					(
							new FileItem
							(
									fName, inFile.getAbsolutePath(),
									audioIcon,
									false
							)
					);
				}
				else
					items.add
					(
							new FileItem
							(
									fName, inFile.getAbsolutePath(),
									folderIcon,
									true
							)
					);
			}
			// Sorting the raw list needs FileItem to be Comparable; otherwise this throws at
			// runtime.
			Collections.sort(items);
			fileAdapter=new FileListAdapter(this,items);
			fileList.setAdapter(fileAdapter);
		}
	}

	// 返回上一级目录
	static void upOneLevel(InputFile activity)
	{
		// At the root getParent returns null, so the call does nothing.
		if(activity.currentDir.getParent() != null)
			activity.showDirectory(activity.currentDir.getParentFile());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.input_file_list);

		fileList = (ListView)findViewById(R.id.listview);

		showDirectory(Environment.getExternalStorageDirectory());

		scanner = new DownloadNotifier(this);
		scanner.start();

		footerButton = (Button) this.findViewById(R.id.footer_button);
		footerButton.setOnClickListener(new FooterClickListener(this));

		fileList.setOnItemClickListener(new FileItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "全选").setIcon(R.drawable.selectall);
		menu.add(0, 1, 0, "全不选").setIcon(R.drawable.unselectall);
		menu.add(0, 2, 0, "反选").setIcon(R.drawable.toggleall);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{ 
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
		case 0:
			for(int i=0; i<this.items.size(); i++)
			{
				// Only file rows are touched, so the up entry and folders can never become
				// checked.
				if((((FileItem)this.items.get(i)).isDirectory()) == false)
					this.fileAdapter.checkedStates.put(i, true);
			}
			this.fileAdapter.notifyDataSetChanged();
			break;
		case 1:
			for(int i=0; i<this.items.size(); i++)
			{
				if((((FileItem)this.items.get(i)).isDirectory()) == false)
					this.fileAdapter.checkedStates.put(i, false);
			}
			this.fileAdapter.notifyDataSetChanged();
			break;
		case 2:
			for(int i=0; i<this.items.size(); i++)
			{
				if((((FileItem)this.items.get(i)).isDirectory()) == false)
					this.fileAdapter.checkedStates.put(i, ! this.fileAdapter.checkedStates.get(i));
			}
			this.fileAdapter.notifyDataSetChanged();
			break;
		default:break;
		}
		return false;
		
	}
}
