/*
 * Resolves per-app storage folders and reads and writes files on external storage. The static
 * getters pass a subfolder name to getDir, which prefers the app folder on mounted external
 * storage, falls back to the internal cache directory, creates the folder and returns its path or
 * null. Instance methods check the mount state captured by the constructor and the free space from
 * getSDAvailableSize before writing.
 */
package framework.utils;

import android.os.Environment;
import android.os.StatFs;

import com.lanrivan.travelassisant.utils.UIUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {
	// 包名文件目录
	public static final String ROOT_DIR = "Android/data/"
			+ UIUtils.getPackageName();

	// 下载文件存储目录
	public static final String DOWNLOAD_DIR = "download";

	// 缓存文件存储目录
	public static final String CACHE_DIR = "cache";

	// 图标存储目录
	public static final String ICON_DIR = "icon";

	/**
	 * 获取下载的目录
	 */
	public static String getDownloadDir() {
		// Example: with storage mounted this yields the external root plus
		// Android/data/<package>/download, with no trailing separator, or null if the folder
		// cannot be made.
		return getDir(DOWNLOAD_DIR);
	}

	/**
	 * 获取缓存的目录
	 */
	public static String getCacheDir() {
		return getDir(CACHE_DIR);
	}

	/**
	 * 获取图标存放的目录
	 */
	public static String getIconDir() {
		return getDir(ICON_DIR);
	}

	/**
	 * 
	 * @param type
	 *            目录的类型，比如存储图片、下载的文件等
	 * @return 返回该类型的文件目录
	 */
	public static String getDir(String type) {
		StringBuilder sb = new StringBuilder();

		if (isSDCardAvailable()) {
			sb.append(getExternalStoragePath());
		} else {
			sb.append(getCachePath());
		}

		// Both base paths end in a separator, so the type name is appended directly.
		sb.append(type);

		String dir = sb.toString();
		// createDirs成功则将dir返回，否则置为null
		dir = (createDirs(dir) ? dir : null);
		return dir;
	}

	/**
	 * 获取外部存储的目录
	 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + ROOT_DIR + File.separator;
	}

	/**
	 * 获取内部缓存的路径
	 */
	public static String getCachePath() {
		File dir = UIUtils.getContext().getCacheDir();
		if (dir == null) {
			return null;
		}
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * @param dir
	 * @return 确保 该目录存在，如果不存在则创建
	 */
	public static boolean createDirs(String dir) {
		File file = new File(dir);
		// A path that already exists as a plain file makes mkdirs return false, so getDir then
		// returns null.
		return ((file.exists() && file.isDirectory()) ? true
				: file.mkdirs());
	}

	/**
	 * @return 外部存储是否可用
	 */
	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createFileInSDCard(String dir, String fileName)
			throws IOException {
		File file = new File(dir + File.separator + fileName);
		// The boolean from createNewFile is ignored, so an existing file is reused and then
		// truncated by FileOutputStream; a missing parent directory throws IOException.
		file.createNewFile();
		return file;
	}

	private String SDCardRoot;
	private String SDStateString;

	/**
	 * 构造方法，记录存储卡目录和存储卡状态
	 */
	public FileUtils() {
		SDCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
		// The state is read only once here, so the instance methods do not see later mount
		// changes.
		SDStateString = Environment.getExternalStorageState();
	}

	/**
	 * 获取SD卡可用空间大小
	 */
	public long getSDAvailableSize() {
		long size = 0;
		// 取得SDCard文件路径
		if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
			File pathFile = Environment.getExternalStorageDirectory();
			// Free bytes are available blocks times block size, both as long; e.g. 1,000 blocks of
			// 4,096 bytes give 4,096,000. Returns 0 when the stored state is not mounted.
			StatFs statfs = new StatFs(pathFile.getPath());
			// 每个Block的大小
			long nBlocSize = statfs.getBlockSize();
			// 可使用的Block的数量
			long nAvailaBlock = statfs.getAvailableBlocks();
			// 获取SDCard可用空间大小
			size = nAvailaBlock * nBlocSize;
		}
		return size;
	}

	/**
	 * 向SD卡上写数据
	 * 
	 * @param dir
	 *            目录名，不带分隔符
	 * @param fileName
	 *            文件名
	 * @param content
	 *            要存储了内容
	 * @return 是否写入成功
	 */
	public boolean write2SD(String dir, String fileName, byte[] content) {
		if (content != null) {
			// 未写成功时返回false
			boolean ret = false;
			OutputStream out = null;

			try {

				// Example: 4,096 bytes with exactly 4,096 bytes free is refused.
				long neededSize = content.length;
				// 存储卡不可用或内容的长度不小于可用空间则直接return false
				if (!SDStateString.equals(Environment.MEDIA_MOUNTED)
						|| neededSize >= getSDAvailableSize()) {
					return false;
				}
				// An IOException from creating or writing is caught below, so the method returns
				// false instead of throwing; finally closes the stream whenever it was opened.
				File file = createFileInSDCard(dir, fileName);
				out = new BufferedOutputStream(new FileOutputStream(file));
				out.write(content);
				out.flush();
				// 执行到此处说明写成功了
				ret = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			return ret;
		}
		return false;
	}

	/**
	 * @param dir
	 *            目录名，不带分隔符
	 * @param fileName
	 *            文件名
	 * @return 该文件的byte数组，出错时返回null
	 */
	public byte[] readFromSD(String dir, String fileName) {
		File file = new File(dir + File.separator + fileName);
		byte[] content = null;

		/*
		 * 如果文件不存在直接返回空
		 */
		if (!file.exists()) {
			return null;
		}

		/*
		 * 开始读文件，文件过大时可能引发异常
		 */
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			content = new byte[in.available()];
			in.read(content);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Any read failure discards partial data and yields null.
			content = null;
		} catch (IOException e) {
			e.printStackTrace();
			content = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return content;
	}

	public boolean write2SD(String dir, String fileName, String content,
			String encoding) {
		boolean ret = false;
		try {
			// An unsupported encoding or null content throws here and is caught, so the method
			// returns false.
			byte[] bytesToWrite = content.getBytes(encoding);
			ret = write2SD(dir, fileName, bytesToWrite);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ret;
	}

	public String readStringFromSD(String dir, String fileName, String encoding) {
		byte[] bytes = readFromSD(dir, fileName);
		try {
			// When readFromSD returned null, this constructor throws and the catch returns null,
			// so a missing file and a bad encoding both give null.
			return new String(bytes, encoding);
		} catch (Exception e) {
			return null;
		}
	}

	public File write2SDFromInput(String dir, String fileName,
			InputStream input) {
		File file = null;
		OutputStream out = null;
		try {
			// available() serves as the size estimate; as in write2SD, the input must be strictly
			// smaller than the free space.
			int neededSize = input.available();
			if (SDStateString.equals(Environment.MEDIA_MOUNTED)
					&& neededSize < getSDAvailableSize()) {
				file = createFileInSDCard(dir, fileName);
				out = new BufferedOutputStream(new FileOutputStream(file));
				byte[] buffer = new byte[1024 * 4];
				int temp = 0;
				// Copies in 4 KB chunks until read returns -1, writing only the count actually
				// read each time.
				while ((temp = input.read(buffer)) != -1) {
					out.write(buffer, 0, temp);
				}
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null when storage is unmounted or space is short, or after an IOException.
		return file;
	}
}
