/*
 * One row of the file browser, sorted so the up-one-level row comes first, then folders, then
 * files, each group by name ignoring case.
 */
package sytalia.jason.com;

import android.graphics.drawable.Drawable;

// 文件列表中的一项: "返回上一级目录", 文件夹或音频文件
final class FileItem implements Comparable<FileItem> {
	final String name;
	final String path;
	final Drawable icon;
	private final boolean directory;

	FileItem(String name, String path, Drawable icon, boolean isDirectory) {
		this.name = name;
		this.path = path;
		this.icon = icon;
		this.directory = isDirectory;
	}

	final boolean isDirectory() {
		return directory;
	}

	// "返回上一级目录"项没有路径
	final boolean isUpOneLevel() {
		// Any path that does not start with a slash marks the up-one-level row, while real entries
		// carry absolute paths.
		return !path.startsWith("/");
	}

	// 排序: "返回上一级目录"在前, 然后是文件夹, 最后是文件, 各按名称
	private int rank() {
		return isUpOneLevel() ? 0 : directory ? 1 : 2;
	}

	public final int compareTo(FileItem other) {
		if (rank() != other.rank())
			return rank() - other.rank();
		return name.compareToIgnoreCase(other.name);
	}
}
