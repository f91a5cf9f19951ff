// Stand-in for the Java side of the Cocos2d-x engine (not the engine itself): the activity that
// shows the GL view, watches the keyboard and closes the blank view after an orientation change.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelranor.common.AndroidApi;

public abstract class Cocos2dxActivity extends Activity {

	public interface OnkeyboardHeightListen {
		void onKeyboardHeightChanged(int height, int keyboardState);
	}

	private static Context sContext = null;
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	private OnkeyboardHeightListen mKeyboardListener;
	private int mFullHeight = 0;
	private int mKeyboardHeight = 0;

	/** 1002: the configuration changed; closes the blank view of an orientation switch. */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Cocos2dxRenderer renderer = mGLSurfaceView.GetCocos2dxRenderer();
			if (msg.what == 1002 && renderer.bScreenChange) {
				renderer.bScreenChange = false;
				AndroidApi.handlerMsg.sendEmptyMessage(AndroidApi.CLOSE_BLANK_DIALOG);
			}
		}
	};

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
		// The window shrinks by the keyboard's height when the keyboard opens (adjustResize).
		mGLSurfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				int height = bottom - top;
				mFullHeight = Math.max(mFullHeight, height);
				int keyboardHeight = mFullHeight - height;
				if (keyboardHeight != mKeyboardHeight && mKeyboardListener != null) {
					mKeyboardHeight = keyboardHeight;
					mKeyboardListener.onKeyboardHeightChanged(keyboardHeight, keyboardHeight > 0 ? 1 : 0);
				}
			}
		});
	}

	public void setOnKeyboardShowListener(OnkeyboardHeightListen listener) {
		mKeyboardListener = listener;
	}

	public Cocos2dxGLSurfaceView GetGLSurfaceView() {
		return mGLSurfaceView;
	}

	public static Context getContext() {
		return sContext;
	}
}
