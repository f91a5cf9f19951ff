// Stand-in for the Cocos2d-x engine's GL view (not the engine itself): it holds the renderer and
// hands text input on to the game.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import oceanwar.NativeGame;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView sInstance;
	private final Cocos2dxRenderer mRenderer;
	public String mInputString = "";

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mRenderer = new Cocos2dxRenderer(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	public Cocos2dxRenderer GetCocos2dxRenderer() {
		return mRenderer;
	}

	public void SetInputString(String text) {
		mInputString = text;
		NativeGame.called("insertText", text);
	}
}
