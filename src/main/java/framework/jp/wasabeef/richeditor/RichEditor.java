package framework.jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrivan.configs.Config;

import org.json.JSONObject;

/**
 * 富文本编辑器：WebView里一个contenteditable的div，内容变化时回调OnTextChangeListener
 */
public class RichEditor extends WebView {
	private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
			+ "<style>#E:empty:before{content:attr(placeholder);color:#999}</style></head>"
			+ "<body style=\"margin:0\"><div id=\"E\" contenteditable=\"true\" style=\"outline:0\"></div>"
			+ "<script>var E=document.getElementById('E');"
			+ "E.addEventListener('input',function(){RE.onText(E.innerHTML)});</script></body></html>";
	private String mHtml;
	private boolean mReady;
	private String mPending = "";
	private OnTextChangeListener mListener;

	public RichEditor(Context context) {
		this(context, null);
	}

	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void onText(final String html) {
				post(new Runnable() {
					@Override
					public void run() {
						text(html);
					}
				});
			}
		}, "RE");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mReady = true;
				exec(mPending);
			}
		});
		loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
	}

	/**
	 * 页面加载完之前的调用先攒着
	 */
	private void exec(String js) {
		if (mReady) {
			evaluateJavascript(js, null);
		} else {
			mPending += js + ";";
		}
	}

	private void text(String html) {
		mHtml = html;
		if (mListener != null) {
			mListener.onTextChange(html);
		}
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		mListener = listener;
	}

	public void setEditorHeight(int px) {
		exec("E.style.minHeight='" + px + "px'");
	}

	public void setEditorFontSize(int px) {
		exec("E.style.fontSize='" + px + "px'");
	}

	public void setEditorFontColor(int color) {
		exec("E.style.color='" + String.format("#%06X", color & 0xFFFFFF) + "'");
	}

	public void setPlaceholder(String placeholder) {
		exec("E.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ")");
	}

	public void setHtml(String html) {
		exec("E.innerHTML=" + JSONObject.quote(html));
		text(html);
	}

	public String getHtml() {
		return mHtml;
	}

	public void redo() {
		exec("document.execCommand('redo')");
	}

	public void setBold() {
		exec("document.execCommand('bold')");
	}

	public void insertImage(String url, String alt) {
		exec("E.focus();document.execCommand('insertHTML',false,"
				+ JSONObject.quote("<img src=\"" + Config.toServer(url) + "\" alt=\"" + alt + "\" style=\"max-width:100%\">") + ")");
	}

	public interface OnTextChangeListener {
		void onTextChange(String text);
	}
}
