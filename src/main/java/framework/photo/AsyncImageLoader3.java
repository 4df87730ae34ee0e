package framework.photo;

import android.graphics.Bitmap;

import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载到缓存目录（已下载过的直接用），并提供模糊处理
 */
public class AsyncImageLoader3 {

	/**
	 * 在调用线程上下载，完成后回调imageLoaded(File)
	 */
	public void loadDrawable(String url, ImageCallback callback) {
		File file = new File(MyApplication.getInstance().getCacheDir(), "img" + url.hashCode());
		if (!file.exists()) {
			File tmp = new File(file.getPath() + ".tmp");
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(Config.toServer(url)).openConnection();
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(tmp)) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				}
				tmp.renameTo(file);
			} catch (Exception e) {
				tmp.delete();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		callback.imageLoaded(file);
	}

	/**
	 * 缩小再放大得到模糊的图
	 */
	public Bitmap blur(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16),
				Math.max(1, bitmap.getHeight() / 16), true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);

		void imageLoaded(File file);
	}
}
