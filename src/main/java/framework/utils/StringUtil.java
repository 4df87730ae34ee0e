package framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具包
 */
public class StringUtil {

	/**
	 * String->int
	 * 
	 * @param str
	 * @return
	 */
	public static int String2Int(String str) {
		// Null or unparsable input returns 0, the same as "0".
		int result = 0;
		try {
			result = Integer.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读写模式保存数据
	 * 
	 * @param filename
	 * @param content
	 * @param mContext
	 * @throws Exception
	 */
	public static void saveRW(String filename, String content, Context mContext) throws Exception {
		// MODE_PRIVATE replaces any existing file. getBytes uses the default charset, as readFile
		// does when decoding.
		FileOutputStream outStream = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
		outStream.write(content.getBytes());
		outStream.close();
	}

	/**
	 * 读取文件内容
	 * 
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public static String readFile(String filename) throws Exception {
		// This opens a plain path. A file written by saveRW lives in the app's files directory and
		// needs that full path.
		FileInputStream inStream = new FileInputStream(filename);
		byte[] data = readData(inStream);
		return new String(data);
	}

	/**
	 * 读取流 <br>
	 * outStream.close() inStream.close()
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readData(FileInputStream inStream) throws Exception {
		// inStream is closed here, so callers must not reuse it.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		int len;
		byte[] buffer = new byte[1024];
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 字符串分割
	 * 
	 * @param str
	 * @param key
	 * @return
	 */
	public static String[] split(String str, String key) {
		// Unlike String.split, key is literal text and not a regex, and trailing empty pieces are
		// kept. For example, "a,,b," with "," gives ["a","","b",""]. A null str gives an empty
		// array.
		String[] strs;
		List<String> arrayList = new ArrayList<String>();
		String inputStr = str;
		String str1;
		try {
			while (true) {
				int i = inputStr.indexOf(key);
				if (i == -1 || key.length() == 0) {
					arrayList.add(inputStr);
					break;
				}
				str1 = inputStr.substring(0, i);
				inputStr = inputStr.substring(i + key.length());
				arrayList.add(str1);
			}

		} catch (Exception e) {
		}
		strs = arrayList.toArray(new String[arrayList.size()]);
		return strs;
	}

	/**
	 * 判断是否连接到网络
	 * 
	 * @return be connected true, else false
	 */
	public static boolean isConnectInternet(Context context) {
		boolean flag = false;
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			// isConnected reports that a connection is established, not only that the network
			// can be used.
			flag = networkInfo.isConnected();
		}

		return flag;
	}
}
